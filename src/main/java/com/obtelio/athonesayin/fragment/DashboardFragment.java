/*
 * Shows one day's usage as a pie chart and a category list. updateForDate queries the usage DAO
 * for the day's category ids, total and per-category counts, then loads those categories into
 * usages and hands them to the list adapter and to drawChart. A LiveData count observer switches
 * between the empty view and the chart, and reruns updateForDate on every non-zero change. Chart
 * entries, usages and the selection callbacks share positions, so their order must match. A date
 * picker capped at today changes the day, and the add button passes selectedDate to
 * HomeMainFragment before switching pages.
 */
package com.obtelio.athonesayin.fragment;

import android.app.DatePickerDialog;
import android.arch.lifecycle.Observer;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.github.mikephil.charting.utils.MPPointF;
import com.obtelio.athonesayin.R;
import com.obtelio.athonesayin.activity.HomeActivity;
import com.obtelio.athonesayin.db.AppDataBase;
import com.obtelio.athonesayin.db.model.Category;
import com.obtelio.athonesayin.util.AppUtils;
import com.obtelio.athonesayin.util.adapter.PieChartCategoryAdapter;
import com.xiaofeng.flowlayoutmanager.Alignment;
import com.xiaofeng.flowlayoutmanager.FlowLayoutManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/**
 * The fragment is its own chart listener, because setupChart registers it. onValueSelected and
 * onNothingSelected then rewrite the chart's center text.
 */
