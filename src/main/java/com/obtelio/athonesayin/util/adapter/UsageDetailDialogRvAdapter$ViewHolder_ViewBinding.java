/*
 * Attaches the note, date and amount TextViews of a usage detail row by looking them up by ID in
 * the row view, and clears all three on unbind.
 */
package com.obtelio.athonesayin.util.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obtelio.athonesayin.R;

public class UsageDetailDialogRvAdapter$ViewHolder_ViewBinding implements Unbinder {
  private UsageDetailDialogRvAdapter.ViewHolder target;

  public UsageDetailDialogRvAdapter$ViewHolder_ViewBinding(UsageDetailDialogRvAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws when its ID is missing from the row or the view is not a TextView, so all
    // three must exist in the layout.
    target.mUsageDetailTv = Utils.findRequiredViewAsType(source, R.id.usage_detail_tv, "field 'mUsageDetailTv'", TextView.class);
    target.mUsageDate = Utils.findRequiredViewAsType(source, R.id.usage_date, "field 'mUsageDate'", TextView.class);
    target.mTotalUsageAmount = Utils.findRequiredViewAsType(source, R.id.total_usage_amount, "field 'mTotalUsageAmount'", TextView.class);
  }

  @Override
  public void unbind() {
    UsageDetailDialogRvAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields makes any second unbind fail at the check above.
    this.target = null;

    target.mUsageDetailTv = null;
    target.mUsageDate = null;
    target.mTotalUsageAmount = null;
  }
}
