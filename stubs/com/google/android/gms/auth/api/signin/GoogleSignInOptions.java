// Stand-in for Play services' com.google.android.gms.auth.api.signin.GoogleSignInOptions (library
// not served by any registry): which parts of the account a sign-in asks for ("id", "email",
// "profile"), carried by the sign-in Intent.
package com.google.android.gms.auth.api.signin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

public class GoogleSignInOptions {

    /** Asks for the account's id and profile (display name, photo). */
    public static final GoogleSignInOptions DEFAULT_SIGN_IN =
            new GoogleSignInOptions(new LinkedHashSet<>(Arrays.asList("id", "profile")));

    private final Set<String> requested;

    private GoogleSignInOptions(Set<String> requested) {
        this.requested = requested;
    }

    /** The requested parts, as put in the sign-in Intent's GoogleSignInApi.EXTRA_REQUESTED. */
    public ArrayList<String> getRequested() {
        return new ArrayList<>(requested);
    }

    public static final class Builder {

        private final Set<String> requested;

        public Builder(GoogleSignInOptions options) {
            requested = new LinkedHashSet<>(options.requested);
        }

        public Builder requestId() {
            requested.add("id");
            return this;
        }

        public Builder requestEmail() {
            requested.add("email");
            return this;
        }

        public Builder requestProfile() {
            requested.add("profile");
            return this;
        }

        public GoogleSignInOptions build() {
            return new GoogleSignInOptions(new LinkedHashSet<>(requested));
        }
    }
}
