/*
 * Binds the main home fragment's annotated fields to views in its inflated layout and later clears
 * them. The constructor finds each required view by id in the source view, casts it where a typed
 * field needs it, and assigns it to the fragment. No listeners are attached here; the fragment
 * sets its own in onCreateView. unbind nulls the same fields, and calling it twice throws
 * IllegalStateException.
 */
package com.obtelio.athonesayin.fragment;

import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obtelio.athonesayin.R;
import com.obtelio.athonesayin.util.rvcomponent.SmartRecyclerView;

public class HomeMainFragment_ViewBinding implements Unbinder {
  private HomeMainFragment target;

  /**
   * A missing id or a wrong view type throws during this lookup, so the layout must contain every
   * view listed.
   */
  public HomeMainFragment_ViewBinding(HomeMainFragment target, View source) {
    this.target = target;

    target.mHomeRv = Utils.findRequiredViewAsType(source, R.id.home_rv, "field 'mHomeRv'", SmartRecyclerView.class);
    target.mIcArrow = Utils.findRequiredViewAsType(source, R.id.ic_arrow, "field 'mIcArrow'", AppCompatImageView.class);
    target.mTotalUsageView = Utils.findRequiredViewAsType(source, R.id.total_usage_view, "field 'mTotalUsageView'", LinearLayout.class);
    // mPrintView is declared as a plain View, so it needs no cast and uses findRequiredView.
    target.mPrintView = Utils.findRequiredView(source, R.id.print_view, "field 'mPrintView'");
    target.mCategoryIcon = Utils.findRequiredViewAsType(source, R.id.category_icon, "field 'mCategoryIcon'", AppCompatImageView.class);
    target.mCategoryName = Utils.findRequiredViewAsType(source, R.id.category_name, "field 'mCategoryName'", TextView.class);
    target.mTotalUsage = Utils.findRequiredViewAsType(source, R.id.total_usage, "field 'mTotalUsage'", TextView.class);
    target.mTotalUsageAmount = Utils.findRequiredViewAsType(source, R.id.total_usage_amount, "field 'mTotalUsageAmount'", TextView.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mEmptyView'", LinearLayout.class);
    target.mEmptyTvResult = Utils.findRequiredViewAsType(source, R.id.empty_tv_result, "field 'mEmptyTvResult'", TextView.class);
    target.mAddNewUsage = Utils.findRequiredViewAsType(source, R.id.add_new_usage, "field 'mAddNewUsage'", TextView.class);
    target.mDateRange = Utils.findRequiredViewAsType(source, R.id.date_range, "field 'mDateRange'", TextView.class);
  }

  @Override
  public void unbind() {
    HomeMainFragment target = this.target;
    // The target is nulled immediately after the check, so any later unbind call hits this
    // exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the fragment's references to views of the destroyed layout.
    target.mHomeRv = null;
    target.mIcArrow = null;
    target.mTotalUsageView = null;
    target.mPrintView = null;
    target.mCategoryIcon = null;
    target.mCategoryName = null;
    target.mTotalUsage = null;
    target.mTotalUsageAmount = null;
    target.mEmptyView = null;
    target.mEmptyTvResult = null;
    target.mAddNewUsage = null;
    target.mDateRange = null;
  }
}
