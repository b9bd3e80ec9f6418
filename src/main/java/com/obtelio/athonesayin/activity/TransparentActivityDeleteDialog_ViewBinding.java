/*
 * Connects TransparentActivityDeleteDialog's buttons, message fields and delete_layout to views
 * under a given root, routing clicks to its three handlers. unbind reverses this once: it clears
 * the fields and removes the click listeners.
 */
package com.obtelio.athonesayin.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obtelio.athonesayin.R;

public class TransparentActivityDeleteDialog_ViewBinding implements Unbinder {

    /**
     * Set in the constructor and cleared by unbind; null means the bindings are already cleared.
     */
    private TransparentActivityDeleteDialog target;

    /**
     * Kept so unbind can detach each click listener.
     */
    private View cancelBtnView;
    private View okBtnView;
    private View deleteLayoutView;

    public TransparentActivityDeleteDialog_ViewBinding(TransparentActivityDeleteDialog target, View view) {
        this.target = target;

        // Each lookup fails with the quoted field and method names if the id is missing or the
        // view has the wrong type.
        View cancelBtn = Utils.findRequiredView(view, R.id.cancel_btn, "field 'mCancelBtn' and method 'onClickCancelBtn'");
        target.mCancelBtn = Utils.castView(cancelBtn, R.id.cancel_btn, "field 'mCancelBtn'", TextView.class);
        cancelBtnView = cancelBtn;
        // DebouncingOnClickListener filters rapid repeat clicks before calling the activity's
        // handler.
        cancelBtnView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickCancelBtn();
            }
        });
        View okBtn = Utils.findRequiredView(view, R.id.ok_btn, "field 'mOkBtn' and method 'onClickOkBtn'");
        target.mOkBtn = Utils.castView(okBtn, R.id.ok_btn, "field 'mOkBtn'", TextView.class);
        okBtnView = okBtn;
        okBtnView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickOkBtn();
            }
        });
        target.mDeleteMsg = Utils.findRequiredViewAsType(view, R.id.delete_msg, "field 'mDeleteMsg'", TextView.class);
        target.mDeleteTitleMsg = Utils.findRequiredViewAsType(view, R.id.delete_title_msg, "field 'mDeleteTitleMsg'", TextView.class);
        // delete_layout is bound only for its click, so no field is set on the activity.
        View deleteLayout = Utils.findRequiredView(view, R.id.delete_layout, "method 'onClickDeleteLayout'");
        deleteLayoutView = deleteLayout;
        deleteLayoutView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickDeleteLayout();
            }
        });
    }

    @Override
    public void unbind() {
        TransparentActivityDeleteDialog target = this.target;
        // Clearing target first makes a second call throw IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCancelBtn = null;
        target.mOkBtn = null;
        target.mDeleteMsg = null;
        target.mDeleteTitleMsg = null;

        // Listeners are removed so the views no longer call into the activity.
        cancelBtnView.setOnClickListener(null);
        cancelBtnView = null;
        okBtnView.setOnClickListener(null);
        okBtnView = null;
        deleteLayoutView.setOnClickListener(null);
        deleteLayoutView = null;
    }
}
