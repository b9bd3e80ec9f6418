/*
 * Lists ItemModel entries as detail rows, one UsageDetailViewHolder per item, and hands each
 * holder the HomeFragment passed to the constructor. A null list shows no rows; setItems replaces
 * the list and redraws all rows.
 */
package com.obtelio.athonesayin.util.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obtelio.athonesayin.R;
import com.obtelio.athonesayin.db.model.ItemModel;
import com.obtelio.athonesayin.fragment.HomeFragment;
import com.obtelio.athonesayin.util.adapter.view.UsageDetailViewHolder;

import java.util.List;

public class UsageDetailAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<ItemModel> items;
    private HomeFragment fragment;

    public UsageDetailAdapter(List<ItemModel> items, Context context, HomeFragment fragment) {
        this.items = items;
        this.context = context;
        this.fragment = fragment;
    }

    @Override
    public int getItemCount() {
        // Treats a null list as empty, giving 0 rows until setItems or the constructor provides
        // one.
        if (items != null) {
            return items.size();
        }
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bind((UsageDetailViewHolder) holder, position);
    }

    public void bind(UsageDetailViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    public void setItems(List<ItemModel> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public UsageDetailViewHolder createHolder(ViewGroup parent, int viewType) {
        // Inflating against parent without attaching lets the row keep the layout attributes of
        // its XML root.
        View view = LayoutInflater.from(context).inflate(R.layout.detail_item, parent, false);
        return new UsageDetailViewHolder(view, fragment);
    }


}
