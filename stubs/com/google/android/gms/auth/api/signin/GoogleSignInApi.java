// Stand-in for Play services' com.google.android.gms.auth.api.signin.GoogleSignInApi (library not
// served by any registry): the sign-in service, reached as Auth.GoogleSignInApi. No Play services:
// getSignInIntent gives an ordinary Intent (action ACTION_SIGN_IN, the requested parts in
// EXTRA_REQUESTED); whoever completes the sign-in hands back to onActivityResult an Intent whose
// extras hold the account (EXTRA_ID, EXTRA_DISPLAY_NAME, EXTRA_EMAIL, EXTRA_PHOTO_URL, all Strings),
// and getSignInResultFromIntent reads it. Without EXTRA_ID the sign-in did not succeed.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

public interface GoogleSignInApi {

    String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";
    String EXTRA_REQUESTED = "com.google.android.gms.auth.api.signin.REQUESTED";
    String EXTRA_ID = "com.google.android.gms.auth.api.signin.ID";
    String EXTRA_DISPLAY_NAME = "com.google.android.gms.auth.api.signin.DISPLAY_NAME";
    String EXTRA_EMAIL = "com.google.android.gms.auth.api.signin.EMAIL";
    String EXTRA_PHOTO_URL = "com.google.android.gms.auth.api.signin.PHOTO_URL";

    Intent getSignInIntent(GoogleApiClient client);

    /** Forgets the signed-in account; the Status comes to the PendingResult's callback. */
    PendingResult<Status> signOut(GoogleApiClient client);

    GoogleSignInResult getSignInResultFromIntent(Intent data);
}
