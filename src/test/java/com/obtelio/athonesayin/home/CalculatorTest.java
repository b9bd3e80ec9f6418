/*
 * Presses the add-usage form's calculator keys and reads the amount field after each group; every
 * assertion depends on the state the earlier keys left. Each operator or = applies the pending
 * one, left to right. The FAB test shows that saving needs a nonzero amount and a picked category,
 * and that a pending 5 - 5 saved with the FAB evaluates to 0 and stores nothing.
 */
package com.obtelio.athonesayin.home;

import com.obtelio.athonesayin.R;
import com.obtelio.athonesayin.db.AppDataBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The add-usage form's calculator keys and the FAB's save guard (job 3). */
@RunWith(RobolectricTestRunner.class)
public class CalculatorTest extends HomeScreenSupport {

    private String keys(int... ids) {
        tap(ids);
        return text(R.id.usage_amount);
    }

    @Test
    public void keysChainOperatorsLeftToRightAndClear() {
        home = launch();
        tap(R.id.add_new_usage);
        // 5 + 3 is evaluated when × is pressed, showing 8.
        assertEquals("8", keys(R.id.five, R.id.plus, R.id.three, R.id.multi));
        // 8 × 2 = 16.
        assertEquals("16", keys(R.id.two, R.id.equal));
        // 16 - 6 = 10.
        assertEquals("10", keys(R.id.minus, R.id.six, R.id.equal));
        // empty starts over; 100 ÷ 8 shows 12, so the fraction is dropped.
        assertEquals("12", keys(R.id.empty, R.id.one, R.id.zero, R.id.zero, R.id.divided, R.id.eight, R.id.equal));
        assertEquals("15", keys(R.id.empty, R.id.five, R.id.plus, R.id.multi, R.id.three, R.id.equal)); // × replaces +
        assertEquals("10", keys(R.id.empty, R.id.five, R.id.plus, R.id.equal)); // = reuses the operand
        assertEquals("102", keys(R.id.two)); // a digit after = appends to the result
        assertEquals("10", keys(R.id.delete_amount));
        // Backspace on a single digit leaves 0, and pressing it again keeps 0.
        assertEquals("0", keys(R.id.delete_amount, R.id.delete_amount));
        keys(R.id.seven, R.id.seven);
        // A long press clears the whole amount.
        home.findViewById(R.id.delete_amount).performLongClick();
        assertEquals("0", text(R.id.usage_amount));
    }

    @Test
    public void divisionByZeroNegativeBackspaceAndLongAmountsKeepAnAmount() {
        home = launch();
        tap(R.id.add_new_usage);
        assertEquals("8", keys(R.id.eight, R.id.divided, R.id.zero, R.id.equal)); // ÷ 0 leaves the total
        // ÷ 0 followed by × also leaves 8.
        assertEquals("8", keys(R.id.divided, R.id.zero, R.id.multi));
        // 1 - 5 = -4, so negative results are shown.
        assertEquals("-4", keys(R.id.empty, R.id.one, R.id.minus, R.id.five, R.id.equal));
        // Backspace on -4 gives 0, not a bare minus sign.
        assertEquals("0", keys(R.id.delete_amount));
        assertEquals("2", keys(R.id.plus, R.id.two, R.id.equal));
        assertEquals("123456789", keys(R.id.empty, R.id.one, R.id.two, R.id.three, R.id.four, R.id.five,
                R.id.six, R.id.seven, R.id.eight, R.id.nine, R.id.one)); // nine digits at most
        // A result may still reach nine digits: 123456789 + 1.
        assertEquals("123456790", keys(R.id.plus, R.id.one, R.id.equal));
    }

    @Test
    public void fabSavesOnlyACompleteEntry() throws Exception {
        home = launch();
        tap(R.id.add_new_usage, R.id.five);
        // An amount alone keeps the FAB hidden until a category is picked.
        assertFalse(home.findViewById(R.id.fab).isShown());
        pickCategory(0);
        assertTrue(home.findViewById(R.id.fab).isShown());
        tap(R.id.empty);
        assertFalse(home.findViewById(R.id.fab).isShown());

        tap(R.id.five, R.id.minus, R.id.five);
        assertTrue(home.findViewById(R.id.fab).isShown());
        // Saving evaluates 5 - 5 to 0, resets the form and writes no usage or status row.
        tap(R.id.fab);
        assertEquals("0", text(R.id.usage_amount));
        assertFalse(home.findViewById(R.id.fab).isShown());
        assertEquals(0, AppDataBase.instance.getUsageDao().findAll().size());
        assertEquals(0, AppDataBase.instance.getServerStatusDao().getAllUsages().size());
    }
}
