/*
 * Shows the usage records of one selected day in a list with a total row, and lets the user change
 * the day, start a new usage, open a print dialog and remove records. The selected day is a static
 * timestamp, shared by every instance and with other code through setSelectedDate and
 * getSelectedDate. The per-day queries use that day formatted as "dd MMM yyyy". A LiveData
 * observer on the DAO's row count reruns refreshUsages on each change, and refreshUsages reloads
 * the adapter, toggles the FAB and recomputes the total. Removing a usage, or acting on a category
 * through onSelected, also writes a server status row with status 2 for each affected usage id,
 * updating an existing row or inserting a new one.
 */
package com.obtelio.athonesayin.fragment;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obtelio.athonesayin.App;
import com.obtelio.athonesayin.R;
import com.obtelio.athonesayin.activity.HomeActivity;
import com.obtelio.athonesayin.db.AppDataBase;
import com.obtelio.athonesayin.db.dao.ItemDao;
import com.obtelio.athonesayin.db.model.ItemModel;
import com.obtelio.athonesayin.db.model.ServerStatusModel;
import com.obtelio.athonesayin.util.AppUtils;
import com.obtelio.athonesayin.util.CallbackInterfaces;
import com.obtelio.athonesayin.util.adapter.UsageAdapter;
import com.obtelio.athonesayin.util.rvcomponent.ScrollDirectionListener;
import com.obtelio.athonesayin.util.rvcomponent.SmartRecyclerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * onSelected is the PositionListener callback; this fragment passes itself to UsageAdapter as that
 * listener.
 */
public class HomeMainFragment extends Fragment implements CallbackInterfaces.PositionListener {

    public static final String TAG = "HomeMainFragment";
    /**
     * The timestamp is static, so it is set to the current time once when the class loads and
     * survives the fragment's view being recreated.
     */
    private static long selectedDate = System.currentTimeMillis();
    /**
     * One dialog instance is created per view creation and reused for every print, with new
     * arguments each time.
     */
    public PrintDialogFragment printDialog;
    @BindView(R.id.home_rv) SmartRecyclerView mHomeRv;
    @BindView(R.id.ic_arrow) AppCompatImageView mIcArrow;
    @BindView(R.id.total_usage_view) LinearLayout mTotalUsageView;
    @BindView(R.id.print_view) View mPrintView;
    @BindView(R.id.category_icon) AppCompatImageView mCategoryIcon;
    @BindView(R.id.category_name) TextView mCategoryName;
    @BindView(R.id.total_usage) TextView mTotalUsage;
    @BindView(R.id.total_usage_amount) TextView mTotalUsageAmount;
    @BindView(R.id.empty_view) LinearLayout mEmptyView;
    @BindView(R.id.empty_tv_result) TextView mEmptyTvResult;
    @BindView(R.id.add_new_usage) TextView mAddNewUsage;
    @BindView(R.id.date_range) TextView mDateRange;
    private AppDataBase database;
    private ItemDao usageDao;
    private List<ItemModel> usages;
    private HomeFragment navigator;
    private UsageAdapter adapter;
    private String forAllDayText = "";

    public HomeMainFragment() {
        //EMPTY
    }

    /**
     * Only the static value changes; the list is reloaded the next time refreshUsages runs, for
     * example when the count observer fires.
     */
    public static void setSelectedDate(long selectedDate) {
        HomeMainFragment.selectedDate = selectedDate;
    }

    /**
     * Slides the activity's navigation view up by its own height; the host activity must be a
     * HomeActivity or the cast throws ClassCastException.
     */
    private void hideNavigation() {
        ((HomeActivity) getActivity()).mNavigation.animate()
                .translationY(-((HomeActivity) getActivity()).mNavigation.getHeight())
                .setInterpolator(new AccelerateInterpolator(2));
    }

    /**
     * Returns the navigation view to its resting position, with deceleration to mirror the hide.
     */
    private void showNavigation() {
        ((HomeActivity) getActivity()).mNavigation.animate()
                .translationY(0)
                .setInterpolator(new DecelerateInterpolator(2));
    }

