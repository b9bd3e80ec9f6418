/*
 * Shows one usage as an amount in Ks with its note, and passes touches to the owning HomeFragment.
 * A tap asks that fragment to show the add-usage screen for the usage's id. A long press casts the
 * fragment's current child fragment to HomeMainFragment and asks it to delete the usage.
 */
package com.obtelio.athonesayin.util.adapter.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obtelio.athonesayin.R;
import com.obtelio.athonesayin.db.model.ItemModel;
import com.obtelio.athonesayin.fragment.HomeFragment;
import com.obtelio.athonesayin.fragment.HomeMainFragment;

public class UsageDetailViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.total_usage_amount)
    TextView mTotalUsageAmount;

    @BindView(R.id.usage_detail_tv)
    TextView mUsageDetailTv;

    private HomeFragment listener;

    public UsageDetailViewHolder(View view, HomeFragment listener) {
        super(view);

        ButterKnife.bind(this, view);
        this.listener = listener;
    }

    public void bind(final ItemModel data) {
        mTotalUsageAmount.setText(data.amount +" Ks");
        mUsageDetailTv.setText(data.note);

        // Listeners are set again on every bind so they capture the newly bound data; on a reused
        // holder they replace the previous ones.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.showAddUsage(data.id);
            }
        });

        itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                ((HomeMainFragment) listener.getCurrentFragment()).deleteUsage(data);
                // Consumed, so lifting the finger does not also open the deleted usage.
                return true;
            }
        });
    }
}
