/*
 * Checks the DAO queries directly against the database AppDataBase opens, with no screens
 * involved: day and range sums for usages, status-row lookups, update-then-insert for categories
 * and usages, and LiveData counts. Each test starts from empty tables, as liveCountsFollowInserts
 * confirms by waiting for both counts to read 0.
 */
package com.obtelio.athonesayin.db;

import android.arch.lifecycle.LiveData;

import com.obtelio.athonesayin.AppTestSupport;
import com.obtelio.athonesayin.db.dao.CategoryDao;
import com.obtelio.athonesayin.db.dao.ItemDao;
import com.obtelio.athonesayin.db.dao.ServerStatusDao;
import com.obtelio.athonesayin.db.model.Category;
import com.obtelio.athonesayin.db.model.ItemModel;
import com.obtelio.athonesayin.db.model.ServerStatusModel;
import com.obtelio.athonesayin.util.AppUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The DAO rules the jobs rest on, through the database the app opens. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseRulesTest extends AppTestSupport {

    /**
     * T is a fixed instant, so the day strings don't depend on when the test runs; DAY is one day
     * in millis.
     */
    private static final long DAY = 86400000L, T = 1700000000000L;
    private static final String D1 = day(T), D2 = day(T + DAY);
    private AppDataBase db;
    private ItemDao items;

    @Before
    public void open() {
        db = AppDataBase.getInstance(RuntimeEnvironment.getApplication());
        items = db.getUsageDao();
    }

    private static String day(long millis) {
        // Uses the same AppUtils formatting as the stored rows, so D1 and D2 compare equal to the
        // strings that add saves.
        return AppUtils.formatDate(AppUtils.toDate(millis), "dd MMM yyyy");
    }

    /** As HomeAddUsageFragment.saveUsage builds it: amount in date, category id in amount, status in categoryId. */
    private long add(int category, long amount, int status, long millis) {
        return items.insert(new ItemModel("note", amount, category, millis, day(millis), millis, millis, status, false));
    }

    @Test
    public void dayAndRangeQueriesFollowCategoryDayAndStatus() {
        // D1 holds category 3 with 100 and 50, and category 5 with 70 as usage and 1000 as income;
        // D2 holds 9 in category 3; T + 40 days holds 40 in category 2.
        add(3, 100, 0, T);
        add(3, 50, 0, T);
        add(5, 70, 0, T);
        add(5, 1000, 1, T);
        add(3, 9, 0, T + DAY);
        add(2, 40, 0, T + 40 * DAY);
        // per category on a day (UsageViewHolder, dashboard)
        assertEquals(2, items.countMatchingCategoryAndName(3, D1));
        // 100 + 50 = 150, and both sum queries agree.
        assertEquals(150, items.countByCategoryAndName(3, D1));
        assertEquals(150, items.countExactCategoryAndName(3, D1));
        assertEquals(2, items.findByCategoryAndName(3, D1).size());
        assertEquals(2, items.getIdsByCategoryAndName(3, D1).length);
        // day totals: usage (status 0), income (status 1), all
        assertEquals(220, items.countByNameExact(D1));
        assertEquals(220, items.countByNameLike(D1));
        assertEquals(1000, items.getIdByNameLike(D1));
        assertEquals(1220, items.getIdByName(D1));
        int[] dayCats = items.getIdsByName(D1);
        // Sorted because the query's order isn't part of the rule.
        Arrays.sort(dayCats);
        assertArrayEquals(new int[]{3, 5}, dayCats);
        // range: BETWEEN start and end (inclusive) and status, category ids in order
        long end = T + 40 * DAY;
        // The range is inclusive, so D2's 9 joins D1's 220 to make 229.
        assertEquals(229, items.countInRange(T, T + DAY, 0));
        assertEquals(1000, items.countInRange(T, T + DAY, 1));
        // Adding the 40 at the inclusive end gives 269.
        assertEquals(269, items.countInRange(T, end, 0));
        // Comes back in ascending order without sorting, unlike getIdsByName.
        assertArrayEquals(new int[]{2, 3, 5}, items.getIdsInRange(T, end, 0));
        assertArrayEquals(new int[]{5}, items.getIdsInRange(T, end, 1));
        // Category 3 over the whole range: 100 + 50 + 9 = 159.
        assertEquals(159, items.countInCategoryRange(3, T, end));
        // Five status-0 rows; the income row is left out.
        assertEquals(5, items.findInRange(T, end, 0).size());
        // deleting a category's rows of one day leaves its other days and other categories
        items.renameInCategory(3, D1);
        assertEquals(0, items.countMatchingCategoryAndName(3, D1));
        assertEquals(1, items.countMatchingCategoryAndName(3, D2));
        assertEquals(2, items.countMatchingCategoryAndName(5, D1));
        items.deleteByCategory(5);
        // Only the 9 in category 3 on D2 and the 40 in category 2 remain.
        assertEquals(2, items.findAll().size());
        // Category 3 now sums only D2's 9.
        assertEquals(9, items.countInCategoryRange(3, T, end));
    }

    private static ServerStatusModel status(int usageId, int categoryId, int action) {
        ServerStatusModel m = new ServerStatusModel();
        m.setUsageId(usageId);
        m.setCategoryId(categoryId);
        m.setServerStatus(action);
        return m;
    }

    @Test
    public void statusRowsAreFoundByUsageOrCategoryAndListedApart() {
        ServerStatusDao pending = db.getServerStatusDao();
        // Rows get ids 1, 2 and 3 in insert order; usage rows carry category 0, and category rows
        // carry usage 0.
        pending.insert(status(9, 0, 0));
        pending.insert(status(0, 4, 1));
        pending.insert(status(11, 0, 2));
        // lookups return the row's id (not a count), 0 when none
        assertEquals(2, pending.findIdByCategoryId(4));
        assertEquals(3, pending.findIdByUsageId(11));
        // 9 and 4 appear only in the other column, so both lookups give 0.
        assertEquals(0, pending.findIdByCategoryId(9));
        assertEquals(0, pending.findIdByUsageId(4));
        // getAllCategories returns only the category row, and getAllUsages the two usage rows.
        assertEquals(1, pending.getAllCategories().size());
        assertEquals(4, pending.getAllCategories().get(0).getCategoryId());
        assertEquals(1, pending.getAllCategories().get(0).getServerStatus());
        assertEquals(2, pending.getAllUsages().size());
        assertEquals(3, pending.count());
        // deleteById takes the row id 3, not the usage id 11.
        pending.deleteById(3);
        assertEquals(0, pending.findIdByUsageId(11));
        assertEquals(1, pending.findIdByUsageId(9));
        assertEquals(2, pending.count());
    }

    @Test
    public void categoriesAreReadByIdAndUpdatedElseInserted() {
        CategoryDao categories = db.getCategoryDao();
        // insertAll returns the new row ids in list order.
        long[] ids = categories.insertAll(Arrays.asList(new Category("Food", "ic_food"), new Category("Taxi", "ic_taxi")));
        assertEquals("Taxi", categories.getNameById((int) ids[1]));
        assertEquals("ic_food", categories.getById((int) ids[0]).icon);
        // An unknown id gives null.
        assertNull(categories.getById(99));
        assertEquals(1, categories.getByIds(new int[]{(int) ids[1]}).size());
        assertEquals("Taxi", categories.getByIds(new int[]{(int) ids[1]}).get(0).name);
        // ApiClient: update, and insert only when no row has the id
        Category gift = new Category(40, "Gift", "ic_gift");
        // update returns the number of rows changed: 0 while id 40 is absent, which tells the
        // caller to insert; 1 once the row exists.
        assertEquals(0, categories.update(gift));
        categories.insert(gift);
        assertEquals(1, categories.update(new Category(40, "Gifts", "ic_gift")));
        assertEquals("Gifts", categories.getNameById(40));
        // Food, Taxi and Gifts: the update replaced the row and added none.
        assertEquals(3, categories.getAll().size());
        ItemModel usage = new ItemModel(77, "n", 500, 3, T, D1, T, T, 0, false);
        // Usages follow the same rule with the fixed id 77.
        assertEquals(0, items.update(usage));
        items.insert(usage);
        usage.amount = 600;
        assertEquals(1, items.update(usage));
        assertEquals(600, items.findById(77).amount);
    }

    @Test
    public void liveCountsFollowInserts() throws Exception {
        // Written by the observers on the main looper, which waitFor drains.
        Integer[] seen = new Integer[2];
        LiveData<Integer> categoryCount = db.getCategoryDao().getCountLive();
        LiveData<Integer> usageCount = items.observeCount();
        categoryCount.observeForever(n -> seen[0] = n);
        usageCount.observeForever(n -> seen[1] = n);
        // Both counts first report 0 for the empty tables.
        waitFor(() -> Integer.valueOf(0).equals(seen[0]) && Integer.valueOf(0).equals(seen[1]));
        db.getCategoryDao().insert(new Category("Food", "ic_food"));
        waitFor(() -> Integer.valueOf(1).equals(seen[0]));
        add(1, 10, 0, T);
        add(1, 20, 0, T);
        // Waits for the value 2, so intermediate emissions don't matter.
        waitFor(() -> Integer.valueOf(2).equals(seen[1]));
    }
}
