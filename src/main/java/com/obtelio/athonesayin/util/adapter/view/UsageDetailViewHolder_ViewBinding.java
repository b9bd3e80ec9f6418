/*
 * Connects a UsageDetailViewHolder to its layout by finding the amount and note TextViews by id
 * and storing them in the holder's fields. unbind nulls both fields and the target, and it throws
 * IllegalStateException on a second call.
 */
package com.obtelio.athonesayin.util.adapter.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obtelio.athonesayin.R;

public class UsageDetailViewHolder_ViewBinding implements Unbinder {
  private UsageDetailViewHolder target;

  public UsageDetailViewHolder_ViewBinding(UsageDetailViewHolder target, View source) {
    this.target = target;

    target.mTotalUsageAmount = Utils.findRequiredViewAsType(source, R.id.total_usage_amount, "field 'mTotalUsageAmount'", TextView.class);
    target.mUsageDetailTv = Utils.findRequiredViewAsType(source, R.id.usage_detail_tv, "field 'mUsageDetailTv'", TextView.class);
  }

  @Override
  public void unbind() {
    UsageDetailViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTotalUsageAmount = null;
    target.mUsageDetailTv = null;
  }
}
