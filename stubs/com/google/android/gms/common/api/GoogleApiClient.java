// Stand-in for Play services' com.google.android.gms.common.api.GoogleApiClient (library not served
// by any registry). There is no Play services connection: a client built with enableAutoManage is
// connected to the local stand-in services as soon as it is built, stays so until disconnect() or
// stopAutoManage(..), and never fails to connect, so its OnConnectionFailedListener is never called.
package com.google.android.gms.common.api;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

import com.google.android.gms.common.ConnectionResult;

import java.util.HashMap;
import java.util.Map;

public class GoogleApiClient {

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    private final Map<Api<?>, Object> apis;
    private FragmentActivity autoManageActivity;
    private boolean connected;

    private GoogleApiClient(Builder builder) {
        apis = new HashMap<>(builder.apis);
        autoManageActivity = builder.autoManageActivity;
        connected = autoManageActivity != null;
    }

    public boolean isConnected() {
        return connected;
    }

    public void disconnect() {
        connected = false;
    }

    /** Ends the activity's management of this client, which disconnects it. */
    public void stopAutoManage(FragmentActivity activity) {
        if (activity == autoManageActivity) {
            autoManageActivity = null;
            disconnect();
        }
    }

    /** The options the client was built with for api, or null when it was built without api. */
    @SuppressWarnings("unchecked")
    public <O> O getApiOptions(Api<O> api) {
        return (O) apis.get(api);
    }

    public static final class Builder {

        private final Map<Api<?>, Object> apis = new HashMap<>();
        private FragmentActivity autoManageActivity;

        /** The local services need no context. */
        public Builder(Context context) {
        }

        /** listener is not kept: connecting cannot fail. */
        public Builder enableAutoManage(FragmentActivity activity, OnConnectionFailedListener listener) {
            autoManageActivity = activity;
            return this;
        }

        public <O> Builder addApi(Api<O> api, O options) {
            apis.put(api, options);
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient(this);
        }
    }
}
