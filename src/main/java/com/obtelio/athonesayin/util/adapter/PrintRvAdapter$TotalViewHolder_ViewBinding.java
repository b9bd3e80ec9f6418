/*
 * Attaches the category-name and total-amount TextViews of a print total row by looking them up by
 * ID, and clears both on unbind.
 */
package com.obtelio.athonesayin.util.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obtelio.athonesayin.R;

public class PrintRvAdapter$TotalViewHolder_ViewBinding implements Unbinder {
  private PrintRvAdapter.TotalViewHolder target;

  public PrintRvAdapter$TotalViewHolder_ViewBinding(PrintRvAdapter.TotalViewHolder target,
      View source) {
    this.target = target;

    // Throws at holder creation when either ID is missing from the row or does not name a
    // TextView.
    target.mCategoryName = Utils.findRequiredViewAsType(source, R.id.category_name, "field 'mCategoryName'", TextView.class);
    target.mTotalAmount = Utils.findRequiredViewAsType(source, R.id.total_amount, "field 'mTotalAmount'", TextView.class);
  }

  @Override
  public void unbind() {
    PrintRvAdapter.TotalViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields makes a repeated unbind fail at the check above.
    this.target = null;

    target.mCategoryName = null;
    target.mTotalAmount = null;
  }
}
