// Stand-in for Crashlytics' com.crashlytics.android.Crashlytics (library not served by any
// registry): the crash-reporting kit. It reports nowhere; it only records that it was started.
package com.crashlytics.android;

import android.content.Context;
import android.util.Log;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {

    private boolean started;

    @Override
    protected void onStart(Context context) {
        started = true;
        Log.i("Crashlytics", "Crashlytics started for " + context.getPackageName());
    }

    public boolean isStarted() {
        return started;
    }
}
