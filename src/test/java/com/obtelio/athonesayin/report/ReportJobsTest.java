/*
 * Checks the report screens against one data set: four usages today (salary 400 as income, rice
 * 300 and milk 100 under Food, bus 200 under Travel) and an older Food usage of 77 from three days
 * back. The tests open the print dialog for a day and for a range, the dashboard's pie chart and
 * legend, and the monthly report's bar chart, category list, income switch and rotation. Helpers
 * flatten views to text, bind every print row and read chart values, so each result is compared as
 * plain strings or numbers. NOW is fixed once per class load, so every date derived from it agrees
 * across helpers and tests.
 */
package com.obtelio.athonesayin.report;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.mikephil.charting.charts.PieChart;
import com.obtelio.athonesayin.AppTestSupport;
import com.obtelio.athonesayin.R;
import com.obtelio.athonesayin.activity.MonthlyReportActivity;
import com.obtelio.athonesayin.db.AppDataBase;
import com.obtelio.athonesayin.db.model.ItemModel;
import com.obtelio.athonesayin.fragment.HomeMainFragment;
import com.obtelio.athonesayin.util.AppUtils;

import org.eazegraph.lib.charts.BarChart;
import org.eazegraph.lib.models.BarModel;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Printing a day, the dashboard's pie chart, the monthly report and printing its range. */
@RunWith(RobolectricTestRunner.class)
public class ReportJobsTest extends AppTestSupport {

    /**
     * DAY is 24 hours in milliseconds; NOW - 3 * DAY steps whole days back from one moment.
     */
    private static final long DAY = 86400000L, NOW = System.currentTimeMillis();
    /**
     * TODAY matches the list and print headers, and DM is the short form shown in usage dialogs.
     */
    private static final String TODAY = day(NOW), DM = AppUtils.formatDate(AppUtils.toDate(NOW), "dd MMM");

    private static String day(long millis) {
        return AppUtils.formatDate(AppUtils.toDate(millis), "dd MMM yyyy");
    }

    /** Today's usages (income first) and one older one, as HomeAddUsageFragment.saveUsage stores them. */
    @Before
    public void enterUsages() {
        // Keeps the home list on today whatever an earlier test picked.
        HomeMainFragment.setSelectedDate(NOW);
        add("salary", 400, 12, NOW);
        add("rice", 300, 5, NOW);
        add("bus", 200, 10, NOW);
        add("milk", 100, 5, NOW);
        // Three days back, so it stays out of today's views and out of the report's range of the
        // last two days.
        add("old", 77, 5, NOW - 3 * DAY);
    }

    private static void add(String note, long amount, int category, long millis) {
        AppDataBase.getInstance(RuntimeEnvironment.getApplication()).getUsageDao().insert(new ItemModel(note,
                amount, category, millis, day(millis), millis, millis, category == 12 ? 1 : 0, false));
    }

