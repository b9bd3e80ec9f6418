/*
 * Shows each category's share of usage or income for a chosen date range as a bar chart and a
 * category list, both read from AppDataBase through its usage and category DAOs. MonthlyViewModel
 * holds the shared state: start and end times (-1 while unset), usage status, orientation,
 * entries, padded category ids and bars. The date pickers, the radio group and onCreate write that
 * state, then call refreshData, which requeries and rebuilds the chart and the adapter's ids. A
 * bar tap or onSelected opens a dialog of that category's items in the range, and a trailing -1
 * row opens PrintDialogFragment.
 */
package com.obtelio.athonesayin.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obtelio.athonesayin.App;
import com.obtelio.athonesayin.R;
import com.obtelio.athonesayin.db.AppDataBase;
import com.obtelio.athonesayin.db.model.Category;
import com.obtelio.athonesayin.db.model.ItemModel;
import com.obtelio.athonesayin.fragment.PrintDialogFragment;
import com.obtelio.athonesayin.util.AppUtils;
import com.obtelio.athonesayin.util.CallbackInterfaces;
import com.obtelio.athonesayin.util.adapter.MonthlyReportAdapter;
import com.obtelio.athonesayin.util.adapter.UsageDetailDialogRvAdapter;
import com.obtelio.athonesayin.util.rvcomponent.SmartRecyclerView;
import com.obtelio.athonesayin.util.vmodel.MonthlyViewModel;
import com.tapadoo.alerter.Alerter;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.eazegraph.lib.charts.BarChart;
import org.eazegraph.lib.communication.IOnBarClickedListener;
import org.eazegraph.lib.models.BarModel;

/**
 * MonthlyReportAdapter is constructed with this activity, which implements IconListener through
 * onSelected.
 */
public class MonthlyReportActivity extends AppCompatActivity implements CallbackInterfaces.IconListener {

    @BindView(R.id.bar_chart)
    BarChart mBarChart;

    /**
     * Made visible by refreshData when no bar was built for the range.
     */
    @BindView(R.id.no_empty_data)
    TextView mNoEmptyData;

    @BindView(R.id.start_date_picker)
    TextView mStartDatePicker;

    @BindView(R.id.end_date_picker)
    TextView mEndDatePicker;

    /**
     * Handed to mCategoryList as its empty view in onCreate.
     */
    @BindView(R.id.empty_data_view)
    TextView mEmptyDataView;

    @BindView(R.id.category_list)
    SmartRecyclerView mCategoryList;

    @BindView(R.id.rotation_icon)
    AppCompatImageView mRotationIcon;

    @BindView(R.id.view_type_rdo)
    RadioGroup mViewTypeRdo;

    @BindView(R.id.view_type)
    RelativeLayout mViewType;

    @BindView(R.id.date_picker_layout)
    LinearLayout mDatePickerLayout;

    /**
     * Created in onCreate after the radio listener is attached and before the first refreshData;
     * it receives the range, the usage status and the padded ids.
     */
    private MonthlyReportAdapter categoryAdapter;
    /**
     * Shared state for every handler; obtained in onCreate before any view state is restored from
     * it.
     */
    private MonthlyViewModel viewModel;
    /**
     * One instance per activity, created in onCreate; onSelected replaces its arguments before
     * each show.
     */
    public PrintDialogFragment printDialog;

    /**
     * Formats value with decimalPattern, rounding toward positive infinity, and parses the text
     * back. With "#.#", 12.31 becomes "12.4" and so 12.4, 12.0 stays 12.0, and -12.36 becomes
     * -12.3.
     */
    private float roundValue(float value, String decimalPattern) {
        DecimalFormat decimalFormat = new DecimalFormat(decimalPattern);
        decimalFormat.setRoundingMode(RoundingMode.CEILING);

        return Float.parseFloat(decimalFormat.format(value));
    }

