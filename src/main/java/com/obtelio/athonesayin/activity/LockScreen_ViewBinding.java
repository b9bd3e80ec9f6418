/*
 * Connects LockScreen to its layout: the constructor looks up six dot images and the message text
 * into the activity's fields and attaches click listeners to the ten digit keys and the delete
 * key, each calling the matching onClick method. The key views are kept in fields so unbind can
 * detach their listeners. unbind clears the activity's view fields and every listener and may run
 * only once; a second call throws IllegalStateException. LockScreen's onCreate reads these fields
 * when it builds its passcodeViews array, so the constructor must finish first.
 */
package com.obtelio.athonesayin.activity;

import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obtelio.athonesayin.R;

public class LockScreen_ViewBinding implements Unbinder {
    /**
     * Activity receiving views and clicks; unbind sets it to null, which marks the bindings as
     * cleared.
     */
    private LockScreen target;

    /**
     * Key views held only so unbind can remove their listeners.
     */
    private View viewPasscodeOne;
    private View viewPasscodeTwo;
    private View viewPasscodeThree;
    private View viewPasscodeFour;
    private View viewPasscodeFive;
    private View viewPasscodeSix;
    private View viewPasscodeSeven;
    private View viewPasscodeEight;
    private View viewPasscodeNine;
    private View viewPasscodeZero;
    private View viewPasscodeDelete;

    /**
     * Every lookup is required: source must contain each id used here with the expected type, and
     * the quoted field or method name identifies the lookup when one fails.
     */
    public LockScreen_ViewBinding(final LockScreen target, View source) {
        this.target = target;

        View view;
        target.mFirstPasscode = Utils.findRequiredViewAsType(source, R.id.first_passcode, "field 'mFirstPasscode'", AppCompatImageView.class);
        target.mSecondPasscode = Utils.findRequiredViewAsType(source, R.id.second_passcode, "field 'mSecondPasscode'", AppCompatImageView.class);
        target.mThirdPasscode = Utils.findRequiredViewAsType(source, R.id.third_passcode, "field 'mThirdPasscode'", AppCompatImageView.class);
        target.mForuthPasscode = Utils.findRequiredViewAsType(source, R.id.fourth_passcode, "field 'mForuthPasscode'", AppCompatImageView.class);
        target.mFifithPasscode = Utils.findRequiredViewAsType(source, R.id.fifth_passcode, "field 'mFifithPasscode'", AppCompatImageView.class);
        target.mSixPasscode = Utils.findRequiredViewAsType(source, R.id.six_passcode, "field 'mSixPasscode'", AppCompatImageView.class);
        target.mPasscodeMessage = Utils.findRequiredViewAsType(source, R.id.passcode_message, "field 'mPasscodeMessage'", TextView.class);
        view = Utils.findRequiredView(source, R.id.passcode_one, "method 'onClickOne'");
        viewPasscodeOne = view;
        // DebouncingOnClickListener drops clicks that arrive in quick succession, so a rapid
        // double tap may add one digit rather than two.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickOne();
            }
        });
        view = Utils.findRequiredView(source, R.id.passcode_two, "method 'onClickTwo'");
        viewPasscodeTwo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickTwo();
            }
        });
        view = Utils.findRequiredView(source, R.id.passcode_three, "method 'onClickThree'");
        viewPasscodeThree = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickThree();
            }
        });
        view = Utils.findRequiredView(source, R.id.passcode_four, "method 'onClickFour'");
        viewPasscodeFour = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickFour();
            }
        });
        view = Utils.findRequiredView(source, R.id.passcode_five, "method 'onClickFive'");
        viewPasscodeFive = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickFive();
            }
        });
        view = Utils.findRequiredView(source, R.id.passcode_six, "method 'onClickSix'");
        viewPasscodeSix = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickSix();
            }
        });
        view = Utils.findRequiredView(source, R.id.passcode_seven, "method 'onClickSeven'");
        viewPasscodeSeven = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickSeven();
            }
        });
        view = Utils.findRequiredView(source, R.id.passcode_eight, "method 'onClickEight'");
        viewPasscodeEight = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickEight();
            }
        });
        view = Utils.findRequiredView(source, R.id.passcode_nine, "method 'onClickNine'");
        viewPasscodeNine = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickNine();
            }
        });
        view = Utils.findRequiredView(source, R.id.passcode_zero, "method 'onClickZero'");
        viewPasscodeZero = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickZero();
            }
        });
        view = Utils.findRequiredView(source, R.id.passcode_delete, "method 'onClickDelete'");
        viewPasscodeDelete = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickDelete();
            }
        });
    }

    @Override
    public void unbind() {
        LockScreen target = this.target;
        // A second call finds target null and fails here, before any field is touched again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the activity's view references stops it holding on to the layout's views.
        target.mFirstPasscode = null;
        target.mSecondPasscode = null;
        target.mThirdPasscode = null;
        target.mForuthPasscode = null;
        target.mFifithPasscode = null;
        target.mSixPasscode = null;
        target.mPasscodeMessage = null;

        // Each listener is removed before its field is nulled, since the anonymous listener holds
        // target and would otherwise keep the activity reachable from the view.
        viewPasscodeOne.setOnClickListener(null);
        viewPasscodeOne = null;
        viewPasscodeTwo.setOnClickListener(null);
        viewPasscodeTwo = null;
        viewPasscodeThree.setOnClickListener(null);
        viewPasscodeThree = null;
        viewPasscodeFour.setOnClickListener(null);
        viewPasscodeFour = null;
        viewPasscodeFive.setOnClickListener(null);
        viewPasscodeFive = null;
        viewPasscodeSix.setOnClickListener(null);
        viewPasscodeSix = null;
        viewPasscodeSeven.setOnClickListener(null);
        viewPasscodeSeven = null;
        viewPasscodeEight.setOnClickListener(null);
        viewPasscodeEight = null;
        viewPasscodeNine.setOnClickListener(null);
        viewPasscodeNine = null;
        viewPasscodeZero.setOnClickListener(null);
        viewPasscodeZero = null;
        viewPasscodeDelete.setOnClickListener(null);
        viewPasscodeDelete = null;
    }
}
