/*
 * Helpers for the settings tests, built on AppTestSupport. settings launches the app and taps the
 * settings tab; click presses a view and then idles so its effects are settled. banner reads the
 * Alerter banner by flattening its texts in order.
 */
package com.obtelio.athonesayin.settings;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obtelio.athonesayin.AppTestSupport;
import com.obtelio.athonesayin.R;
import com.tapadoo.alerter.Alert;

/** Opens the settings page as the user does and reads the banner the app shows. */
abstract class SettingsTestSupport extends AppTestSupport {

    static Activity settings() {
        Activity home = launch();
        home.findViewById(R.id.navigation_setting).performClick();
        idle();
        return home;
    }

    static void click(View v) {
        v.performClick();
        idle();
    }

    /** Title and text of the banner on top of the activity, or "" when none shows. */
    static String banner(Activity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // Only the topmost child of the decor view counts as the banner. With no children,
        // getChildAt(-1) gives null, and banner returns "".
        View last = decor.getChildAt(decor.getChildCount() - 1);
        return last instanceof Alert ? texts(last) : "";
    }

    private static String texts(View v) {
        // Each TextView adds its text and a newline, depth first, so a title and a message give
        // "Failed\nWrong passcode.\n".
        if (v instanceof TextView) return ((TextView) v).getText() + "\n";
        StringBuilder s = new StringBuilder();
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            s.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return s.toString();
    }
}