    /**
     * Stores the day first, so the print view and the date picker use the same day that was
     * loaded. The date label and the DAO queries share one date format.
     */
    private void refreshUsages(long date) {
        selectedDate = date;
        mDateRange.setText(AppUtils.formatDate(AppUtils.toDate(date), "dd MMM yyyy"));
        // clear() empties the list object the field currently holds before the field is pointed at
        // the DAO result.
        usages.clear();
        usages = new ArrayList<>();
        usages = usageDao.findByName(AppUtils.formatDate(AppUtils.toDate(date), "dd MMM yyyy"));
        // The record returned by findFirstByName is appended after the findByName results.
        ItemModel usage = usageDao.findFirstByName(AppUtils.formatDate(AppUtils.toDate(date),
                "dd MMM yyyy"));
        if (usage != null) {
            usages.add(usage);
        }
        Log.i(HomeMainFragment.class.getSimpleName(), usages.size() + "");
        // A non-empty day shows the add FAB and the total row; an empty day hides both. The FAB is
        // reached through the parent fragment's activity.
        if (usages != null && usages.size() > 0) {
            ((HomeActivity) getParentFragment().getActivity()).showAddFab();
            mTotalUsageView.setVisibility(View.VISIBLE);
        } else {
            ((HomeActivity) getParentFragment().getActivity()).hideFab();
            mTotalUsageView.setVisibility(View.GONE);
        }
        // The adapter gets the new list first, and then the total row is recomputed for the same
        // date.
        adapter.setItems(usages);
        updateTotalUsage(date);
    }

    public static long getSelectedDate() {
        return selectedDate;
    }

    /**
     * ButterKnife.bind must run first, because every later step uses the bound views. The adapter
     * and the list must exist before the count observer is registered, because its first callback
     * calls refreshUsages, which uses both.
     */
    @Override
    public View onCreateView(LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.home_main_fragment, container, false);
        ButterKnife.bind(this, view);

        // The "for all day" text comes from one of two string resources, depending on
        // App.isUnicodeSupported().
        if (App.isUnicodeSupported()) {
            forAllDayText = getResources().getString(R.string.for_all_day_uni);
        } else {
            forAllDayText = getResources().getString(R.string.for_all_day_zaw);
        }

        printDialog = new PrintDialogFragment();

        /* Navigation */
        navigator = ((HomeFragment) getParentFragment());

        ((HomeActivity) getActivity()).getSupportActionBar().hide();

        /* Database */
        database = AppDataBase.getInstance(getContext());
        usageDao = database.getUsageDao();

        /* RecyclerView */
        usages = new ArrayList<>();
        adapter = new UsageAdapter(getContext(), usages, this, navigator);
        // setHasFixedSize tells RecyclerView that item changes do not change its own size, which
        // saves a layout pass on each adapter update.
        mHomeRv.setHasFixedSize(true);
        mHomeRv.setEmptyView(mEmptyView);
        mHomeRv.setLayoutManager(new LinearLayoutManager(getActivity(),
                LinearLayoutManager.VERTICAL, false));
        mHomeRv.setAdapter(adapter);
        mHomeRv.setNestedScrollingEnabled(false);
        // The scroll listener's hide and show callbacks drive the navigation slide, so scrolling
        // the list moves the activity's navigation view.
        mHomeRv.setOnScrollListener(new ScrollDirectionListener() {
            @Override
            public void onHide() {
                hideNavigation();
            }

            @Override
            public void onShow() {
                showNavigation();
            }
        });
        // Observing with the view lifecycle owner stops updates once this view is destroyed.
        // LiveData also delivers the current count when the view becomes active, which performs
        // the first load.
        usageDao.observeCount().observe(getViewLifecycleOwner(), integer -> {
            // The total row is hidden first; refreshUsages shows it again when the selected day
            // has records.
            mTotalUsageView.setVisibility(View.GONE);
            // A null or zero count means the table is empty, so the date selector and the FAB are
            // hidden. The day is still refreshed afterwards.
            if (integer == null || integer <= 0) {
                mDateRange.setVisibility(View.GONE);
                ((HomeActivity) getParentFragment().getActivity()).hideFab();
            } else {
                mDateRange.setVisibility(View.VISIBLE);
            }
            refreshUsages(selectedDate);
        });

