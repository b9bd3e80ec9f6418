/*
 * Connects a PieChartCategoryViewHolder to its layout. The constructor finds the icon and name
 * views by id, casts each to its type and stores them in the holder's fields. unbind nulls both
 * fields and the target, and it throws IllegalStateException if called again.
 */
package com.obtelio.athonesayin.util.adapter.view;

import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obtelio.athonesayin.R;

public class PieChartCategoryViewHolder_ViewBinding implements Unbinder {
  private PieChartCategoryViewHolder target;

  public PieChartCategoryViewHolder_ViewBinding(PieChartCategoryViewHolder target, View source) {
    this.target = target;

    target.mCategoryColor = Utils.findRequiredViewAsType(source, R.id.category_color, "field 'mCategoryColor'", AppCompatImageView.class);
    target.mCategoryName = Utils.findRequiredViewAsType(source, R.id.category_name, "field 'mCategoryName'", TextView.class);
  }

  @Override
  public void unbind() {
    PieChartCategoryViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCategoryColor = null;
    target.mCategoryName = null;
  }
}
