/*
 * Supplies rows for a category spinner: each row shows the category's icon left of its name and a
 * divider below it, with the divider hidden on the last row. The same row is used for the closed
 * spinner and for its drop-down list. A category named "-1" gets a localized label, and the string
 * is chosen by whether the app reports Unicode support.
 */
package com.obtelio.athonesayin.util.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.obtelio.athonesayin.App;
import com.obtelio.athonesayin.R;
import com.obtelio.athonesayin.db.model.Category;
import com.obtelio.athonesayin.util.CategoryIcons;

import java.util.ArrayList;
import java.util.List;

public class CategorySpinnerAdapter extends ArrayAdapter<String> {
    private Context context;
    private int layoutResId;
    private List<Category> categories;
    LayoutInflater inflater;

    public CategorySpinnerAdapter(Context context, ArrayList categories, int layoutResId) {
        super(context, layoutResId, categories);
        this.layoutResId = layoutResId;
        this.context = context;
        // The same list is given to the base adapter, so getView reads, by position, from the list
        // whose size the spinner counts.
        this.categories = categories;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored and a new row is inflated on every call, so the divider hidden
        // for the last position is never carried into another row.
        View root = inflater.inflate(layoutResId, parent, false);
        TextView textView = (TextView) root.findViewById(R.id.spinner_text_view);
        // The icon key of the category is looked up in CategoryIcons.iconMap and the result is
        // drawn at the left of the text.
        textView.setCompoundDrawablesWithIntrinsicBounds(CategoryIcons.iconMap.get(categories.get(position).icon), 0, 0, 0);
        textView.setText(categories.get(position).name);
        // a name of "-1" stands for the all-day entry
        if (categories.get(position).name.equals("-1")) {
            textView.setText(App.isUnicodeSupported() ? getContext().getResources().getString(R.string.for_all_day_uni) : getContext().getResources().getString(R.string.for_all_day_zaw));
        }
        View view = root.findViewById(R.id.divider);
        if (position == categories.size() - 1) {
            view.setVisibility(View.GONE);
        }
        return root;
    }

    /**
     * The drop-down list shows the same rows as getView; the base adapter expects a TextView root.
     */
    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getView(position, convertView, parent);
    }
}