public class DashboardFragment extends Fragment
        implements OnChartValueSelectedListener {

    @BindView(R.id.chart1)
    PieChart mChart;
    @BindView(R.id.empty_view)
    LinearLayout mEmptyView;
    @BindView(R.id.add_new_usage)
    TextView mAddNewUsage;
    @BindView(R.id.date_range)
    TextView mDateRange;
    @BindView(R.id.category_list)
    RecyclerView mCategoryListRv;

    /**
     * Categories for the selected day, replaced on each updateForDate call. Index i matches pie
     * entry i, and onValueSelected relies on this through the highlight's x value.
     */
    protected List<Category> usages;

    private PieChartCategoryAdapter categoryAdapter;

    /**
     * Category ids found for the day. Its length is the entry count passed to drawChart, so it
     * must not exceed usages.size().
     */
    private int[] categoryIds;
    /**
     * The day's total, used as the denominator for every share and shown in the center text. It
     * stays 0 until the first updateForDate call.
     */
    private int totalAmount = 0;
    /**
     * Maps each position in the category_icon string array to that entry. setupChart fills it
     * once, and updateForDate uses it to replace each category's icon.
     */
    private HashMap<Integer, String> categoryIcons = new HashMap<>();
    /**
     * Defaults to now so the first refresh shows today; only updateForDate changes it.
     */
    private long selectedDate = System.currentTimeMillis();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dashboard, container, false);
        ButterKnife.bind(this, view);
        ((HomeActivity) getActivity()).getSupportActionBar().hide();

        // setupChart must run before the count observer fires, because updateForDate reads
        // categoryIcons, which setupChart fills.
        setupChart();

        usages = new ArrayList<>();

        categoryAdapter = new PieChartCategoryAdapter(getContext(), usages);
        mCategoryListRv.setHasFixedSize(true);
        FlowLayoutManager flowLayoutManager = new FlowLayoutManager();
        flowLayoutManager.setAutoMeasureEnabled(true);
        flowLayoutManager.setAlignment(Alignment.LEFT);
        mCategoryListRv.setLayoutManager(flowLayoutManager);
        mCategoryListRv.setAdapter(categoryAdapter);

        // Observed with the view lifecycle owner, so callbacks stop when the view is destroyed.
        // LiveData delivers the current count once the observer becomes active, and that triggers
        // the first load.
        AppDataBase.instance.getUsageDao().observeCount().observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                // A zero count hides everything except the empty view. Any other count shows the
                // views and reloads the day still selected, so a newly added usage appears without
                // picking the date again.
                if (integer == 0) {
                    mCategoryListRv.setVisibility(View.GONE);
                    mDateRange.setVisibility(View.GONE);
                    mChart.setVisibility(View.GONE);
                    mEmptyView.setVisibility(View.VISIBLE);
                } else {
                    mCategoryListRv.setVisibility(View.VISIBLE);
                    mDateRange.setVisibility(View.VISIBLE);
                    mChart.setVisibility(View.VISIBLE);
                    mEmptyView.setVisibility(View.GONE);
                    updateForDate(selectedDate);
                }
            }
        });

        mAddNewUsage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The current day is handed over so the other page opens on the same date.
                HomeMainFragment.setSelectedDate(selectedDate);
                ((HomeActivity) getActivity()).goToFirstPage();
            }
        });

        mDateRange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(selectedDate);
                DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
                    // i, i1 and i2 are the year, the zero-based month and the day of month from
                    // DatePickerDialog.
                    @Override
                    public void onDateSet(DatePicker datePicker, int i, int i1, int i2) {
                        Calendar minusCalendar = Calendar.getInstance();
                        // Only the date fields change; the time of day stays as getInstance set
                        // it. Every query uses the formatted day, so the time of day has no
                        // effect.
                        minusCalendar.set(i, i1, i2);
                        updateForDate(minusCalendar.getTimeInMillis());
                    }
                }, calendar.get(Calendar.YEAR),
                        calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DATE));
                DatePicker datePicker = datePickerDialog.getDatePicker();
                datePicker.setMaxDate(System.currentTimeMillis());
                datePickerDialog.show();
            }
        });

        return view;
    }


    /**
     * Builds one pie entry per position from 0 to size - 1, reading usages at the same index, so
     * size must not exceed usages.size(). Each value is currentAmount * period / totalAmount; with
     * period 100, currentAmount 150 and totalAmount 600, the value is 25.0.
     */
    private void drawChart(int size, float period) {

        mChart.setCenterText(buildCenterText(mDateRange.getText().toString() + "\nTotal Balance#\n" + totalAmount + "-Ks"));

        ArrayList<PieEntry> entries = new ArrayList<>();

        for (int i = 0; i < size; i++) {
            int currentAmount = AppDataBase.instance.getUsageDao().countExactCategoryAndName(usages.get(i).id,
                    AppUtils.formatDate(AppUtils.toDate(selectedDate), "dd MMM yyyy"));
            float amountPercent = (currentAmount * period) / totalAmount;
            entries.add(new PieEntry(amountPercent,
                    usages.get(i).name,
                    getResources().getDrawable(R.drawable.ic_bicycle)));
        }

        PieDataSet dataSet = new PieDataSet(entries, "Election Results");

        dataSet.setDrawIcons(false);
        dataSet.setSliceSpace(3f);

        dataSet.setIconsOffset(new MPPointF(2f, 20f));

        dataSet.setSelectionShift(5f);

        ArrayList<Integer> colors = new ArrayList<>();

        for (int i = 0; i < size; i++) {
            Log.i("Color Add : ", "" + usages.get(i).id);
            // The slice color comes from the icon_color array, at the position CategoryResources
            // gives for the category's icon, prefixed with '#' for Color.parseColor. updateForDate
            // has already replaced each icon with its category_icon entry.
            colors.add(Color.parseColor("#" +
                    getContext().getResources().getStringArray(R.array.icon_color)[new AppUtils
                            .CategoryResources(getContext()).indexOfIcon(usages.get(i).icon)]));
        }

        dataSet.setColors(colors);
        // This 0f replaces the 5f set earlier, so a highlighted slice is not shifted outward.
        dataSet.setSelectionShift(0f);

        PieData data = new PieData(dataSet);
        // The chart already turns values into percentages because setupChart enables percent
        // values, and PercentFormatter adds the percent sign.
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.WHITE);
        mChart.setData(data);

        // Clears any earlier highlight so a redraw starts with nothing selected, and invalidate
        // then repaints.
        mChart.highlightValues(null);
        mChart.invalidate();
    }

    /**
     * Reloads all data for one day. Every query uses the date formatted as dd MMM yyyy, so two
     * times on the same calendar day give the same result.
     */
    private void updateForDate(long date) {

        selectedDate = date;

        mDateRange.setText(AppUtils.formatDate(AppUtils.toDate(date),
                "dd MMM yyyy"));

        categoryIds = AppDataBase.instance.getUsageDao().getIdsByName(AppUtils.formatDate(AppUtils.toDate(date),
                "dd MMM yyyy"));

        totalAmount = AppDataBase.instance.getUsageDao().getIdByName(AppUtils.formatDate(AppUtils.toDate(selectedDate),
                "dd MMM yyyy"));

        usages = AppDataBase.instance.getCategoryDao().getByIds(categoryIds);

        for (int i = 0; i < usages.size(); i++) {
            // Whole-number share of the day's total, appended to the name
            int percent = AppDataBase.instance.getUsageDao().countExactCategoryAndName(usages.get(i).id,
                    AppUtils.formatDate(AppUtils.toDate(selectedDate), "dd MMM yyyy")) * 100;
            // percent is an int, so the division truncates before the result becomes a float. For
            // example, a count of 3 with a total of 8 gives 300 / 8 = 37, stored as 37.0 and
            // appended as "(37.0%)".
            float realPercent = percent / totalAmount;
            // onValueSelected cuts the name at the first '(' to drop this suffix.
            usages.get(i).name += "(" + realPercent + "%)";

            usages.get(i).icon = categoryIcons.get(new AppUtils
                    .CategoryResources(getContext()).indexOfIcon(usages.get(i).icon));
        }

        categoryAdapter.setCategories(usages, AppUtils.formatDate(AppUtils.toDate(date),
                "dd MMM yyyy"));

        // An empty result for this day shows the empty view even when the overall usage count is
        // non-zero.
        if (usages.size() == 0) {
            mChart.setVisibility(View.GONE);
            mEmptyView.setVisibility(View.VISIBLE);
        } else {
            mChart.setVisibility(View.VISIBLE);
            mEmptyView.setVisibility(View.GONE);

            // Period 100 makes each entry value a percentage of totalAmount.
            drawChart(categoryIds.length, 100);
        }
    }

    /**
     * Styles center text shaped as heading#amount-currency. The indexes of the first '#' and the
     * first '-' are taken before both marks become spaces; the length does not change, so the
     * indexes stay valid. For "D\nTotal Balance#\n500-Ks", '#' is at 15 and '-' at 20. So 0–15 is
     * the large primary-colored heading, 16–20 the large blue amount, and 21 to the end the gray
     * italic currency. The exact text "-1" is returned without spans.
     */
    private SpannableString buildCenterText(String chartText) {

        SpannableString centerText = new SpannableString(chartText);

        if (!chartText.equals("-1")) {
            int endIndex1 = centerText.toString().indexOf('#');
            int endIndex2 = centerText.toString().indexOf('-');

            centerText = new SpannableString(centerText.toString().replace('#', ' '));
            centerText = new SpannableString(centerText.toString().replace('-', ' '));

            // Span for the heading text before '#'
            centerText.setSpan(new RelativeSizeSpan(1.7f), 0, endIndex1, 0);
            centerText.setSpan(new ForegroundColorSpan(getResources()
                    .getColor(R.color.colorPrimary)), 0, endIndex1, 0);

            // Span for the currency text after '-'
            centerText.setSpan(new StyleSpan(Typeface.NORMAL), endIndex2 + 1, centerText.length(), 0);
            centerText.setSpan(new ForegroundColorSpan(Color.GRAY), endIndex2 + 1, centerText.length(), 0);
            centerText.setSpan(new RelativeSizeSpan(1f), endIndex2 + 1, centerText.length(), 0);
            centerText.setSpan(new StyleSpan(Typeface.ITALIC), endIndex2 + 1, centerText.length(), 0); // italic

            // Span for the amount between '#' and '-'
            centerText.setSpan(new RelativeSizeSpan(1.7f), endIndex1 + 1, endIndex2, 0);
            centerText.setSpan(new ForegroundColorSpan(ColorTemplate.getHoloBlue()), endIndex1 + 1, endIndex2, 0);
        }

        return centerText;
    }

    private void setupChart() {
        // Fills categoryIcons with each category_icon entry, keyed by its array position.
        for (int i = 0; i < getContext().getResources().getStringArray(R.array.category_icon).length; i++) {
            categoryIcons.put(i, getContext().getResources().getStringArray(R.array.category_icon)[i]);
        }

        mChart.setUsePercentValues(true);
        mChart.getDescription().setEnabled(false);
        mChart.setExtraOffsets(5, 10, 5, 5);

        mChart.setDragDecelerationFrictionCoef(0.95f);

        // This second call replaces the offsets set above, so the padding that applies is 20 on
        // the left and right and none at the top and bottom.
        mChart.setExtraOffsets(20, 0, 20, 0);
        mChart.setDrawHoleEnabled(true);
        mChart.setHoleColor(Color.WHITE);

        mChart.setTransparentCircleColor(Color.WHITE);
        mChart.setTransparentCircleAlpha(110);

        // Hole and ring radii are percentages of the chart radius, so the faded ring at 61 sits
        // just beyond the hole at 58.
        mChart.setHoleRadius(58f);
        mChart.setTransparentCircleRadius(61f);

        mChart.setDrawCenterText(true);

        mChart.setRotationAngle(0);
        mChart.setRotationEnabled(true);
        mChart.setHighlightPerTapEnabled(true);

        mChart.setOnChartValueSelectedListener(this);

        mChart.animateY(1400, Easing.EasingOption.EaseInOutQuad);
        // Slice labels are not drawn; the names appear in the category list.
        mChart.setDrawEntryLabels(false);
    }

    /**
     * Puts the tapped category's name and its countByCategoryAndName result for the day in the
     * center. The highlight's x is the entry index, which matches the position in usages because
     * drawChart built the entries in that order.
     */
    @Override
    public void onValueSelected(Entry e, Highlight h) {
        if (e == null)
            return;
        int expense = AppDataBase.instance.getUsageDao().countByCategoryAndName(usages.get((int) h.getX()).id,
                AppUtils.formatDate(AppUtils.toDate(selectedDate), "dd MMM yyyy"));
        // The name is cut before the "(xx%)" suffix added in updateForDate
        mChart.setCenterText(buildCenterText(mDateRange.getText().toString() + "\n" +
                usages.get((int) h.getX()).name
                        .substring(0,
                                usages.get((int) h.getX()).name
                                        .indexOf('(')) + "\nTotal Balance#\n" + expense
                + "-Ks"));
    }

    /**
     * Restores the day-total center text that drawChart set.
     */
    @Override
    public void onNothingSelected() {
        Log.i("PieChart", "nothing selected");
        mChart.setCenterText(buildCenterText(mDateRange.getText().toString() + "\nTotal Balance#\n" + totalAmount + "-Ks"));
    }

}
