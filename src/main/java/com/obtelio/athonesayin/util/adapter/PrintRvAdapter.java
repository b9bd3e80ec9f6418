/*
 * Lays out a printable list of ItemModel entries that mixes three row kinds, chosen by item id: a
 * header, totals and ordinary items. getItemViewType maps the id to a type number,
 * onCreateViewHolder builds the matching layout and holder, and onBindViewHolder casts back by the
 * same type to fill the row. The header shows the print date given to the constructor, and a total
 * row shows an amount with a label picked by usageStatus.
 */
package com.obtelio.athonesayin.util.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obtelio.athonesayin.App;
import com.obtelio.athonesayin.R;
import com.obtelio.athonesayin.db.model.ItemModel;
import com.obtelio.athonesayin.util.adapter.view.PrintItemViewHolder;

import java.util.List;

public class PrintRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<ItemModel> items;
    private Context context;
    /**
     * Shown only by the header row; every header row shows this same value.
     */
    private String printDate;

    public PrintRvAdapter(List<ItemModel> items, Context context, String printDate) {
        this.items = items;
        this.context = context;
        this.printDate = printDate;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    // id -1 marks a total row, id -3 the header row
    @Override
    public int getItemViewType(int position) {
        if (items.get(position).id == -1) {
            return 1;
        } else if (items.get(position).id == -3) {
            return 2;
        }
        // Example: items with ids 12, -3 and -1 give types 0, 2 and 1.
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view;
        RecyclerView.ViewHolder viewHolder;
        if (viewType == 0) {
            view = layoutInflater.inflate(R.layout.print_item, parent, false);
            viewHolder = new PrintItemViewHolder(view);
        } else if (viewType == 2) {
            view = layoutInflater.inflate(R.layout.print_item_header, parent, false);
            viewHolder = new HeaderViewHolder(view);
        } else {
            view = layoutInflater.inflate(R.layout.print_total_item, parent, false);
            viewHolder = new TotalViewHolder(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Each cast must match the holder built for the same type in onCreateViewHolder. Total
        // rows show ItemModel.amount and use usageStatus to pick the label.
        if (getItemViewType(position) == 1) {
            ((TotalViewHolder) holder).bind(items.get(position).amount, items.get(position)
                    .usageStatus);
        } else if (getItemViewType(position) == 2) {
            ((HeaderViewHolder) holder).bind(printDate);
        } else {
            ((PrintItemViewHolder) holder).bind(items.get(position), position);
        }

    }

    public void setItems(List<ItemModel> items) {
        // Replaces the list without notifying, so the caller must notify or rebind before the new
        // items are shown.
        this.items = items;
    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.print_date)
        TextView mPrintDate;
        @BindView(R.id.app_name)
        TextView mAppName;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(String date) {
            // Appending "" turns a null date into the text "null" instead of failing.
            mPrintDate.setText(date + "");
            // Without Unicode support the app name is replaced with the app_name_zaw string;
            // otherwise the layout's own text stays.
            if (!App.isUnicodeSupported()) {
                mAppName.setText(itemView.getContext().getResources().getString(R.string.app_name_zaw));
            }
        }
    }

    public class TotalViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.category_name)
        TextView mCategoryName;
        @BindView(R.id.total_amount)
        TextView mTotalAmount;

        public TotalViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * category_id receives the item's usageStatus: 0 shows the usage label and any other value
         * shows the income label. Example: total 2500 with status 1 shows "Total Income Amount"
         * and "2500 Ks".
         */
        public void bind(long total, int category_id) {
            mCategoryName.setText(category_id == 0 ? "Total Usage Amount" : "Total Income " +
                    "Amount");
            mTotalAmount.setText(total + " Ks");
        }
    }
}
