// Stand-in for Play services' com.google.android.gms.common.ConnectionResult (library not served by
// any registry): why a GoogleApiClient could not connect.
package com.google.android.gms.common;

public final class ConnectionResult {

    private final int errorCode;

    public ConnectionResult(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
