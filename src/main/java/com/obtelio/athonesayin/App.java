/*
 * Keeps process-wide handles that are set when the application starts: the application context,
 * the default SharedPreferences and one shared editor. Each setter writes one key through that
 * editor and commits at once, and each getter reads the key back with a fixed default. Every
 * static accessor therefore works only after onCreate has run, because before that the fields are
 * still null.
 */
package com.obtelio.athonesayin;

import io.fabric.sdk.android.Fabric;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.preference.PreferenceManager;

import com.crashlytics.android.Crashlytics;

public class App extends Application {

    /**
     * Static so any class can read settings without holding a Context; null until onCreate assigns
     * it.
     */
    public static SharedPreferences preferences;
    /**
     * One editor shared by all setters; each setter commits right after its put, so no edit stays
     * pending between calls.
     */
    public static SharedPreferences.Editor editor;

    public static Context context;

    public static Context getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Crash reporting is started before the static fields are assigned.
        Fabric.with(this, new Crashlytics());
        context = getApplicationContext();
        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // Derived from preferences, so it must be created after the line above.
        editor = preferences.edit();
    }

    public static void setPasscode(String passcode) {
        // commit() writes synchronously and returns whether it succeeded; every setter here drops
        // that result.
        editor.putString("PASSCODE", passcode).commit();
    }

    public static void setLogin(boolean isLogin) {
        editor.putBoolean("IS_LOGIN", isLogin).commit();
    }

    public static String getPasscode() {
        // Returns an empty string when no passcode has been stored.
        return preferences.getString("PASSCODE", "");
    }

    public static void setUserId(String userId) {
        editor.putString("USER_ID", userId).commit();
    }

    public static void setLockEnable(boolean isLockEnable) {
        editor.putBoolean("LOCK_ENABLE", isLockEnable).commit();
    }

    public static void setUserName(String userName) {
        editor.putString("USER_NAME", userName).commit();
    }

    public static void setBackupData(boolean isNeedToBackup) {
        editor.putBoolean("BACKUP_DATA", isNeedToBackup).commit();
    }

    public static boolean isLockEnable() {
        return preferences.getBoolean("LOCK_ENABLE", false);
    }

    public static void setEmail(String email) {
        editor.putString("EMAIL", email).commit();
    }

    public static void setLongClickToDeleteCategory(boolean isEnable) {
        editor.putBoolean("LONG_CLICK_TO_DELETE_CATEGORY", isEnable).commit();
    }

    public static boolean isBackupData() {
        return preferences.getBoolean("BACKUP_DATA", false);
    }

    public static void setUserLink(String userLink) {
        editor.putString("USER_LINK", userLink).commit();
    }

    public static void setUploadPhoneData(boolean isUpload) {
        editor.putBoolean("UPLOAD_PHONE_DATA", isUpload).commit();
    }

    public static boolean isLongClickToDeleteCategory() {
        return preferences.getBoolean("LONG_CLICK_TO_DELETE_CATEGORY", false);
    }

    public static String getAccountUserId() {
        return preferences.getString("USER_ID", "");
    }

    public static void setPhotoUrl(String photo) {
        editor.putString("PHOTO_URL", photo).commit();
    }

    public static void setAccountLogin(boolean isLogin) {
        editor.putBoolean("ACCOUNT_LOGIN", isLogin).commit();
    }

    public static void setFirstTime(boolean isFirstTime) {
        editor.putBoolean("FIRST_TIME", isFirstTime).commit();
    }

    // True when the font stacks the Myanmar consonant cluster, i.e. renders Unicode rather than Zawgyi.
    public static boolean isUnicodeSupported() {
        Paint paint = new Paint();
        // Uses a default Paint, so the system default typeface is measured; for example, if one
        // glyph measures 30, the limit is 40, so a stacked cluster near 30 passes and two glyphs
        // side by side near 60 fail.
        return paint.measureText("\u1000\u1039\u1000")
                < paint.measureText("\u1000") + paint.measureText("\u1000") / 3.0F;
    }

    public static boolean isUploadPhoneData() {
        return preferences.getBoolean("UPLOAD_PHONE_DATA", false);
    }

    public static String getUserName() {
        // A missing key reads as "Guest", the same value HomeActivity writes on first run.
        return preferences.getString("USER_NAME", "Guest");
    }

    public static String getEmail() {
        return preferences.getString("EMAIL", "guest@mail.example");
    }

    public static boolean isAccountLogin() {
        return preferences.getBoolean("ACCOUNT_LOGIN", false);
    }

    public static String getUserLink() {
        // The default here is "guest", but HomeActivity stores an empty string on first run, so
        // after that this returns "".
        return preferences.getString("USER_LINK", "guest");
    }

    public static boolean isFirstTime() {
        // Defaults to true, so a fresh install counts as first time until HomeActivity clears the
        // key.
        return preferences.getBoolean("FIRST_TIME", true);
    }

    public static String getPhotoUrl() {
        return preferences.getString("PHOTO_URL", "");
    }

}
