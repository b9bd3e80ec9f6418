/*
 * Connects DashboardFragment's @BindView fields to views in its inflated layout, and releases them
 * later. The constructor looks up each id in source and casts it. unbind clears the same fields
 * and throws if called a second time.
 */
package com.obtelio.athonesayin.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.PieChart;
import com.obtelio.athonesayin.R;

public class DashboardFragment_ViewBinding implements Unbinder {
  private DashboardFragment target;

  public DashboardFragment_ViewBinding(DashboardFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, naming the
    // field in the message.
    target.mChart = Utils.findRequiredViewAsType(source, R.id.chart1, "field 'mChart'", PieChart.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mEmptyView'", LinearLayout.class);
    target.mAddNewUsage = Utils.findRequiredViewAsType(source, R.id.add_new_usage, "field 'mAddNewUsage'", TextView.class);
    target.mDateRange = Utils.findRequiredViewAsType(source, R.id.date_range, "field 'mDateRange'", TextView.class);
    target.mCategoryListRv = Utils.findRequiredViewAsType(source, R.id.category_list, "field 'mCategoryListRv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    DashboardFragment target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped first so this binding no longer holds the fragment.
    this.target = null;

    target.mChart = null;
    target.mEmptyView = null;
    target.mAddNewUsage = null;
    target.mDateRange = null;
    target.mCategoryListRv = null;
  }
}
