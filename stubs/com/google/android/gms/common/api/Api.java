// Stand-in for Play services' com.google.android.gms.common.api.Api (library not served by any
// registry): names a service a GoogleApiClient is built with, and the type of its options.
package com.google.android.gms.common.api;

public final class Api<O> {

    private final String name;

    public Api(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
