/*
 * Launch tests on a fresh app. With the lock off, the launcher ends on HomeActivity, the database
 * holds 12 categories with 12 matching pending status rows, and the device-upload flag becomes
 * true; the home window is then drawn into a PNG file. With the lock on, launch ends on
 * LockScreen.
 */
package com.obtelio.athonesayin;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.obtelio.athonesayin.activity.HomeActivity;
import com.obtelio.athonesayin.activity.LockScreen;
import com.obtelio.athonesayin.db.AppDataBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The launcher routes to the home screen (or the lock), seeding categories; writes its picture. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartAppTest extends AppTestSupport {

    @Test
    public void launcherOpensHomeSeedsCategoriesAndReportsDevice() throws Exception {
        Activity home = launch();
        assertTrue(home instanceof HomeActivity);
        AppDataBase db = AppDataBase.getInstance(home);
        assertEquals(12, db.getCategoryDao().getAll().size());
        // Each seeded category also gets a pending status row, so 12 changes wait for upload.
        assertEquals(12, db.getServerStatusDao().getAllCategories().size());
        // The upload answer arrives on the main looper, so the flag is polled while the looper
        // runs.
        waitFor(App::isUploadPhoneData);

        View root = home.getWindow().getDecorView();
        // NATIVE graphics mode makes draw produce real pixels; the bitmap takes the decor view's
        // size after layout.
        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        File file = new File("target/screenshots/launcher.png").getAbsoluteFile();
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 has no effect.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Launcher's first screen: " + file);
    }

    @Test
    public void launcherOpensLockScreenWhenLockIsOn() {
        App.setLockEnable(true);
        Activity lock = launch();
        assertTrue(lock instanceof LockScreen);
        // An extra of 0 would be the default, meaning TYPE was not passed; the launcher must send
        // 100.
        assertEquals(100, lock.getIntent().getIntExtra("TYPE", 0));
    }
}
