/*
 * Lists ItemModel entries with one UsageViewHolder per item, and gives each holder the
 * PositionListener and HomeFragment passed to the constructor. A null list shows no rows; setItems
 * replaces the list and redraws every row.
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
import com.obtelio.athonesayin.util.CallbackInterfaces.PositionListener;
import com.obtelio.athonesayin.util.adapter.view.UsageViewHolder;

import java.util.List;

public class UsageAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<ItemModel> items;
    private PositionListener callback;
    private HomeFragment fragment;

    public UsageAdapter(Context context,
                        List<ItemModel> items,
                        PositionListener callback,
                        HomeFragment fragment) {
        this.items = items;
        this.context = context;
        this.callback = callback;
        this.fragment = fragment;
    }

    @Override
    public int getItemCount() {
        // A null list gives 0 rows, so the adapter can be built before any data is loaded.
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
        bind((UsageViewHolder) holder, position);
    }

    public void bind(UsageViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    public void setItems(List<ItemModel> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public UsageViewHolder createHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent drops the layout attributes of the XML root. The next line
        // therefore sets RecyclerView layout params explicitly, so that the row fills the parent's
        // width and is as tall as its content.
        View view = LayoutInflater.from(context).inflate(R.layout.item_view, null, false);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new UsageViewHolder(view, callback, fragment);
    }


}