    /** The shown texts of a view and its visible children, joined by spaces. */
    private static String text(View v) {
        // Hidden or gone views add nothing, so only what a user sees is compared.
        if (v.getVisibility() != View.VISIBLE) return "";
        if (v instanceof TextView) return ((TextView) v).getText().toString().replace('\n', ' ');
        StringBuilder s = new StringBuilder();
        // A view that is neither text nor group yields "".
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            String t = text(((ViewGroup) v).getChildAt(i));
            // Empty parts add no space, so the joins never double a space.
            if (!t.isEmpty()) s.append(s.length() > 0 ? " " : "").append(t);
        }
        return s.toString();
    }

    /** Every row of the shown print dialog, each bound by its adapter (the list scrolls). */
    private static List<String> printRows() {
        // Runs the looper so the dialog the click opened is in place.
        idle();
        RecyclerView list = ShadowDialog.getLatestDialog().findViewById(R.id.print_rv);
        RecyclerView.Adapter adapter = list.getAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Each position gets its own fresh holder, so rows beyond the screen are read too; a
            // RecyclerView creates views only for rows it has laid out.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            rows.add(text(holder.itemView));
        }
        return rows;
    }

    private static void pickDate(View picker, long millis) {
        picker.performClick();
        idle();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        // Calendar and the picker both count months from zero.
        dialog.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // chart animations
    }

    private static void tap(View v, float x, float y) {
        long t = SystemClock.uptimeMillis();
        // Down and up at one point, 50 ms apart, which reads as a tap and not a long press.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Title and rows of the usage list dialog that a tap opened. */
    private static String usageDialog() {
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        String shown = shadowOf((AlertDialog) dialog).getTitle() + ": " + text(dialog.findViewById(R.id.dialog_category_rv));
        // Dismissed so the screen beneath takes the next tap.
        dialog.dismiss();
        return shown;
    }

    @Test
    public void printViewListsUsageThenIncomeRowsPaddedWithTotalsAndSavesOneJpeg() throws Exception {
        Activity home = launch();
        home.findViewById(R.id.print_view).performClick();
        String d = " (" + TODAY + ")";
        // Usages come first in entry order, then income; numbered rows pad the list to 10, and the
        // totals are 300 + 200 + 100 = 600 usage and 400 income, while "old" belongs to another
        // day.
        assertEquals(Arrays.asList("AToneSayin " + TODAY + " No Detail Category Amount", "1 rice" + d + " Food 300",
                "2 bus" + d + " Travel 200", "3 milk" + d + " Food 100", "4 salary" + d + " Income 400",
                "5", "6", "7", "8", "9", "10", "Total Usage 600", "Total Income 400"), printRows());

        View save = ShadowDialog.getLatestDialog().findViewById(R.id.save_print);
        save.performClick();
        // The first save only asks for storage permission.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                shadowOf(home).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Delivers the grant to the activity, which asks for a second save and does not save at
        // once.
        home.onRequestPermissionsResult(103, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("Please save again", ShadowToast.getTextOfLatestToast());
        save.performClick();
        // The image goes into a folder named after the app under the public DCIM directory.
        File[] saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
                home.getString(R.string.app_name)).listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().startsWith(TODAY) && saved[0].getName().endsWith(".jpg"));
        byte[] jpeg = Files.readAllBytes(saved[0].toPath());
        // A JPEG file starts with the bytes FF D8.
        assertTrue(jpeg[0] == (byte) 0xFF && jpeg[1] == (byte) 0xD8);
    }

    @Test
    public void dashboardDrawsDaySharesBalanceLegendAndEmptyDay() throws Exception {
        Activity home = launch();
        home.findViewById(R.id.navigation_dashboard).performClick();
        PieChart chart = home.findViewById(R.id.chart1);
        ViewGroup page = (ViewGroup) chart.getParent();
        RecyclerView legend = page.findViewById(R.id.category_list);
        // The legend fills once the day is loaded, with Food, Travel and Income.
        waitFor(() -> legend.getChildCount() == 3);
        // Lets the chart animation finish before its data is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        // slices in category id order: Food 400, Travel 200, Income 400 of the day's 1000
        float[] shares = new float[3];
        // Shares are 400/1000 = 40, 200/1000 = 20 and 400/1000 = 40, so income counts in the day's
        // total.
        for (int i = 0; i < 3; i++) shares[i] = chart.getData().getDataSet().getEntryForIndex(i).getY();
        assertArrayEquals(new float[]{40f, 20f, 40f}, shares, 0.001f);
        assertEquals(TODAY + " Total Balance  1000 Ks", centerText(chart));
        assertEquals("Food(40.0%) Travel(20.0%) Income(40.0%)", text(legend));
        assertEquals(legend.getChildAt(0).getTop(), legend.getChildAt(1).getTop()); // rows flow side by side
        assertEquals(legend.getChildAt(0).getRight(), legend.getChildAt(1).getLeft());

        // the first slice runs clockwise from three o'clock
        float r = chart.getWidth() / 4f;
        tap(chart, chart.getWidth() / 2f + r * 0.8f, chart.getHeight() / 2f + r * 0.6f);
        assertEquals(TODAY + " Food Total Balance  400 Ks", centerText(chart));

        // Legend row 1 is Travel, and its dialog lists that day's Travel usages.
        legend.getChildAt(1).performClick();
        assertEquals("Travel usages: " + DM + " bus 200 Ks", usageDialog());

        TextView date = page.findViewById(R.id.date_range);
        // Three days back only "old" exists, so Food holds the whole day.
        pickDate(date, NOW - 3 * DAY);
        assertEquals(day(NOW - 3 * DAY), date.getText().toString());
        assertEquals("Food(100.0%)", text(legend));
        assertEquals(100f, chart.getData().getDataSet().getEntryForIndex(0).getY(), 0.001f);

        // Two days back has no usages, so the empty view replaces the chart.
        pickDate(date, NOW - 2 * DAY);
        View empty = page.findViewById(R.id.empty_view);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(View.GONE, chart.getVisibility());
        // Its add link switches the pager to the home page and carries the picked day to the home
        // list.
        empty.findViewById(R.id.add_new_usage).performClick();
        idle();
        assertEquals(0, ((ViewPager) home.findViewById(R.id.view_pager)).getCurrentItem());
        assertEquals(day(NOW - 2 * DAY), day(HomeMainFragment.getSelectedDate()));
    }

    private static String centerText(PieChart chart) throws Exception {
        // Reads a private field by reflection; getDeclaredField throws if the field is absent.
        Field f = PieChart.class.getDeclaredField("centerText");
        f.setAccessible(true);
        return f.get(chart).toString().replace('\n', ' ');
    }

    /** Settings -> report with the intent the settings page starts, from NOW - 2 days to today. */
    private static ActivityController<MonthlyReportActivity> openReport() {
        Activity home = launch();
        home.findViewById(R.id.navigation_setting).performClick();
        idle();
        home.findViewById(R.id.view_by_report).performClick();
        // Uses the intent the settings page started, so the report opens with whatever that page
        // puts in it.
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(MonthlyReportActivity.class.getName(), intent.getComponent().getClassName());
        // setup() takes the activity through create, start, resume and visible.
        ActivityController<MonthlyReportActivity> report = Robolectric.buildActivity(MonthlyReportActivity.class, intent).setup();
        idle();
        // The range runs from NOW - 2 days through today, which leaves out "old".
        pickDate(report.get().findViewById(R.id.start_date_picker), NOW - 2 * DAY);
        pickDate(report.get().findViewById(R.id.end_date_picker), NOW);
        return report;
    }

    private static float[] bars(Activity report) {
        // One BarModel per category in the range.
        List<BarModel> data = ((BarChart) report.findViewById(R.id.bar_chart)).getData();
        float[] values = new float[data.size()];
        for (int i = 0; i < values.length; i++) values[i] = data.get(i).getValue();
        return values;
    }

    @Test
    public void monthlyReportDrawsRangeSharesTotalsDetailsPrintAndRotation() {
        ActivityController<MonthlyReportActivity> controller = openReport();
        Activity report = controller.get();
        // Food 400 and Travel 200 of the range's 600 usage, rounded up to one decimal; "old" is before the range
        assertArrayEquals(new float[]{66.7f, 33.4f}, bars(report), 0.001f);
        RecyclerView list = report.findViewById(R.id.category_list);
        assertTrue(text(list).startsWith("Outcome ")); // header row; the category title depends on the font
        // Rows are the header, Food 400, Travel 200, then the total 600.
        assertTrue(text(list).endsWith(" 400 Ks Food 200 Ks Travel 600 Ks Total"));

        BarChart chart = report.findViewById(R.id.bar_chart);
        // A quarter of the width falls on the first of the two bars, Food.
        tap(chart, chart.getWidth() / 4f, chart.getHeight() / 3f);
        assertEquals("Food usages: " + DM + " rice 300 Ks " + DM + " milk 100 Ks", usageDialog());
        // Child 2 is Travel, after the header and Food.
        list.getChildAt(2).performClick();
        assertEquals("Travel usages: " + DM + " bus 200 Ks", usageDialog());
        Dialog last = ShadowDialog.getLatestDialog();
        list.getChildAt(0).performClick(); // the header row opens nothing
        idle();
        assertSame(last, ShadowDialog.getLatestDialog());

        // Child 3, the total row, opens the print dialog for the whole range.
        list.getChildAt(3).performClick();
        List<String> rows = printRows();
        // The header names both ends of the range.
        assertTrue(rows.get(0).contains(day(NOW - 2 * DAY) + " မှ " + TODAY + " ထိ"));
        assertTrue(rows.get(1).startsWith("1 rice") && rows.get(4).startsWith("4 salary") && rows.get(5).equals("5"));
        // After the header and the 10 numbered rows, indexes 11 and 12 hold the totals.
        assertEquals(Arrays.asList("Total Usage 600", "Total Income 400"), rows.subList(11, 13));
        ShadowDialog.getLatestDialog().dismiss();
        idle();

        // The income switch leaves one category, Income, at 100%.
        report.findViewById(R.id.income_rdo).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertArrayEquals(new float[]{100f}, bars(report), 0.001f);
        assertTrue(text(list).endsWith(" 400 Ks Income 400 Ks Total income"));

        // The icon only requests landscape, so the test applies the configuration change itself.
        report.findViewById(R.id.rotation_icon).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, report.getRequestedOrientation());
        // +land adds the landscape qualifier, so the recreated activity loads its landscape
        // resources.
        RuntimeEnvironment.setQualifiers("+land");
        report = controller.configurationChange().visible().get(); // the system recreates the activity
        // The landscape layout hides the category list but keeps the income choice.
        assertEquals(View.GONE, report.findViewById(R.id.category_list).getVisibility());
        assertArrayEquals(new float[]{100f}, bars(report), 0.001f);
        idle();
        report.findViewById(R.id.rotation_icon).performClick();
        idle(); // lets ButterKnife take clicks again (its debounce flag is static)
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, report.getRequestedOrientation());
    }

    @Test
    public void reportRangeTakesWholeDaysAndClearsWithoutUsages() {
        // Midnight at the start of yesterday, with milliseconds cleared at 573.
        Calendar midnight = Calendar.getInstance();
        midnight.setTimeInMillis(NOW - DAY);
        midnight.set(midnight.get(Calendar.YEAR), midnight.get(Calendar.MONTH), midnight.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
        midnight.set(Calendar.MILLISECOND, 0);
        add("early", 50, 10, midnight.getTimeInMillis() - DAY); // first millisecond of the start day
        add("late", 25, 1, midnight.getTimeInMillis() + DAY - 1); // last millisecond of the end day
        // Both edge usages fall inside the range, so three categories get bars: 1, Food and
        // Travel.
        Activity report = openReport().get();
        assertEquals(3, bars(report).length);
        // Ending at yesterday drops today's usages, leaving late 25 (category 1) and early 50
        // (Travel): 25/75 gives 33.4 and 50/75 gives 66.7, in category id order.
        pickDate(report.findViewById(R.id.end_date_picker), NOW - DAY);
        assertArrayEquals(new float[]{33.4f, 66.7f}, bars(report), 0.001f);
        pickDate(report.findViewById(R.id.start_date_picker), NOW - 5 * DAY);
        pickDate(report.findViewById(R.id.end_date_picker), NOW - 4 * DAY);
        // Days 5 and 4 back hold nothing ("old" is 3 back), so there are no bars and both empty
        // views show.
        assertEquals(0, bars(report).length);
        assertEquals(View.VISIBLE, report.findViewById(R.id.no_empty_data).getVisibility());
        assertEquals(View.VISIBLE, report.findViewById(R.id.empty_data_view).getVisibility());
        // The category list empties as well, so no rows from the earlier range remain.
        assertEquals(0, ((RecyclerView) report.findViewById(R.id.category_list)).getAdapter().getItemCount());
    }
}
