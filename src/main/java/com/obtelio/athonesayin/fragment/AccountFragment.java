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

import com.a.a.d.d.a.d;
import com.a.a.e_2;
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
import com.obtelio.athonesayin.util.network.model.UploadEvents;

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

    @BindView
    TextView mAccountName;
    @BindView
    ImageView mAccountProfile;
    @BindView
    TextView mUserAddress;
    @BindView
    RelativeLayout mAccountLogin;


    @BindView
    LinearLayout mSettingLayout;
    @BindView
    TextView mCategoryLabel;
    @BindView
    TextView mViewByReport;
    @BindView
    TextView mBackupDb;
    @BindView
    TextView mRestoreDb;
    @BindView
    TextView mRestoreCloudDb;
    @BindView
    TextView mDeleteDb;
    @BindView
    TextView mBackupCloudDb;
    @BindView
    TextView mPasscodeProtection;
    @BindView
    TextView mVersion;
    @BindView
    TextView mDeleteItemWithLongPress;
    @BindView
    CheckBox mDeleteCategoryCheck;
    @BindView
    CheckBox mPasscodeProtectionCheck;


    public LoadingDialog loadingIndicator;

    private File dbFile;
    private FileInputStream dbInputStream;
    private FileOutputStream backupOutputStream;

    private String databasePath = "";
    private String backupFilePath = "";
    private GoogleApiClient googleApiClient;
    private List<ServerStatusModel> pendingItems;
    private int categoryIndex = 0;
    private int usageIndex = 0;

    @Override
    public View a(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_account, container, false);
        ButterKnife.bind(this, v);
        databasePath = n().getDatabasePath("AToneSayin").getAbsolutePath();
        mDeleteCategoryCheck.setChecked(App.isLongClickToDeleteCategory());
        mPasscodeProtectionCheck.setChecked(App.isLockEnable());
        updateVersionLabel();
        loadingIndicator = new LoadingDialog();
        loadingIndicator = LoadingDialog.create(o());
        loadingIndicator.setIndicatorText("BallScaleMultipleIndicator").setCancelable2(false);
        mDeleteItemWithLongPress.setText(formatTitleWithSubtitle(p().getString(R.string.delete_category_with_long_press_uni)));
        mCategoryLabel.setText(formatTitleWithSubtitle(p().getString(R.string.category_list_uni)));
        mViewByReport.setText(formatTitleWithSubtitle(p().getString(R.string.all_usage_uni)));
        mBackupDb.setText(formatTitleWithSubtitle(p().getString(R.string.backup_data_uni)));
        mRestoreDb.setText(formatTitleWithSubtitle(p().getString(R.string.restore_data_uni)));
        mRestoreCloudDb.setText(formatTitleWithSubtitle(p().getString(R.string.restore_cloud_uni)));
        mBackupCloudDb.setText(formatTitleWithSubtitle(p().getString(R.string.backup_cloud_uni)));
        mDeleteDb.setText(formatTitleWithSubtitle(p().getString(R.string.delete_data_uni)));
        mPasscodeProtection.setText(formatTitleWithSubtitle(n().getResources().getString(R.string.passcode_protection_uni)));


        if (!App.isUnicodeSupported()) {
            mDeleteItemWithLongPress.setText(formatTitleWithSubtitle(p().getString(R.string.delete_category_with_long_press_zaw)));
            mCategoryLabel.setText(formatTitleWithSubtitle(p().getString(R.string.category_list_zaw)));
            mViewByReport.setText(formatTitleWithSubtitle(p().getString(R.string.all_usage_zaw)));
            mBackupDb.setText(formatTitleWithSubtitle(p().getString(R.string.backup_data_zaw)));
            mRestoreDb.setText(formatTitleWithSubtitle(p().getString(R.string.restore_data_zaw)));
            mRestoreCloudDb.setText(formatTitleWithSubtitle(p().getString(R.string.restore_cloud_zaw)));
            mBackupCloudDb.setText(formatTitleWithSubtitle(p().getString(R.string.backup_cloud_zaw)));
            mDeleteDb.setText(formatTitleWithSubtitle(p().getString(R.string.delete_data_zaw)));
            mPasscodeProtection.setText(formatTitleWithSubtitle(n().getResources().getString(R.string.passcode_protection_zaw)));
        }

        e_2
                .b(n())
                .a(App.getPhotoUrl())
                .a(0.5f)
                .c()
                .a(R.drawable.ic_no_profile_picture)
                .b(R.drawable.ic_no_profile_picture)
                .a(com.a.a.d.b.b_2.ALL)
                .a(new d[]{new GlideCircleTransformation(App.getContext())})
                .a(mAccountProfile);

        mAccountName.setText(formatTitleWithSubtitle(App.getUserName() + "#" + App.getEmail()));
        mUserAddress.setText(formatProfileLink(App.getUserLink()));

        if (!App.isAccountLogin()){
            GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.d_3)
                    .b()
                    .c()
                    .a()
                    .d();

            googleApiClient = new GoogleApiClient.Builder(n())
                    .a(o(), this)
                    .a(Auth.f, gso)
                    .b();
        }

        return v;
    }

    @Override
    public void a(int requestCode, int resultCode, Intent data) {
        super.a(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1000:
                    // login type picked in LoginTypeActivity: 1000 is Gmail, 1001 is Facebook
                    int type = data.getIntExtra("LOGIN_TYPE", 1000);
                    switch (type) {
                        case 1000:
                            if (AppUtils.isNetworkAvailable(n())) {
                                Intent signInIntent = Auth.k.a(googleApiClient);
                                o().startActivityForResult(signInIntent, 10002);
                            } else {
                                loadingIndicator.dismiss2();
                                ((HomeActivity) o()).showBottomSheet(
                                        App.isUnicodeSupported() ? n().getResources().getString(R.string.fail_uni) : n().getResources().getString(R.string.fail_zaw),
                                        new SpannableString(App.isUnicodeSupported() ? n().getResources().getString(R.string.connection_error_uni) : n().getResources().getString(R.string.connection_error_zaw)),
                                        R.drawable.ic_connection_error,
                                        R.color.RED);
                            }
                            break;
                        case 1001:
                            ((HomeActivity) o()).showBottomSheet(
                                    App.isUnicodeSupported() ? n().getResources().getString(R.string.fail_uni) : n().getResources().getString(R.string.fail_zaw),
                                    new SpannableString(App.isUnicodeSupported() ? n().getResources().getString(R.string.unavailable_this_version_uni) : n().getResources().getString(R.string.unavailable_this_version_zaw)),
                                    R.drawable.ic_default_icon,
                                    R.color.RED);
                            break;
                    }
                    break;
            }
        }
    }


    public void handleSignInResult(GoogleSignInResult result) {
        loadingIndicator.dismiss2();
        Log.i(AccountFragment.class.getSimpleName(), "Result get");
        if (result.c()) {
            App.setAccountLogin(true);
            GoogleSignInAccount acct = result.a();
            String userName = acct.d();
            if (TextUtils.isEmpty(userName)) {
                userName = "Athone User";
            }
            String userId = acct.a();
            String email = acct.c();
            String profileUrl = "";
            if (acct.g() != null) {
                profileUrl = acct.g().toString();
            }

            App.setUserId(userId);
            App.setUserName(userName);
            App.setEmail(email);
            App.setPhotoUrl(profileUrl);
            App.setUserLink(userId);

            ApiClient.getInstance().saveUser(userName, userId, "MTQwNzE5OTc2NTQx", profileUrl, email, 1, userId);
            mAccountName.setText(formatTitleWithSubtitle(userName + "#" + email));
            e_2.b(n()).a(profileUrl).a(0.5f).c().a(R.drawable.ic_no_profile_picture).b(R.drawable.ic_no_profile_picture).a(com.a.a.d.b.b_2.ALL).a(new d[]{new GlideCircleTransformation(App.getContext())}).a(mAccountProfile);
        } else {
            App.setAccountLogin(false);
            // Signed out, show unauthenticated UI.
            mAccountProfile.setImageResource(R.drawable.ic_no_profile_picture);
            mAccountName.setText(formatTitleWithSubtitle(App.getUserName() + "#" + App.getEmail()));
        }
    }

    @Override
    public void a(ConnectionResult connectionResult) {
        loadingIndicator.dismiss2();
        ((HomeActivity) o()).showBottomSheet(
                App.isUnicodeSupported() ? n().getResources().getString(R.string.fail_uni) : n().getResources().getString(R.string.fail_zaw),
                new SpannableString(App.isUnicodeSupported() ? n().getResources().getString(R.string.connection_error_uni) : n().getResources().getString(R.string.connection_error_zaw)),
                R.drawable.ic_connection_error,
                R.color.RED);
    }


    private void updateVersionLabel() {
        try {
            String version = n().getPackageManager().getPackageInfo(
                    n().getPackageName(),
                    0).versionName;

            Pattern pattern = Pattern.compile("^([\\d]+).([\\d]+).([\\d]+).([\\d]{4,})([\\d]{2,})([\\d]{2,})$");
            Matcher matcher = pattern.matcher(version);
            if (matcher.matches()) {
                String normalVersion = matcher.group(1) + "." + matcher.group(2) + "." + matcher.group(3);
                String versionName = normalVersion + " (Date: " + matcher.group(6) + "/" + matcher.group(5) + "/" + matcher.group(4) + ")";
                mVersion.setText(versionName);
            } else {
                SpannableString s = new SpannableString("Version\n" + version);
                s.setSpan(new ForegroundColorSpan(Color.GRAY), 7, s.length(), 0);
                s.setSpan(new RelativeSizeSpan(0.8f), 7, s.length(), 0);
                mVersion.setText(s);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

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

    private SpannableString formatTitleWithSubtitle(String stringToFormat) {
        SpannableString ss = new SpannableString(stringToFormat);
        int startValue = ss.toString().indexOf("#");
        SpannableString newSpannable = SpannableString.valueOf(ss.toString().replace('#', '\n'));
        newSpannable.setSpan(new ForegroundColorSpan(Color.GRAY), startValue, newSpannable.length(), 0);
        newSpannable.setSpan(new RelativeSizeSpan(0.8f), startValue, newSpannable.length(), 0);
        return newSpannable;
    }

    private SpannableString formatProfileLink(String stringToFormat) {
        stringToFormat = "profile?profile-id=" + stringToFormat;
        SpannableString ss = new SpannableString(stringToFormat);
        ss.setSpan(new ForegroundColorSpan(Color.BLUE), 0, ss.length(), 0);
        ss.setSpan(new UnderlineSpan(), 0, ss.length(), 0);
        ss.setSpan(new RelativeSizeSpan(0.8f), 0, ss.length(), 0);
        return ss;
    }

    public void backupDatabase() {
        dbFile = new File("sdcard/Android/data/" + n().getPackageName());
        if (!dbFile.exists()) {
            dbFile.mkdir();
        }
        dbFile = new File(databasePath);
        try {
            backupFilePath = "sdcard/Android/data/" + n().getPackageName() + "/backup_db_atone_sayin";
            dbInputStream = new FileInputStream(dbFile);
            backupOutputStream = new FileOutputStream(backupFilePath);
            byte[] buffer = new byte[1024];
            int length;

            while ((length = dbInputStream.read(buffer)) > 0) {
                backupOutputStream.write(buffer, 0, length);
            }

            dbInputStream.close();
            backupOutputStream.flush();
            backupOutputStream.close();
            ((HomeActivity) n()).showBottomSheet(
                    App.isUnicodeSupported() ? n().getResources().getString(R.string.success_uni) : n().getResources().getString(R.string.success_zaw),
                    formatLabelValue("Success backup data.\nLocation :" + backupFilePath),
                    R.drawable.ic_db_backup,
                    R.color.colorPrimary);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void restoreDatabase() {
        try {
            String backupDBPath = "sdcard/Android/data/" + n().getPackageName() + "/backup_db_atone_sayin";
            FileChannel src = new FileInputStream(backupDBPath).getChannel();
            String currentDBPath = databasePath;
            FileChannel dst = new FileOutputStream(currentDBPath).getChannel();
            dst.transferFrom(src, 0, src.size());
            src.close();
            dst.close();
            ((HomeActivity) n()).showBottomSheet(
                    App.isUnicodeSupported() ? n().getResources().getString(R.string.success_uni) : n().getResources().getString(R.string.success_zaw),
                    new SpannableString(App.isUnicodeSupported() ? n().getResources().getString(R.string.success_restore_uni) : n().getResources().getString(R.string.success_restore_zaw)),
                    R.drawable.ic_db_restore,
                    R.color.colorPrimary);
            restartAfterRestore(false);

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            ((HomeActivity) n()).showBottomSheet(
                    App.isUnicodeSupported() ? n().getResources().getString(R.string.fail_uni) : n().getResources().getString(R.string.fail_zaw),
                    new SpannableString(App.isUnicodeSupported() ? n().getResources().getString(R.string.backup_file_not_found_uni) : n().getResources().getString(R.string.backup_file_not_found_zaw)),
                    R.drawable.ic_database_file_not_found,
                    R.color.RED);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void clearLocalDatabase() {
        AppDataBase.instance.getServerStatusDao().deleteAll();
        AppDataBase.instance.getCategoryDao().deleteAll();
        AppDataBase.getInstance(n()).getUsageDao().deleteAll();
        ((HomeActivity) n()).showBottomSheet(
                App.isUnicodeSupported() ? n().getResources().getString(R.string.success_uni) : n().getResources().getString(R.string.success_zaw),
                new SpannableString(App.isUnicodeSupported() ? n().getResources().getString(R.string.delete_successful_uni) : n().getResources().getString(R.string.delete_successful_zaw)),
                R.drawable.ic_delete_db,
                R.color.colorPrimary);
    }

    private void restartAfterRestore(boolean isApiResult) {
        AppDataBase.getInstance(n()).getUsageDao().deleteAll();
        App.setBackupData(isApiResult);
        AlertDialog.Builder builder = new AlertDialog.Builder(n());
        builder.setTitle(App.isUnicodeSupported() ? n().getResources().getString(R.string.success_uni) : n().getResources().getString(R.string.success_zaw))
                .setMessage(App.isUnicodeSupported() ? n().getResources().getString(R.string.success_restore_uni) : n().getResources().getString(R.string.success_restore_zaw))
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        o().finish();
                        Intent mStartActivity = o().getPackageManager().getLaunchIntentForPackage(n().getPackageName());
                        mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        a(mStartActivity);
                    }
                })
                .show();
    }

    @Override
    public void h() {
        super.h();
        EventBus.a().a(this);
    }

    @Override
    public void c() {
        super.c();
        EventBus.a().b(this);
    }

    @Override
    public void y() {
        super.y();
        mDeleteCategoryCheck.setChecked(App.isLongClickToDeleteCategory());
        mPasscodeProtectionCheck.setChecked(App.isLockEnable());
    }

    @OnClick
    public void onClickAccountLogin() {
        if (!App.isAccountLogin()) {
            startActivityForResult(LoginTypeActivity.createIntent(n()), 1000);
        }
    }

    @OnClick
    public void onClickEditProfile(View v) {
        ((HomeActivity) o()).showBottomSheet(
                App.isUnicodeSupported() ? n().getResources().getString(R.string.fail_uni) : n().getResources().getString(R.string.fail_zaw),
                new SpannableString(App.isUnicodeSupported() ? n().getResources().getString(R.string.unavailable_this_version_uni) : n().getResources().getString(R.string.unavailable_this_version_zaw)),
                R.drawable.ic_default_icon,
                R.color.RED);
    }

    @OnClick
    public void onClickUserAddress() {
        a(new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://www.developer.example/atonesayin/admin/profile?profile-id=" + App.getUserLink())));
    }

    @OnClick
    public void onClickDevFb() {
        Uri uri = Uri.parse("https://www.facebook.com/example.developer");
        try {
            // open the page in the Facebook app when it is installed and enabled
            if (n().getPackageManager().getApplicationInfo("com.facebook.katana", 0).enabled) {
                uri = Uri.parse("fb://facewebmodal/f?href=https://www.facebook.com/example.developer");
            }
        } catch (PackageManager.NameNotFoundException e) {
        }

        Intent fbAppIntent = new Intent(Intent.ACTION_VIEW, uri);
        n().startActivity(fbAppIntent);
    }

    @OnClick
    public void onClickCheckBox() {
        if (App.isLongClickToDeleteCategory()) {
            mDeleteCategoryCheck.setChecked(false);
            App.setLongClickToDeleteCategory(false);
        } else {
            mDeleteCategoryCheck.setChecked(true);
            App.setLongClickToDeleteCategory(true);
        }
    }

    @OnClick
    public void onClickCheckBoxTextView() {
        if (App.isLongClickToDeleteCategory()) {
            mDeleteCategoryCheck.setChecked(false);
            App.setLongClickToDeleteCategory(false);
        } else {
            mDeleteCategoryCheck.setChecked(true);
            App.setLongClickToDeleteCategory(true);
        }
    }

    @OnClick
    public void onClickPasscodeProtection() {
        if (App.isLockEnable()) {
            App.setLockEnable(false);
            mPasscodeProtectionCheck.setChecked(App.isLockEnable());
        } else {
            a(LockScreen.createIntent(n(), 101));
        }
    }

    @OnClick
    public void onClickPasscodeProtectionCheck() {
        if (App.isLockEnable()) {
            App.setLockEnable(false);
            mPasscodeProtectionCheck.setChecked(App.isLockEnable());
        } else {
            mPasscodeProtectionCheck.setChecked(false);
            a(LockScreen.createIntent(n(), 101));
        }
    }

    @OnClick
    public void onClickViewByReport() {
        a(MonthlyReportActivity.createIntent(n()));
    }

    @OnClick
    public void onClickCategoryLabel() {
        new AppUtils.CategorySearchDialog().createDialog(n()).show();
    }

    @OnClick
    public void onClickApiCredit() {
        new LicenseDialog(n())
                .setTitle("Licenses")
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    @OnClick
    public void onClickBackupDB() {
        int hasPermission = android.support.v4.a.b_2.a((HomeActivity) o(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (hasPermission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(
                    (HomeActivity) o(),
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    101);
            return;
        }
        backupDatabase();
    }

    @OnClick
    public void onClickRestoreDb() {
        int hasPermission = android.support.v4.a.b_2.a((HomeActivity) o(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (hasPermission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(
                    (HomeActivity) o(),
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    102);
            return;
        }
        restoreDatabase();
    }

    @OnClick
    public void onClickRestoreCloudDb() {
        if (AppUtils.isNetworkAvailable(n())) {
            if (App.isAccountLogin()){
                loadingIndicator.show2();
                ApiClient.getInstance().restoreCategories(App.getUserId(), "MTQwNzE5OTc2NTQx");
            } else {
                ((HomeActivity) o()).showBottomSheet(
                        App.isUnicodeSupported() ? n().getResources().getString(R.string.fail_uni) : n().getResources().getString(R.string.fail_zaw),
                        new SpannableString(App.isUnicodeSupported() ? n().getResources().getString(R.string.login_account_uni) : n().getResources().getString(R.string.login_account_zaw)),
                        R.drawable.default_icon,
                        R.color.colorAccent);
            }
        } else {
            loadingIndicator.dismiss2();
            ((HomeActivity) o()).showBottomSheet(
                    App.isUnicodeSupported() ? n().getResources().getString(R.string.fail_uni) : n().getResources().getString(R.string.fail_zaw),
                    new SpannableString(App.isUnicodeSupported() ? n().getResources().getString(R.string.connection_error_uni) : n().getResources().getString(R.string.connection_error_zaw)),
                    R.drawable.ic_connection_error,
                    R.color.RED);
        }
    }

    @OnClick
    public void onClickBackupCloudDb() {
        if (AppUtils.isNetworkAvailable(n())) {
            if (App.isAccountLogin() && AppDataBase.getInstance(n()).getUsageDao().getPendingCount() != 0) {
                loadingIndicator.show2();
                categoryIndex = 0;
                usageIndex = 0;
                pendingItems = AppDataBase.getInstance(n()).getUsageDao().getPendingCategories();
                Log.i(AccountFragment.class.getSimpleName(), pendingItems.size() + "");
                if (pendingItems != null && pendingItems.size() != 0) {
                    loadingIndicator.show2();
                    uploadPendingItems(1001);
                } else {
                    pendingItems = AppDataBase.getInstance(n()).getUsageDao().getPendingUsages();
                    uploadPendingItems(1002);
                }
            } else if (!App.isAccountLogin()) {
                ((HomeActivity) o()).showBottomSheet(
                        App.isUnicodeSupported() ? n().getResources().getString(R.string.fail_uni) : n().getResources().getString(R.string.fail_zaw),
                        new SpannableString(App.isUnicodeSupported() ? n().getResources().getString(R.string.login_account_uni) : n().getResources().getString(R.string.login_account_zaw)),
                        R.drawable.default_icon,
                        R.color.colorAccent);
            } else {
                ((HomeActivity) o()).showBottomSheet(
                        App.isUnicodeSupported() ? n().getResources().getString(R.string.fail_uni) : n().getResources().getString(R.string.fail_zaw),
                        new SpannableString(App.isUnicodeSupported() ? n().getResources().getString(R.string.no_data_to_backup_uni) : n().getResources().getString(R.string.no_data_to_backup_zaw)),
                        R.drawable.ic_error,
                        R.color.colorAccent);
            }
        } else {
            loadingIndicator.dismiss2();
            ((HomeActivity) o()).showBottomSheet(
                    App.isUnicodeSupported() ? n().getResources().getString(R.string.fail_uni) : n().getResources().getString(R.string.fail_zaw),
                    new SpannableString(App.isUnicodeSupported() ? n().getResources().getString(R.string.connection_error_uni) : n().getResources().getString(R.string.connection_error_zaw)),
                    R.drawable.ic_connection_error,
                    R.color.RED);
        }
    }

    // 1001 uploads the pending category at categoryIndex, 1002 the pending usage at usageIndex
    private void uploadPendingItems(int type) {
        Log.i(AccountFragment.class.getSimpleName(), "Upload Data Method");
        if (type == 1001) {
            Category category = AppDataBase.getInstance(n()).getCategoryDao().findById(pendingItems.get(categoryIndex).getCategoryId());
            if (category != null) {
                ApiClient.getInstance().uploadCategory(
                        "MTQwNzE5OTc2NTQx",
                        App.getUserId(),
                        category.id,
                        category.name,
                        category.icon,
                        pendingItems.get(categoryIndex).getAction(),
                        pendingItems.get(categoryIndex).getId());
            } else {
                ApiClient.getInstance().uploadCategory(
                        "MTQwNzE5OTc2NTQx",
                        App.getUserId(),
                        pendingItems.get(categoryIndex).getCategoryId(),
                        "",
                        "",
                        pendingItems.get(categoryIndex).getAction(),
                        pendingItems.get(categoryIndex).getId());
            }
        } else if (type == 1002) {
            Log.i(AccountFragment.class.getSimpleName(), "Upload Usage Method");
            ItemModel usage = AppDataBase.getInstance(n()).getServerStatusDao().findById(pendingItems.get(usageIndex).getUsageId());
            if (usage != null) {
                ApiClient.getInstance().uploadUsage(
                        "MTQwNzE5OTc2NTQx",
                        App.getUserId(),
                        usage.id,
                        usage.name,
                        usage.amount,
                        usage.date,
                        usage.note,
                        usage.createdAt,
                        usage.updatedAt,
                        usage.status,
                        pendingItems.get(usageIndex).getAction(),
                        usage.type,
                        pendingItems.get(usageIndex).getId());
            } else {
                ApiClient.getInstance().uploadUsage(
                        "MTQwNzE5OTc2NTQx",
                        App.getUserId(),
                        pendingItems.get(usageIndex).getUsageId(),
                        "",
                        0l,
                        0l,
                        "",
                        0l,
                        0l,
                        0,
                        pendingItems.get(usageIndex).getAction(),
                        0,
                        pendingItems.get(usageIndex).getId());
            }
        }
    }

    @OnClick
    public void onClickDeleteDb() {
        Intent transparentActivity = new Intent(n(), TransparentActivityDeleteDialog.class);
        o().startActivityForResult(transparentActivity, 1001);
    }

    @Subscribe
    public void onUploadCategory(UploadEvents.Results.CategoryResult event) {
        Log.i(AccountFragment.class.getSimpleName(), event.getStatus() + " category " + event.getCode());
        if (event.getCode() == 1003 && event.getStatus().equals("success")) {
            ApiClient.getInstance().restoreUsages(App.getUserId(), "MTQwNzE5OTc2NTQx");
        } else if (event.getCode() == 1001 && event.getStatus().equals("success")) {
            categoryIndex++;
            if (categoryIndex < pendingItems.size()) {
                uploadPendingItems(1001);
            } else if (categoryIndex >= pendingItems.size()) {
                pendingItems = AppDataBase.getInstance(n()).getUsageDao().getPendingUsages();
                Log.i(AccountFragment.class.getSimpleName(), pendingItems.size() + "");
                if (pendingItems != null && pendingItems.size() != 0) {
                    loadingIndicator.show2();
                    uploadPendingItems(1002);
                } else {
                    ((HomeActivity) o()).showBottomSheet(
                            App.isUnicodeSupported() ? n().getResources().getString(R.string.success_uni) : n().getResources().getString(R.string.success_zaw),
                            new SpannableString(App.isUnicodeSupported() ? n().getResources().getString(R.string.cloud_back_successful_uni) : n().getResources().getString(R.string.cloud_back_successful_zaw)),
                            R.drawable.ic_export_cloud,
                            R.color.colorPrimary);
                    loadingIndicator.dismiss2();
                }
            }
        } else if (event.getStatus().equals("error")) {
            loadingIndicator.dismiss2();
            ((HomeActivity) o()).showBottomSheet(
                    App.isUnicodeSupported() ? n().getResources().getString(R.string.fail_uni) : n().getResources().getString(R.string.fail_zaw),
                    new SpannableString(App.isUnicodeSupported() ? n().getResources().getString(R.string.connection_error_uni) : n().getResources().getString(R.string.connection_error_zaw)),
                    R.drawable.ic_connection_error,
                    R.color.RED);
        }
    }

    @Subscribe
    public void onUploadUsage(UploadEvents.Results.UsageResult event) {
        Log.i(AccountFragment.class.getSimpleName(), event.getStatus() + " usage " + event.getCode());
        if (event.getCode() == 1004 && event.getStatus().equals("success")) {
            ((HomeActivity) n()).showBottomSheet(
                    App.isUnicodeSupported() ? n().getResources().getString(R.string.success_uni) : n().getResources().getString(R.string.success_zaw),
                    new SpannableString(App.isUnicodeSupported() ? n().getResources().getString(R.string.success_restore_uni) : n().getResources().getString(R.string.success_restore_zaw)),
                    R.drawable.ic_db_restore,
                    R.color.colorPrimary);
            restartAfterRestore(true);
        } else if (event.getStatus().equals("success") && event.getCode() == 1002) {
            usageIndex++;
            if (usageIndex < pendingItems.size()) {
                uploadPendingItems(1002);
            } else if (usageIndex >= pendingItems.size()) {
                ((HomeActivity) o()).showBottomSheet(
                        App.isUnicodeSupported() ? n().getResources().getString(R.string.success_uni) : n().getResources().getString(R.string.success_zaw),
                        new SpannableString(App.isUnicodeSupported() ? n().getResources().getString(R.string.cloud_back_successful_uni) : n().getResources().getString(R.string.cloud_back_successful_zaw)),
                        R.drawable.ic_export_cloud,
                        R.color.colorPrimary);
                loadingIndicator.dismiss2();
            }
        } else if (event.getStatus().equals("error")) {
            loadingIndicator.dismiss2();
            ((HomeActivity) o()).showBottomSheet(
                    App.isUnicodeSupported() ? n().getResources().getString(R.string.fail_uni) : n().getResources().getString(R.string.fail_zaw),
                    new SpannableString(App.isUnicodeSupported() ? n().getResources().getString(R.string.connection_error_uni) : n().getResources().getString(R.string.connection_error_zaw)),
                    R.drawable.ic_connection_error,
                    R.color.RED);
        }
    }

    @Subscribe
    public void onUploadEvent(UploadEvents.Results.EventResult result) {
        Log.i(AccountFragment.class.getSimpleName(), result.getMessage());
    }
}
