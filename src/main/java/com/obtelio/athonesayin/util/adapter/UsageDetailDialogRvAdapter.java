/*
 * Shows ItemModel entries as rows, each with its note, amount and date. Rows are inflated from the
 * parent's context, so the adapter keeps no Context of its own. The list is fixed at construction
 * with no setter, and it must be non-null because getItemCount reads its size directly.
 */
package com.obtelio.athonesayin.util.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obtelio.athonesayin.R;
import com.obtelio.athonesayin.db.model.ItemModel;
import com.obtelio.athonesayin.util.AppUtils;

import java.util.List;

public class UsageDetailDialogRvAdapter extends RecyclerView.Adapter {

    private List<ItemModel> items;

    public UsageDetailDialogRvAdapter(List<ItemModel> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bind((ViewHolder) holder, position);
    }


    public void bind(ViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    public ViewHolder createHolder(ViewGroup parent, int viewType) {
        // Uses the parent's context, so no Context has to be passed to the adapter.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.usage_detail_item, parent, false);
        return new ViewHolder(view);
    }


    /**
     * Declared as an inner class, so each holder keeps a reference to the adapter that created it.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.usage_detail_tv)
        TextView mUsageDetailTv;
        @BindView(R.id.usage_date)
        TextView mUsageDate;
        @BindView(R.id.total_usage_amount)
        TextView mTotalUsageAmount;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * The amount text comes from itemModel.amount with " Ks" appended. usageTime is converted to
         * a date and shown as day and short month, for example "05 Mar".
         */
        public void bind(ItemModel itemModel) {
            mUsageDetailTv.setText(itemModel.note);
            mTotalUsageAmount.setText(itemModel.amount + " " + "Ks");
            mUsageDate.setText(AppUtils.formatDate(AppUtils.toDate(itemModel.usageTime), "dd MMM"));
        }

    }

}
