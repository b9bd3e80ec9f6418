/*
 * Renders one usage row: bind looks up the item's category and two totals for that category and
 * day, fills the header views, and loads that day's usage records into a nested list. The row
 * always starts collapsed. A click toggles the hidden detail panel with a height animation and
 * swaps the arrow icon, and a long click may pass the category id to the listener given at
 * construction. The constructor binds the views before anything else, so every field is usable by
 * the time bind runs.
 */
package com.obtelio.athonesayin.util.adapter.view;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obtelio.athonesayin.App;
import com.obtelio.athonesayin.R;
import com.obtelio.athonesayin.db.AppDataBase;
import com.obtelio.athonesayin.db.model.Category;
import com.obtelio.athonesayin.db.model.ItemModel;
import com.obtelio.athonesayin.fragment.HomeFragment;
import com.obtelio.athonesayin.util.adapter.UsageDetailAdapter;
import com.obtelio.athonesayin.util.CallbackInterfaces;
import com.obtelio.athonesayin.util.AppUtils;

public class UsageViewHolder extends RecyclerView.ViewHolder {
    /**
     * Receives the category id on a long click, but only while App.isLongClickToDeleteCategory()
     * is true.
     */
    private CallbackInterfaces.PositionListener listener;
    /**
     * Created once per holder and kept across binds; each bind replaces its items.
     */
    private UsageDetailAdapter detailAdapter;

    /**
     * The bound fields are package-visible because the generated UsageViewHolder_ViewBinding
     * assigns them directly.
     */
    @BindView(R.id.ic_arrow)
    AppCompatImageView mIcArrow;
    @BindView(R.id.category_icon)
    AppCompatImageView mCategoryIcon;
    @BindView(R.id.category_name)
    TextView mCategoryName;
    @BindView(R.id.total_usage)
    TextView mTotalUsage;
    @BindView(R.id.total_usage_amount)
    TextView mTotalUsageAmount;
    @BindView(R.id.hidden_view)
    LinearLayout mHiddenView;
    @BindView(R.id.usage_detail)
    RecyclerView mUsageDetailRv;

    public UsageViewHolder(View itemView, CallbackInterfaces.PositionListener listener, HomeFragment fragment) {
        super(itemView);
        // Must come before the adapter setup below, which uses mUsageDetailRv.
        ButterKnife.bind(this, itemView);

        this.listener = listener;

        // Starts with null items; bind supplies the records through setItems.
        detailAdapter = new UsageDetailAdapter(null, itemView.getContext(), fragment);
        mUsageDetailRv.setHasFixedSize(true);
        mUsageDetailRv.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.VERTICAL, false));
        mUsageDetailRv.setAdapter(detailAdapter);
    }

    /**
     * Looks up a drawable by name in this app's package and returns 0 when no drawable has that
     * name.
     */
    private int getIconResourceId(Context context, String iconName) {
        return context.getResources().getIdentifier(iconName, "drawable", context.getPackageName());
    }

    /**
     * Measures the view at its parent's exact width with unbounded height to learn its full
     * height, then grows it from 1 pixel to that height. The duration is one millisecond per dp: a
     * 300 px panel at density 2.0 animates for 150 ms and is 150 px tall at the halfway point.
     */
    private void expand(final View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(((View) view.getParent()).getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        final int targetHeight = view.getMeasuredHeight();
        view.getLayoutParams().height = 1;
        view.setVisibility(View.VISIBLE);
        Animation animation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // At the end the height becomes WRAP_CONTENT rather than the measured number, so
                // content loaded later can still resize the panel.
                view.getLayoutParams().height = interpolatedTime == 1 ? ViewGroup.LayoutParams.WRAP_CONTENT
                        : (int) (targetHeight * interpolatedTime);
                view.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        animation.setDuration((int) (targetHeight / view.getContext().getResources().getDisplayMetrics().density));
        view.startAnimation(animation);
    }

    /**
     * Shrinks from the last measured height to zero, then hides the view with GONE, using the same
     * one-millisecond-per-dp duration. A panel that was never measured has height 0 and so gets a
     * zero duration.
     */
    private void collapse(final View view) {
        final int initialHeight = view.getMeasuredHeight();
        Animation animation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                if (interpolatedTime == 1) {
                    view.setVisibility(View.GONE);
                } else {
                    // For example, a 200 px panel at interpolatedTime 0.25 is 200 - 50 = 150 px
                    // tall.
                    view.getLayoutParams().height = initialHeight - (int) (initialHeight * interpolatedTime);
                    view.requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        animation.setDuration((int) (initialHeight / view.getContext().getResources().getDisplayMetrics().density));
        view.startAnimation(animation);
    }

    public void bind(ItemModel item) {
        // These DAO queries run synchronously on the thread that calls bind. Each one keys on the
        // category id and on the usage time formatted as "dd MMM yyyy", so records of the same
        // category on the same day all match.
        int totalUsages = AppDataBase.instance.getUsageDao()
                .countMatchingCategoryAndName(item.categoryId,
                        AppUtils.formatDate(AppUtils.toDate(item.usageTime), "dd MMM yyyy")
                );
        int totalAmount = AppDataBase.instance.getUsageDao().countByCategoryAndName(item.categoryId, AppUtils.formatDate(AppUtils.toDate(item.usageTime), "dd MMM yyyy"));
        Category category = AppDataBase.instance.getCategoryDao().getById(item.categoryId);
        // Concatenating with an empty string turns the int into its decimal text; passing the bare
        // int to setText would be read as a string resource id.
        mTotalUsage.setText(totalUsages + "");
        mTotalUsageAmount.setText(totalAmount + " Ks");
        mCategoryName.setText(category.name);
        // Stays 0 for the icon name "Empty" or an unknown name, and setImageResource(0) leaves the
        // icon blank.
        int iconRes = 0;
        if (!category.icon.equals("Empty"))
            iconRes = getIconResourceId(itemView.getContext(), category.icon);

        mCategoryIcon.setImageResource(iconRes);

        // Each bind shows the row collapsed, and item.expanded says so, because holders are reused
        // for other items.
        item.expanded = false;
        mIcArrow.setImageResource(R.drawable.ic_keyboard_arrow_down_black_24dp);
        collapse(mHiddenView);

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag lives on the item and must match the panel's state; bind resets both to
                // collapsed.
                if (!item.expanded) {
                    item.expanded = true;
                    mIcArrow.setImageResource(R.drawable.ic_keyboard_arrow_up_black_24dp);
                    expand(mHiddenView);
                } else {
                    item.expanded = false;
                    mIcArrow.setImageResource(R.drawable.ic_keyboard_arrow_down_black_24dp);
                    collapse(mHiddenView);
                }
            }
        });

        itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                Log.i("Usage ViewHolder : ", "Long Click" + App.isLongClickToDeleteCategory());
                if (App.isLongClickToDeleteCategory())
                    listener.onSelected(item.categoryId);
                // A press that deleted is consumed; otherwise lifting the finger still clicks.
                return App.isLongClickToDeleteCategory();
            }
        });
        // Fills the nested list with the records found by the same category and day key as the
        // counts above.
        detailAdapter.setItems(AppDataBase.instance.getUsageDao().findByCategoryAndName(item.categoryId, AppUtils.formatDate(AppUtils.toDate(item.usageTime), "dd MMM yyyy")));
    }

}
