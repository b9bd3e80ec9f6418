/*
 * Wires a UsageViewHolder's seven view fields to views found by id in its item layout, and clears
 * them again on unbind. Each lookup uses ButterKnife's required-view helper, which fails during
 * construction if an id is missing or holds a view of another type.
 */
package com.obtelio.athonesayin.util.adapter.view;

import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obtelio.athonesayin.R;

public class UsageViewHolder_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until the first unbind; unbind uses null to detect a repeated
     * call.
     */
    private UsageViewHolder target;

    public UsageViewHolder_ViewBinding(UsageViewHolder target, View source) {
        this.target = target;

        // The string names the field in the error raised when the view cannot be found or cast.
        target.mIcArrow = Utils.findRequiredViewAsType(source, R.id.ic_arrow, "field 'mIcArrow'", AppCompatImageView.class);
        target.mCategoryIcon = Utils.findRequiredViewAsType(source, R.id.category_icon, "field 'mCategoryIcon'", AppCompatImageView.class);
        target.mCategoryName = Utils.findRequiredViewAsType(source, R.id.category_name, "field 'mCategoryName'", TextView.class);
        target.mTotalUsage = Utils.findRequiredViewAsType(source, R.id.total_usage, "field 'mTotalUsage'", TextView.class);
        target.mTotalUsageAmount = Utils.findRequiredViewAsType(source, R.id.total_usage_amount, "field 'mTotalUsageAmount'", TextView.class);
        target.mHiddenView = Utils.findRequiredViewAsType(source, R.id.hidden_view, "field 'mHiddenView'", LinearLayout.class);
        target.mUsageDetailRv = Utils.findRequiredViewAsType(source, R.id.usage_detail, "field 'mUsageDetailRv'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        // Copies the target to a local and clears the field before nulling the views, so a second
        // unbind throws IllegalStateException instead of running again.
        UsageViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the holder no longer references its views.
        target.mIcArrow = null;
        target.mCategoryIcon = null;
        target.mCategoryName = null;
        target.mTotalUsage = null;
        target.mTotalUsageAmount = null;
        target.mHiddenView = null;
        target.mUsageDetailRv = null;
    }
}
