/*
 * Lists categories for a pie chart screen, binding each Category together with one label that all
 * rows share. The first list comes from the constructor. setCategories replaces the list and the
 * label together and redraws every row.
 */
package com.obtelio.athonesayin.util.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obtelio.athonesayin.R;
import com.obtelio.athonesayin.db.model.Category;
import com.obtelio.athonesayin.util.adapter.view.PieChartCategoryViewHolder;

import java.util.List;

public class PieChartCategoryAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Not set by the constructor, so rows bound before setCategories is called receive null.
     */
    private String label;
    private List<Category> categories;

    public PieChartCategoryAdapter(Context context, List<Category> categories) {
        this.context = context;
        this.categories = categories;
    }

    @Override
    public int getItemCount() {
        // The constructor's list must be non-null, as its size is read here without a check.
        return categories.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bind((PieChartCategoryViewHolder) holder, position);
    }


    public void bind(PieChartCategoryViewHolder holder, int position) {
        holder.bind(categories.get(position), label);
    }


    public void setCategories(List<Category> categories, String label) {
        this.label = label;
        this.categories = categories;
        notifyDataSetChanged();
    }

    public PieChartCategoryViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.category_item, parent, false);
        return new PieChartCategoryViewHolder(view);
    }

}
