/*
 * Shows a legend row for one category, with an icon and a name, and a tap on the row opens a
 * dialog listing that category's usages. bind stores the Category and a filter key that the tap
 * handler reads later, so bind must run before a tap. The dialog reuses
 * R.layout.category_search_dialog and hides its search field and add-new entry. It fills its list
 * with findAllByCategoryAndName results for the stored id and filter key.
 */
package com.obtelio.athonesayin.util.adapter.view;

import android.app.AlertDialog;
import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obtelio.athonesayin.App;
import com.obtelio.athonesayin.R;
import com.obtelio.athonesayin.db.AppDataBase;
import com.obtelio.athonesayin.db.model.Category;
import com.obtelio.athonesayin.db.model.ItemModel;
import com.obtelio.athonesayin.util.adapter.UsageDetailDialogRvAdapter;

import java.util.HashMap;
import java.util.List;

public class PieChartCategoryViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.category_color)
    AppCompatImageView mCategoryColor;

    @BindView(R.id.category_name)
    TextView mCategoryName;

    protected HashMap<String, Integer> categoryIndex = new HashMap<>();

    private Category category;
    private String filterKey;

    public PieChartCategoryViewHolder(View view) {
        super(view);

        ButterKnife.bind(this, view);

        // Set once per holder; it reads the category field at click time, so a reused holder opens
        // the dialog for its latest bound category.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showCategoryDialog(category.id, category.name);
            }
        });
    }

    public void bind(final Category category, String filterKey) {
        this.filterKey = filterKey;
        this.category = category;

        mCategoryColor.setImageResource(getDrawableId(itemView.getContext(), category.icon));
        mCategoryName.setText(category.name);
    }

    private int getDrawableId(Context context, String drawableName) {
        // Logs each looked-up icon name at info level under the tag "Category Name : ".
        Log.i("Category Name : ", drawableName);
        return context.getResources().getIdentifier(drawableName, "drawable", context.getPackageName());
    }

    private void showCategoryDialog(int categoryId, String categoryName) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(itemView.getContext());

        // The title uses the text before the first '(' of the name, so "Food (12)" gives "Food "
        // with its trailing space kept. The name must contain '('; without it, indexOf returns -1
        // and substring throws StringIndexOutOfBoundsException.
        String mCategoryName = categoryName.substring(0, categoryName.indexOf('('));

        alertDialog.setTitle(App.isUnicodeSupported() ? mCategoryName + " " + itemView.getContext().getResources().getString(R.string.usage_detail_dialog_title_uni) : mCategoryName + " " + itemView.getContext().getResources().getString(R.string.usage_detail_dialog_title_zaw));

        // App.isUnicodeSupported picks which array is compared. When the name equals entry 11, the
        // title set above is replaced with one using the income suffix.
        if (App.isUnicodeSupported()) {
            if (mCategoryName.equals(itemView.getContext().getResources().getStringArray(R.array.category_name_uni)[11])) {
                alertDialog.setTitle(mCategoryName + " " + itemView.getContext().getResources().getString(R.string.incom_title_uni));
            }
        } else {
            if (mCategoryName.equals(itemView.getContext().getResources().getStringArray(R.array.category_name_zaw)[11])) {
                alertDialog.setTitle(mCategoryName + " " + itemView.getContext().getResources().getString(R.string.incom_title_zaw));
            }
        }

        View dialogView = LayoutInflater.from(itemView.getContext()).inflate(R.layout.category_search_dialog, null);
        alertDialog.setView(dialogView);

        RecyclerView mRecyclerView = dialogView.findViewById(R.id.dialog_category_rv);

        EditText mSearchCategory = dialogView.findViewById(R.id.category_name);
        TextView mAddNewCategory = dialogView.findViewById(R.id.add_new_category);

        mSearchCategory.setVisibility(View.GONE);
        mAddNewCategory.setVisibility(View.GONE);

        // The list height is switched to WRAP_CONTENT so the dialog grows with the number of
        // usages instead of using the layout's height.
        ViewGroup.LayoutParams params = mRecyclerView.getLayoutParams();
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        mRecyclerView.setLayoutParams(params);

        // Tells RecyclerView that adapter content changes do not change its size; the adapter is
        // set only once here.
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.VERTICAL, false));
        // The query runs on the calling thread, so the list is filled before the dialog is shown.
        List<ItemModel> data = AppDataBase.getInstance(itemView.getContext()).getUsageDao().findAllByCategoryAndName(categoryId, filterKey);
        mRecyclerView.setAdapter(new UsageDetailDialogRvAdapter(data));

        // A new dialog is built on every tap, and nothing here keeps a reference to it.
        alertDialog.show();
    }
}
