/*
 * Lists categories in a dialog with one DialogCategoryViewHolder per Category, and the holder does
 * all the binding. It starts empty and shows no rows until setCategories supplies a list; each
 * call replaces the list and redraws every row.
 */
package com.obtelio.athonesayin.util.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obtelio.athonesayin.R;
import com.obtelio.athonesayin.db.model.Category;
import com.obtelio.athonesayin.util.adapter.view.DialogCategoryViewHolder;

import java.util.ArrayList;
import java.util.List;

public class DialogCategoryAdapter extends RecyclerView.Adapter {


    private Context context;
    private List<Category> categories;

    public DialogCategoryAdapter(Context context) {
        this.context = context;
        // Starts as an empty list, so getItemCount returns 0 and never reads null before
        // setCategories is called.
        categories = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bind((DialogCategoryViewHolder) holder, position);
    }

    public void bind(DialogCategoryViewHolder holder, int position) {
        holder.bind(categories.get(position));
    }

    public void setCategories(List<Category> categories) {
        // Keeps the caller's list itself, not a copy; later changes to it show only after the
        // adapter is notified again.
        this.categories = categories;
        notifyDataSetChanged();
    }

    public DialogCategoryViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_category_item, parent, false);
        return new DialogCategoryViewHolder(view);
    }


}