    /**
     * Builds an explicit intent with no extras; the range and mode come from the view model, not
     * the intent.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, MonthlyReportActivity.class);
    }

    /**
     * Opens a dialog titled with the category name plus a suffix string, listing that category's
     * items between the view model's start and end times. The query runs on the calling thread
     * before the dialog is shown.
     */
    private void showCategoryDetailDialog(int categoryId, String category) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        if (App.isUnicodeSupported()) {
            alertDialog.setTitle(category + " " + getResources().getString(R.string.usage_detail_dialog_title_uni));
        } else {
            alertDialog.setTitle(category + " " + getResources().getString(R.string.usage_detail_dialog_title_zaw));
        }
        // The income title replaces the one above when the name equals entry 11 of a category name
        // array. App.isUnicodeSupported() picks which array is compared.
        if (App.isUnicodeSupported()) {
            if (category.equals(getResources().getStringArray(R.array.category_name_uni)[11]))
                alertDialog.setTitle(category + " " + getResources().getString(R.string.incom_title_uni));
        } else {
            if (category.equals(getResources().getStringArray(R.array.category_name_zaw)[11]))
                alertDialog.setTitle(category + " " + getResources().getString(R.string.incom_title_zaw));
        }

        // Reuses the category search dialog layout; its search field and add-new link are hidden
        // below so only the list remains.
        View view = LayoutInflater.from(this).inflate(R.layout.category_search_dialog, null);
        alertDialog.setView(view);

        RecyclerView mCategoryList = view.findViewById(R.id.dialog_category_rv);
        EditText mSearchView = view.findViewById(R.id.category_name);
        TextView mAddNewView = view.findViewById(R.id.add_new_category);

        mSearchView.setVisibility(View.GONE);
        mAddNewView.setVisibility(View.GONE);

        // Height is set to WRAP_CONTENT so the list takes the height of its rows.
        ViewGroup.LayoutParams params = mCategoryList.getLayoutParams();
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        mCategoryList.setLayoutParams(params);

        mCategoryList.setHasFixedSize(true);
        mCategoryList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        List<ItemModel> itemModelList = AppDataBase.getInstance(this).getUsageDao().findInCategoryRange(categoryId, viewModel.getStartTime(), viewModel.getEndTime());

        UsageDetailDialogRvAdapter adapter = new UsageDetailDialogRvAdapter(itemModelList);
        mCategoryList.setAdapter(adapter);

