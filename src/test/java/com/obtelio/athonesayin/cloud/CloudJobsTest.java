/*
 * Drives the settings page of HomeActivity through sign-in, backup, restore and delete, reading
 * each outcome from the Alert banner that the activity adds as the top child of its decor view.
 * The first test signs in with Google, then adds a category and usages with status rows. It backs
 * them up, deletes one usage, backs up again, clears the local data, inserts a local row that
 * reuses a backed-up id, and restores. The second test walks the failure paths: not signed in, an
 * unsupported login type, no network, and a server address with nothing listening.
 */
package com.obtelio.athonesayin.cloud;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.auth.api.signin.GoogleSignInApi;
import com.obtelio.athonesayin.App;
import com.obtelio.athonesayin.AppTestSupport;
import com.obtelio.athonesayin.R;
import com.obtelio.athonesayin.activity.HomeActivity;
import com.obtelio.athonesayin.db.AppDataBase;
import com.obtelio.athonesayin.db.model.Category;
import com.obtelio.athonesayin.db.model.ItemModel;
import com.obtelio.athonesayin.db.model.ServerStatusModel;
import com.obtelio.athonesayin.util.network.ApiClient;
import com.obtelio.athonesayin.util.network.model.event.Events;
import com.tapadoo.alerter.Alert;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Sign in, cloud backup and cloud restore, tapped on the settings page, against the
 * server stand-in; their messages on each error path.
 */
@RunWith(RobolectricTestRunner.class)
public class CloudJobsTest extends AppTestSupport {

    /**
     * Matches what banner() builds: the title and the message, each followed by one space.
     */
    private static final String NO_CONNECTION = "Failed No internet connection. ";
    /**
     * Set by openSettings, and read by tap and the banner helpers, so openSettings must run first
     * in each test.
     */
    private HomeActivity home;

    /** Replies to the user registration. */
    public static class UserReplies {
        final List<String> messages = new ArrayList<>();

        @Subscribe
        public void onUser(Events.UserEvent reply) {
            messages.add(reply.getMessage());
        }
    }

    private void openSettings() {
        home = (HomeActivity) launch();
        while (shadowOf(home).getNextStartedActivityForResult() != null) ;
        tap(R.id.navigation_setting);
    }

    private void tap(int id) {
        View old = bannerView();
        // The previous banner is removed first; otherwise waitFor would see the old banner and
        // return before this tap's reply.
        if (old != null) ((ViewGroup) old.getParent()).removeView(old);
        home.findViewById(id).performClick();
        idle();
    }

    /** Taps the item and returns the banner it shows (at once or when the server's reply arrives). */
    private String bannerAfter(int id) throws Exception {
        tap(id);
        // Jobs that call the server show their banner only after the reply reaches the looper, so
        // the looper runs until a banner appears.
        waitFor(() -> bannerView() != null);
        return banner();
    }

    /** Taps account, picks the login type and, for Google, signs in with that account; returns the banner. */
    private String signIn(int type, String id, String name, String email) {
        tap(R.id.account_login);
        ShadowActivity screen = shadowOf(home);
        // The account tap starts the login-type picker for a result. The test starts that picker,
        // clicks a type and hands its result back as Android would.
        Intent pick = screen.getNextStartedActivityForResult().intent;
        Activity loginType = start(pick);
        loginType.findViewById(type).performClick();
        screen.receiveResult(pick, shadowOf(loginType).getResultCode(), shadowOf(loginType).getResultIntent());
        idle();
        // When no further sign-in activity is started, as with the phone type in the second test,
        // the banner is read at once.
        ShadowActivity.IntentForResult google = screen.getNextStartedActivityForResult();
        if (google != null) {
            assertEquals(GoogleSignInApi.ACTION_SIGN_IN, google.intent.getAction());
            // The Google result is built by hand from the id, display-name and email extras.
            screen.receiveResult(google.intent, Activity.RESULT_OK, new Intent()
                    .putExtra(GoogleSignInApi.EXTRA_ID, id)
                    .putExtra(GoogleSignInApi.EXTRA_DISPLAY_NAME, name)
                    .putExtra(GoogleSignInApi.EXTRA_EMAIL, email));
            idle();
        }
        return banner();
    }

    private View bannerView() {
        ViewGroup decor = (ViewGroup) home.getWindow().getDecorView();
        // Only the last child of the decor view is checked; any other view there means no banner.
        View top = decor.getChildAt(decor.getChildCount() - 1);
        return top instanceof Alert ? top : null;
    }