        /* Click Listener */
        mAddNewUsage.setOnClickListener(v -> {
            ((HomeActivity) getActivity()).getSupportActionBar()
                    .setTitle(getResources().getString(R.string.add_new_usage));
            ((HomeActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            ((HomeActivity) getActivity()).getSupportActionBar().show();
            navigator.showAddUsage(0);
        });

        mDateRange.setOnClickListener(v -> {
            // The picker opens on the currently selected day, not on today.
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(selectedDate);
            DatePickerDialog pickerDialog = new DatePickerDialog(getContext(), new
                    DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                    Calendar cal = Calendar.getInstance();
                    // Calendar.set with year, month and day keeps the current time of day;
                    // DatePicker months are zero-based like Calendar's, so choosing 5 March passes
                    // month 2 straight through.
                    cal.set(year, month, day);
                    refreshUsages(cal.getTimeInMillis());
                }
            }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH));
            // Setting the maximum to now stops the user from choosing a future day.
            pickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
            pickerDialog.show();
        });

        mPrintView.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            // The date goes to the dialog under the key "DATE", and the same dialog instance is
            // reused with fresh arguments on each tap.
            bundle.putString("DATE", AppUtils.formatDate(AppUtils.toDate(selectedDate),
                    "dd MMM yyy"));
            printDialog.setArguments(bundle);
            printDialog.show(getFragmentManager(), "");
        });

        return view;
    }

    /**
     * Deletes the usage row by id, then records status 2 for that id. A status id of 0 from
     * findIdByUsageId is treated as no existing row, so a new row is inserted; otherwise the
     * existing row is updated in place.
     */
    public void deleteUsage(ItemModel usage) {
        int usageId = usage.id;
        usageDao.deleteById(usageId);
        ServerStatusModel model = new ServerStatusModel();
        model.setUsageId(usageId);
        model.setServerStatus(2);
        int id = AppDataBase.getInstance(getContext()).getServerStatusDao().findIdByUsageId(usageId);
        if (id != 0) {
            model.setId(id);
            AppDataBase.getInstance(getContext()).getServerStatusDao().update(model);
        } else {
            AppDataBase.getInstance(getContext()).getServerStatusDao().insert(model);
        }
    }

    /**
     * Hides the arrow, the icon and the label, then fills the row with the day's value from
     * countByNameExact followed by " Ks"; a result of 1500 shows "1500 Ks".
     */
    public void updateTotalUsage(long date) {
        mIcArrow.setVisibility(View.INVISIBLE);
        mCategoryIcon.setVisibility(View.INVISIBLE);
        mTotalUsage.setVisibility(View.INVISIBLE);
        int sum = usageDao.countByNameExact(AppUtils.formatDate(AppUtils.toDate(date),
                "dd MMM yyyy"));
        mTotalUsageAmount.setText(sum + " Ks");
        mCategoryName.setText("Total Usage");
    }

    /**
     * position is passed to the DAO as the category. The ids are read before renameInCategory
     * runs, so each matched record gets a status 2 row, updated if one exists and inserted when
     * the lookup returns 0, before that update is applied.
     */
    @Override
    public void onSelected(int position) {
        int[] ids = AppDataBase.getInstance(getContext()).getUsageDao().getIdsByCategoryAndName(position,
                AppUtils.formatDate(
                AppUtils.toDate(selectedDate), "dd MMM yyyy"));
        for (int usageId : ids) {
            ServerStatusModel model = new ServerStatusModel();
            model.setUsageId(usageId);
            model.setServerStatus(2);
            int id = AppDataBase.getInstance(getContext()).getServerStatusDao().findIdByUsageId(usageId);
            if (id != 0) {
                model.setId(id);
                AppDataBase.getInstance(getContext()).getServerStatusDao().update(model);
            } else {
                AppDataBase.getInstance(getContext()).getServerStatusDao().insert(model);
            }
        }
        usageDao.renameInCategory(position,
                AppUtils.formatDate(AppUtils.toDate(selectedDate), "dd MMM yyyy"));
    }

    /**
     * Returns what the adapter currently shows, not a fresh count from the database.
     */
    public int getUsageCount() {
        return adapter.getItemCount();
    }
}
