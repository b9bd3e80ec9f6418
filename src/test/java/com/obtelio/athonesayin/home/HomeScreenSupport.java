/*
 * Gives the home-page tests a user's actions: taps by view id with the looper run between them,
 * the category and date dialogs, a held long press, and readers that turn the day list into one
 * comparable string. Every helper works on the home field, which each test sets from launch()
 * before calling any of them. The listed day is static state on HomeMainFragment, so listToday()
 * resets it before every test. Where the app answers the database late, the helpers poll with
 * waitFor until the screen shows the result.
 */
package com.obtelio.athonesayin.home;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.obtelio.athonesayin.AppTestSupport;
import com.obtelio.athonesayin.R;
import com.obtelio.athonesayin.fragment.HomeMainFragment;

import org.junit.Before;

import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/** What a user does on the home page: taps keys, picks a category, reads the day list. */
abstract class HomeScreenSupport extends AppTestSupport {

    /**
     * Activity under test, set by each test from launch() and read by every helper.
     */
    protected Activity home;

    @Before
    public void listToday() {
        // The list's day is a static field of HomeMainFragment; each test starts on today.
        HomeMainFragment.setSelectedDate(System.currentTimeMillis());
    }

    protected void tap(int... ids) {
        // ButterKnife's keys ignore a second tap until the looper has run, so idle after each.
        for (int id : ids) {
            home.findViewById(id).performClick();
            idle();
        }
    }

    protected String text(int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    /** Opens the category dialog (once the form has loaded the categories) and taps row index. */
    protected void pickCategory(int index) throws Exception {
        // The dialog can open before the form has its categories; an empty one is dismissed and
        // the tap repeated until a list is present.
        waitFor(() -> {
            tap(R.id.category_layout);
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            if (dialog.getListView() == null) dialog.dismiss();
            return dialog.getListView() != null;
        });
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Position and id are both the index; no view is passed, since only the item click
        // matters.
        list.performItemClick(null, index, index);
        idle();
    }

    /** Adds a usage from the list page: the add link or the FAB, the keys, the category, the FAB. */
    protected void addUsage(int category, int... keys) throws Exception {
        // An empty day shows the add link; otherwise the FAB opens the form.
        tap(home.findViewById(R.id.add_new_usage).isShown() ? R.id.add_new_usage : R.id.fab);
        tap(keys);
        pickCategory(category);
        tap(R.id.fab);
        // Saving returns to the list page, and a filled date text marks it ready.
        waitFor(() -> home.findViewById(R.id.date_range) != null && text(R.id.date_range).length() > 0);
    }

    /** Taps the view that opens a date picker (list day or usage date) and sets the date. */
    protected void pickDate(int id, int year, int month, int day) {
        tap(id);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // month counts from zero, as in Calendar.
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Once the screen has settled, presses the view as a finger does: down, held until the long press has acted (done), then lifted at once. */
    protected void longPress(Callable<View> view, Callable<Boolean> done) throws Exception {
        Thread.sleep(300); // the database's late replies to earlier changes redraw the list first
        idle();
        View v = view.call();
        // Both events share this down time, so the up ends the same gesture.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // one task at a time, so the finger lifts right after the long press, before the list redraws
        for (int i = 0; i < 100 && !done.call(); i++) shadowOf(android.os.Looper.getMainLooper()).runOneTask();
        v.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1, 1, 0));
        idle();
    }

    protected RecyclerView list() {
        return home.findViewById(R.id.home_rv);
    }

    /** The list's rows as "name count sum|", then the total row: "Food 2 50 Ks|Total Usage 50 Ks"; "" if not shown. */
    protected String rows() {
        StringBuilder rows = new StringBuilder();
        // A missing or hidden list gives "", so a day with no usages compares as empty.
        if (list() == null || !list().isShown()) return "";
        for (int i = 0; i < list().getChildCount(); i++) {
            View row = list().getChildAt(i);
            rows.append(((TextView) row.findViewById(R.id.category_name)).getText()).append(' ')
                    .append(((TextView) row.findViewById(R.id.total_usage)).getText()).append(' ')
                    .append(((TextView) row.findViewById(R.id.total_usage_amount)).getText()).append('|');
        }
        View total = home.findViewById(R.id.total_usage_view);
        // The total row adds no trailing bar, e.g. "Clothes 2 50 Ks|Total Usage 50 Ks".
        if (total.isShown()) rows.append(((TextView) total.findViewById(R.id.category_name)).getText()).append(' ')
                .append(((TextView) total.findViewById(R.id.total_usage_amount)).getText());
        return rows.toString();
    }

    /** Expands category row (if closed) and returns its usage row i. */
    protected View usageRow(int row, int i) {
        View categoryRow = list().getChildAt(row);
        // Clicking an open row would close it, so it is clicked only while its hidden part is not
        // shown.
        if (!categoryRow.findViewById(R.id.hidden_view).isShown()) categoryRow.performClick();
        // A simulated second lets the nested list lay out its rows.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The row is looked up again after the click and the wait.
        return ((RecyclerView) list().getChildAt(row).findViewById(R.id.usage_detail)).getChildAt(i);
    }
}
