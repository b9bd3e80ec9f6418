// Stand-in for Fabric's io.fabric.sdk.android.Fabric (library not served by any registry): starts
// the given kits once per process and keeps them; later calls return the running instance.
package io.fabric.sdk.android;

import android.content.Context;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class Fabric {

    private static Fabric singleton;

    private final Context context;
    private final List<Kit> kits;

    private Fabric(Context context, Kit[] kits) {
        this.context = context;
        this.kits = Collections.unmodifiableList(Arrays.asList(kits));
    }

    public static synchronized Fabric with(Context context, Kit... kits) {
        if (singleton == null) {
            Fabric fabric = new Fabric(context.getApplicationContext(), kits);
            for (Kit kit : fabric.kits) {
                // Kits start synchronously here, before with returns; the Fabric library
                // initializes kits on a background thread.
                kit.onStart(fabric.context);
            }
            singleton = fabric;
        }
        return singleton;
    }

    public static synchronized boolean isInitialized() {
        return singleton != null;
    }
}
