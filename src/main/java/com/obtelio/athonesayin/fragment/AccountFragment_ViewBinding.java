/*
 * Connects an AccountFragment to the views inside a source view and routes their clicks to the
 * fragment's handler methods. The constructor looks up each view by resource id, casts it to the
 * field's widget type, and for clickable views keeps the view in a private field and sets a
 * debouncing click listener that calls the target. unbind() reverses this by clearing the
 * fragment's fields and detaching each stored listener, and it may run only once. Some views get a
 * listener but no fragment field, and others get a field but no listener.
 */
package com.obtelio.athonesayin.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obtelio.athonesayin.R;

public class AccountFragment_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind, so null here means the binding has already
     * been released.
     */
    private AccountFragment target;

    /**
     * Each view* field keeps a view that received a click listener, so unbind can detach that
     * listener later.
     */
    private View viewDeleteCategoryCheck;

    private View viewBackupDb;

    private View viewRestoreDb;

    private View viewBackupCloudDb;

    private View viewRestoreCloudDb;

    private View viewDeleteDb;

    private View viewViewByReport;

    private View viewCategoryLabel;

    private View viewAccountLogin;

    private View viewPasscodeProtectionCheck;

    private View viewUserAddress;

    private View viewPasscodeProtectionView;

    private View viewEditProfile;

    private View viewApiCredit;

    private View viewDevFb;

    private View viewDeleteItemWithLongPressView;

    public AccountFragment_ViewBinding(final AccountFragment target, View source) {
        this.target = target;

        View view;
        // A required lookup throws if the source has no view with this id or the view is not the
        // requested type, so a layout change that drops an id fails here at bind time.
        target.mVersion = Utils.findRequiredViewAsType(source, R.id.version, "field 'mVersion'", TextView.class);
        target.mSettingLayout = Utils.findRequiredViewAsType(source, R.id.setting_layout, "field 'mSettingLayout'", LinearLayout.class);
        // For views that need both a field and a handler, the view is found once and castView then
        // types it for the field; the description string names both for the error message.
        view = Utils.findRequiredView(source, R.id.delete_category_check, "field 'mDeleteCategoryCheck' and method 'onClickCheckBox'");
        target.mDeleteCategoryCheck = Utils.castView(view, R.id.delete_category_check, "field 'mDeleteCategoryCheck'", CheckBox.class);
        viewDeleteCategoryCheck = view;
        // DebouncingOnClickListener ignores further clicks until it re-enables itself on the main
        // thread, so a rapid double tap calls the handler only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickCheckBox();
            }
        });
        view = Utils.findRequiredView(source, R.id.backup_db, "field 'mBackupDb' and method 'onClickBackupDB'");
        target.mBackupDb = Utils.castView(view, R.id.backup_db, "field 'mBackupDb'", TextView.class);
        viewBackupDb = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickBackupDB();
            }
        });
        view = Utils.findRequiredView(source, R.id.restore_db, "field 'mRestoreDb' and method 'onClickRestoreDb'");
        target.mRestoreDb = Utils.castView(view, R.id.restore_db, "field 'mRestoreDb'", TextView.class);
        viewRestoreDb = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickRestoreDb();
            }
        });
        view = Utils.findRequiredView(source, R.id.backup_cloud_db, "field 'mBackupCloudDb' and method 'onClickBackupCloudDb'");
        target.mBackupCloudDb = Utils.castView(view, R.id.backup_cloud_db, "field 'mBackupCloudDb'", TextView.class);
        viewBackupCloudDb = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickBackupCloudDb();
            }
        });
        view = Utils.findRequiredView(source, R.id.restore_cloud_db, "field 'mRestoreCloudDb' and method 'onClickRestoreCloudDb'");
        target.mRestoreCloudDb = Utils.castView(view, R.id.restore_cloud_db, "field 'mRestoreCloudDb'", TextView.class);
        viewRestoreCloudDb = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickRestoreCloudDb();
            }
        });
        view = Utils.findRequiredView(source, R.id.delete_db, "field 'mDeleteDb' and method 'onClickDeleteDb'");
        target.mDeleteDb = Utils.castView(view, R.id.delete_db, "field 'mDeleteDb'", TextView.class);
        viewDeleteDb = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickDeleteDb();
            }
        });
        view = Utils.findRequiredView(source, R.id.view_by_report, "field 'mViewByReport' and method 'onClickViewByReport'");
        target.mViewByReport = Utils.castView(view, R.id.view_by_report, "field 'mViewByReport'", TextView.class);
        viewViewByReport = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickViewByReport();
            }
        });
        view = Utils.findRequiredView(source, R.id.category_label, "field 'mCategoryLabel' and method 'onClickCategoryLabel'");
        target.mCategoryLabel = Utils.castView(view, R.id.category_label, "field 'mCategoryLabel'", TextView.class);
        viewCategoryLabel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickCategoryLabel();
            }
        });
        // Gets a field only, because clicks for this row are handled through
        // delete_item_with_long_press_view further down.
        target.mDeleteItemWithLongPress = Utils.findRequiredViewAsType(source, R.id.delete_item_with_long_press, "field 'mDeleteItemWithLongPress'", TextView.class);
        view = Utils.findRequiredView(source, R.id.account_login, "field 'mAccountLogin' and method 'onClickAccountLogin'");
        target.mAccountLogin = Utils.castView(view, R.id.account_login, "field 'mAccountLogin'", RelativeLayout.class);
        viewAccountLogin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickAccountLogin();
            }
        });
        // Display-only views are bound without listeners and so have no view* field to clean up.
        target.mAccountProfile = Utils.findRequiredViewAsType(source, R.id.account_profile, "field 'mAccountProfile'", ImageView.class);
        target.mAccountName = Utils.findRequiredViewAsType(source, R.id.account_name, "field 'mAccountName'", TextView.class);
        target.mPasscodeProtection = Utils.findRequiredViewAsType(source, R.id.passcode_protection, "field 'mPasscodeProtection'", TextView.class);
        view = Utils.findRequiredView(source, R.id.passcode_protection_check, "field 'mPasscodeProtectionCheck' and method 'onClickPasscodeProtectionCheck'");
        target.mPasscodeProtectionCheck = Utils.castView(view, R.id.passcode_protection_check, "field 'mPasscodeProtectionCheck'", CheckBox.class);
        viewPasscodeProtectionCheck = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickPasscodeProtectionCheck();
            }
        });
        view = Utils.findRequiredView(source, R.id.user_address, "field 'mUserAddress' and method 'onClickUserAddress'");
        target.mUserAddress = Utils.castView(view, R.id.user_address, "field 'mUserAddress'", TextView.class);
        viewUserAddress = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickUserAddress();
            }
        });
        // Listener-only binding: the view is kept for unbind, but no fragment field is set.
        view = Utils.findRequiredView(source, R.id.passcode_protection_view, "method 'onClickPasscodeProtection'");
        viewPasscodeProtectionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickPasscodeProtection();
            }
        });
        view = Utils.findRequiredView(source, R.id.edit_profile, "method 'onClickEditProfile'");
        viewEditProfile = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // This is the only handler that receives the clicked view as an argument.
                target.onClickEditProfile(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.api_credit, "method 'onClickApiCredit'");
        viewApiCredit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickApiCredit();
            }
        });
        view = Utils.findRequiredView(source, R.id.dev_fb, "method 'onClickDevFb'");
        viewDevFb = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickDevFb();
            }
        });
        view = Utils.findRequiredView(source, R.id.delete_item_with_long_press_view, "method 'onClickCheckBoxTextView'");
        viewDeleteItemWithLongPressView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickCheckBoxTextView();
            }
        });
    }

    @Override
    public void unbind() {
        AccountFragment target = this.target;
        // Guards a second unbind call, which would otherwise hit a NullPointerException on the
        // view* fields already set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the rest of the cleanup, so the guard trips on any later call.
        this.target = null;

        // Nulls the fragment's references so it no longer holds these views after unbind.
        target.mVersion = null;
        target.mSettingLayout = null;
        target.mDeleteCategoryCheck = null;
        target.mBackupDb = null;
        target.mRestoreDb = null;
        target.mBackupCloudDb = null;
        target.mRestoreCloudDb = null;
        target.mDeleteDb = null;
        target.mViewByReport = null;
        target.mCategoryLabel = null;
        target.mDeleteItemWithLongPress = null;
        target.mAccountLogin = null;
        target.mAccountProfile = null;
        target.mAccountName = null;
        target.mPasscodeProtection = null;
        target.mPasscodeProtectionCheck = null;
        target.mUserAddress = null;

        // Removing the listener drops the view's reference back to the fragment before the stored
        // view itself is released.
        viewDeleteCategoryCheck.setOnClickListener(null);
        viewDeleteCategoryCheck = null;
        viewBackupDb.setOnClickListener(null);
        viewBackupDb = null;
        viewRestoreDb.setOnClickListener(null);
        viewRestoreDb = null;
        viewBackupCloudDb.setOnClickListener(null);
        viewBackupCloudDb = null;
        viewRestoreCloudDb.setOnClickListener(null);
        viewRestoreCloudDb = null;
        viewDeleteDb.setOnClickListener(null);
        viewDeleteDb = null;
        viewViewByReport.setOnClickListener(null);
        viewViewByReport = null;
        viewCategoryLabel.setOnClickListener(null);
        viewCategoryLabel = null;
        viewAccountLogin.setOnClickListener(null);
        viewAccountLogin = null;
        viewPasscodeProtectionCheck.setOnClickListener(null);
        viewPasscodeProtectionCheck = null;
        viewUserAddress.setOnClickListener(null);
        viewUserAddress = null;
        viewPasscodeProtectionView.setOnClickListener(null);
        viewPasscodeProtectionView = null;
        viewEditProfile.setOnClickListener(null);
        viewEditProfile = null;
        viewApiCredit.setOnClickListener(null);
        viewApiCredit = null;
        viewDevFb.setOnClickListener(null);
        viewDevFb = null;
        viewDeleteItemWithLongPressView.setOnClickListener(null);
        viewDeleteItemWithLongPressView = null;
    }
}
