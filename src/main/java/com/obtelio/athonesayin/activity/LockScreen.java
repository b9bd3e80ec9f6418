/*
 * Shows a six-digit passcode pad whose mode comes from the integer "TYPE" extra: it either checks
 * an entered code against the one App stores, or records a new code after it is typed twice. Digit
 * and delete clicks arrive through the bound click handlers, which change the shared passcode
 * string and count together, and every change repaints six dot images from count. In the check
 * mode, onCreate also creates an AES key in the Android keystore under an alias equal to the
 * stored passcode, initializes a cipher with it and hands it to FingerprintCallback to listen for
 * a fingerprint. A match opens HomeActivity; a completed setup writes the new code and lock flags
 * to App and closes the screen.
 */
package com.obtelio.athonesayin.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyPermanentlyInvalidatedException;
import android.security.keystore.KeyProperties;
import android.support.v7.widget.AppCompatImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obtelio.athonesayin.App;
import com.obtelio.athonesayin.R;
import com.obtelio.athonesayin.util.FingerprintCallback;
import com.tapadoo.alerter.Alerter;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;

public class LockScreen extends Activity {
    /**
     * Mode read from the "TYPE" extra in onCreate; addDigit acts only on 100 and 101, so any other
     * value lets the pad accept up to six digits with no outcome.
     */
    private int lockType;
    /**
     * Six dot images, filled left to right as digits are entered; this initial array holds nulls
     * until onCreate replaces it with the bound views.
     */
    AppCompatImageView[] passcodeViews = new AppCompatImageView[6];
    @BindView(R.id.first_passcode)
    AppCompatImageView mFirstPasscode;
    @BindView(R.id.second_passcode)
    AppCompatImageView mSecondPasscode;
    @BindView(R.id.third_passcode)
    AppCompatImageView mThirdPasscode;
    @BindView(R.id.fourth_passcode)
    AppCompatImageView mForuthPasscode;
    @BindView(R.id.fifth_passcode)
    AppCompatImageView mFifithPasscode;
    @BindView(R.id.six_passcode)
    AppCompatImageView mSixPasscode;
    @BindView(R.id.passcode_message)
    TextView mPasscodeMessage;
    /**
     * Digits entered so far, as text; its length always equals count.
     */
    private String passcode = "";
    /**
     * Code typed in the first setup round, compared against the second round.
     */
    private String firstPasscode = "";
    /**
     * Number of digits entered, from 0 to 6; it decides how many dots are filled and where
     * deleteDigit cuts the string.
     */
    public int count = 0;
    /**
     * Setup round: 0 while the first entry is typed, 1 while the confirmation is typed.
     */
    private int stage = 0;

    /**
     * Builds the launch intent; type is stored under "TYPE" and read back in onCreate.
     */
    public static Intent createIntent(Context context, int type) {
        return new Intent(context, LockScreen.class).putExtra("TYPE", type);
    }

    private KeyStore keyStore;
    private FingerprintManager fingerprintManager;
    private KeyguardManager keyguardManager;
    private Cipher cipher;
    /**
     * Kept so onDestroy can stop listening; stays null when fingerprint setup is skipped.
     */
    private FingerprintCallback fingerprintCallback;

    @OnClick(R.id.passcode_one)
    public void onClickOne() {
        addDigit(1);
    }

    @OnClick(R.id.passcode_two)
    public void onClickTwo() {
        addDigit(2);
    }

    @OnClick(R.id.passcode_three)
    public void onClickThree() {
        addDigit(3);
    }

    @OnClick(R.id.passcode_four)
    public void onClickFour() {
        addDigit(4);
    }

    @OnClick(R.id.passcode_five)
    public void onClickFive() {
        addDigit(5);
    }

    @OnClick(R.id.passcode_six)
    public void onClickSix() {
        addDigit(6);
    }

    @OnClick(R.id.passcode_seven)
    public void onClickSeven() {
        addDigit(7);
    }

    @OnClick(R.id.passcode_eight)
    public void onClickEight() {
        addDigit(8);
    }

    @OnClick(R.id.passcode_nine)
    public void onClickNine() {
        addDigit(9);
    }

    @OnClick(R.id.passcode_zero)
    public void onClickZero() {
        addDigit(0);
    }

    @OnClick(R.id.passcode_delete)
    public void onClickDelete() {
        deleteDigit();
    }