        alertDialog.show();
    }

    /**
     * Rebuilds the entries, the padded id array, the bars and the visibilities from the database.
     * It uses the current range and the usage status, which the radio group sets to 0 for usage and 1
     * for income. The id array must be rebuilt together with the bars, because bar clicks index
     * into it.
     */
    private void refreshData() {
        // The adapter gets the same usage status that the queries below use.
        categoryAdapter.setMode(viewModel.getUsageStatus());

        // One bar is built per entry in the loop below, so entries decide the bar count and order.
        viewModel.setEntries(AppDataBase.getInstance(this).getUsageDao().findAllInRange(viewModel.getStartTime(), viewModel.getEndTime(), viewModel.getUsageStatus()));

        // These ids feed the list and the bar click mapping; an empty array leaves the adapter
        // with null.
        int[] categoryIds = AppDataBase.getInstance(this).getUsageDao().getIdsInRange(viewModel.getStartTime(), viewModel.getEndTime(), viewModel.getUsageStatus());

        if (categoryIds.length > 0) {
            // Pad the category ids with a -1 marker at both ends
            viewModel.setCategoryIds(new int[categoryIds.length + 2]);

            viewModel.getCategoryIds()[0] = -1;
            // Slot i takes categoryIds[i - 1]: for ids {4, 7} the array becomes {-1, 4, 7, -1},
            // length 4.
            for (int i = 1; i < categoryIds.length + 1; i++) {
                viewModel.getCategoryIds()[i] = categoryIds[i - 1];
            }
            viewModel.getCategoryIds()[categoryIds.length + 1] = -1;

            // The adapter gets the padded array, so its positions match the slots onSelected
            // reads.
            categoryAdapter.setAmounts(viewModel.getCategoryIds());
        } else
            categoryAdapter.setAmounts(null);


        // Orientation 0 is the portrait state set by onClickRotation, and the category list is shown
        // only then.
        if (viewModel.getOrientation() == 0)
            mCategoryList.setVisibility(View.VISIBLE);
        else
            mCategoryList.setVisibility(View.GONE);

        // The total for the range is stored through setTotal and is the divisor of every
        // bar's percentage below.
        viewModel.setTotal(AppDataBase.getInstance(this).getUsageDao().countInRange(viewModel.getStartTime(), viewModel.getEndTime(), viewModel.getUsageStatus()));

        // Bars from the previous refresh are dropped, so a refresh after a date or mode change
        // starts from an empty list.
        viewModel.clearBars();

        for (int i = 0; i < viewModel.getEntries().size(); i++) {
            ItemModel itemModel = viewModel.getEntries().get(i);

            // Each category's count over the range total gives its percent: 37 of 120 is
            // 30.833..., which roundValue with "#.#" turns into 30.9.
            double value = AppDataBase.getInstance(this).getUsageDao().countInCategoryRange(itemModel.categoryId, viewModel.getStartTime(), viewModel.getEndTime());

            double calculatePercent = (100 * value) / viewModel.getTotal();
            float percent = (float) calculatePercent;

            Log.i(MonthlyReportActivity.class.getSimpleName(), "" + percent);

            // The category's icon picks its color: indexOfIcon gives the position in icon_color,
            // whose entries get a leading '#' before Color.parseColor.
            Category category = AppDataBase.getInstance(this).getCategoryDao().getById(itemModel.categoryId);

            String categoryColors = getResources().getStringArray(R.array.icon_color)[new AppUtils.CategoryResources(this).indexOfIcon(category.icon)];

            viewModel.getBars().add(new BarModel(roundValue(percent, "#.#"), Color.parseColor("#" + categoryColors)));
        }

        Log.i(MonthlyReportActivity.class.getSimpleName(), "" + viewModel.getBars().size());
        // The chart gets the rebuilt list and animates it on every refresh.
        mBarChart.addBarList(viewModel.getBars());
        mBarChart.startAnimation();

        // The no-data text shows when no entry produced a bar.
        if (viewModel.getBars() == null || viewModel.getBars().size() <= 0)
            mNoEmptyData.setVisibility(View.VISIBLE);
        else
            mNoEmptyData.setVisibility(View.GONE);
    }

    /**
     * Shows a swipe-dismissable Alerter banner. String.valueOf turns the SpannableString into
     * plain text, so its spans are not shown; color is a color resource id.
     */
    public void showMessage(String title, SpannableString sMsg, int icon, int color) {
        Alerter.create(this)
                .setTitle(title)
                .setText(String.valueOf(sMsg))
                .setIcon(icon)
                .setIconColorFilter(0)
                .setBackgroundColorRes(color)
                .enableSwipeToDismiss()
                .show();
    }

    @Override
    public void onSelected(int position) {
        // position indexes the padded id array. With {-1, 4, 7, -1}, position 1 opens category 4's
        // dialog, position 3 opens the print dialog when it is the adapter's last item, and
        // position 0 does nothing.
        if (viewModel.getCategoryIds()[position] != -1)
            showCategoryDetailDialog(viewModel.getCategoryIds()[position], AppDataBase.getInstance(MonthlyReportActivity.this).getCategoryDao().getNameById(viewModel.getCategoryIds()[position]));
        else if (viewModel.getCategoryIds()[position] == -1 && position == categoryAdapter.getItemCount() - 1) {
            // TYPE 1 plus the current start and end times go to the print dialog as arguments.
            Bundle bundle = new Bundle();
            bundle.putInt("TYPE", 1);
            bundle.putLong("START_DATE", viewModel.getStartTime());
            bundle.putLong("END_DATE", viewModel.getEndTime());
            printDialog.setArguments(bundle);
            printDialog.show(getSupportFragmentManager(), "");
        }
    }

    @OnClick(R.id.end_date_picker)
    public void onClickEndDatePicker() {
        // Opens a date picker at today, limited to dates from the start time up to now. The end
        // picker is only enabled once a start exists, since its minimum is the start time.
        Calendar currentDate = Calendar.getInstance();
        currentDate.setTimeInMillis(System.currentTimeMillis());
        DatePickerDialog dateDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                Calendar date = Calendar.getInstance();
                // The range ends at the last millisecond of the picked day. month is 0-based on
                // both sides.
                date.set(year, month, dayOfMonth, 23, 59, 59);
                date.set(Calendar.MILLISECOND, 999);
                mEndDatePicker.setText(AppUtils.formatDate(AppUtils.toDate(date.getTimeInMillis()), "dd MMM yyyy"));
                viewModel.setEndTime(date.getTimeInMillis());

                // The adapter and the queries both use the new end time.
                categoryAdapter.setEndDate(viewModel.getEndTime());
                refreshData();
            }
        }, currentDate.get(Calendar.YEAR), currentDate.get(Calendar.MONTH), currentDate.get(Calendar.DAY_OF_MONTH));
        dateDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        dateDialog.getDatePicker().setMinDate(viewModel.getStartTime());
        dateDialog.show();
    }

    /**
     * Toggles orientation between 0 (portrait) and 1 (landscape) together with the requested
     * orientation.
     */
    @OnClick(R.id.rotation_icon)
    public void onClickRotation() {
        // refreshData reads this value and hides the category list in state 1.
        if (viewModel.getOrientation() == 0) {
            viewModel.setOrientation(1);
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            viewModel.setOrientation(0);
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @OnClick(R.id.start_date_picker)
    public void onClickStartDatePicker() {
        // Opens a date picker at today with no earlier limit and now as the latest date.
        Calendar currentDate = Calendar.getInstance();
        currentDate.setTimeInMillis(System.currentTimeMillis());
        DatePickerDialog dateDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                Calendar date = Calendar.getInstance();
                // The range starts at the first millisecond of the picked day.
                date.set(year, month, dayOfMonth, 0, 0, 0);
                date.set(Calendar.MILLISECOND, 0);

                viewModel.setStartTime(date.getTimeInMillis());
                categoryAdapter.setStartDate(viewModel.getStartTime());

                mStartDatePicker.setText(AppUtils.formatDate(AppUtils.toDate(viewModel.getStartTime()), "dd MMM yyyy"));

                // A start now exists, so the end picker can take it as its minimum.
                mEndDatePicker.setEnabled(true);

                refreshData();
            }
        }, currentDate.get(Calendar.YEAR), currentDate.get(Calendar.MONTH), currentDate.get(Calendar.DAY_OF_MONTH));
        dateDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        dateDialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Binds views, restores labels and picker state from the view model, wires the list and
        // the bar listener, then runs the first refreshData once categoryAdapter exists.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_monthly_report);
        ButterKnife.bind(this);

        // ViewModelProviders keeps the view model across configuration changes, so the range and
        // the usage status and orientation survive rotation.
        viewModel = ViewModelProviders.of(this).get(MonthlyViewModel.class);

        // Each new activity starts with an empty bar list, which refreshData fills.
        viewModel.setBars(new ArrayList<>());

        printDialog = new PrintDialogFragment();

        // Radio state is restored from the usage status before the change listener is attached.
        // Because of that it does not trigger refreshData while categoryAdapter is still null.
        if (viewModel.getUsageStatus() == 0) {
            ((RadioButton) mViewTypeRdo.findViewById(R.id.usage_rdo)).setChecked(true);
            ((RadioButton) mViewTypeRdo.findViewById(R.id.income_rdo)).setChecked(false);
        } else {
            ((RadioButton) mViewTypeRdo.findViewById(R.id.usage_rdo)).setChecked(false);
            ((RadioButton) mViewTypeRdo.findViewById(R.id.income_rdo)).setChecked(true);
        }

        ((RadioButton) mViewTypeRdo.findViewById(R.id.income_rdo)).setText(App.isUnicodeSupported() ? getResources().getString(R.string.income_uni) : getResources().getString(R.string.income_zaw));
        ((RadioButton) mViewTypeRdo.findViewById(R.id.usage_rdo)).setText(App.isUnicodeSupported() ? getResources().getString(R.string.usage_uni) : getResources().getString(R.string.usage_zaw));

        viewModel.setEntries(AppDataBase.getInstance(this).getUsageDao().findAllInRange(viewModel.getStartTime(), viewModel.getEndTime(), viewModel.getUsageStatus()));

        // Switching mode updates the usage status and reloads everything for it.
        mViewTypeRdo.setOnCheckedChangeListener((group, checkedId) -> {
            // Any other checked id leaves the status unchanged but still refreshes.
            if (checkedId == R.id.income_rdo) {
                viewModel.setUsageStatus(1);
            } else if (checkedId == R.id.usage_rdo) {
                viewModel.setUsageStatus(0);
            }

            refreshData();
        });

        categoryAdapter = new MonthlyReportAdapter(this);
        // -1 means no start was picked: the label shows a placeholder and the end picker stays
        // disabled until onClickStartDatePicker sets one.
        if (viewModel.getStartTime() == -1) {
            mStartDatePicker.setText("Start Date");

            mEndDatePicker.setEnabled(false);
        } else {
            categoryAdapter.setStartDate(viewModel.getStartTime());

            mEndDatePicker.setEnabled(true);
            mStartDatePicker.setText(AppUtils.formatDate(AppUtils.toDate(viewModel.getStartTime()), "dd MMM yyyy"));
        }
        // -1 means no end was picked, so only a placeholder label is shown.
        if (viewModel.getEndTime() == -1) {
            mEndDatePicker.setText("End Date");
        } else {
            categoryAdapter.setEndDate(viewModel.getEndTime());

            mEndDatePicker.setText(AppUtils.formatDate(AppUtils.toDate(viewModel.getEndTime()), "dd MMM yyyy"));
        }

        getSupportActionBar().hide();

        // setHasFixedSize tells RecyclerView that adapter changes do not change its own size.
        mCategoryList.setHasFixedSize(true);
        mCategoryList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mCategoryList.setEmptyView(mEmptyDataView);
        mCategoryList.setAdapter(categoryAdapter);

        // Bar i maps to id slot i + 1 and list position i + 1. That mapping assumes findAllInRange and
        // getIdsInRange return the same categories in the same order.
        mBarChart.setOnBarClickedListener(new IOnBarClickedListener() {
            @Override
            public void onBarClicked(int index) {
                // Bar positions are offset by the leading -1 marker in the id list
                showCategoryDetailDialog(viewModel.getCategoryIds()[index + 1], AppDataBase.getInstance(MonthlyReportActivity.this).getCategoryDao().getNameById(viewModel.getCategoryIds()[index + 1]));

                // The list scrolls to the row that matches the clicked bar.
                mCategoryList.scrollToItem(index + 1);

                Log.i(MonthlyReportActivity.class.getSimpleName(), "" + index);
            }
        });

        // The first refresh runs only now, when the adapter, list and bar listener exist.
        refreshData();
    }

    @Override
    protected void onStart() {
        // Replays the chart animation each time the activity becomes visible.
        super.onStart();
        mBarChart.startAnimation();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the first grant result is checked. On a grant, request code 103 shows a toast
        // asking to save again; any denial shows a red error banner through showMessage.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Log.i("Permission : ", "Access");

            if (requestCode == 103)
                Toast.makeText(this, "Please save again", Toast.LENGTH_LONG).show();

        } else {
            String message = App.isUnicodeSupported() ? getResources().getString(R.string.fail_uni) : getResources().getString(R.string.fail_zaw);
            String msg = App.isUnicodeSupported() ? getResources().getString(R.string.please_open_permission_uni) : getResources().getString(R.string.please_open_permission_zaw);
            showMessage(message, new SpannableString(msg), R.drawable.ic_error, R.color.RED);
        }
    }
}
