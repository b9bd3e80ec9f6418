/*
 * Shows one summary row per entry of an int amounts array, and passes each row its amount plus the
 * start date, end date and mode that all rows share. No rows appear until setAmounts supplies a
 * non-null array. setStartDate, setEndDate and setAmounts redraw all rows, but setMode does not,
 * so a new mode appears only at the next rebind and should be set before one of the others.
 */
package com.obtelio.athonesayin.util.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obtelio.athonesayin.R;
import com.obtelio.athonesayin.util.CallbackInterfaces.IconListener;
import com.obtelio.athonesayin.util.adapter.view.MonthlyViewHolder;

public class MonthlyReportAdapter extends RecyclerView.Adapter {

    private int[] amounts;
    private IconListener listener;
    /**
     * Shared by every row, and 0 until set.
     */
    private long startDate, endDate;
    private int mode;

    public MonthlyReportAdapter(IconListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null array gives 0 rows instead of failing.
        if (amounts != null) {
            return amounts.length;
        }
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public void setStartDate(long startDate) {
        this.startDate = startDate;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bind((MonthlyViewHolder) holder, position);
    }

    public void setEndDate(long endDate) {
        this.endDate = endDate;
        notifyDataSetChanged();
    }

    public void bind(MonthlyViewHolder holder, int position) {
        holder.bindSummary(amounts[position], startDate, endDate, mode);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setAmounts(int[] amounts) {
        this.amounts = amounts;
        notifyDataSetChanged();
    }

    public MonthlyViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout
                .monthly_report_category_item, parent, false);
        // Every holder gets the same listener that was passed to the constructor.
        return new MonthlyViewHolder(view, listener);
    }

}