    // Type 100 unlocks with the stored passcode, type 101 sets a new passcode entered twice.
    private void addDigit(int number) {
        // Presses after the sixth digit add nothing, but the check below runs whenever count is 6,
        // including on those later presses.
        if (count < 6) {
            count++;
            // Appending an int is string concatenation, so pressing 1, 2, 3 builds "123".
            passcode += number;
            updatePasscodeViews();
        }
        if (count == 6) {
            if (lockType == 100) {
                // Plain string comparison with App's stored code; on a match count and passcode
                // are left as they are while navigateToHome closes the screen.
                if (passcode.equals(App.getPasscode())) {
                    navigateToHome();
                } else {
                    // On a mismatch the whole entry is cleared before the alert, so the user
                    // retypes all six digits.
                    count = 0;
                    passcode = "";
                    updatePasscodeViews();
                    String fail = "";
                    String message = "";
                    // Title and text each come from a pair of string resources chosen by
                    // App.isUnicodeSupported(), the same choice used for every message on this
                    // screen.
                    if (App.isUnicodeSupported()) {
                        fail = getResources().getString(R.string.fail_uni);
                    } else {
                        fail = getResources().getString(R.string.fail_zaw);
                    }

                    if (App.isUnicodeSupported()) {
                        message = getResources().getString(R.string.password_wrong_uni);
                    } else {
                        message = getResources().getString(R.string.password_wrong_zaw);
                    }
                    showMessage(fail, message, R.drawable.ic_error, R.color.RED);
                }
            } else if (lockType == 101) {
                // First round: keep the entry in firstPasscode, clear the pad and ask for the code
                // again.
                if (stage == 0) {
                    stage++;
                    count = 0;
                    mPasscodeMessage.setText(App.isUnicodeSupported() ? getResources().getString(R.string.passcode_second_enter_uni) : getResources().getString(R.string.passcode_second_enter_zaw));
                    firstPasscode = passcode;
                    passcode = "";
                    updatePasscodeViews();
                } else if (stage == 1) {
                    // Second round: a match enables the lock, marks the user logged in and saves
                    // the code, then closes without opening another screen.
                    if (passcode.equals(firstPasscode)) {
                        App.setLockEnable(true);
                        App.setLogin(true);
                        App.setPasscode(passcode);
                        finish();
                    } else {
                        // Only the second entry is cleared; stage stays 1 and firstPasscode is
                        // kept, so the user retypes the confirmation, not the first code.
                        count = 0;
                        passcode = "";
                        updatePasscodeViews();
                        String fail = "";
                        String message = "";
                        if (App.isUnicodeSupported()) {
                            fail = getResources().getString(R.string.fail_uni);
                        } else {
                            fail = getResources().getString(R.string.fail_zaw);
                        }

                        if (App.isUnicodeSupported()) {
                            message = getResources().getString(R.string.password_wrong_uni);
                        } else {
                            message = getResources().getString(R.string.password_wrong_zaw);
                        }
                        showMessage(fail, message, R.drawable.ic_error, R.color.RED);
                    }
                }
            }
        }
    }