    /** The banner's title and text, "" when none shows. */
    private String banner() {
        return bannerView() == null ? "" : text(bannerView());
    }

    private static String text(View v) {
        // Walks the tree depth-first, adding each TextView's text and a space: a title "Failed"
        // and the message "No internet connection." give NO_CONNECTION.
        if (v instanceof TextView) return ((TextView) v).getText() + " ";
        StringBuilder s = new StringBuilder();
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++)
            s.append(text(((ViewGroup) v).getChildAt(i)));
        return s.toString();
    }

    /** The loading dialog (job 17), once shown. */
    private static Dialog loading() {
        Dialog latest = ShadowDialog.getLatestDialog();
        // Fails the test if the latest dialog is some other dialog.
        assertNotNull(latest.findViewById(R.id.av_loading));
        return latest;
    }

    /** Every usage: id, amount, category, date (time and day), note and status. */
    private static TreeSet<String> usages(AppDataBase db) {
        TreeSet<String> rows = new TreeSet<>();
        for (ItemModel u : db.getUsageDao().findAll())
            rows.add(u.id + " " + u.amount + " " + u.categoryId + " " + u.usageTime + " " + u.timeShort + " " + u.note + " " + u.usageStatus);
        return rows;
    }

    /** A status row as the app writes one: the usage or category changed, and how (0 new, 1 edited, 2 deleted). */
    private static void mark(AppDataBase db, int usageId, int categoryId, int change) {
        ServerStatusModel row = new ServerStatusModel();
        row.setUsageId(usageId);
        row.setCategoryId(categoryId);
        row.setServerStatus(change);
        db.getServerStatusDao().insert(row);
    }

    /** A usage stored as the add-usage form stores it, with its status row. */
    private static int addUsage(AppDataBase db, String note, long amount, int category, long day, int type) {
        // The date string is "0" followed by the millis: 86400000 gives "086400000".
        int id = (int) db.getUsageDao().insert(new ItemModel(note, amount, category, day, "0" + day, day, day, type, false));
        // Category id 0 marks this as a usage change, and change 0 marks it as new.
        mark(db, id, 0, 0);
        return id;
    }

    @Test
    public void signInBackUpClearAndRestoreKeepsTheData() throws Exception {
        openSettings();
        UserReplies replies = new UserReplies();
        EventBus.getDefault().register(replies);
        // An empty result means sign-in showed no banner, that is, no error.
        assertEquals("", signIn(R.id.login_google, "g-42", "Mya Mya", "mya@mail.example"));
        assertTrue(App.isAccountLogin());
        assertTrue(((TextView) home.findViewById(R.id.account_name)).getText().toString().contains("Mya Mya\nmya@mail.example"));
        // Registration is confirmed by a reply event on the bus, delivered on the looper.
        waitFor(() -> replies.messages.contains("success"));
        EventBus.getDefault().unregister(replies);
        tap(R.id.user_address);
        // The profile address is built from the signed-in account id g-42.
        assertEquals("https://www.developer.example/atonesayin/admin/profile?profile-id=g-42",
                shadowOf(home).getNextStartedActivity().getDataString());

        AppDataBase db = AppDataBase.getInstance(home);
        int books = (int) db.getCategoryDao().insert(new Category("Books", "ic_book"));
        // Usage id 0 marks this status row as a category change.
        mark(db, 0, books, 0);
        int lunch = addUsage(db, "lunch", 2500, 3, 86400000L, 0);
        // Filed under the new category, with status 1, the income type.
        addUsage(db, "\u101c\u1005\u102c", 90000, books, 172800000L, 1);
        assertEquals("Success The data was uploaded. ", bannerAfter(R.id.backup_cloud_db));
        Dialog loading = loading();
        // The loading dialog has been dismissed by the time the reply's banner shows.
        assertFalse(loading.isShowing());
        // A successful backup clears every pending status row, including the 12 left by seeding.
        assertEquals(0, db.getServerStatusDao().count());

        db.getUsageDao().deleteById(lunch);
        // Change 2 records the deletion, so the next backup reports it.
        mark(db, lunch, 0, 2);
        int tea = addUsage(db, "tea", 500, 3, 86400000L, 0);
        // A snapshot after the deletion: tea and the income row, without lunch.
        TreeSet<String> kept = usages(db);
        assertEquals("Success The data was uploaded. ", bannerAfter(R.id.backup_cloud_db));
        // With every status row cleared by the backup before, a third backup reports nothing to
        // send.
        assertEquals("Failed There is no new data to back up. ", bannerAfter(R.id.backup_cloud_db));

        tap(R.id.delete_db);
        // Delete asks in a separate activity started for a result; clicking OK there and feeding
        // the result back clears the usages.
        Intent ask = shadowOf(home).getNextStartedActivityForResult().intent;
        Activity confirm = start(ask);
        confirm.findViewById(R.id.ok_btn).performClick();
        shadowOf(home).receiveResult(ask, shadowOf(confirm).getResultCode(), shadowOf(confirm).getResultIntent());
        idle();
        assertEquals(0, db.getUsageDao().findAll().size());
        // A local usage that reuses tea's id. The expected set is this row plus every kept row
        // with another id, so the test requires restore to keep this local row instead of the
        // server's tea.
        db.getUsageDao().insert(new ItemModel(tea, "mine", 86400000L, 700, 0, "mine", 0, 0, 3, false));
        TreeSet<String> restored = usages(db);
        for (String row : kept) if (!row.startsWith(tea + " ")) restored.add(row);

        assertEquals("Success The data was restored. ", bannerAfter(R.id.restore_cloud_db));
        assertFalse(loading.isShowing());
        // 2 rows: the local tea row and the income row; lunch's deletion was backed up, so it does
        // not come back.
        assertEquals(2, restored.size());
        assertEquals(restored, usages(db));
        assertEquals("Books ic_book", db.getCategoryDao().findById(books).name + " " + db.getCategoryDao().findById(books).icon);
        // Confirming the restore dialog finishes the home screen and restarts through the
        // launcher, after which the data is unchanged and nothing is pending.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(home.isFinishing());
        // Follows the two-step start by hand, as launch does.
        Activity about = start(shadowOf(home).getNextStartedActivity());
        assertTrue(start(shadowOf(about).getNextStartedActivity()) instanceof HomeActivity);
        assertEquals(restored, usages(db));
        assertEquals(0, db.getServerStatusDao().count());
    }

    @Test
    public void cloudJobsShowTheirMessageOnEachErrorPath() throws Exception {
        openSettings();
        // Both jobs refuse before any account is signed in.
        assertEquals("Failed Please sign in first. ", bannerAfter(R.id.backup_cloud_db));
        assertEquals("Failed Please sign in first. ", bannerAfter(R.id.restore_cloud_db));
        assertEquals("Failed Not available in this version. ", signIn(R.id.login_phone, null, null, null));

        ConnectivityManager connectivity = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // With no active network, sign-in, backup and restore all fail with the same message, and
        // no login is kept.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertEquals(NO_CONNECTION, signIn(R.id.login_google, "g-7", "Aung", "aung@mail.example"));
        assertFalse(App.isAccountLogin());
        assertEquals(NO_CONNECTION, bannerAfter(R.id.backup_cloud_db));
        assertEquals(NO_CONNECTION, bannerAfter(R.id.restore_cloud_db));
        shadowOf(connectivity).setActiveNetworkInfo(network);
        // Sign in again with the network back, so the later failures come from the server address
        // and not from the login check.
        signIn(R.id.login_google, "g-7", "Aung", "aung@mail.example");
        assertTrue(App.isAccountLogin());

        String url = System.getProperty("athonesayin.api.url");
        // Port 0 takes a free port, and closing the socket leaves nothing listening there, so
        // connections to it are refused.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("athonesayin.api.url", "http://127.0.0.1:" + closed.getLocalPort() + "/");
        }
        // Dropping the client makes the next job build a new one with the closed port's URL.
        ApiClient.instance = null;
        try {
            assertEquals(NO_CONNECTION, bannerAfter(R.id.backup_cloud_db));
            assertFalse(loading().isShowing());
            // The failed backup leaves all 12 seeded status rows pending.
            assertEquals(12, AppDataBase.getInstance(home).getServerStatusDao().count());
            assertEquals(NO_CONNECTION, bannerAfter(R.id.restore_cloud_db));
            assertFalse(loading().isShowing());
        } finally {
            // Restored in finally, so a failed assertion can't leave later tests pointed at the
            // closed port.
            System.setProperty("athonesayin.api.url", url);
            ApiClient.instance = null;
        }
    }
}
