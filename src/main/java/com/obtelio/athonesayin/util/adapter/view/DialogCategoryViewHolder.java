/*
 * Shows one category row in a list, with its name, an optional icon and a divider, plus a menu
 * button that opens a two-entry popup for that row's category. The constructor fills the view
 * fields through ButterKnife.bind. bind stores the Category that the click handlers read later, so
 * it must run before the menu is tapped. The first popup entry opens AppUtils.AddCategoryDialog
 * for the category id. The second records a server status of 2 for the category and for each of
 * its usages, then deletes the category and its usages from the database.
 */
package com.obtelio.athonesayin.util.adapter.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obtelio.athonesayin.R;
import com.obtelio.athonesayin.db.AppDataBase;
import com.obtelio.athonesayin.db.model.Category;
import com.obtelio.athonesayin.db.model.ServerStatusModel;
import com.obtelio.athonesayin.util.AppUtils;

public class DialogCategoryViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.category_name)
    TextView mCategoryName;

    @BindView(R.id.menu_item)
    ImageView mMenuItem;

    @BindView(R.id.divider)
    View mLineView;

    /**
     * Set to the menu button's window coordinates on each showPopupMenu call.
     */
    private Point menuLocation;

    /**
     * Last category passed to bind; the popup listeners read its id when they run, not when the
     * popup is built.
     */
    private Category category;
    public DialogCategoryViewHolder(View view) {
        super(view);

        ButterKnife.bind(this, view);
    }

    /**
     * An icon string of "Empty" leaves drawable at 0. Passing 0 to
     * setCompoundDrawablesWithIntrinsicBounds shows no left drawable, which also clears one left
     * over from a reused holder.
     */
    public void bind(final Category category) {
        this.category = category;
        mCategoryName.setText(category.name);
        int drawable = 0;
        if (!category.icon.equals("Empty")) {
            // getIdentifier returns 0 when no drawable has that name, so an unknown icon name also
            // shows no icon.
            drawable = getDrawableId(itemView.getContext(), category.icon);
        }
        mCategoryName.setCompoundDrawablesWithIntrinsicBounds(drawable,0,0,0);
        // The divider is hidden when getAdapterPosition() returns 0. Both branches set visibility because a reused
        // holder keeps the previous state.
        if (getAdapterPosition() == 0) {
            mLineView.setVisibility(View.GONE);
        } else {
            mLineView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Resolves a drawable name to its resource id at run time by looking it up in the app's own
     * package.
     */
    private int getDrawableId(Context context, String drawableName) {
        return context.getResources().getIdentifier(drawableName, "drawable", context.getPackageName());
    }

    @OnClick(R.id.menu_item)
    public void onClickMenuItem() {
        // Uses the id of the category most recently bound to this holder.
        showPopupMenu(mMenuItem, category.id);
    }

    /**
     * Inflates R.layout.popup_menu into a new focusable PopupWindow on every call; nothing keeps a
     * reference to an earlier popup.
     */
    private void showPopupMenu(View view, int categoryID)
    {
        final int[] location = new int[2];
        view.getLocationInWindow(location);
        menuLocation = new Point();
        menuLocation.x = location[0];
        menuLocation.y = location[1];

        View popupView = LayoutInflater.from(view.getContext()).inflate(R.layout.popup_menu, null);

        final PopupWindow popupWindow = new PopupWindow(view.getContext());
        popupWindow.setContentView(popupView);
        popupWindow.setFocusable(true);
        // A transparent background means only the inflated layout is visible around the button.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // The popup is placed 56 pixels right of and below the button's top-left corner in window
        // coordinates. For example, a button at (300, 800) puts the popup at (356, 856).
        popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, location[0]+56, location[1]+56);


        TextView menuItemOne = popupView.findViewById(R.id.menu_item_one);
        TextView menuItemTwo = popupView.findViewById(R.id.menu_item_two);

        menuItemOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new AppUtils.AddCategoryDialog(itemView.getContext(), category.id);
                popupWindow.dismiss();
            }
        });

        menuItemTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                // One ServerStatusModel object is reused for the category record and then for
                // every usage record, so fields set earlier carry over unless overwritten.
                ServerStatusModel serverStatusModel = new ServerStatusModel();
                serverStatusModel.setServerStatus(2);
                serverStatusModel.setCategoryId(category.id);

                // An id of 0 from the lookup leads to an insert; any other id updates that
                // existing row.
                serverStatusModel.setId(AppDataBase.getInstance(itemView.getContext()).getServerStatusDao().findIdByCategoryId(category.id));
                if (serverStatusModel.getId() == 0) {
                    AppDataBase.getInstance(itemView.getContext()).getServerStatusDao().insert(serverStatusModel);
                } else {
                    AppDataBase.getInstance(itemView.getContext()).getServerStatusDao().update(serverStatusModel);
                }

                serverStatusModel.setServerStatus(2);
                // Category id is reset to 0 for the usage records written below, while the status
                // stays 2.
                serverStatusModel.setCategoryId(0);
                int[] usageIDs = AppDataBase.getInstance(itemView.getContext()).getUsageDao().getIdsByCategory(category.id);

                // Each usage of the category gets its own status row, found by usage id, with the
                // same insert-or-update rule. The id is reassigned on every pass, so one usage's
                // row id is not reused for the next.
                for (int id: usageIDs) {
                    serverStatusModel.setUsageId(id);
                    serverStatusModel.setId(AppDataBase.getInstance(itemView.getContext()).getServerStatusDao().findIdByUsageId(id));
                    if (serverStatusModel.getId() == 0) {
                        AppDataBase.getInstance(itemView.getContext()).getServerStatusDao().insert(serverStatusModel);
                    } else {
                        AppDataBase.getInstance(itemView.getContext()).getServerStatusDao().update(serverStatusModel);
                    }
                }


                // Deletion comes last, after getIdsByCategory has read the usage ids; deleting the
                // usages first would leave that list empty.
                AppDataBase.getInstance(itemView.getContext()).getCategoryDao().deleteById(category.id);
                AppDataBase.getInstance(itemView.getContext()).getUsageDao().deleteByCategory(category.id);
            }
        });



    }
}
