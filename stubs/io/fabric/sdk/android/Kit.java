// Stand-in for Fabric's io.fabric.sdk.android.Kit (library not served by any registry): a service
// that Fabric.with starts.
package io.fabric.sdk.android;

import android.content.Context;

public abstract class Kit {

    /** Called once by Fabric.with with the application context. */
    protected abstract void onStart(Context context);
}
