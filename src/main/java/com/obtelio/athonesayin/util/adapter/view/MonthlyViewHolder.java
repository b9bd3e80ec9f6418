/*
 * Shows one row of a per-period money summary: a header row, one row per category with its total
 * for a date range, or an overall total row. The constructor binds the views and reports row
 * clicks to the IconListener by adapter position. bindSummary chooses the row kind from the
 * position and the id, and it reads totals from the database on every call. Amounts are shown with
 * a " Ks" suffix.
 */
package com.obtelio.athonesayin.util.adapter.view;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obtelio.athonesayin.App;
import com.obtelio.athonesayin.R;
import com.obtelio.athonesayin.db.AppDataBase;
import com.obtelio.athonesayin.db.model.Category;
import com.obtelio.athonesayin.util.CallbackInterfaces;

public class MonthlyViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.main_view)
    RelativeLayout mainView;

    @BindView(R.id.top_line)
    View mTopLine;

    @BindView(R.id.category_icon)
    AppCompatImageView mCategoryIcon;

    @BindView(R.id.category_name)
    TextView mCategoryName;

    @BindView(R.id.total_usage)
    TextView mTotalUsage;

    /**
     * Stored for the holder's lifetime; the click handler itself uses the final constructor
     * parameter.
     */
    private CallbackInterfaces.IconListener listener;

    public MonthlyViewHolder(View view, final CallbackInterfaces.IconListener listener) {
        super(view);

        ButterKnife.bind(this, view);

        this.listener = listener;
        mainView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getAdapterPosition() is read when the click happens, not when the holder is built.
                listener.onSelected(getAdapterPosition());
            }
        });
    }

    /**
     * When getAdapterPosition() is 0, this is the header. Otherwise id -1 gives the overall total for the dates and
     * totalUsageType, and any other id gives that category's total. A totalUsageType of 0 picks
     * the outcome labels; any other value picks income.
     */
    public void bindSummary(int id, long startDate, long endDate, int totalUsageType) {
        // Made visible first because the overall-total branch hides it, and a reused holder would
        // otherwise keep that state.
        mCategoryIcon.setVisibility(View.VISIBLE);
        // The position check comes before the id check, so position 0 is a header whatever id is
        // passed.
        if (getAdapterPosition() == 0) {
            mTopLine.setVisibility(View.GONE);
            // When App.isUnicodeSupported() is false this text is replaced just below, matching
            // the uni/zaw choice made for the usage label.
            mCategoryName.setText("အမျိုးအစား");
            if (totalUsageType == 0) {
                mTotalUsage.setText(App.isUnicodeSupported() ? itemView.getContext().getResources().getString(R.string.outcome_uni) : itemView.getContext().getResources().getString(R.string.outcome_zaw));
            } else {
                mTotalUsage.setText(App.isUnicodeSupported() ? itemView.getContext().getResources().getString(R.string.income_lable_uni) : itemView.getContext().getResources().getString(R.string.income_lable_zaw));
            }
            if (!App.isUnicodeSupported())
                mCategoryName.setText("\u1021\u1019\u103a\u102d\u1033\u1038\u1021\u1005\u102c\u1038");
            // The header icon is the drawable named ic_category_icon, looked up by name the same
            // way as category icons.
            mCategoryIcon.setImageResource(getDrawableId(itemView.getContext(), "ic_category_icon"));
        } else if (id != -1) {
            mTopLine.setVisibility(View.VISIBLE);
            // A null category leaves the name and icon from the holder's previous use, but the
            // total is still written.
            Category category = AppDataBase.getInstance(itemView.getContext()).getCategoryDao().getById(id);
            // The total is an int for this category between startDate and endDate. It is printed
            // as is, so 1500 shows "1500 Ks".
            int totalUsage = AppDataBase.getInstance(itemView.getContext()).getUsageDao().countInCategoryRange(id, startDate, endDate);
            if (category != null) {
                mCategoryName.setText(category.name);
                mCategoryIcon.setImageResource(getDrawableId(itemView.getContext(), category.icon));
            }
            mTotalUsage.setText(totalUsage + " Ks");
        } else {
            mTopLine.setVisibility(View.VISIBLE);
            if (totalUsageType == 0) {
                mCategoryName.setText(App.isUnicodeSupported() ? itemView.getContext().getResources().getString(R.string.total_uni) : itemView.getContext().getResources().getString(R.string.total_zaw));
            } else {
                mCategoryName.setText(App.isUnicodeSupported() ? itemView.getContext().getResources().getString(R.string.total_income_uni) : itemView.getContext().getResources().getString(R.string.total_income_zaw));
            }

            // totalUsageType is passed to this query, so the overall row's total depends on the
            // type, while the category rows' totals above do not.
            mTotalUsage.setText(AppDataBase.getInstance(itemView.getContext()).getUsageDao().countInRange(
                    startDate,
                    endDate,
                    totalUsageType
            ) + " Ks");
            // INVISIBLE rather than GONE keeps the icon's space in the layout.
            mCategoryIcon.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Returns 0 when no drawable with that name exists in the app package.
     */
    private int getDrawableId(Context context, String drawableName) {
        return context.getResources().getIdentifier(drawableName, "drawable", context.getPackageName());
    }
}
