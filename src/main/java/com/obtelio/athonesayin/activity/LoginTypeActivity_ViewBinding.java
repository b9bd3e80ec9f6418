/*
 * Wires LoginTypeActivity's three clickable views to its handlers: the main layout to
 * onClickMainLayout, and the Google and phone buttons to methods that also receive the clicked
 * view. The views are kept in fields so unbind can detach their listeners. unbind may run only
 * once; a second call throws IllegalStateException because target is already null.
 */
package com.obtelio.athonesayin.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obtelio.athonesayin.R;

public class LoginTypeActivity_ViewBinding implements Unbinder {
    private LoginTypeActivity target;

    private View viewMainLayout;
    private View viewLoginGoogle;
    private View viewLoginPhone;

    public LoginTypeActivity_ViewBinding(final LoginTypeActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.main_layout, "method 'onClickMainLayout'");
        viewMainLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickMainLayout();
            }
        });
        // The listener forwards the clicked view v, matching the handler's View parameter.
        view = Utils.findRequiredView(source, R.id.login_google, "method 'onCLickLoginGoogle'");
        viewLoginGoogle = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCLickLoginGoogle(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.login_phone, "method 'onClickLoginPhone'");
        viewLoginPhone = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickLoginPhone(v);
            }
        });
    }

    @Override
    public void unbind() {
        LoginTypeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Listeners are removed because each holds target and would otherwise keep the activity
        // reachable from its view.
        viewMainLayout.setOnClickListener(null);
        viewMainLayout = null;
        viewLoginGoogle.setOnClickListener(null);
        viewLoginGoogle = null;
        viewLoginPhone.setOnClickListener(null);
        viewLoginPhone = null;
    }
}
