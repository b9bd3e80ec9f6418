/*
 * Attaches the date and app-name TextViews of a print header row by looking them up by ID in the
 * row view, and clears both on unbind.
 */
package com.obtelio.athonesayin.util.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obtelio.athonesayin.R;

public class PrintRvAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
  private PrintRvAdapter.HeaderViewHolder target;

  public PrintRvAdapter$HeaderViewHolder_ViewBinding(PrintRvAdapter.HeaderViewHolder target,
      View source) {
    this.target = target;

    // A missing view, or one that is not a TextView, throws here when the holder is created.
    target.mPrintDate = Utils.findRequiredViewAsType(source, R.id.print_date, "field 'mPrintDate'", TextView.class);
    target.mAppName = Utils.findRequiredViewAsType(source, R.id.app_name, "field 'mAppName'", TextView.class);
  }

  @Override
  public void unbind() {
    PrintRvAdapter.HeaderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any second unbind throw at the check above.
    this.target = null;

    target.mPrintDate = null;
    target.mAppName = null;
  }
}
