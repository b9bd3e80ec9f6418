/*
 * Receives fingerprint authentication results for the lock screen and drives its passcode views.
 * startListening begins an authentication with a fresh cancellation signal, stopListening cancels
 * it, and every callback funnels into handleResult, which casts the stored context to LockScreen,
 * so the context must be one. Success goes straight home, while failure, error and help all show
 * the failure after a short delay. The cancellation signal is the shared state that lets
 * onAuthenticationError ignore the error its own cancel produces.
 */
package com.obtelio.athonesayin.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.CancellationSignal;
import android.os.Handler;
import android.util.Log;

import com.obtelio.athonesayin.App;
import com.obtelio.athonesayin.R;
import com.obtelio.athonesayin.activity.LockScreen;

public class FingerprintCallback extends FingerprintManager.AuthenticationCallback {

    private Context context;
    private CancellationSignal cancellationSignal;

    public FingerprintCallback(Context context) {
        this.context = context;
    }


    public void startListening(FingerprintManager fingerprintManager, FingerprintManager.CryptoObject cryptoObject) {

        // The signal is replaced before the permission check, so a later stopListening cancels
        // this one even when listening never started.
        cancellationSignal = new CancellationSignal();
        // Without USE_FINGERPRINT granted, nothing starts and no callback will arrive.
        if (android.support.v4.app.ActivityCompat.checkSelfPermission(context, Manifest.permission.USE_FINGERPRINT) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // Uses flags 0 and a null handler, so the callbacks arrive on the main thread's looper.
        fingerprintManager.authenticate(cryptoObject, cancellationSignal, 0, this, null);
    }

    /**
     * Stops listening, so no later touch acts on a closed lock screen.
     */
    public void stopListening() {
        if (cancellationSignal != null) cancellationSignal.cancel();
    }

    /**
     * Count is set to 6 and the views redrawn before the outcome is checked, so the passcode views
     * change at once for every result.
     */
    public void handleResult(String msg, Boolean isSuccess) {

        Log.i(FingerprintCallback.class.getSimpleName(), msg);
        ((LockScreen) context).count = 6;
        ((LockScreen) context).updatePasscodeViews();
        if (isSuccess) {
            ((LockScreen) context).navigateToHome();
            Log.i(FingerprintCallback.class.getSimpleName(), "Success");
        } else {
            // new Handler() binds to the calling thread's looper; after 500 ms count returns to 0
            // and the failure message shows, with texts chosen by App.isUnicodeSupported.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ((LockScreen) context).count = 0;
                    ((LockScreen) context).updatePasscodeViews();
                    ((LockScreen) context).showMessage(App.isUnicodeSupported()
                            ? context.getResources().getString(R.string.fail_uni)
                            : context.getResources().getString(R.string.fail_zaw), App.isUnicodeSupported()
                            ? context.getResources().getString(R.string.password_wrong_uni)
                            : context.getResources().getString(R.string.password_wrong_zaw), R.drawable.ic_error, R.color.RED);
                }
            }, 500L);

        }
    }

    @Override
    public void onAuthenticationError(int errMsgId, CharSequence errString) {
        // The error that stopListening's cancel brings is not a failed unlock.
        if (cancellationSignal != null && cancellationSignal.isCanceled()) return;
        handleResult("Fingerprint Authentication error\n" + errString, false);
    }

    @Override
    public void onAuthenticationFailed() {
        handleResult("Fingerprint Authentication failed.", false);
    }

    @Override
    public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
        // Help prompts are handled as failures, so each one also resets the passcode views and
        // shows the wrong-password message.
        handleResult("Fingerprint Authentication help\n" + helpString, false);
    }

    @Override
    public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
        handleResult("Fingerprint Authentication succeeded.", true);
    }
}
