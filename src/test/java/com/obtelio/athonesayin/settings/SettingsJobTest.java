/*
 * Tests the settings page end to end through Robolectric: local backup and restore, deleting all
 * data, the long-press toggle, the info items, and the loading dialog used for cloud transfers.
 * Local files go under a directory named sdcard in the working directory, which is removed after
 * each test. Storage actions first request a permission, and grantStorage answers that request by
 * hand. Deleting goes through a confirm activity started for result, whose result the test feeds
 * back to home.
 */
package com.obtelio.athonesayin.settings;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.CheckBox;
import android.widget.TextView;

import com.obtelio.athonesayin.App;
import com.obtelio.athonesayin.R;
import com.obtelio.athonesayin.db.AppDataBase;
import com.obtelio.athonesayin.db.model.Category;
import com.obtelio.athonesayin.db.model.ItemModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Local backup and restore, deleting data, the toggles and items, and the loading dialog on the settings page. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobTest extends SettingsTestSupport {

    private static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    /** The device's shared storage, reached by the app's relative path "sdcard/..." from the working directory. */
    private final File sdcard = new File("sdcard").getAbsoluteFile();

    @After
    public void removeStorage() {
        // Removing the directory keeps a backup written by one test from satisfying the no-backup
        // check in another.
        delete(sdcard);
    }

    private static void delete(File file) {
        // listFiles gives null for a plain file or a missing path, which ends the recursion.
        // Children go before their parent because a directory must be empty to delete.
        File[] children = file.listFiles();
        for (int i = 0; children != null && i < children.length; i++) delete(children[i]);
        file.delete();
    }

    /**
     * Checks that the last request carried the expected code. The test then grants the permission
     * and calls the activity's callback itself, since nothing answers the request on its own.
     */
    private static void grantStorage(Activity home, int request) {
        assertEquals(request, shadowOf(home).getLastRequestedPermission().requestCode);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        home.onRequestPermissionsResult(request, new String[]{STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        idle();
    }

    @Test
    public void backupCopiesTheDatabaseAndRestoreBringsItBack() {
        new File(sdcard, "Android/data").mkdirs();
        Activity home = settings();
        AppDataBase db = AppDataBase.getInstance(home);
        click(home.findViewById(R.id.restore_db));
        grantStorage(home, 102);
        // A restore with no backup file reports that none was found, after request 102.
        assertEquals("Failed\nNo backup file was found.\n", banner(home));

        // The permission is revoked again so that backup must ask anew; otherwise the last request
        // would still be 102 and grantStorage would fail.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(STORAGE);
        click(home.findViewById(R.id.backup_db));
        grantStorage(home, 101);
        String path = "sdcard/Android/data/com.obtelio.athonesayin/backup_db_atone_sayin";
        assertEquals("Success\nSuccess backup data.\nLocation : " + path + "\n", banner(home));
        assertTrue(new File(path).length() > 0);

        // A fresh database holds 12 categories, as the delete test shows, so Pets makes 13 until
        // the restore brings back the 12 in the backup.
        db.getCategoryDao().insert(new Category("Pets", "ic_food"));
        // The permission is still granted, so restore runs without a new request.
        click(home.findViewById(R.id.restore_db));
        assertEquals("Success\nThe data was restored.\n", banner(home));
        // Confirming the restore dialog finishes home and starts an ACTION_MAIN intent.
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(home.isFinishing());
        assertEquals(Intent.ACTION_MAIN, shadowOf(home).getNextStartedActivity().getAction());
        assertEquals(12, db.getCategoryDao().getAll().size());
    }

    @Test
    public void deleteDataEmptiesTheDatabaseOnlyOnOk() {
        Activity home = settings();
        AppDataBase db = AppDataBase.getInstance(home);
        db.getUsageDao().insert(new ItemModel("tea", 500, 5, 1000L, "01 Jan 2024", 1L, 1L, 0, false));
        // Cancel and tapping the dialog's layout both close the dialog and leave the data as it
        // was. Only OK empties it, so OK runs last.
        for (int button : new int[]{R.id.cancel_btn, R.id.delete_layout, R.id.ok_btn}) {
            click(home.findViewById(R.id.delete_db));
            // Each click starts a new confirm activity, and reading the intent consumes it. The
            // result is passed back by receiveResult because nothing routes it to home on its own.
            Intent request = shadowOf(home).getNextStartedActivityForResult().intent;
            Activity dialog = start(request);
            click(dialog.findViewById(button));
            assertTrue(dialog.isFinishing());
            shadowOf(home).receiveResult(request, shadowOf(dialog).getResultCode(), shadowOf(dialog).getResultIntent());
            if (button != R.id.ok_btn) {
                assertEquals(1, db.getUsageDao().findAll().size());
                assertEquals(12, db.getCategoryDao().getAll().size());
            }
        }
        assertEquals(0, db.getUsageDao().findAll().size());
        assertEquals(0, db.getCategoryDao().getAll().size());
        assertEquals(0, db.getServerStatusDao().count());
        assertEquals("Success\nAll data was deleted.\n", banner(home));
    }

    @Test
    public void togglesAndItems() {
        Activity home = settings();
        CheckBox check = home.findViewById(R.id.delete_category_check);
        click(check);
        assertTrue(check.isChecked());
        assertTrue(App.isLongClickToDeleteCategory());
        click(home.findViewById(R.id.delete_item_with_long_press_view));
        assertFalse(check.isChecked());
        click(home.findViewById(R.id.delete_item_with_long_press_view));
        assertTrue(App.isLongClickToDeleteCategory());
        // A newly opened settings page shows the box checked, so the toggle is read back from App.
        assertTrue(((CheckBox) settings().findViewById(R.id.delete_category_check)).isChecked());

        assertEquals("Version\n1.0", ((TextView) home.findViewById(R.id.version)).getText().toString());
        click(home.findViewById(R.id.edit_profile));
        assertEquals("Failed\nNot available in this version.\n", banner(home));
        click(home.findViewById(R.id.dev_fb));
        assertEquals("https://www.facebook.com/example.developer", shadowOf(home).getNextStartedActivity().getDataString());
        click(home.findViewById(R.id.api_credit));
        Dialog licences = ShadowDialog.getLatestDialog();
        String text = ((TextView) licences.findViewById(android.R.id.message)).getText().toString();
        // The text is passed as the assertion message so a failure shows the whole licence list.
        assertTrue(text, text.contains("ButterKnife\nApache License 2.0") && text.contains("Glide"));
    }

    @Test
    public void loadingDialogShowsDuringCloudBackupAndRestore() throws Exception {
        App.setAccountLogin(true);
        App.setUserId("u1");
        Activity home = settings();
        click(home.findViewById(R.id.backup_cloud_db));
        // The latest dialog shown is the loading dialog (the reply may already have closed it).
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.findViewById(R.id.av_loading) != null);
        // The loading dialog closes once the backup reply arrives, and waitFor holds the test
        // until then.
        waitFor(() -> !loading.isShowing());
        assertTrue(banner(home).startsWith("Success"));

        click(home.findViewById(R.id.restore_cloud_db));
        // Restore shows a new dialog, so the test waits until the latest dialog is no longer the
        // first loading one.
        waitFor(() -> ShadowDialog.getLatestDialog() != loading);
        assertEquals("Success\nThe data was restored.\n", banner(home));
        assertFalse(loading.isShowing());
    }
}
