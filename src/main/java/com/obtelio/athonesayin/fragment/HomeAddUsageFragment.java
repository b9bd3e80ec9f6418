/*
 * Runs a screen for entering or editing one usage record. A small integer calculator builds the
 * amount in mUsageAmount, a dialog picks the category, a date picker sets the day, and a text
 * field holds the note. Digit keys go through appendDigit and operator keys through applyOperator;
 * these share accumulator, pendingOperator and replaceAmount, and the displayed text is the
 * right-hand operand. Changes to the amount, category or date call updateSaveState, which tells
 * HomeActivity whether all three are present. The host calls saveUsage or deleteUsage, which write
 * the item through ItemDao and record a ServerStatusModel row with status 0, 1 or 2.
 */
package com.obtelio.athonesayin.fragment;

import android.app.DatePickerDialog;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Observer;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatImageView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.obtelio.athonesayin.App;
import com.obtelio.athonesayin.R;
import com.obtelio.athonesayin.activity.HomeActivity;
import com.obtelio.athonesayin.db.AppDataBase;
import com.obtelio.athonesayin.db.dao.ItemDao;
import com.obtelio.athonesayin.db.dao.CategoryDao;
import com.obtelio.athonesayin.db.model.Category;
import com.obtelio.athonesayin.db.model.ItemModel;
import com.obtelio.athonesayin.db.model.ServerStatusModel;
import com.obtelio.athonesayin.util.adapter.CategorySpinnerAdapter;
import com.obtelio.athonesayin.util.AppUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class HomeAddUsageFragment extends Fragment {
    /**
     * These views are bound by ButterKnife.bind in onCreateView and stay null before that call.
     */
    @BindView(R.id.category_icon)
    AppCompatImageView mCategoryIcon;
    @BindView(R.id.category_layout)
    RelativeLayout mCategoryLayout;
    @BindView(R.id.category_name)
    TextView mCategoryName;
    @BindView(R.id.divided)
    TextView mDivided;
    @BindView(R.id.footer_view)
    RelativeLayout mFooterView;
    @BindView(R.id.minus)
    TextView mInus;
    @BindView(R.id.plus)
    TextView mPlus;
    @BindView(R.id.multi)
    TextView mUlti;
    @BindView(R.id.usage_amount)
    TextView mUsageAmount;
    @BindView(R.id.usage_detail)
    EditText mUsageDetail;
    @BindView(R.id.usage_time)
    TextView mUsageTime;
    private AppDataBase database;
    private ItemModel selectedUsage;
    private ItemDao usageDao;
    private CategoryDao categoryDao;
    private LiveData<List<Category>> categoriesLiveData;
    private List<Category> categories;
    private CategorySpinnerAdapter categoryAdapter;
    /**
     * Left operand of the pending calculation and the pending operator code: 0 add, 1 subtract, 2
     * multiply, 3 divide, -1 none. applyOperator also takes 4 for equals.
     */
    private int accumulator = 0, pendingOperator = -1;
    /**
     * Set right after an operator is chosen, so the next digit starts a new number instead of
     * extending the display. While it is set, applyOperator skips the pending operation because no
     * second operand has been typed yet.
     */
    private boolean replaceAmount = false;
    /**
     * Zero means unset. createdTime is filled on the first save or from the loaded item, and
     * usageDateMillis must be nonzero before saving is allowed.
     */
    private long createdTime = 0, usageDateMillis = 0;
    /**
     * A zero categoryId means no category is chosen. A zero usageId makes saveUsage insert a new
     * item instead of updating one.
     */
    private int categoryId = 0, usageId = 0;
    private String dateText = "";
    /**
     * 1 when the chosen category has id 12, else 0. It is stored with the item and taken from
     * usageStatus when an item is loaded.
     */
    private int categoryType = 0;
    /**
     * Kept in a field so onDestroyView can remove this same listener instance.
     */
    private ViewTreeObserver.OnGlobalLayoutListener keyboardListener;

    /**
     * Lists the observed categories. categories and categoryAdapter are filled by the LiveData
     * observer set up in onCreateView, and categoryAdapter stays null until its first delivery.
     */
    private void showCategoryDialog() {
        new AlertDialog.Builder(getContext()).setAdapter(categoryAdapter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mCategoryName.setText(categories.get(which).name);
                categoryId = categories.get(which).id;
                // Only id 12 gives the item type 1; every other category gives 0.
                if (categories.get(which).id == 12) {
                    categoryType = 1;
                } else {
                    categoryType = 0;
                }
                mCategoryIcon.setImageResource(getDrawableId(getContext(), categories.get(which).icon));
                mCategoryIcon.setVisibility(View.VISIBLE);
                dialog.dismiss();
                // Commits any pending calculation so the display holds a final amount before the
                // save state is rechecked.
                applyOperator(4);
                updateSaveState();
            }
        }).show();
    }

    private void updateSaveState() {
        // The amount is compared as text, so any value other than "0", including a negative result
        // such as "-5", counts as present. Fab mode 1 marks the screen as savable, and mode 2
        // marks it as not savable.
        if (!mUsageAmount.getText().toString().equals("0") && categoryId != 0 && usageDateMillis != 0) {
            HomeActivity.addUsageMode = true;
            ((HomeActivity) getActivity()).setFabMode(1);
        } else {
            HomeActivity.addUsageMode = false;
            ((HomeActivity) getActivity()).setFabMode(2);
        }
    }

    /**
     * getIdentifier looks up a drawable by its resource name in this package and returns 0 when no
     * such name exists.
     */
    private int getDrawableId(Context c, String icon) {
        return c.getResources().getIdentifier(icon, "drawable", c.getPackageName());
    }

    private boolean isKeyboardVisible(View rootView) {

        // The visible frame excludes whatever covers the window, such as the soft keyboard, so its
        // bottom rises when the keyboard opens.
        final Rect r = new Rect();
        rootView.getWindowVisibleDisplayFrame(r);

        final DisplayMetrics dm = rootView.getResources().getDisplayMetrics();
        /**
         * heightDiff > 128*dp, its mean that keyboard is visible
         */
        final int heightDiff = rootView.getBottom() - r.bottom;

        // Example: at density 2.0 the threshold is 256 pixels, so a 700-pixel gap reads as an open
        // keyboard and a 48-pixel gap does not.
        return heightDiff > 128 * dm.density;
    }

    /**
     * Applies the pending operation and arms the new one. Example: with display 5, plus sets
     * accumulator to 5 and pendingOperator to 0. Typing 3 replaces the display, and equals adds 3
     * to give 8, shows it and resets accumulator to 0.
     */
    private void applyOperator(int newOperator) {
        // Runs only when an operator is pending and a new operand has been typed since. This lets
        // a chain such as 5 + 3 + compute 8 before the second plus is armed.
        if (pendingOperator != -1 && !replaceAmount) {
            if (pendingOperator == 0) {
                accumulator += Integer.parseInt(mUsageAmount.getText().toString());
            } else if (pendingOperator == 1) {
                accumulator -= Integer.parseInt(mUsageAmount.getText().toString());
            } else if (pendingOperator == 2) {
                accumulator *= Integer.parseInt(mUsageAmount.getText().toString());
            } else if (pendingOperator == 3 && Integer.parseInt(mUsageAmount.getText().toString()) != 0) {
                // Dividing by zero leaves the total as it is.
                accumulator /= Integer.parseInt(mUsageAmount.getText().toString());
            }
            mUsageAmount.setText(accumulator + "");
            pendingOperator = -1;
            replaceAmount = false;
        }

        // Each operator code highlights its own key and resets the other three.
        if (newOperator == 0) {
            pendingOperator = 0;
            mPlus.setBackgroundResource(R.drawable.operator_force_background);
            mInus.setBackgroundResource(R.drawable.spinner_background);
            mDivided.setBackgroundResource(R.drawable.spinner_background);
            mUlti.setBackgroundResource(R.drawable.spinner_background);
        } else if (newOperator == 1) {
            pendingOperator = 1;
            mPlus.setBackgroundResource(R.drawable.spinner_background);
            mInus.setBackgroundResource(R.drawable.operator_force_background);
            mDivided.setBackgroundResource(R.drawable.spinner_background);
            mUlti.setBackgroundResource(R.drawable.spinner_background);
        } else if (newOperator == 2) {
            pendingOperator = 2;
            mPlus.setBackgroundResource(R.drawable.spinner_background);
            mInus.setBackgroundResource(R.drawable.spinner_background);
            mDivided.setBackgroundResource(R.drawable.spinner_background);
            mUlti.setBackgroundResource(R.drawable.operator_force_background);
        } else if (newOperator == 3) {
            pendingOperator = 3;
            mPlus.setBackgroundResource(R.drawable.spinner_background);
            mInus.setBackgroundResource(R.drawable.spinner_background);
            mDivided.setBackgroundResource(R.drawable.operator_force_background);
            mUlti.setBackgroundResource(R.drawable.spinner_background);
        }

        // Loads the display as left operand when none is held; after a chain, the accumulator
        // already holds the running result. A result of exactly 0 is reloaded from the display,
        // which also shows 0.
        if (accumulator == 0) {
            accumulator = Integer.parseInt(mUsageAmount.getText().toString());
        }

        // Equals clears the highlights. It applies an operation that is still pending only when no
        // new operand was typed, so the display serves as both operands: 5, then plus, then equals
        // gives 10.
        if (newOperator == 4) {
            mPlus.setBackgroundResource(R.drawable.spinner_background);
            mInus.setBackgroundResource(R.drawable.spinner_background);
            mDivided.setBackgroundResource(R.drawable.spinner_background);
            mUlti.setBackgroundResource(R.drawable.spinner_background);
            if (pendingOperator == 0) {
                accumulator += Integer.parseInt(mUsageAmount.getText().toString());
            } else if (pendingOperator == 1) {
                accumulator -= Integer.parseInt(mUsageAmount.getText().toString());
            } else if (pendingOperator == 2) {
                accumulator *= Integer.parseInt(mUsageAmount.getText().toString());
            } else if (pendingOperator == 3 && Integer.parseInt(mUsageAmount.getText().toString()) != 0) {
                accumulator /= Integer.parseInt(mUsageAmount.getText().toString());
            }
            updateSaveState();
            replaceAmount = false;
            mUsageAmount.setText(accumulator + "");
            pendingOperator = -1;
            // Resetting to 0 makes the next operator reload its left operand from the display.
            accumulator = 0;
        } else {
            // Any real operator leaves replaceAmount set, so the next digit starts the second
            // operand.
            replaceAmount = true;
        }
    }

    /**
     * Adds one digit to the display, or clears everything when newDigit is -1.
     */
    private void appendDigit(int newDigit) {

        // An operator highlight lasts only until the next digit, but pendingOperator itself stays
        // set for applyOperator.
        if (pendingOperator != -1) {
            mPlus.setBackgroundResource(R.drawable.spinner_background);
            mInus.setBackgroundResource(R.drawable.spinner_background);
            mDivided.setBackgroundResource(R.drawable.spinner_background);
            mUlti.setBackgroundResource(R.drawable.spinner_background);
        }

        // -1 resets the display to "0" and drops the accumulator and any pending operator.
        if (newDigit == -1) {
            mPlus.setBackgroundResource(R.drawable.spinner_background);
            mInus.setBackgroundResource(R.drawable.spinner_background);
            mDivided.setBackgroundResource(R.drawable.spinner_background);
            mUlti.setBackgroundResource(R.drawable.spinner_background);
            mUsageAmount.setText("0");
            accumulator = 0;
            replaceAmount = false;
            pendingOperator = -1;

        } else if (!mUsageAmount.getText().toString().equals("0") && !replaceAmount) {
            // At most nine characters, so the amount always fits an int.
            if (mUsageAmount.getText().length() < 9)
                mUsageAmount.setText(mUsageAmount.getText().toString() + newDigit);
        } else {
            // A display of "0" or a freshly chosen operator makes the digit replace the text. For
            // example, display 5 after plus, then 3, shows 3 and clears replaceAmount.
            mUsageAmount.setText(newDigit + "");
            replaceAmount = false;
        }

        updateSaveState();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.home_add_usage_fragment, container, false);

        ButterKnife.bind(this, view);

        // Requires HomeActivity as the host, since the result is cast to it.
        HomeActivity activity = (HomeActivity) getActivity();
        activity.getSupportActionBar().show();
        activity.getSupportActionBar().setTitle(getResources().getString(R.string.add_new_usage));
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        database = AppDataBase.getInstance(getContext());
        usageDao = database.getUsageDao();
        categoryDao = database.getCategoryDao();

        // Stays empty until the first LiveData delivery replaces it.
        categories = new ArrayList<>();
        categoriesLiveData = categoryDao.getAllLive();

        // Observing with the view lifecycle owner stops deliveries once this fragment's view is
        // destroyed, so callbacks never touch unbound views.
        categoriesLiveData.observe(getViewLifecycleOwner(), new Observer<List<Category>>() {
            @Override
            public void onChanged(List<Category> categories) {
                HomeAddUsageFragment.this.categories = categories;
                // The adapter takes an ArrayList, so the delivered list is cast to one. A new
                // adapter is built on each change.
                categoryAdapter = new CategorySpinnerAdapter(getContext(), (ArrayList<Category>) HomeAddUsageFragment.this.categories, R.layout.spinner_item_list_item);
            }
        });

        mCategoryLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCategoryDialog();
            }
        });

        mUsageTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar calendar;
                // Opens on the stored day, or on today while no date is set.
                if (usageDateMillis == 0) {
                    calendar = Calendar.getInstance();
                } else {
                    calendar = Calendar.getInstance();
                    calendar.setTimeInMillis(usageDateMillis);
                }
                DatePickerDialog.OnDateSetListener dateListener = new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        Calendar calendar = Calendar.getInstance();
                        // month arrives zero-based from the picker, which matches Calendar. Hour
                        // and minute stay those of the current time.
                        calendar.set(year, month, dayOfMonth);
                        usageDateMillis = AppUtils.toMillis(calendar.getTime());
                        mUsageTime.setText(AppUtils.formatDisplayDate(calendar.getTime()));
                        dateText = mUsageTime.getText().toString();
                        // Picking a date also commits pending arithmetic before the save state is
                        // rechecked.
                        applyOperator(4);
                        updateSaveState();
                    }
                };
                DatePickerDialog dialog = new DatePickerDialog(getContext(), dateListener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                DatePicker datePicker = dialog.getDatePicker();
                // The latest selectable day is now, so future dates cannot be chosen.
                datePicker.setMaxDate(System.currentTimeMillis());
                dialog.show();
            }
        });
        // Picks one of two hint strings depending on App.isUnicodeSupported().
        mUsageDetail.setHint(App.isUnicodeSupported() ? getContext().getResources().getString(R.string.add_note_uni) : getContext().getResources().getString(R.string.add_note_zaw));
        // On every layout pass, the footer is hidden while the keyboard is open and shown again
        // once it closes.
        keyboardListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (isKeyboardVisible(mUsageDetail.getRootView()))
                    mFooterView.setVisibility(View.GONE);
                else
                    mFooterView.setVisibility(View.VISIBLE);
            }
        };
        mUsageDetail.getViewTreeObserver().addOnGlobalLayoutListener(keyboardListener);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the instance registered in onCreateView, tying the listener's life to this view.
        mUsageDetail.getViewTreeObserver().removeOnGlobalLayoutListener(keyboardListener);
    }

    /**
     * Called by the host. It finishes any pending calculation, then inserts a new item when
     * usageId is 0 or updates the loaded one, and records a status row.
     */
    public void saveUsage() {
        applyOperator(4);
        // Returns without writing anything when the amount is 0 or no category or date is set.
        if (Integer.parseInt(mUsageAmount.getText().toString()) == 0 || categoryId == 0 || usageDateMillis == 0) {
            return;
        }
        // Kept from the first save or from the loaded item, so edits preserve the original
        // creation time while the next argument records each save time.
        if (createdTime == 0) {
            createdTime = System.currentTimeMillis();
        }
        ServerStatusModel settingModel = new ServerStatusModel();
        long insertedId = 0L;
        String name = mUsageDetail.getText().toString();
        // A new item gets status 0 and the row id returned by insert.
        if (usageId == 0) {
            ItemModel usage = new ItemModel(name, Long.parseLong(mUsageAmount.getText().toString()), categoryId, usageDateMillis, AppUtils.formatDate(AppUtils.toDate(Long.valueOf(usageDateMillis)), "dd MMM yyyy"), createdTime, System.currentTimeMillis(), categoryType, false);

            insertedId = usageDao.insert(usage);

            Log.i(HomeAddUsageFragment.class.getSimpleName(), String.valueOf(insertedId));
            settingModel.setServerStatus(0);
            // The returned row id is narrowed to int for the status row.
            settingModel.setUsageId((int) insertedId);
            settingModel.setId(0);
            // The host returns to the main fragment only when insert reports a nonzero row id. The
            // status row is written below either way.
            if (insertedId != 0) {
                ((HomeActivity) getParentFragment().getActivity()).showAddFab();
                ((HomeFragment) getParentFragment()).showMainFragment();
            }
        } else {
            // An edit gets status 1 and reuses the status row found for this usage id.
            settingModel.setUsageId(usageId);
            settingModel.setServerStatus(1);
            settingModel.setId(AppDataBase.getInstance(getContext()).getServerStatusDao().findIdByUsageId(usageId));
            ItemModel usage = new ItemModel(usageId, mUsageDetail.getText().toString(), Long.parseLong(mUsageAmount.getText().toString()), categoryId, usageDateMillis, AppUtils.formatDate(AppUtils.toDate(Long.valueOf(usageDateMillis)), "dd MMM yyyy"), createdTime, System.currentTimeMillis(), categoryType, false);
            int i = usageDao.update(usage);
            if (i != 0) {
                ((HomeActivity) getParentFragment().getActivity()).showAddFab();
                ((HomeFragment) getParentFragment()).showMainFragment();
            }
        }
        // An edit with an existing status row updates that row. A new item, or an edit whose
        // lookup found no row, inserts a fresh one.
        if (settingModel.getServerStatus() == 1 && settingModel.getId() != 0) {
            AppDataBase.getInstance(getContext()).getServerStatusDao().update(settingModel);
        } else {
            AppDataBase.getInstance(getContext()).getServerStatusDao().insert(settingModel);
        }

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so usageDao and categoryDao are ready. Without arguments
        // nothing is preloaded, and usageDateMillis stays 0 until a date is picked.
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing "USAGE_ID" reads as 0. A lookup that finds nothing leaves the screen in
            // new-item mode.
            selectedUsage = usageDao.findById(bundle.getInt("USAGE_ID"));
            // The default day is the one selected on the main screen; an existing item overrides
            // it below.
            usageDateMillis = HomeMainFragment.getSelectedDate();
            if (selectedUsage != null) {
                usageId = selectedUsage.id;
                createdTime = selectedUsage.createdTime;
                usageDateMillis = selectedUsage.usageTime;
                mCategoryName.setText(categoryDao.getNameById(selectedUsage.categoryId));
                mCategoryIcon.setImageResource(getDrawableId(getContext(), categoryDao.getIconById(selectedUsage.categoryId)));
                categoryId = selectedUsage.categoryId;
                mCategoryIcon.setVisibility(View.VISIBLE);
                mUsageDetail.setText(selectedUsage.note);
                mUsageAmount.setText("" + selectedUsage.amount);
                // Edit mode shows the delete menu item, and new-item mode hides it.
                categoryType = selectedUsage.usageStatus;
                ((HomeActivity) getActivity()).deleteMenuItem.setVisible(true);
                updateSaveState();
            } else {
                // Placeholder text chosen by the same App.isUnicodeSupported() check used for the
                // note hint.
                String message = getContext().getResources().getString(R.string.select_category_uni);
                if (!App.isUnicodeSupported()) {
                    message = getContext().getResources().getString(R.string.select_category_zaw);
                }
                mCategoryName.setText(message);
                ((HomeActivity) getActivity()).deleteMenuItem.setVisible(false);
            }

            // Shows whichever date was settled above, either from the item or from the main
            // screen.
            mUsageTime.setText(AppUtils.formatDisplayDate(AppUtils.toDate(Long.valueOf(usageDateMillis))));
            dateText = mUsageTime.getText().toString();
        }
    }

    /**
     * Precondition: selectedUsage is set, which happens only when an item was loaded in
     * onActivityCreated.
     */
    public void deleteUsage() {
        ServerStatusModel settingModel = new ServerStatusModel();
        int id1 = AppDataBase.getInstance(getContext()).getServerStatusDao().findIdByUsageId(selectedUsage.id);
        // Reuses the existing status row id so the update below can match that row.
        if (id1 != 0) {
            settingModel.setId(id1);
        }
        // Status 2 follows the 0 for insert and 1 for edit used in saveUsage.
        settingModel.setServerStatus(2);
        settingModel.setUsageId(selectedUsage.id);
        usageDao.deleteById(selectedUsage.id);

        // Updates first, and inserts only when the update reports that no rows changed.
        int c = AppDataBase.getInstance(getContext()).getServerStatusDao().update(settingModel);
        if (c == 0) {
            AppDataBase.getInstance(getContext()).getServerStatusDao().insert(settingModel);
        }
        ((HomeActivity) getParentFragment().getActivity()).showAddFab();
        ((HomeFragment) getParentFragment()).showMainFragment();
    }

    /**
     * A long press clears the amount and all calculator state, like the clear key. Returning true
     * consumes the press, so the single-tap delete does not also run.
     */
    @OnLongClick(R.id.delete_amount)
    public boolean onLongClickDeleteAmount() {
        mUsageAmount.setText("0");
        accumulator = 0;
        replaceAmount = false;
        pendingOperator = -1;
        mPlus.setBackgroundResource(R.drawable.spinner_background);
        mInus.setBackgroundResource(R.drawable.spinner_background);
        mDivided.setBackgroundResource(R.drawable.spinner_background);
        mUlti.setBackgroundResource(R.drawable.spinner_background);

        updateSaveState();
        return true;
    }

    /**
     * The operator keys pass codes 3 divide, 1 minus, 0 plus and 2 multiply to applyOperator.
     */
    @OnClick(R.id.divided)
    public void onClickDivided() {
        applyOperator(3);
    }

    @OnClick(R.id.eight)
    public void onClickEight() {
        appendDigit(8);
    }

    /**
     * -1 is the clear code of appendDigit.
     */
    @OnClick(R.id.empty)
    public void onClickEmpty() {
        appendDigit(-1);
    }

    /**
     * 4 is the equals code, which finishes any pending calculation.
     */
    @OnClick(R.id.equal)
    public void onClickEqual() {
        applyOperator(4);
    }

    @OnClick(R.id.five)
    public void onClickFive() {
        appendDigit(5);
    }

    @OnClick(R.id.four)
    public void onClickFour() {
        appendDigit(4);
    }

    @OnClick(R.id.one)
    public void onClickOne() {
        appendDigit(1);
    }

    @OnClick(R.id.seven)
    public void onClickSeven() {
        appendDigit(7);
    }

    @OnClick(R.id.six)
    public void onClickSix() {
        appendDigit(6);
    }

    @OnClick(R.id.three)
    public void onClickThree() {
        appendDigit(3);
    }

    @OnClick(R.id.two)
    public void onClickTwo() {
        appendDigit(2);
    }

    @OnClick(R.id.zero)
    public void onClickZero() {
        appendDigit(0);
    }

    @OnClick(R.id.minus)
    public void onClickMinus() {
        applyOperator(1);
    }

    @OnClick(R.id.plus)
    public void onClickPlus() {
        applyOperator(0);
    }

    @OnClick(R.id.nine)
    public void onClickNine() {
        appendDigit(9);
    }

    @OnClick(R.id.multi)
    public void onClickMulti() {
        applyOperator(2);
    }

    @OnClick(R.id.delete_amount)
    public void onClickDeleteAmount() {
        String displayText = mUsageAmount.getText().toString();
        // Unlike the clear key, this changes only the display text and leaves the accumulator and
        // pending operator as they are. For example, "128" becomes "12" and "-7" becomes "0".
        int length = displayText.length();
        // Removes the last character; removing the only digit leaves "0" so the amount always
        // parses.
        if (length > 0) {
            displayText = displayText.substring(0, length - 1);
            if (displayText.length() == 0 || displayText.equals("-")) displayText = "0";
        }
        mUsageAmount.setText(displayText);
        updateSaveState();

    }
}
