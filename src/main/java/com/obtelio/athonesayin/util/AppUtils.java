/*
 * Collects static helpers for dates and connectivity, plus three category dialog classes that
 * share string resources. CategoryResources loads the category name, icon and color arrays.
 * AddCategoryDialog uses it to preview, pick and save a category, then writes a matching server
 * status row. CategorySearchDialog shows all categories live from the database, filters them as
 * text is typed, and opens AddCategoryDialog to add one. The static selectedIconIndex is shared
 * between the icon picker and the save step, so whatever it holds when OK is pressed decides the
 * saved icon.
 */
package com.obtelio.athonesayin.util;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Observer;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obtelio.athonesayin.App;
import com.obtelio.athonesayin.R;
import com.obtelio.athonesayin.activity.HomeActivity;
import com.obtelio.athonesayin.db.AppDataBase;
import com.obtelio.athonesayin.db.model.Category;
import com.obtelio.athonesayin.db.model.ServerStatusModel;
import com.obtelio.athonesayin.util.adapter.CategoryIconChoseRvAdapter;
import com.obtelio.athonesayin.util.adapter.DialogCategoryAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AppUtils {

    /**
     * Returns epoch milliseconds, which toDate turns back into an equal Date; a null date throws
     * NullPointerException.
     */
    public static Long toMillis(Date date) {
        return date.getTime();
    }

    /**
     * The Long is auto-unboxed, so a null argument throws NullPointerException rather than
     * returning null.
     */
    public static Date toDate(Long millis) {
        return new Date(millis);
    }

    /**
     * Gives true whenever the system reports any active network, without checking its connected
     * state; a null active network gives false.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
        return activeNetworkInfo != null;
    }

    /**
     * A new SimpleDateFormat per call means no formatter instance is shared between threads; it
     * uses the default locale and gives a two-digit day, abbreviated month name and four-digit
     * year.
     */
    public static String formatDisplayDate(Date date) {
        return new SimpleDateFormat("dd MMM yyyy").format(date);
    }

    /**
     * The pattern goes straight to SimpleDateFormat, so an invalid pattern throws
     * IllegalArgumentException at call time.
     */
    public static String formatDate(Date date, String format){
        return new SimpleDateFormat(format).format(date);
    }

    /**
     * Constructing it builds, wires and shows the dialog at once; id picks the category to edit,
     * and when the DAO finds none the dialog creates a new category.
     */
    public static class AddCategoryDialog {
        /**
         * Static, so it is shared by every AddCategoryDialog and is handed to the picker adapter
         * as its starting selection.
         */
        public static int selectedIconIndex;

        public AddCategoryDialog(Context context, int id) {
            Category category = AppDataBase.getInstance(context).getCategoryDao().findById(id);
            // Besides supplying the icon names, the resources set the default selection to the
            // last icon in the array; that icon shows until an existing category or the picker
            // replaces it.
            CategoryResources resources = new CategoryResources(context);
            //initialize
            selectedIconIndex = resources.icons.length - 1;
            //initialize dialog
            android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(context);
            LayoutInflater inflater = LayoutInflater.from(context);
            View v = inflater.inflate(R.layout.add_category_dialog, null);
            builder.setView(v);
            //initialize
            TextView category_name = v.findViewById(R.id.category_name);
            RelativeLayout category_icon_layout = v.findViewById(R.id.category_icon_layout);
            ImageView category_icon = v.findViewById(R.id.category_icon);
            TextView tv_cancel = v.findViewById(R.id.tv_cancel);
            TextView tv_ok = v.findViewById(R.id.tv_ok);
            //create dialog
            android.support.v7.app.AlertDialog dialog = builder.create();
            //initialize icons
            category_icon.setImageResource(getIconResId(context,resources.icons[selectedIconIndex]));
            //icon layout click listener
            category_icon_layout.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Each tap builds a new picker dialog that reuses the category search
                            // layout; its search box and add link are hidden below, and the icons
                            // appear in a three-column grid.
                            android.support.v7.app.AlertDialog.Builder dbuilder = new android.support.v7.app.AlertDialog.Builder(context);
                            View v = inflater.inflate(R.layout.category_search_dialog, null);
                            dbuilder.setView(v);
                            //initialize
                            RecyclerView rv = v.findViewById(R.id.dialog_category_rv);
                            EditText search_edit_text = v.findViewById(R.id.category_name);
                            TextView add_new_category = v.findViewById(R.id.add_new_category);
                            CategoryIconChoseRvAdapter adapter = new CategoryIconChoseRvAdapter(resources.icons,context,selectedIconIndex);
                            dbuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Only the preview changes here; nothing is saved until the
                                    // main dialog's OK button.
                                    category_icon.setImageResource(getIconResId(context,resources.icons[selectedIconIndex]));
                                    dialog.dismiss();
                                }
                            });
                            // Cancel leaves the preview image as it was.
                            dbuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            search_edit_text.setVisibility(View.GONE);
                            add_new_category.setVisibility(View.GONE);
                            rv.setHasFixedSize(true);
                            rv.setLayoutManager(new GridLayoutManager(context,3));
                            rv.setAdapter(adapter);

                            dbuilder.show();
                        }
                    }
            );
            //initialize category
            if (category != null) {
                category_name.setText(category.name);
                // getIconForName maps a category name to its icon, or returns the input unchanged,
                // so the selection matches the icon shown.
                selectedIconIndex = resources.indexOfIcon(resources.getIconForName(category.icon));
                // indexOfIcon falls back to 0 when the icon is not in the array, so an unknown
                // stored icon selects the first entry while the preview still loads by name.
                category_icon.setImageResource(getIconResId(context,resources.getIconForName(category.icon)));
            }

            tv_cancel.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    }
            );

            tv_ok.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // An empty name does nothing and the dialog stays open.
                            if (!TextUtils.isEmpty(category_name.getText().toString())) {
                                Category tempCat;
                                ServerStatusModel status = new ServerStatusModel();
                                // An existing category keeps its id, takes server status 1 and
                                // reuses the id of the server status row found by its category id.
                                if (category != null) {
                                    status.setServerStatus(1);
                                    status.setCategoryId(category.id);
                                    status.setId(AppDataBase.getInstance(context).getServerStatusDao().findIdByCategoryId(category.id));
                                    tempCat = new Category(category.id, category_name.getText().toString(), resources.icons[selectedIconIndex]);
                                } else {
                                    // A new category carries status 0 and status id 0, and gets
                                    // its category id only after the insert below.
                                    status.setServerStatus(0);
                                    status.setId(0);
                                    tempCat = new Category(category_name.getText().toString(), resources.icons[selectedIconIndex]);
                                }
                                // A zero result from update is taken as no matching row, so the
                                // category is inserted instead; if that insert returns, say, 12,
                                // then 12 becomes the status's category id. The dialog closes only
                                // on a changed row or a positive new id.
                                if (AppDataBase.getInstance(context).getCategoryDao().update(tempCat) == 0) {
                                    long categoryId = AppDataBase.getInstance(context).getCategoryDao().insert(tempCat);
                                    if (categoryId > 0) {
                                        status.setCategoryId((int) categoryId);
                                        dialog.dismiss();
                                    }
                                } else {
                                    dialog.dismiss();
                                }
                                //update server status
                                if (status.getServerStatus() == 1 && status.getId() != 0) {
                                    AppDataBase.getInstance(context).getServerStatusDao().update(status);
                                } else {
                                    AppDataBase.getInstance(context).getServerStatusDao().insert(status);
                                }

                            }
                        }
                    }
            );
            //show dialog
            dialog.show();
        }

        /**
         * Resolves a drawable by its resource name in this package; getIdentifier returns 0 when
         * no such drawable exists.
         */
        private int getIconResId(Context context, String iconName){
            return context.getResources().getIdentifier(iconName, "drawable", context.getPackageName());
        }
    }

    /**
     * createDialog must get a HomeActivity context, since the category list is observed on that
     * activity's lifecycle.
     */
    public static class CategorySearchDialog {

        /**
         * Latest full list from the database; searches filter this list, not the adapter's current
         * contents.
         */
        List<Category> categories;

        public CategorySearchDialog() {
        }

        /**
         * Returns the dialog unshown, so the caller must show it; each call resets the list and
         * registers a new observer.
         */
        public android.support.v7.app.AlertDialog createDialog(final Context context) {
            //initialize
            categories = new ArrayList<>();
            //initialize views
            android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(context);
            LayoutInflater inflater = LayoutInflater.from(context);
            View view = inflater.inflate(R.layout.category_search_dialog, null);
            builder.setView(view);
            RecyclerView rv = view.findViewById(R.id.dialog_category_rv);
            EditText search_edit_text = view.findViewById(R.id.category_name);
            final TextView add_new_category = view.findViewById(R.id.add_new_category);
            //set up recycler view
            final DialogCategoryAdapter adapter = new DialogCategoryAdapter(context);
            rv.setHasFixedSize(true);
            rv.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
            rv.setAdapter(adapter);
            //set data
            final LiveData<List<Category>> liveCategories = AppDataBase.getInstance(context).getCategoryDao().getAllLive();
            // Each database change replaces the full list and shows all of it, even while a search
            // query is typed.
            final Observer<List<Category>> observer = new Observer<List<Category>>() {
                @Override
                public void onChanged(List<Category> t) {
                    categories = t;
                    adapter.setCategories(categories);
                }
            };
            // Any context other than a HomeActivity fails here with ClassCastException.
            liveCategories.observe(((HomeActivity) context), observer);

            android.support.v7.app.AlertDialog dialog = builder.create();
            // The list stops following the categories once the dialog is closed.
            dialog.setOnDismissListener(d -> liveCategories.removeObserver(observer));
            //add new category
            add_new_category.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The add dialog shows itself from its constructor, looking up id 0
                            // before choosing between edit and create; a saved category reaches
                            // this list through the observer.
                            new AddCategoryDialog(context,0);
                        }
                    }
            );
            //search functionality
            search_edit_text.addTextChangedListener(
                    new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            // Filters by case-sensitive substring on the name, so typing Fo keeps
                            // Food but not food; clearing the box restores the full list.
                            if (!TextUtils.isEmpty(search_edit_text.getText().toString())) {
                                List<Category> query_list = new ArrayList<Category>();
                                //loop
                                for (Category c : categories) {
                                    if (c.name.contains(search_edit_text.getText().toString())) {
                                        query_list.add(c);
                                    }
                                }
                                adapter.setCategories(query_list);
                            } else {
                                adapter.setCategories(categories);
                            }
                        }

                        @Override
                        public void afterTextChanged(Editable s) {

                        }
                    }
            );

            return dialog;
        }
    }

    /**
     * The arrays are read by position, so names[x] pairs with icons[x].
     */
    public static class CategoryResources {

        public String[] names;
        public String[] icons;
        public String[] colors;
        public Context context;

        /**
         * The name array depends on App.isUnicodeSupported, while icons and colors each come from
         * a single array.
         */
        public CategoryResources(Context context){
            //context
            this.context = context;
            //initialize arrays
            names = App.isUnicodeSupported()?context.getResources().getStringArray(R.array.category_name_uni):context.getResources().getStringArray(R.array.category_name_zaw);
            icons = context.getResources().getStringArray(R.array.category_icon);
            colors = context.getResources().getStringArray(R.array.icon_color);
        }

        /**
         * Returns icons[x] for the first names[x] equal to the argument, else the argument itself,
         * so a stored icon name passes through unchanged; names must be no longer than icons.
         */
        public String getIconForName(String name){
            for(int x = 0; x < names.length; x++){
                if(names[x].equals(name)){
                    return icons[x];
                }
            }
            return name;
        }

        /**
         * Returns the first matching position, or 0 when no icon matches, making the first icon
         * the fallback.
         */
        public int indexOfIcon(String icon){
            int index = 0;
            for(int x = 0; x < icons.length; x++){
                if(icons[x].equals(icon)){
                    return x;
                }
            }

            return index;
        }

    }
}
