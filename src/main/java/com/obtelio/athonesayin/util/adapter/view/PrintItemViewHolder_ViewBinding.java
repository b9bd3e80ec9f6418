/*
 * Connects a PrintItemViewHolder to its layout. The constructor finds the four required TextViews
 * by id and stores them in the holder's fields, throwing if one is missing or is not a TextView.
 * unbind nulls each field and the target; calling it twice throws IllegalStateException.
 */
package com.obtelio.athonesayin.util.adapter.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obtelio.athonesayin.R;

public class PrintItemViewHolder_ViewBinding implements Unbinder {
  private PrintItemViewHolder target;

  public PrintItemViewHolder_ViewBinding(PrintItemViewHolder target, View source) {
    this.target = target;

    target.mNoTv = Utils.findRequiredViewAsType(source, R.id.no_tv, "field 'mNoTv'", TextView.class);
    target.mDetail = Utils.findRequiredViewAsType(source, R.id.detail, "field 'mDetail'", TextView.class);
    target.mCategoryName = Utils.findRequiredViewAsType(source, R.id.category_name, "field 'mCategoryName'", TextView.class);
    target.mTotalAmount = Utils.findRequiredViewAsType(source, R.id.total_amount, "field 'mTotalAmount'", TextView.class);
  }

  @Override
  public void unbind() {
    PrintItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNoTv = null;
    target.mDetail = null;
    target.mCategoryName = null;
    target.mTotalAmount = null;
  }
}
