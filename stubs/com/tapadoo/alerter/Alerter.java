// Stand-in for Alerter's com.tapadoo.alerter.Alerter (library not served by any registry): builds a
// banner (title, text, icon, background colour) and shows it over the activity's content, in the
// window's decor view. Creating a new one removes a banner still showing in that activity.
package com.tapadoo.alerter;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;

public final class Alerter {

    private final Activity activity;
    private final Alert alert;

    private Alerter(Activity activity) {
        this.activity = activity;
        this.alert = new Alert(activity);
    }

    public static Alerter create(Activity activity) {
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        for (int i = decorView.getChildCount() - 1; i >= 0; i--) {
            View child = decorView.getChildAt(i);
            if (child instanceof Alert) {
                ((Alert) child).hide();
            }
        }
        return new Alerter(activity);
    }

    public Alerter setTitle(String title) {
        alert.setTitle(title);
        return this;
    }

    public Alerter setText(String text) {
        alert.setText(text);
        return this;
    }

    public Alerter setIcon(int iconRes) {
        alert.setIcon(iconRes);
        return this;
    }

    /** Tints the icon with the colour (0, transparent, leaves it as drawn). */
    public Alerter setIconColorFilter(int color) {
        alert.setIconColorFilter(color);
        return this;
    }

    /** colorRes is a colour resource id. */
    public Alerter setBackgroundColorRes(int colorRes) {
        alert.setAlertBackgroundColor(ContextCompat.getColor(activity, colorRes));
        return this;
    }

    public Alerter enableSwipeToDismiss() {
        alert.enableSwipeToDismiss();
        return this;
    }

    /** Adds the banner on top of the activity's content; it goes away after its duration. */
    public Alert show() {
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        alert.show(decorView);
        return alert;
    }
}
