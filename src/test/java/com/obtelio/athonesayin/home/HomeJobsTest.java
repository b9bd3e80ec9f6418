/*
 * Drives the home page like a user and checks both the screen and the database. It covers the day
 * list's category rows and totals, the date picker that changes the listed day, the
 * calculator-and-category form that adds or edits a usage, and three ways to delete: the menu, a
 * long press on a usage row, and a long press on a category row when the setting allows it. Each
 * test launches the app and builds its data through the form with HomeScreenSupport's helpers,
 * except the last, which seeds the database before launching. usageStatus() reads the status
 * table, so each step can be checked against the code it leaves: 0 after adding, 1 after editing
 * and 2 after deleting.
 */
package com.obtelio.athonesayin.home;

import android.support.design.widget.BottomNavigationView;
import android.view.View;
import android.widget.TextView;

import com.obtelio.athonesayin.App;
import com.obtelio.athonesayin.R;
import com.obtelio.athonesayin.activity.HomeActivity;
import com.obtelio.athonesayin.db.AppDataBase;
import com.obtelio.athonesayin.db.model.Category;
import com.obtelio.athonesayin.db.model.ItemModel;
import com.obtelio.athonesayin.db.model.ServerStatusModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** From the launcher: the day list, adding, editing and deleting usages. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest extends HomeScreenSupport {

    /**
     * Shared static instance, read after launch(); the returning-user test seeds data before
     * launching and calls getInstance instead.
     */
    private AppDataBase db() {
        return AppDataBase.instance;
    }

    /** usage id:status of every usage status row. */
    private String usageStatus() {
        StringBuilder s = new StringBuilder();
        // Entries are joined in the DAO's order, e.g. "7:0 8:0"; tests build the expected text
        // from the first usage's id.
        for (ServerStatusModel m : db().getServerStatusDao().getAllUsages()) s.append(m.getUsageId()).append(':').append(m.getServerStatus()).append(' ');
        return s.toString().trim();
    }

    @Test
    public void dayListGroupsUsagesByCategoryAndFollowsTheDatePicker() throws Exception {
        home = launch();
        assertTrue(home.findViewById(R.id.empty_view).isShown());
        // Row 1 with keys 4 2 gives 42 under Clothes, row 2 with 5 0 0 gives 500 under Eating out,
        // and the 8 joins Clothes.
        addUsage(1, R.id.four, R.id.two);
        addUsage(2, R.id.five, R.id.zero, R.id.zero);
        addUsage(1, R.id.eight);
        // Clothes counts two usages, 42 + 8 = 50, and the total adds Eating out's 500 for 550.
        assertEquals("Clothes 2 50 Ks|Eating out 1 500 Ks|Total Usage 550 Ks", rows());
        // Index 1 inside the Clothes row is the 8, the second usage entered.
        assertEquals("8 Ks", ((TextView) usageRow(0, 1).findViewById(R.id.total_usage_amount)).getText().toString());

        // Calendar months count from zero, so 0 is January; a day with no usages shows the empty
        // view and rows() gives "".
        pickDate(R.id.date_range, 2020, 0, 5);
        assertEquals("05 Jan 2020", text(R.id.date_range));
        assertTrue(home.findViewById(R.id.empty_view).isShown());
        assertEquals("", rows());

        // Picking today again brings back the same rows, so the list follows the picker and not
        // the moment of entry.
        Calendar today = Calendar.getInstance();
        pickDate(R.id.date_range, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
        assertEquals("Clothes 2 50 Ks|Eating out 1 500 Ks|Total Usage 550 Ks", rows());
    }

    @Test
    public void calculatorAndCategoryPickerAddAUsageWithItsStatusRow() throws Exception {
        home = launch();
        View leftDate = home.findViewById(R.id.date_range);
        assertEquals(View.GONE, leftDate.getVisibility());
        // The keys evaluate 12 + 30 on equals, leaving 42.
        tap(R.id.add_new_usage, R.id.one, R.id.two, R.id.plus, R.id.three, R.id.zero, R.id.equal);
        assertEquals("42", text(R.id.usage_amount));
        // With only an amount entered the FAB stays hidden; it shows once the category and date
        // are set.
        assertFalse(home.findViewById(R.id.fab).isShown());
        // Dialog row 4 is Food, which is stored as category id 5.
        pickCategory(4);
        assertEquals("Food", text(R.id.category_name));
        ((TextView) home.findViewById(R.id.usage_detail)).setText("rice");
        pickDate(R.id.usage_time, 2020, 0, 5);
        assertEquals("05 Jan 2020", text(R.id.usage_time));
        assertTrue(home.findViewById(R.id.fab).isShown());
        tap(R.id.fab);

        List<ItemModel> usages = db().getUsageDao().findAll();
        assertEquals(1, usages.size());
        ItemModel usage = usages.get(0);
        assertEquals(42, usage.amount);
        assertEquals(5, usage.categoryId);
        assertEquals("rice", usage.note);
        assertEquals("05 Jan 2020", usage.timeShort);
        // A new usage gets a status row at 0.
        assertEquals(usage.id + ":0", usageStatus());
        // Saving returns to the list page, which still shows today, so the 5 Jan 2020 usage
        // appears only after that day is picked.
        waitFor(() -> list() != null && text(R.id.date_range).length() > 0);
        assertTrue(home.findViewById(R.id.empty_view).isShown());
        pickDate(R.id.date_range, 2020, 0, 5);
        assertEquals("Food 1 42 Ks|Total Usage 42 Ks", rows());
        assertEquals("rice", ((TextView) usageRow(0, 0).findViewById(R.id.usage_detail_tv)).getText().toString());
        assertEquals(View.GONE, leftDate.getVisibility()); // the list that was left no longer follows the data
    }

    @Test
    public void tappedUsageOpensFilledInAndSavesOrDeletes() throws Exception {
        home = launch();
        // Three Clothes usages, 42, 8 and 9, with ids first, first + 1 and first + 2.
        addUsage(1, R.id.four, R.id.two);
        addUsage(1, R.id.eight);
        addUsage(1, R.id.nine);
        int first = db().getUsageDao().findAll().get(0).id;

        // Tapping a usage row opens the form filled in with its amount and category, and with the
        // delete item shown.
        usageRow(0, 0).performClick();
        idle();
        assertEquals("42", text(R.id.usage_amount));
        assertEquals("Clothes", text(R.id.category_name));
        assertTrue(((HomeActivity) home).deleteMenuItem.isVisible());
        // empty clears the amount before 60 is typed, so the day becomes 60 + 8 + 9 = 77.
        tap(R.id.empty, R.id.six, R.id.zero, R.id.fab);
        waitFor(() -> rows().equals("Clothes 3 77 Ks|Total Usage 77 Ks"));
        assertEquals(60, db().getUsageDao().findById(first).amount);
        // Editing moves only that usage's status to 1.
        assertEquals(first + ":1 " + (first + 1) + ":0 " + (first + 2) + ":0", usageStatus());

        // Row 1 is the 8; deleting it leaves 60 + 9 = 69.
        usageRow(0, 1).performClick();
        idle();
        shadowOf(home).clickMenuItem(R.id.action_delete_usage);
        waitFor(() -> rows().equals("Clothes 2 69 Ks|Total Usage 69 Ks"));

        // Row 1 is now the 9; the press is held until one usage remains.
        longPress(() -> usageRow(0, 1), () -> db().getUsageDao().findAll().size() == 1); // lifting the finger opens nothing
        waitFor(() -> rows().equals("Clothes 1 60 Ks|Total Usage 60 Ks"));
        // Both deleted usages end at status 2, while the edited one keeps 1.
        assertEquals(first + ":1 " + (first + 1) + ":2 " + (first + 2) + ":2", usageStatus());
    }

    @Test
    public void longPressOnCategoryRowDeletesItsUsagesOfTheDayOnlyWhenSettingIsOn() throws Exception {
        home = launch();
        addUsage(1, R.id.four, R.id.two);
        addUsage(2, R.id.five);
        addUsage(1, R.id.eight);
        // With the setting off, a long press on the Clothes row deletes nothing.
        list().getChildAt(0).performLongClick();
        idle();
        assertEquals(3, db().getUsageDao().findAll().size());

        BottomNavigationView navigation = home.findViewById(R.id.navigation);
        // Turns the long-press setting on from the settings tab, then returns home.
        navigation.setSelectedItemId(R.id.navigation_setting);
        idle();
        tap(R.id.delete_item_with_long_press_view);
        navigation.setSelectedItemId(R.id.navigation_home);
        idle();
        assertTrue(App.isLongClickToDeleteCategory());
        assertTrue(home.findViewById(R.id.fab).isShown());
        assertFalse(((HomeActivity) home).getSupportActionBar().isShowing());
        // Now the press removes both Clothes usages of the day, 42 and 8, leaving Eating out's 5.
        list().getChildAt(0).performLongClick();
        waitFor(() -> rows().equals("Eating out 1 5 Ks|Total Usage 5 Ks"));
        // The remaining usage is the middle one, so its id minus one is the first.
        int first = db().getUsageDao().findAll().get(0).id - 1;
        assertEquals(first + ":2 " + (first + 1) + ":0 " + (first + 2) + ":2", usageStatus());
    }

    @Test
    public void returningUserGetsTheOneTimeStatusPass() {
        // Seeds a category, a usage and a usage status row before the app starts, as existing data
        // would be.
        AppDataBase db = AppDataBase.getInstance(RuntimeEnvironment.getApplication());
        db.getCategoryDao().insert(new Category(3, "Books", "ic_school"));
        long usage = db.getUsageDao().insert(new ItemModel("", 70, 3, 1L, "01 Jan 1970", 1L, 1L, 0, false));
        ServerStatusModel stale = new ServerStatusModel();
        stale.setUsageId((int) usage);
        db.getServerStatusDao().insert(stale);

        // Launching adds one status row, for the seeded category, at 1, leaves the usage's row at
        // 1 and sets the backup flag.
        home = launch();
        List<ServerStatusModel> rows = db.getServerStatusDao().getAllCategories();
        assertEquals(1, rows.size());
        assertEquals(3, rows.get(0).getCategoryId());
        assertEquals(1, rows.get(0).getServerStatus());
        assertEquals(usage + ":1", usageStatus());
        assertTrue(App.isBackupData());
    }
}
