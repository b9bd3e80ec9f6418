/*
 * Drives the category dialog of the settings page, which opens with 12 categories, filters by
 * typed text, adds through a name-and-icon form, and edits or deletes through each row's popup
 * menu. The helpers share the list field that openList() sets, so every test opens the list first;
 * rows() waits for the adapter count and name() scrolls a row into view before reading it. After
 * each change the test checks the category table and the status rows: 0 when added, 1 when edited
 * and 2 when deleted. Deleting a category also deletes its usages and marks them.
 */
package com.obtelio.athonesayin.settings;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.obtelio.athonesayin.R;
import com.obtelio.athonesayin.db.AppDataBase;
import com.obtelio.athonesayin.db.model.Category;
import com.obtelio.athonesayin.db.model.ItemModel;
import com.obtelio.athonesayin.db.model.ServerStatusModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The category list of the settings page, its search, add, edit and delete. */
@RunWith(RobolectricTestRunner.class)
public class CategoryJobTest extends SettingsTestSupport {

    /**
     * Set by openList() and read by the other helpers, which need the list open.
     */
    private RecyclerView list;

    private Dialog openList() throws Exception {
        Activity home = settings();
        click(home.findViewById(R.id.category_label));
        Dialog dialog = ShadowDialog.getLatestDialog();
        list = dialog.findViewById(R.id.dialog_category_rv);
        // The list opens with the 12 categories present at start.
        rows(12);
        return dialog;
    }

    /** Waits until the list holds that many rows. */
    private void rows(int count) throws Exception {
        waitFor(() -> list.getAdapter().getItemCount() == count);
        idle();
    }

    private String name(int position) {
        // Scrolling creates the holder; positions off the screen have none.
        list.scrollToPosition(position);
        idle();
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.category_name)).getText().toString();
    }

    private void popup(int position, int item) {
        name(position);
        // Opens the row's popup menu, then taps the item inside the popup window.
        click(list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.menu_item));
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(item));
    }

    /** The status row of a category (usage 0) or of a usage (category 0). */
    private static ServerStatusModel status(AppDataBase db, int categoryId, int usageId) {
        for (ServerStatusModel s : db.getServerStatusDao().getAllCategories()) if (s.getCategoryId() == categoryId) return s;
        for (ServerStatusModel s : db.getServerStatusDao().getAllUsages()) if (s.getUsageId() == usageId) return s;
        return null;
    }

    @Test
    public void addEditAndDeleteCategories() throws Exception {
        Dialog dialog = openList();
        AppDataBase db = AppDataBase.instance;
        assertEquals("Bills", name(0));
        // Only from the second row on is the divider shown.
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.divider).getVisibility());
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.divider).getVisibility());
        click(dialog.findViewById(R.id.add_new_category));
        Dialog add = ShadowDialog.getLatestDialog();
        // OK with no name keeps the form open and adds nothing.
        click(add.findViewById(R.id.tv_ok));
        assertTrue(add.isShowing());
        assertEquals(12, db.getCategoryDao().getAll().size());

        ((EditText) add.findViewById(R.id.category_name)).setText("Pets");
        click(add.findViewById(R.id.category_icon_layout));
        AlertDialog grid = (AlertDialog) ShadowDialog.getLatestDialog();
        RecyclerView icons = grid.findViewById(R.id.dialog_category_rv);
        // Icon cell 4, saved as ic_food.
        click(icons.getChildAt(4));
        click(grid.getButton(DialogInterface.BUTTON_POSITIVE));
        click(add.findViewById(R.id.tv_ok));
        assertFalse(add.isShowing());
        rows(13);
        // The new category is listed last, at position 12.
        assertEquals("Pets", name(12));
        Category pets = db.getCategoryDao().getAll().get(12);
        assertEquals("ic_food", pets.icon);
        ServerStatusModel added = status(db, pets.id, 0);
        // A new category gets its own status row at 0.
        assertEquals(0, added.getServerStatus());

        popup(12, R.id.menu_item_one);
        Dialog edit = ShadowDialog.getLatestDialog();
        EditText name = edit.findViewById(R.id.category_name);
        assertEquals("Pets", name.getText().toString());
        name.setText("Animals");
        click(edit.findViewById(R.id.tv_ok));
        assertEquals("Animals", db.getCategoryDao().findById(pets.id).name);
        assertEquals("ic_food", db.getCategoryDao().findById(pets.id).icon);
        assertEquals(13, db.getCategoryDao().getAll().size());
        // Editing updates that same status row, now at 1.
        assertEquals(added.getId(), status(db, pets.id, 0).getId());
        assertEquals(1, status(db, pets.id, 0).getServerStatus());

        // A usage in the category, so the delete can be seen reaching it.
        int usage = (int) db.getUsageDao().insert(new ItemModel("tea", 500, pets.id, 1000L, "01 Jan 2024", 1L, 1L, 0, false));
        // menu_item_two deletes, and the list drops back to 12.
        popup(12, R.id.menu_item_two);
        rows(12);
        assertEquals(null, db.getCategoryDao().findById(pets.id));
        // The category's only usage goes with it.
        assertEquals(0, db.getUsageDao().findAll().size());
        // The status rows of both the category and its usage remain, set to 2.
        assertEquals(2, status(db, pets.id, 0).getServerStatus());
        assertEquals(2, status(db, 0, usage).getServerStatus());
    }

    @Test
    public void editingACategoryStoredWithANameForIconKeepsItsIcon() throws Exception {
        openList();
        AppDataBase db = AppDataBase.instance;
        // The icon is stored as "Food" and not as a resource name.
        db.getCategoryDao().insert(new Category(13, "Pets", "Food")); // as a restore may bring it
        rows(13);
        popup(12, R.id.menu_item_one);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok));
        // Saving the edit unchanged stores ic_food.
        assertEquals("ic_food", db.getCategoryDao().findById(13).icon);
    }

    @Test
    public void searchFiltersByNameAndNewCategoryKeepsTheDefaultIcon() throws Exception {
        Dialog dialog = openList();
        EditText search = dialog.findViewById(R.id.category_name);
        search.setText("o");
        // Six of the 12 names contain "o".
        assertEquals(6, list.getAdapter().getItemCount());
        search.setText("Sp");
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Sport", name(0));
        // Lower-case "sp" finds nothing, so matching is case-sensitive.
        search.setText("sp");
        assertEquals(0, list.getAdapter().getItemCount());
        // Clearing the text lists all 12 again.
        search.setText("");
        assertEquals(12, list.getAdapter().getItemCount());

        click(dialog.findViewById(R.id.add_new_category));
        Dialog add = ShadowDialog.getLatestDialog();
        ((EditText) add.findViewById(R.id.category_name)).setText("Rent");
        click(add.findViewById(R.id.tv_ok));
        List<Category> categories = AppDataBase.instance.getCategoryDao().getAll();
        assertEquals("Rent", categories.get(12).name);
        // With no icon picked, the new category gets ic_default_icon.
        assertEquals("ic_default_icon", categories.get(12).icon);
    }
}
