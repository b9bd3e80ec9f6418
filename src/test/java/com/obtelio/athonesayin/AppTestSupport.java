/*
 * Base class for the Robolectric tests. Before every test it makes sure one ApiServerStandIn
 * server is running for the class and points the app at it through a system property. It then
 * drops the database and client singletons and resets static library state, so each test starts
 * like a freshly started app. Subclasses bring up screens with launch or start, and drain the main
 * looper with idle or with waitFor, on which server replies arrive.
 */
package com.obtelio.athonesayin;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.obtelio.athonesayin.db.AppDataBase;
import com.obtelio.athonesayin.util.network.ApiClient;

import butterknife.internal.DebouncingOnClickListener;

import org.greenrobot.eventbus.EventBus;
import org.junit.AfterClass;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import server.ApiServerStandIn;

import static org.robolectric.Shadows.shadowOf;

/** Shared start for the Robolectric tests: a fresh database and the app pointed at the server stand-in. */
public abstract class AppTestSupport {

    private static ApiServerStandIn server;

    @Before
    public void resetApp() throws Exception {
        // The server is started once per test class and shared by its tests; stopServer clears the
        // field, so the next class starts a new server on a new port.
        if (server == null) {
            server = new ApiServerStandIn();
            System.setProperty("athonesayin.api.url", "http://127.0.0.1:" + server.start(0) + "/");
        }
        AppDataBase.instance = null;
        // Nulling these singletons makes the next getInstance or client use build them again, so
        // the database and client are fresh for each test.
        ApiClient.instance = null;
        // A fresh EventBus, as in a newly started app: screens that earlier tests left open hear no replies.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        // With the static field null, EventBus.getDefault lazily builds a new bus.
        bus.set(null, null);
        // ButterKnife turns clicks back on through the main looper; a test that ended right after one leaves them off.
        Field clicks = DebouncingOnClickListener.class.getDeclaredField("enabled");
        clicks.setAccessible(true);
        clicks.set(null, true);
    }

    @AfterClass
    public static void stopServer() {
        if (server != null) server.stop();
        server = null;
    }

    /** Starts the manifest's launcher as Android would and follows it to the activity it opens. */
    protected static Activity launch() {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The launcher activity opens another activity, and that second intent is started as well,
        // so callers get the first real screen.
        Activity about = start(launcher);
        return start(shadowOf(about).getNextStartedActivity());
    }

    protected static Activity start(Intent intent) {
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            // setup runs create, start and resume; idle then drains whatever those steps posted.
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            idle();
            return controller.get();
        } catch (ClassNotFoundException e) {
            // A component class that can't be loaded fails the test instead of throwing a checked
            // exception.
            throw new AssertionError(e);
        }
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (server replies arrive on it), at most 10 s. */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        // The condition is checked before any wait, so a condition that is already true returns at
        // once without idling.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            // The timeout is checked only after a false result, so a wait can run slightly past 10
            // s.
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            // The 20 ms sleep gives the server's thread time to answer before the looper is
            // drained again.
            Thread.sleep(20);
            idle();
        }
    }
}