    /**
     * Listening starts only on API 23 or later with fingerprint hardware and a secure lock screen;
     * if any check fails or initCipher returns false, nothing happens and the pad stays the only
     * way in.
     */
    private void setupFingerprint() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            fingerprintManager = (FingerprintManager) getSystemService(Context.FINGERPRINT_SERVICE);
            if (fingerprintManager.isHardwareDetected()) {
                keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
                if (keyguardManager.isKeyguardSecure()) {
                    // createKey must run before initCipher, which loads the key by the same alias,
                    // App.getPasscode().
                    createKey();
                    if (initCipher()) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            // Wrapping the cipher ties the fingerprint authentication to that key,
                            // which was created to require user authentication.
                            FingerprintManager.CryptoObject cryptoObject = new FingerprintManager.CryptoObject(cipher);
                            fingerprintCallback = new FingerprintCallback(this);
                            fingerprintCallback.startListening(fingerprintManager, cryptoObject);
                        }
                    }
                }
            }
        }
    }

    /**
     * At count 0 the press is ignored; otherwise the last digit is dropped, e.g. "123" with count
     * 3 becomes "12" with count 2. The dots depend only on count, so repainting before trimming
     * the string gives the same picture.
     */
    private void deleteDigit() {
        if (count != 0) {
            count--;
            updatePasscodeViews();
            passcode = passcode.substring(0, count);
        }
    }

    /**
     * Marks the user logged in at once, then after 500 ms on the Handler's looper closes this
     * screen and opens HomeActivity.
     */
    public void navigateToHome() {
        App.setLogin(true);
        new Handler().postDelayed(() -> {
            finish();
            startActivity(new Intent(getApplicationContext(), HomeActivity.class));
        }, 500);
    }

    /**
     * Shows a swipe-dismissable banner; color is a color resource id for the background, and the
     * icon color filter is set to 0.
     */
    public void showMessage(String title, String message, int icon, int color) {
        Alerter.create(this)
                .setTitle(title)
                .setText(message)
                .setIcon(icon)
                .setIconColorFilter(0)
                .setBackgroundColorRes(color)
                .enableSwipeToDismiss()
                .show();
    }

    /**
     * Resets all six dots to empty, then fills indexes 0 to count-1; with count 4 the last two
     * stay empty.
     */
    public void updatePasscodeViews() {
        for (AppCompatImageView view : passcodeViews) {
            view.setImageResource(R.drawable.passcode_empty);
        }

        for (int i = 0; i < count; i++) {
            passcodeViews[i].setImageResource(R.drawable.passcode_fill);
        }
    }

    /**
     * Generates an AES key for CBC with PKCS7 padding in the Android keystore, usable to encrypt
     * or decrypt only after user authentication, stored under the alias App.getPasscode().
     */
    @TargetApi(Build.VERSION_CODES.M)
    protected void createKey() {
        try {
            keyStore = KeyStore.getInstance("AndroidKeyStore");
        } catch (Exception e) {
            e.printStackTrace();
        }
        KeyGenerator keyGenerator;
        try {
            keyGenerator = KeyGenerator.getInstance(
                    KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
        } catch (NoSuchAlgorithmException |
                NoSuchProviderException e) {
            // A missing AES generator or keystore provider becomes a RuntimeException, which
            // propagates out of onCreate through setupFingerprint.
            throw new RuntimeException(
                    "Failed to get KeyGenerator instance", e);
        }
        try {
            // load(null) opens the Android keystore, which takes no file or password.
            keyStore.load(null);
            keyGenerator.init(new
                    KeyGenParameterSpec.Builder(App.getPasscode(),
                    KeyProperties.PURPOSE_ENCRYPT |
                            KeyProperties.PURPOSE_DECRYPT)
                    .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                    .setUserAuthenticationRequired(true)
                    .setEncryptionPaddings(
                            KeyProperties.ENCRYPTION_PADDING_PKCS7)
                    .build());
            keyGenerator.generateKey();
        } catch (NoSuchAlgorithmException |
                InvalidAlgorithmParameterException
                | CertificateException | IOException exc) {
            throw new RuntimeException(exc);
        }
    }

    /**
     * Returns true once the cipher is set to encrypt with the stored key, false when the key has
     * been permanently invalidated; any other failure throws RuntimeException.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public boolean initCipher() {
        try {
            cipher = Cipher.getInstance(
                    KeyProperties.KEY_ALGORITHM_AES + "/"
                            + KeyProperties.BLOCK_MODE_CBC + "/"
                            + KeyProperties.ENCRYPTION_PADDING_PKCS7);
        } catch (NoSuchAlgorithmException |
                NoSuchPaddingException e) {
            throw new RuntimeException("Failed to get Cipher", e);
        }
        try {
            keyStore.load(null);
            // Keystore entries here have no password, so null is passed.
            SecretKey key = (SecretKey) keyStore.getKey(App.getPasscode(), null);
            cipher.init(Cipher.ENCRYPT_MODE, key);
            return true;
        } catch (KeyPermanentlyInvalidatedException e) {
            return false;
        } catch (KeyStoreException | CertificateException
                | UnrecoverableKeyException | IOException
                | NoSuchAlgorithmException | InvalidKeyException e) {
            throw new RuntimeException("Failed to init Cipher", e);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the listener only if setupFingerprint started one, so it does not outlive the
        // activity.
        if (fingerprintCallback != null) fingerprintCallback.stopListening();
    }

    /**
     * Leaving with back closes the screen without unlocking or saving a code; App flags are left
     * untouched.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lock_screen);
        ButterKnife.bind(this);
        // Defaults to 0 when the extra is missing, which matches neither mode.
        lockType = getIntent().getIntExtra("TYPE", 0);
        if (lockType == 100) {
            // Fingerprint is offered only when checking an existing code, never while setting one.
            setupFingerprint();
        }
        mPasscodeMessage.setText(App.isUnicodeSupported() ? getResources().getString(R.string.passcode_first_enter_uni) : getResources().getString(R.string.passcode_first_enter_zaw));
        // Built from the views bound above, so updatePasscodeViews sees real views once any click
        // can arrive.
        passcodeViews = new AppCompatImageView[]{mFirstPasscode, mSecondPasscode, mThirdPasscode, mForuthPasscode, mFifithPasscode, mSixPasscode};
    }
}
