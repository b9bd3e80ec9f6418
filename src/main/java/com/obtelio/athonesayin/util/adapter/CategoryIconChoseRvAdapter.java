/*
 * Shows a list of icon names as drawables, gives the selected one a highlighted background and
 * moves the highlight on tap. Each name is resolved to a drawable ID each time a row is bound. A
 * tap stores the new index and rebinds every row, so the old and new rows swap backgrounds.
 * selectedIndex must be a valid index into icons before any row is bound, because every bind reads
 * icons[selectedIndex].
 */
package com.obtelio.athonesayin.util.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obtelio.athonesayin.R;
import com.obtelio.athonesayin.util.AppUtils;

public class CategoryIconChoseRvAdapter extends RecyclerView.Adapter {


    private int selectedIndex;
    private String[] icons;
    private Context context;

    public CategoryIconChoseRvAdapter(String[] icons, Context context, int selectedIndex) {
        this.icons = icons;
        this.context = context;
        this.selectedIndex = selectedIndex;
    }

    /**
     * Resolves a drawable by its resource name in the app's own package; Android returns 0 when no
     * drawable has that name.
     */
    private int getDrawableId(Context context, String name) {
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }

    @Override
    public int getItemCount() {
        return icons.length;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((CategoryIconViewHolder) holder, position);
    }

    public void bindViewHolder(CategoryIconViewHolder holder, final int position) {
        holder.mIconImg.setImageResource(getDrawableId(context, icons[position]));
        Log.i("SELECTED INDEX : ", selectedIndex + " " + icons[selectedIndex] + " " + position);
        // Compares names, not positions, so if icons holds the same name twice (ignoring case),
        // both rows get the selected background. Example: icons {"food","Food","car"} with
        // selectedIndex 0 highlights rows 0 and 1.
        if (icons[selectedIndex].equalsIgnoreCase(icons[position])) {
            holder.itemView.setBackgroundResource(R.drawable.select_back);
        } else {
            holder.itemView.setBackgroundResource(R.drawable.unselect_back);
        }
        // The position is captured at bind time. A tap stores it here and in the shared
        // AppUtils.AddCategoryDialog field.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setSelectedIndex(position);
                AppUtils.AddCategoryDialog.selectedIconIndex = position;
            }
        });
    }

    public CategoryIconViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.category_icon_view, parent, false);
        return new CategoryIconViewHolder(view);
    }

    /**
     * Redraws all rows rather than just two, because the previous index is overwritten here and
     * not kept.
     */
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        notifyDataSetChanged();
    }

    public class CategoryIconViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.icon_img)
        ImageView mIconImg;

        public CategoryIconViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
