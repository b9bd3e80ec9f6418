/*
 * Connects MonthlyReportActivity's view fields and its three click handlers to views under a given
 * root, then undoes that in unbind. The constructor looks up each id, casts it to the field's type
 * and attaches click listeners that call the activity's methods. unbind clears the fields and
 * detaches those listeners, and may run only once.
 */
package com.obtelio.athonesayin.activity;

import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obtelio.athonesayin.R;
import com.obtelio.athonesayin.util.rvcomponent.SmartRecyclerView;

import org.eazegraph.lib.charts.BarChart;

public class MonthlyReportActivity_ViewBinding implements Unbinder {

    /**
     * Set in the constructor and cleared by unbind; null means the bindings are already cleared.
     */
    private MonthlyReportActivity target;

    /**
     * The three click views are kept so unbind can detach their listeners.
     */
    private View startDatePickerView;
    private View endDatePickerView;
    private View rotationIconView;

    /**
     * Each lookup fails with the quoted field and method names if the id is missing or the view
     * has a different type.
     */
    public MonthlyReportActivity_ViewBinding(MonthlyReportActivity target, View view) {
        this.target = target;

        target.mBarChart = Utils.findRequiredViewAsType(view, R.id.bar_chart, "field 'mBarChart'", BarChart.class);
        target.mNoEmptyData = Utils.findRequiredViewAsType(view, R.id.no_empty_data, "field 'mNoEmptyData'", TextView.class);
        // Views with click handlers are found once as View, then cast for the field, so the
        // listener goes on the same instance.
        View startDatePicker = Utils.findRequiredView(view, R.id.start_date_picker, "field 'mStartDatePicker' and method 'onClickStartDatePicker'");
        target.mStartDatePicker = Utils.castView(startDatePicker, R.id.start_date_picker, "field 'mStartDatePicker'", TextView.class);
        startDatePickerView = startDatePicker;
        // DebouncingOnClickListener filters rapid repeat clicks before calling the activity's
        // handler.
        startDatePickerView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickStartDatePicker();
            }
        });
        View endDatePicker = Utils.findRequiredView(view, R.id.end_date_picker, "field 'mEndDatePicker' and method 'onClickEndDatePicker'");
        target.mEndDatePicker = Utils.castView(endDatePicker, R.id.end_date_picker, "field 'mEndDatePicker'", TextView.class);
        endDatePickerView = endDatePicker;
        endDatePickerView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickEndDatePicker();
            }
        });
        target.mEmptyDataView = Utils.findRequiredViewAsType(view, R.id.empty_data_view, "field 'mEmptyDataView'", TextView.class);
        target.mCategoryList = Utils.findRequiredViewAsType(view, R.id.category_list, "field 'mCategoryList'", SmartRecyclerView.class);
        View rotationIcon = Utils.findRequiredView(view, R.id.rotation_icon, "field 'mRotationIcon' and method 'onClickRotation'");
        target.mRotationIcon = Utils.castView(rotationIcon, R.id.rotation_icon, "field 'mRotationIcon'", AppCompatImageView.class);
        rotationIconView = rotationIcon;
        rotationIconView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickRotation();
            }
        });
        target.mViewTypeRdo = Utils.findRequiredViewAsType(view, R.id.view_type_rdo, "field 'mViewTypeRdo'", RadioGroup.class);
        target.mViewType = Utils.findRequiredViewAsType(view, R.id.view_type, "field 'mViewType'", RelativeLayout.class);
        target.mDatePickerLayout = Utils.findRequiredViewAsType(view, R.id.date_picker_layout, "field 'mDatePickerLayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        MonthlyReportActivity target = this.target;
        // Clearing target first makes a second call throw IllegalStateException instead of
        // touching null fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBarChart = null;
        target.mNoEmptyData = null;
        target.mStartDatePicker = null;
        target.mEndDatePicker = null;
        target.mEmptyDataView = null;
        target.mCategoryList = null;
        target.mRotationIcon = null;
        target.mViewTypeRdo = null;
        target.mViewType = null;
        target.mDatePickerLayout = null;

        // Listeners are removed so the views no longer call into the activity.
        startDatePickerView.setOnClickListener(null);
        startDatePickerView = null;
        endDatePickerView.setOnClickListener(null);
        endDatePickerView = null;
        rotationIconView.setOnClickListener(null);
        rotationIconView = null;
    }
}
