/*
 * Runs the account and settings screen: it binds the menu rows, shows each label as a two-line
 * title and subtitle, and handles Google sign-in, local backup and restore of the database file,
 * and cloud backup and restore through ApiClient. Local backup copies the database file byte for
 * byte into a fixed folder under sdcard/Android/data, and restore copies it back and then forces
 * an app restart. Cloud backup is a chain: uploadPendingItems sends one pending row, and only the
 * EventBus success event for that row advances categoryIndex or usageIndex and sends the next. All
 * categories go first, then all usages, and both share pendingItems. Cloud restore fetches
 * categories, then usages when the category event arrives, then restarts. Events reach this
 * fragment only between onStart and onStop, and every bottom sheet call assumes the host is a
 * HomeActivity.
 */
package com.obtelio.athonesayin.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.obtelio.athonesayin.App;
import com.obtelio.athonesayin.R;
import com.obtelio.athonesayin.activity.HomeActivity;
import com.obtelio.athonesayin.activity.LockScreen;
import com.obtelio.athonesayin.activity.LoginTypeActivity;
import com.obtelio.athonesayin.activity.MonthlyReportActivity;
import com.obtelio.athonesayin.activity.TransparentActivityDeleteDialog;
import com.obtelio.athonesayin.db.AppDataBase;
import com.obtelio.athonesayin.db.model.Category;
import com.obtelio.athonesayin.db.model.ItemModel;
import com.obtelio.athonesayin.db.model.ServerStatusModel;
import com.obtelio.athonesayin.util.AppUtils;
import com.obtelio.athonesayin.util.GlideCircleTransformation;
import com.obtelio.athonesayin.util.LoadingDialog;
import com.obtelio.athonesayin.util.dialog.LicenseDialog;
import com.obtelio.athonesayin.util.network.ApiClient;
import com.obtelio.athonesayin.util.network.model.event.Events;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AccountFragment extends Fragment implements GoogleApiClient.OnConnectionFailedListener {

    @BindView(R.id.account_name)
    TextView mAccountName;
    @BindView(R.id.account_profile)
    ImageView mAccountProfile;
    @BindView(R.id.user_address)
    TextView mUserAddress;
    @BindView(R.id.account_login)
    RelativeLayout mAccountLogin;


    @BindView(R.id.setting_layout)
    LinearLayout mSettingLayout;
    @BindView(R.id.category_label)
    TextView mCategoryLabel;
    @BindView(R.id.view_by_report)
    TextView mViewByReport;
    @BindView(R.id.backup_db)
    TextView mBackupDb;
    @BindView(R.id.restore_db)
    TextView mRestoreDb;
    @BindView(R.id.restore_cloud_db)
    TextView mRestoreCloudDb;
    @BindView(R.id.delete_db)
    TextView mDeleteDb;
    @BindView(R.id.backup_cloud_db)
    TextView mBackupCloudDb;
    @BindView(R.id.passcode_protection)
    TextView mPasscodeProtection;
    @BindView(R.id.version)
    TextView mVersion;
    @BindView(R.id.delete_item_with_long_press)
    TextView mDeleteItemWithLongPress;
    @BindView(R.id.delete_category_check)
    CheckBox mDeleteCategoryCheck;
    @BindView(R.id.passcode_protection_check)
    CheckBox mPasscodeProtectionCheck;


    /**
     * Created once per view in onCreateView. It is shown while a sign-in, upload or fetch is
     * running and dismissed by the matching result, error or event handler.
     */
    public LoadingDialog loadingIndicator;

    /**
     * Points first at the backup folder so the folder can be created, and then at the live
     * database file that backupDatabase reads.
     */
    private File dbFile;
    /**
     * The backup streams are fields so the IOException handler in backupDatabase can close
     * whichever ones were opened before the failure.
     */
    private FileInputStream dbInputStream;
    private FileOutputStream backupOutputStream;

    /**
     * Stays empty until onCreateView resolves the database file named "AToneSayin". Backup and
     * restore must therefore run only after the view exists.
     */
    private String databasePath = "";
    private String backupFilePath = "";
    /**
     * Built only when no account is logged in. The Gmail branch of onActivityResult uses it, and
     * that branch is reached through onClickAccountLogin, which also runs only in that state.
     */
    private GoogleApiClient googleApiClient;
    /**
     * Holds the server-status rows still waiting for upload. It first holds the category rows and
     * is then replaced by the usage rows, so its contents depend on which phase of the cloud
     * backup is running.
     */
    private List<ServerStatusModel> pendingItems;
    /**
     * Position of the next category row in pendingItems to upload. It is reset to zero when a
     * cloud backup starts and advanced by onUploadCategory.
     */
    private int categoryIndex = 0;
    /**
     * Position of the next usage row in pendingItems, reset together with categoryIndex and
     * advanced by onUploadUsage.
     */
    private int usageIndex = 0;

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_account, container, false);
        // Binding must come before any use of the annotated views, which stay null until
        // ButterKnife fills them from the inflated layout.
        ButterKnife.bind(this, v);
        // The restore target is the absolute path of the app's database file, so restoreDatabase
        // writes over the same file the database layer opens.
        databasePath = getContext().getDatabasePath("AToneSayin").getAbsolutePath();
        mDeleteCategoryCheck.setChecked(App.isLongClickToDeleteCategory());
        mPasscodeProtectionCheck.setChecked(App.isLockEnable());
        updateVersionLabel();
        loadingIndicator = LoadingDialog.create(getActivity());
        loadingIndicator.setIndicatorText("BallScaleMultipleIndicator").setCancelable(false);
        // The unicode label strings are set first, and the block below overwrites every one of
        // them with its zaw variant when unicode is not supported. Each string goes through
        // formatTitleWithSubtitle, so it must contain a '#' between its title and its subtitle.
        mDeleteItemWithLongPress.setText(formatTitleWithSubtitle(getResources().getString(R.string.delete_category_with_long_press_uni)));
        mCategoryLabel.setText(formatTitleWithSubtitle(getResources().getString(R.string.category_list_uni)));
        mViewByReport.setText(formatTitleWithSubtitle(getResources().getString(R.string.all_usage_uni)));
        mBackupDb.setText(formatTitleWithSubtitle(getResources().getString(R.string.backup_data_uni)));
        mRestoreDb.setText(formatTitleWithSubtitle(getResources().getString(R.string.restore_data_uni)));
        mRestoreCloudDb.setText(formatTitleWithSubtitle(getResources().getString(R.string.restore_cloud_uni)));
        mBackupCloudDb.setText(formatTitleWithSubtitle(getResources().getString(R.string.backup_cloud_uni)));
        mDeleteDb.setText(formatTitleWithSubtitle(getResources().getString(R.string.delete_data_uni)));
        mPasscodeProtection.setText(formatTitleWithSubtitle(getContext().getResources().getString(R.string.passcode_protection_uni)));


        if (!App.isUnicodeSupported()) {
            mDeleteItemWithLongPress.setText(formatTitleWithSubtitle(getResources().getString(R.string.delete_category_with_long_press_zaw)));
            mCategoryLabel.setText(formatTitleWithSubtitle(getResources().getString(R.string.category_list_zaw)));
            mViewByReport.setText(formatTitleWithSubtitle(getResources().getString(R.string.all_usage_zaw)));
            mBackupDb.setText(formatTitleWithSubtitle(getResources().getString(R.string.backup_data_zaw)));
            mRestoreDb.setText(formatTitleWithSubtitle(getResources().getString(R.string.restore_data_zaw)));
            mRestoreCloudDb.setText(formatTitleWithSubtitle(getResources().getString(R.string.restore_cloud_zaw)));
            mBackupCloudDb.setText(formatTitleWithSubtitle(getResources().getString(R.string.backup_cloud_zaw)));
            mDeleteDb.setText(formatTitleWithSubtitle(getResources().getString(R.string.delete_data_zaw)));
            mPasscodeProtection.setText(formatTitleWithSubtitle(getContext().getResources().getString(R.string.passcode_protection_zaw)));
        }

        // Loads the stored profile photo as a circle. The placeholder shows while loading, and the
        // error drawable covers an empty or failing URL, such as the empty string saved when the
        // account has no photo.
        Glide
                .with(getContext())
                .load(App.getPhotoUrl())
                .thumbnail(0.5f)
                .crossFade()
                .placeholder(R.drawable.ic_no_profile_picture)
                .error(R.drawable.ic_no_profile_picture)
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                .bitmapTransform(new BitmapTransformation[]{new GlideCircleTransformation(App.getContext())})
                .into(mAccountProfile);

        // The '#' joins the name and the email so that formatTitleWithSubtitle puts the email on a
        // second, smaller gray line.
        mAccountName.setText(formatTitleWithSubtitle(App.getUserName() + "#" + App.getEmail()));
        mUserAddress.setText(formatProfileLink(App.getUserLink()));

        // The sign-in client is needed only for logging in. With enableAutoManage its connection
        // follows the activity lifecycle, and connection failures are reported to
        // onConnectionFailed below.
        if (!App.isAccountLogin()){
            GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestEmail()
                    .requestProfile()
                    .requestId()
                    .build();

            googleApiClient = new GoogleApiClient.Builder(getContext())
                    .enableAutoManage(getActivity(), this)
                    .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                    .build();
        }

        return v;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results for request 1000 are handled, which is the login type screen
        // started by onClickAccountLogin. Cancelled results and other request codes fall through
        // without effect.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1000:
                    // login type picked in LoginTypeActivity: 1000 is Gmail, 1001 is Facebook
                    int type = data.getIntExtra("LOGIN_TYPE", 1000);
                    switch (type) {
                        case 1000:
                            if (AppUtils.isNetworkAvailable(getContext())) {
                                // The sign-in intent is started from the activity with request
                                // 10002, so its result goes to the activity's onActivityResult and
                                // not to this method, which does not handle 10002.
                                Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(googleApiClient);
                                getActivity().startActivityForResult(signInIntent, 10002);
                            } else {
                                loadingIndicator.dismiss();
                                ((HomeActivity) getActivity()).showBottomSheet(
                                        App.isUnicodeSupported() ? getContext().getResources().getString(R.string.fail_uni) : getContext().getResources().getString(R.string.fail_zaw),
                                        new SpannableString(App.isUnicodeSupported() ? getContext().getResources().getString(R.string.connection_error_uni) : getContext().getResources().getString(R.string.connection_error_zaw)),
                                        R.drawable.ic_connection_error,
                                        R.color.RED);
                            }
                            break;
                        // Choosing the other login type only shows the unavailable-in-this-version
                        // sheet. It never signs in.
                        case 1001:
                            ((HomeActivity) getActivity()).showBottomSheet(
                                    App.isUnicodeSupported() ? getContext().getResources().getString(R.string.fail_uni) : getContext().getResources().getString(R.string.fail_zaw),
                                    new SpannableString(App.isUnicodeSupported() ? getContext().getResources().getString(R.string.unavailable_this_version_uni) : getContext().getResources().getString(R.string.unavailable_this_version_zaw)),
                                    R.drawable.ic_default_icon,
                                    R.color.RED);
                            break;
                    }
                    break;
            }
        }
    }


    /**
     * Dismisses the indicator first, then applies the sign-in outcome. On success it stores the
     * profile in App, registers the user through ApiClient, and refreshes the name and photo. On
     * failure it marks the account logged out and shows the stored name and email again.
     */
    public void handleSignInResult(GoogleSignInResult result) {
        loadingIndicator.dismiss();
        Log.i(AccountFragment.class.getSimpleName(), "Result get");
        if (result.isSuccess()) {
            App.setAccountLogin(true);
            GoogleSignInAccount acct = result.getSignInAccount();
            String userName = acct.getDisplayName();
            // An account with an empty display name is stored as "Athone User", so the title line
            // is never empty.
            if (TextUtils.isEmpty(userName)) {
                userName = "Athone User";
            }
            String userId = acct.getId();
            String email = acct.getEmail();
            // The photo URL defaults to an empty string when the account has none, and Glide then
            // falls back to the error drawable.
            String profileUrl = "";
            if (acct.getPhotoUrl() != null) {
                profileUrl = acct.getPhotoUrl().toString();
            }

            App.setUserId(userId);
            App.setUserName(userName);
            App.setEmail(email);
            App.setPhotoUrl(profileUrl);
            // The user link is the account id itself. formatProfileLink and onClickUserAddress
            // append it to build the profile address.
            App.setUserLink(userId);

            ApiClient.getInstance().registerUser(userId, userName, email, profileUrl, "MTQwNzE5OTc2NTQx", 1, userId);
            mAccountName.setText(formatTitleWithSubtitle(userName + "#" + email));
            Glide.with(getContext()).load(profileUrl).thumbnail(0.5f).crossFade().placeholder(R.drawable.ic_no_profile_picture).error(R.drawable.ic_no_profile_picture).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL).bitmapTransform(new BitmapTransformation[]{new GlideCircleTransformation(App.getContext())}).into(mAccountProfile);
        } else {
            App.setAccountLogin(false);
            // Signed out, show unauthenticated UI.
            mAccountProfile.setImageResource(R.drawable.ic_no_profile_picture);
            mAccountName.setText(formatTitleWithSubtitle(App.getUserName() + "#" + App.getEmail()));
        }
    }

    /**
     * Called by the auto-managed sign-in client when it cannot connect. It dismisses the indicator
     * and shows the connection error sheet.
     */
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        loadingIndicator.dismiss();
        ((HomeActivity) getActivity()).showBottomSheet(
                App.isUnicodeSupported() ? getContext().getResources().getString(R.string.fail_uni) : getContext().getResources().getString(R.string.fail_zaw),
                new SpannableString(App.isUnicodeSupported() ? getContext().getResources().getString(R.string.connection_error_uni) : getContext().getResources().getString(R.string.connection_error_zaw)),
                R.drawable.ic_connection_error,
                R.color.RED);
    }


    /**
     * Shows the package versionName. A name ending in a digit run is split into a short version
     * and a date-like suffix; any other name is shown as it stands under a "Version" heading. If
     * the package lookup fails, the layout's own text remains.
     */
    private void updateVersionLabel() {
        try {
            String version = getContext().getPackageManager().getPackageInfo(
                    getContext().getPackageName(),
                    0).versionName;

            // The last three groups need at least 4, 2 and 2 digits. Because the groups are
            // greedy, surplus digits go to the first one. For example "1.2.3.12345678" gives
            // groups 1, 2, 3, "1234", "56" and "78", which shows as "1.2.3 (Date: 78/56/1234)".
            Pattern pattern = Pattern.compile("^([\\d]+).([\\d]+).([\\d]+).([\\d]{4,})([\\d]{2,})([\\d]{2,})$");
            Matcher matcher = pattern.matcher(version);
            if (matcher.matches()) {
                String normalVersion = matcher.group(1) + "." + matcher.group(2) + "." + matcher.group(3);
                String versionName = normalVersion + " (Date: " + matcher.group(6) + "/" + matcher.group(5) + "/" + matcher.group(4) + ")";
                mVersion.setText(versionName);
            } else {
                SpannableString s = new SpannableString("Version\n" + version);
                // Index 7 is the newline after "Version", so only the second line is gray and 0.8
                // times the size.
                s.setSpan(new ForegroundColorSpan(Color.GRAY), 7, s.length(), 0);
                s.setSpan(new RelativeSizeSpan(0.8f), 7, s.length(), 0);
                mVersion.setText(s);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets a label apart from its value at the first colon, and adds a space after every colon.
     * For example "ab:cd" gives endIndex 3 and the text "ab: cd": "ab:" is drawn 1.2 times larger
     * and " cd" is black. With no colon, endIndex is 0 and the whole text is black.
     */
    private SpannableString formatLabelValue(String stringToFormat) {
        SpannableString ss = new SpannableString(stringToFormat);
        int endIndex = ss.toString().indexOf(":");
        endIndex += 1;
        SpannableString newSpannable = SpannableString.valueOf(ss.toString().replace(":", ": "));
        newSpannable.setSpan(new ForegroundColorSpan(Color.BLACK), endIndex, newSpannable.length(), 0);
        newSpannable.setSpan(new RelativeSizeSpan(1.2f), 0, endIndex, 0);
        newSpannable.setSpan(new RelativeSizeSpan(1.0f), endIndex, newSpannable.length(), 0);
        return newSpannable;
    }

    /**
     * Turns "title#subtitle" into two lines and styles everything from the first '#' onward gray
     * at 0.8 size. For example "Name#mail" becomes "Name\nmail" with spans from 4 to 9. The input
     * needs a '#', because indexOf would otherwise return -1, which is not a valid span start.
     */
    private SpannableString formatTitleWithSubtitle(String stringToFormat) {
        SpannableString ss = new SpannableString(stringToFormat);
        int startValue = ss.toString().indexOf("#");
        SpannableString newSpannable = SpannableString.valueOf(ss.toString().replace('#', '\n'));
        newSpannable.setSpan(new ForegroundColorSpan(Color.GRAY), startValue, newSpannable.length(), 0);
        newSpannable.setSpan(new RelativeSizeSpan(0.8f), startValue, newSpannable.length(), 0);
        return newSpannable;
    }

    /**
     * Builds the visible profile link text from the stored user link and styles all of it blue,
     * underlined and smaller. Tapping it is handled by onClickUserAddress.
     */
    private SpannableString formatProfileLink(String stringToFormat) {
        stringToFormat = "profile?profile-id=" + stringToFormat;
        SpannableString ss = new SpannableString(stringToFormat);
        ss.setSpan(new ForegroundColorSpan(Color.BLUE), 0, ss.length(), 0);
        ss.setSpan(new UnderlineSpan(), 0, ss.length(), 0);
        ss.setSpan(new RelativeSizeSpan(0.8f), 0, ss.length(), 0);
        return ss;
    }

    /**
     * Copies the database file to backup_db_atone_sayin in the package folder under
     * sdcard/Android/data, then reports success with the file's location or a failure sheet.
     * onClickBackupDB calls it only once write permission is granted.
     */
    public void backupDatabase() {
        dbFile = new File("sdcard/Android/data/" + getContext().getPackageName());
        // mkdir creates only this last folder level, so the copy below can open its output file
        // inside it.
        if (!dbFile.exists()) {
            dbFile.mkdir();
        }
        dbFile = new File(databasePath);
        try {
            backupFilePath = "sdcard/Android/data/" + getContext().getPackageName() + "/backup_db_atone_sayin";
            dbInputStream = new FileInputStream(dbFile);
            backupOutputStream = new FileOutputStream(backupFilePath);
            byte[] buffer = new byte[1024];
            int length;

            // Copies 1 KB at a time. read returns -1 at the end of the file, which ends the loop.
            while ((length = dbInputStream.read(buffer)) > 0) {
                backupOutputStream.write(buffer, 0, length);
            }

            dbInputStream.close();
            // The output is flushed before it is closed, so the copy is complete before the
            // success sheet reports it.
            backupOutputStream.flush();
            backupOutputStream.close();
            ((HomeActivity) getContext()).showBottomSheet(
                    App.isUnicodeSupported() ? getContext().getResources().getString(R.string.success_uni) : getContext().getResources().getString(R.string.success_zaw),
                    formatLabelValue("Success backup data.\nLocation :" + backupFilePath),
                    R.drawable.ic_db_backup,
                    R.color.colorPrimary);
        } catch (IOException e) {
            e.printStackTrace();
            // Closes whichever streams were opened before the failure. A second IOException while
            // closing is ignored, so the failure sheet still appears.
            try {
                if (dbInputStream != null) dbInputStream.close();
                if (backupOutputStream != null) backupOutputStream.close();
            } catch (IOException ignored) {
            }
            ((HomeActivity) getContext()).showBottomSheet(
                    App.isUnicodeSupported() ? getContext().getResources().getString(R.string.fail_uni) : getContext().getResources().getString(R.string.fail_zaw),
                    new SpannableString(App.isUnicodeSupported() ? getContext().getResources().getString(R.string.backup_failed_uni) : getContext().getResources().getString(R.string.backup_failed_zaw)),
                    R.drawable.ic_db_backup,
                    R.color.RED);
        }
    }

    /**
     * Overwrites the live database file with the backup file, then shows the restart dialog.
     * Opening the FileOutputStream truncates the database file before any bytes are copied.
     */
    public void restoreDatabase() {
        FileChannel src = null, dst = null;
        try {
            String backupDBPath = "sdcard/Android/data/" + getContext().getPackageName() + "/backup_db_atone_sayin";
            src = new FileInputStream(backupDBPath).getChannel();
            String currentDBPath = databasePath;
            dst = new FileOutputStream(currentDBPath).getChannel();
            // Copies all src.size() bytes of the backup into the database file, starting at
            // position 0.
            dst.transferFrom(src, 0, src.size());
            src.close();
            dst.close();
            ((HomeActivity) getContext()).showBottomSheet(
                    App.isUnicodeSupported() ? getContext().getResources().getString(R.string.success_uni) : getContext().getResources().getString(R.string.success_zaw),
                    new SpannableString(App.isUnicodeSupported() ? getContext().getResources().getString(R.string.success_restore_uni) : getContext().getResources().getString(R.string.success_restore_zaw)),
                    R.drawable.ic_db_restore,
                    R.color.colorPrimary);
            // false records that this restore came from the local file and not from the cloud.
            restartAfterRestore(false);

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            ((HomeActivity) getContext()).showBottomSheet(
                    App.isUnicodeSupported() ? getContext().getResources().getString(R.string.fail_uni) : getContext().getResources().getString(R.string.fail_zaw),
                    new SpannableString(App.isUnicodeSupported() ? getContext().getResources().getString(R.string.backup_file_not_found_uni) : getContext().getResources().getString(R.string.backup_file_not_found_zaw)),
                    R.drawable.ic_database_file_not_found,
                    R.color.RED);
        } catch (IOException e) {
            e.printStackTrace();
            // Closes whichever channels were opened before the copy failed, then shows the restore
            // failure sheet.
            try {
                if (src != null) src.close();
                if (dst != null) dst.close();
            } catch (IOException ignored) {
            }
            ((HomeActivity) getContext()).showBottomSheet(
                    App.isUnicodeSupported() ? getContext().getResources().getString(R.string.fail_uni) : getContext().getResources().getString(R.string.fail_zaw),
                    new SpannableString(App.isUnicodeSupported() ? getContext().getResources().getString(R.string.restore_failed_uni) : getContext().getResources().getString(R.string.restore_failed_zaw)),
                    R.drawable.ic_db_restore,
                    R.color.RED);
        }
    }

    /**
     * Deletes every usage, category and server-status row and then confirms with a sheet. Clearing
     * the server-status rows leaves nothing pending for the next cloud backup.
     */
    public void clearLocalDatabase() {
        AppDataBase.instance.getUsageDao().deleteAll();
        AppDataBase.instance.getCategoryDao().deleteAll();
        AppDataBase.getInstance(getContext()).getServerStatusDao().deleteAll();
        ((HomeActivity) getContext()).showBottomSheet(
                App.isUnicodeSupported() ? getContext().getResources().getString(R.string.success_uni) : getContext().getResources().getString(R.string.success_zaw),
                new SpannableString(App.isUnicodeSupported() ? getContext().getResources().getString(R.string.delete_successful_uni) : getContext().getResources().getString(R.string.delete_successful_zaw)),
                R.drawable.ic_delete_db,
                R.color.colorPrimary);
    }

    private void restartAfterRestore(boolean isApiResult) {
        // Clearing the server-status rows means onClickBackupCloudDb will find a zero count and
        // report that there is nothing to back up.
        AppDataBase.getInstance(getContext()).getServerStatusDao().deleteAll();
        App.setBackupData(isApiResult);
        // The dialog cannot be cancelled, so the only way out is OK. OK finishes the activity and
        // relaunches the app's launch intent in a cleared task, so every screen reloads from the
        // replaced data.
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(App.isUnicodeSupported() ? getContext().getResources().getString(R.string.success_uni) : getContext().getResources().getString(R.string.success_zaw))
                .setMessage(App.isUnicodeSupported() ? getContext().getResources().getString(R.string.success_restore_uni) : getContext().getResources().getString(R.string.success_restore_zaw))
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        getActivity().finish();
                        Intent mStartActivity = getActivity().getPackageManager().getLaunchIntentForPackage(getContext().getPackageName());
                        mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(mStartActivity);
                    }
                })
                .show();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Register and unregister are paired with onStart and onStop. Upload and fetch events that
        // arrive while the fragment is stopped are not delivered here, and a chained cloud backup
        // stops advancing.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reads both settings again, because the lock screen started by the passcode handlers can
        // change the lock state while this fragment is paused.
        mDeleteCategoryCheck.setChecked(App.isLongClickToDeleteCategory());
        mPasscodeProtectionCheck.setChecked(App.isLockEnable());
    }

    @OnClick(R.id.account_login)
    public void onClickAccountLogin() {
        if (!App.isAccountLogin()) {
            // Request 1000 is the code that onActivityResult handles. It is started from the
            // fragment so that the result comes back to this fragment.
            startActivityForResult(LoginTypeActivity.createIntent(getContext()), 1000);
        }
    }

    @OnClick(R.id.edit_profile)
    public void onClickEditProfile(View v) {
        ((HomeActivity) getActivity()).showBottomSheet(
                App.isUnicodeSupported() ? getContext().getResources().getString(R.string.fail_uni) : getContext().getResources().getString(R.string.fail_zaw),
                new SpannableString(App.isUnicodeSupported() ? getContext().getResources().getString(R.string.unavailable_this_version_uni) : getContext().getResources().getString(R.string.unavailable_this_version_zaw)),
                R.drawable.ic_default_icon,
                R.color.RED);
    }

    @OnClick(R.id.user_address)
    public void onClickUserAddress() {
        // Opens the web profile page for the stored user link in whichever app handles
        // ACTION_VIEW.
        startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://www.developer.example/atonesayin/admin/profile?profile-id=" + App.getUserLink())));
    }

    @OnClick(R.id.dev_fb)
    public void onClickDevFb() {
        // The web page is the default. The app link is used only when com.facebook.katana is
        // installed and enabled, and the empty catch keeps the web page when that package is
        // missing.
        Uri uri = Uri.parse("https://www.facebook.com/example.developer");
        try {
            // open the page in the Facebook app when it is installed and enabled
            if (getContext().getPackageManager().getApplicationInfo("com.facebook.katana", 0).enabled) {
                uri = Uri.parse("fb://facewebmodal/f?href=https://www.facebook.com/example.developer");
            }
        } catch (PackageManager.NameNotFoundException e) {
        }

        Intent fbAppIntent = new Intent(Intent.ACTION_VIEW, uri);
        getContext().startActivity(fbAppIntent);
    }

    /**
     * The stored setting decides the new state, not the checkbox's own state. The click has
     * already toggled the box, so setChecked makes it match the saved value again.
     */
    @OnClick(R.id.delete_category_check)
    public void onClickCheckBox() {
        if (App.isLongClickToDeleteCategory()) {
            mDeleteCategoryCheck.setChecked(false);
            App.setLongClickToDeleteCategory(false);
        } else {
            mDeleteCategoryCheck.setChecked(true);
            App.setLongClickToDeleteCategory(true);
        }
    }

    /**
     * Tapping the row does the same toggle as tapping the checkbox, so both always agree with the
     * stored setting.
     */
    @OnClick(R.id.delete_item_with_long_press_view)
    public void onClickCheckBoxTextView() {
        if (App.isLongClickToDeleteCategory()) {
            mDeleteCategoryCheck.setChecked(false);
            App.setLongClickToDeleteCategory(false);
        } else {
            mDeleteCategoryCheck.setChecked(true);
            App.setLongClickToDeleteCategory(true);
        }
    }

    @OnClick(R.id.passcode_protection_view)
    public void onClickPasscodeProtection() {
        // Turning the lock off takes effect at once. Turning it on opens the lock screen with mode
        // 101, and the checkbox is updated later in onResume.
        if (App.isLockEnable()) {
            App.setLockEnable(false);
            mPasscodeProtectionCheck.setChecked(App.isLockEnable());
        } else {
            startActivity(LockScreen.createIntent(getContext(), 101));
        }
    }

    @OnClick(R.id.passcode_protection_check)
    public void onClickPasscodeProtectionCheck() {
        if (App.isLockEnable()) {
            App.setLockEnable(false);
            mPasscodeProtectionCheck.setChecked(App.isLockEnable());
        } else {
            // Undoes the checkbox's automatic tick, because the lock is not enabled until the lock
            // screen turns it on.
            mPasscodeProtectionCheck.setChecked(false);
            startActivity(LockScreen.createIntent(getContext(), 101));
        }
    }

    @OnClick(R.id.view_by_report)
    public void onClickViewByReport() {
        startActivity(MonthlyReportActivity.createIntent(getContext()));
    }

    @OnClick(R.id.category_label)
    public void onClickCategoryLabel() {
        // Builds a new category search dialog on each tap and shows it.
        new AppUtils.CategorySearchDialog().createDialog(getContext()).show();
    }

    @OnClick(R.id.api_credit)
    public void onClickApiCredit() {
        new LicenseDialog(getContext())
                .setTitle("Licenses")
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    @OnClick(R.id.backup_db)
    public void onClickBackupDB() {
        // Backup needs write access to external storage. Without it, the request is made through
        // the activity with code 101, so the permission result is delivered to the activity and
        // this tap ends without a backup.
        int hasPermission = android.support.v4.content.ContextCompat.checkSelfPermission((HomeActivity) getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (hasPermission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(
                    (HomeActivity) getActivity(),
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    101);
            return;
        }
        backupDatabase();
    }

    @OnClick(R.id.restore_db)
    public void onClickRestoreDb() {
        // Same permission check as backup, with request code 102 so the activity can tell the two
        // requests apart.
        int hasPermission = android.support.v4.content.ContextCompat.checkSelfPermission((HomeActivity) getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (hasPermission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(
                    (HomeActivity) getActivity(),
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    102);
            return;
        }
        restoreDatabase();
    }

    /**
     * Starts a cloud restore, which needs a network connection and a logged-in account. The chain
     * continues in onUploadCategory on code 1003, which fetches usages, and ends in onUploadUsage
     * on code 1004, which restarts the app.
     */
    @OnClick(R.id.restore_cloud_db)
    public void onClickRestoreCloudDb() {
        if (AppUtils.isNetworkAvailable(getContext())) {
            if (App.isAccountLogin()){
                loadingIndicator.show();
                ApiClient.getInstance().fetchCategories(App.getAccountUserId(), "MTQwNzE5OTc2NTQx");
            } else {
                ((HomeActivity) getActivity()).showBottomSheet(
                        App.isUnicodeSupported() ? getContext().getResources().getString(R.string.fail_uni) : getContext().getResources().getString(R.string.fail_zaw),
                        new SpannableString(App.isUnicodeSupported() ? getContext().getResources().getString(R.string.login_account_uni) : getContext().getResources().getString(R.string.login_account_zaw)),
                        R.drawable.default_icon,
                        R.color.colorAccent);
            }
        } else {
            loadingIndicator.dismiss();
            ((HomeActivity) getActivity()).showBottomSheet(
                    App.isUnicodeSupported() ? getContext().getResources().getString(R.string.fail_uni) : getContext().getResources().getString(R.string.fail_zaw),
                    new SpannableString(App.isUnicodeSupported() ? getContext().getResources().getString(R.string.connection_error_uni) : getContext().getResources().getString(R.string.connection_error_zaw)),
                    R.drawable.ic_connection_error,
                    R.color.RED);
        }
    }

    /**
     * Starts a cloud backup only when logged in and when at least one server-status row exists.
     * Without a login it asks the user to log in; with no rows it reports that there is nothing to
     * back up.
     */
    @OnClick(R.id.backup_cloud_db)
    public void onClickBackupCloudDb() {
        if (AppUtils.isNetworkAvailable(getContext())) {
            if (App.isAccountLogin() && AppDataBase.getInstance(getContext()).getServerStatusDao().count() != 0) {
                loadingIndicator.show();
                // Both indexes are reset so that a new run starts at the first row of each list,
                // even after an earlier run stopped partway.
                categoryIndex = 0;
                usageIndex = 0;
                pendingItems = AppDataBase.getInstance(getContext()).getServerStatusDao().getAllCategories();
                Log.i(AccountFragment.class.getSimpleName(), pendingItems.size() + "");
                // Pending categories are uploaded first. If there are none, the usage rows are
                // loaded and the upload starts directly with usages.
                if (pendingItems != null && pendingItems.size() != 0) {
                    loadingIndicator.show();
                    uploadPendingItems(1001);
                } else {
                    pendingItems = AppDataBase.getInstance(getContext()).getServerStatusDao().getAllUsages();
                    uploadPendingItems(1002);
                }
            } else if (!App.isAccountLogin()) {
                ((HomeActivity) getActivity()).showBottomSheet(
                        App.isUnicodeSupported() ? getContext().getResources().getString(R.string.fail_uni) : getContext().getResources().getString(R.string.fail_zaw),
                        new SpannableString(App.isUnicodeSupported() ? getContext().getResources().getString(R.string.login_account_uni) : getContext().getResources().getString(R.string.login_account_zaw)),
                        R.drawable.default_icon,
                        R.color.colorAccent);
            } else {
                ((HomeActivity) getActivity()).showBottomSheet(
                        App.isUnicodeSupported() ? getContext().getResources().getString(R.string.fail_uni) : getContext().getResources().getString(R.string.fail_zaw),
                        new SpannableString(App.isUnicodeSupported() ? getContext().getResources().getString(R.string.no_data_to_backup_uni) : getContext().getResources().getString(R.string.no_data_to_backup_zaw)),
                        R.drawable.ic_error,
                        R.color.colorAccent);
            }
        } else {
            loadingIndicator.dismiss();
            ((HomeActivity) getActivity()).showBottomSheet(
                    App.isUnicodeSupported() ? getContext().getResources().getString(R.string.fail_uni) : getContext().getResources().getString(R.string.fail_zaw),
                    new SpannableString(App.isUnicodeSupported() ? getContext().getResources().getString(R.string.connection_error_uni) : getContext().getResources().getString(R.string.connection_error_zaw)),
                    R.drawable.ic_connection_error,
                    R.color.RED);
        }
    }

    // 1001 uploads the pending category at categoryIndex, 1002 the pending usage at usageIndex
    private void uploadPendingItems(int type) {
        // Sends exactly one upload and returns. The next upload is started only by the matching
        // success event, so the index in use must stay within pendingItems until that event
        // arrives.
        Log.i(AccountFragment.class.getSimpleName(), "Upload Data Method");
        if (type == 1001) {
            Category category = AppDataBase.getInstance(getContext()).getCategoryDao().findById(pendingItems.get(categoryIndex).getCategoryId());
            // A category that no longer exists locally is still sent, with its id and recorded
            // server status but an empty name and icon.
            if (category != null) {
                ApiClient.getInstance().uploadCategory(
                        "MTQwNzE5OTc2NTQx",
                        App.getAccountUserId(),
                        category.id,
                        category.name,
                        category.icon,
                        pendingItems.get(categoryIndex).getServerStatus(),
                        pendingItems.get(categoryIndex).getId());
            } else {
                // The last argument is the server-status row id, and it is passed on both paths.
                ApiClient.getInstance().uploadCategory(
                        "MTQwNzE5OTc2NTQx",
                        App.getAccountUserId(),
                        pendingItems.get(categoryIndex).getCategoryId(),
                        "",
                        "",
                        pendingItems.get(categoryIndex).getServerStatus(),
                        pendingItems.get(categoryIndex).getId());
            }
        } else if (type == 1002) {
            Log.i(AccountFragment.class.getSimpleName(), "Upload Usage Method");
            ItemModel usage = AppDataBase.getInstance(getContext()).getUsageDao().findById(pendingItems.get(usageIndex).getUsageId());
            // A usage that no longer exists locally is sent with its id, its server status, and
            // empty strings and zeros for all other fields.
            if (usage != null) {
                ApiClient.getInstance().uploadUsage(
                        "MTQwNzE5OTc2NTQx",
                        App.getAccountUserId(),
                        usage.id,
                        usage.note,
                        usage.categoryId,
                        usage.amount,
                        usage.timeShort,
                        usage.usageTime,
                        usage.updatedTime,
                        usage.usageStatus,
                        pendingItems.get(usageIndex).getServerStatus(),
                        usage.usageStatus,
                        pendingItems.get(usageIndex).getId());
            } else {
                ApiClient.getInstance().uploadUsage(
                        "MTQwNzE5OTc2NTQx",
                        App.getAccountUserId(),
                        pendingItems.get(usageIndex).getUsageId(),
                        "",
                        0l,
                        0l,
                        "",
                        0l,
                        0l,
                        0,
                        pendingItems.get(usageIndex).getServerStatus(),
                        0,
                        pendingItems.get(usageIndex).getId());
            }
        }
    }

    @OnClick(R.id.delete_db)
    public void onClickDeleteDb() {
        // Started from the activity with request 1001, so the dialog's result goes to the
        // activity's onActivityResult, and this fragment's onActivityResult handles only 1000.
        Intent transparentActivity = new Intent(getContext(), TransparentActivityDeleteDialog.class);
        getActivity().startActivityForResult(transparentActivity, 1001);
    }

    @Subscribe
    public void onUploadCategory(Events.CategoryEvent event) {
        Log.i(AccountFragment.class.getSimpleName(), event.getStatus() + " category " + event.getCode());
        if (event.getCode() == 1003 && event.getStatus().equals("success")) {
            ApiClient.getInstance().fetchUsage(App.getAccountUserId(), "MTQwNzE5OTc2NTQx");
        } else if (event.getCode() == 1001 && event.getStatus().equals("success")) {
            // For example, with 3 pending categories the first is sent by onClickBackupCloudDb,
            // these events raise the index to 1 and 2 to send the others, and at 3 the backup
            // switches to usages.
            categoryIndex++;
            if (categoryIndex < pendingItems.size()) {
                uploadPendingItems(1001);
            } else if (categoryIndex >= pendingItems.size()) {
                // pendingItems is replaced with the usage rows, and usageIndex is still 0 from the
                // start of the run, so the usage uploads begin at their first row.
                pendingItems = AppDataBase.getInstance(getContext()).getServerStatusDao().getAllUsages();
                Log.i(AccountFragment.class.getSimpleName(), pendingItems.size() + "");
                if (pendingItems != null && pendingItems.size() != 0) {
                    loadingIndicator.show();
                    uploadPendingItems(1002);
                } else {
                    ((HomeActivity) getActivity()).showBottomSheet(
                            App.isUnicodeSupported() ? getContext().getResources().getString(R.string.success_uni) : getContext().getResources().getString(R.string.success_zaw),
                            new SpannableString(App.isUnicodeSupported() ? getContext().getResources().getString(R.string.cloud_back_successful_uni) : getContext().getResources().getString(R.string.cloud_back_successful_zaw)),
                            R.drawable.ic_export_cloud,
                            R.color.colorPrimary);
                    loadingIndicator.dismiss();
                }
            }
        } else if (event.getStatus().equals("error")) {
            loadingIndicator.dismiss();
            ((HomeActivity) getActivity()).showBottomSheet(
                    App.isUnicodeSupported() ? getContext().getResources().getString(R.string.fail_uni) : getContext().getResources().getString(R.string.fail_zaw),
                    new SpannableString(App.isUnicodeSupported() ? getContext().getResources().getString(R.string.connection_error_uni) : getContext().getResources().getString(R.string.connection_error_zaw)),
                    R.drawable.ic_connection_error,
                    R.color.RED);
        }
    }

    @Subscribe
    public void onUploadUsage(Events.UsageEvent event) {
        Log.i(AccountFragment.class.getSimpleName(), event.getStatus() + " usage " + event.getCode());
        if (event.getCode() == 1004 && event.getStatus().equals("success")) {
            ((HomeActivity) getContext()).showBottomSheet(
                    App.isUnicodeSupported() ? getContext().getResources().getString(R.string.success_uni) : getContext().getResources().getString(R.string.success_zaw),
                    new SpannableString(App.isUnicodeSupported() ? getContext().getResources().getString(R.string.success_restore_uni) : getContext().getResources().getString(R.string.success_restore_zaw)),
                    R.drawable.ic_db_restore,
                    R.color.colorPrimary);
            loadingIndicator.dismiss();
            // true records that this restore came from the cloud.
            restartAfterRestore(true);
        } else if (event.getStatus().equals("success") && event.getCode() == 1002) {
            usageIndex++;
            // When the last usage is acknowledged, the cloud backup is complete and the success
            // sheet replaces the loading indicator.
            if (usageIndex < pendingItems.size()) {
                uploadPendingItems(1002);
            } else if (usageIndex >= pendingItems.size()) {
                ((HomeActivity) getActivity()).showBottomSheet(
                        App.isUnicodeSupported() ? getContext().getResources().getString(R.string.success_uni) : getContext().getResources().getString(R.string.success_zaw),
                        new SpannableString(App.isUnicodeSupported() ? getContext().getResources().getString(R.string.cloud_back_successful_uni) : getContext().getResources().getString(R.string.cloud_back_successful_zaw)),
                        R.drawable.ic_export_cloud,
                        R.color.colorPrimary);
                loadingIndicator.dismiss();
            }
        } else if (event.getStatus().equals("error")) {
            loadingIndicator.dismiss();
            ((HomeActivity) getActivity()).showBottomSheet(
                    App.isUnicodeSupported() ? getContext().getResources().getString(R.string.fail_uni) : getContext().getResources().getString(R.string.fail_zaw),
                    new SpannableString(App.isUnicodeSupported() ? getContext().getResources().getString(R.string.connection_error_uni) : getContext().getResources().getString(R.string.connection_error_zaw)),
                    R.drawable.ic_connection_error,
                    R.color.RED);
        }
    }

    @Subscribe
    public void onUploadEvent(Events.UserEvent result) {
        Log.i(AccountFragment.class.getSimpleName(), result.getMessage());
    }
}
