/*
 * Connects a MonthlyViewHolder to its layout. It looks up the five required views by id, casts
 * them where a type is needed and stores them in the holder's fields. No click listener is set
 * here, because the holder sets its own. unbind nulls the fields and the target, and a second call
 * throws IllegalStateException.
 */
package com.obtelio.athonesayin.util.adapter.view;

import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obtelio.athonesayin.R;

public class MonthlyViewHolder_ViewBinding implements Unbinder {
  private MonthlyViewHolder target;

  public MonthlyViewHolder_ViewBinding(MonthlyViewHolder target, View source) {
    this.target = target;

    target.mainView = Utils.findRequiredViewAsType(source, R.id.main_view, "field 'mainView'", RelativeLayout.class);
    // mTopLine is stored as a plain View, so no cast is needed.
    target.mTopLine = Utils.findRequiredView(source, R.id.top_line, "field 'mTopLine'");
    target.mCategoryIcon = Utils.findRequiredViewAsType(source, R.id.category_icon, "field 'mCategoryIcon'", AppCompatImageView.class);
    target.mCategoryName = Utils.findRequiredViewAsType(source, R.id.category_name, "field 'mCategoryName'", TextView.class);
    target.mTotalUsage = Utils.findRequiredViewAsType(source, R.id.total_usage, "field 'mTotalUsage'", TextView.class);
  }

  @Override
  public void unbind() {
    MonthlyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainView = null;
    target.mTopLine = null;
    target.mCategoryIcon = null;
    target.mCategoryName = null;
    target.mTotalUsage = null;
  }
}
