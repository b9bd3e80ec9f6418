// Stand-in for Play services' com.google.android.gms.auth.api.Auth (library not served by any
// registry): the sign-in API a GoogleApiClient is built with, and the sign-in service (see
// GoogleSignInApi for how a sign-in is completed without Play services).
package com.google.android.gms.auth.api;

import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInApi;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

public final class Auth {

    public static final Api<GoogleSignInOptions> GOOGLE_SIGN_IN_API = new Api<>("Auth.GOOGLE_SIGN_IN_API");

    public static final GoogleSignInApi GoogleSignInApi = new SignInService();

    private Auth() {
    }

    private static final class SignInService implements GoogleSignInApi {

        private static final int SUCCESS = 0;
        private static final int SIGN_IN_CANCELLED = 12501;

        /** The account of the last successful sign-in, until signOut. */
        private GoogleSignInAccount signedIn;

        @Override
        public Intent getSignInIntent(GoogleApiClient client) {
            Intent intent = new Intent(ACTION_SIGN_IN);
            GoogleSignInOptions options = client.getApiOptions(GOOGLE_SIGN_IN_API);
            if (options != null) {
                intent.putStringArrayListExtra(EXTRA_REQUESTED, options.getRequested());
            }
            return intent;
        }

        @Override
        public synchronized PendingResult<Status> signOut(GoogleApiClient client) {
            signedIn = null;
            return new PendingResult<>(new Status(SUCCESS));
        }

        @Override
        public synchronized GoogleSignInResult getSignInResultFromIntent(Intent data) {
            if (data == null || data.getStringExtra(EXTRA_ID) == null) {
                return new GoogleSignInResult(null, new Status(SIGN_IN_CANCELLED));
            }
            String photoUrl = data.getStringExtra(EXTRA_PHOTO_URL);
            signedIn = new GoogleSignInAccount(data.getStringExtra(EXTRA_ID),
                    data.getStringExtra(EXTRA_DISPLAY_NAME),
                    data.getStringExtra(EXTRA_EMAIL),
                    photoUrl == null ? null : Uri.parse(photoUrl));
            return new GoogleSignInResult(signedIn, new Status(SUCCESS));
        }
    }
}
