// Stand-in for FlowLayoutManager's com.xiaofeng.flowlayoutmanager.FlowLayoutManager (library not
// served by any registry): a RecyclerView.LayoutManager that places the items left to right and
// starts a new row when the next item does not fit in the width left; rows are as tall as their
// tallest item and the list scrolls vertically when the rows are taller than the RecyclerView.
// Every item is laid out (the lists it serves are short), so nothing is recycled while scrolling.
package com.xiaofeng.flowlayoutmanager;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public class FlowLayoutManager extends RecyclerView.LayoutManager {

    private Alignment alignment = Alignment.LEFT;
    /** Height of all rows plus the vertical padding, from the last layout. */
    private int contentHeight;
    private int scrollOffset;

    /** Rows start at the left padding for Alignment.LEFT, the only alignment there is. */
    public FlowLayoutManager setAlignment(Alignment alignment) {
        // The value is stored, but onLayoutChildren never reads it, so rows always start at the
        // left padding; in the library, the alignment sets where each row starts.
        this.alignment = alignment;
        requestLayout();
        return this;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int rowStart = getPaddingLeft();
        int rowEnd = getWidth() - getPaddingRight();
        int x = rowStart;
        int y = getPaddingTop();
        int rowHeight = 0;
        for (int position = 0; position < state.getItemCount(); position++) {
            View child = recycler.getViewForPosition(position);
            addView(child);
            measureChildWithMargins(child, 0, 0);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int width = getDecoratedMeasuredWidth(child) + params.leftMargin + params.rightMargin;
            int height = getDecoratedMeasuredHeight(child) + params.topMargin + params.bottomMargin;
            // a row always takes at least one item, even one wider than the row
            if (x > rowStart && x + width > rowEnd) {
                x = rowStart;
                y += rowHeight;
                rowHeight = 0;
            }
            layoutDecoratedWithMargins(child, x, y, x + width, y + height);
            x += width;
            rowHeight = Math.max(rowHeight, height);
        }
        contentHeight = y + rowHeight + getPaddingBottom();
        // keeps the scroll position across layouts, within what the new content allows
        scrollOffset = Math.min(scrollOffset, maxScrollOffset());
        offsetChildrenVertical(-scrollOffset);
    }

    private int maxScrollOffset() {
        return Math.max(0, contentHeight - getHeight());
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int target = Math.max(0, Math.min(maxScrollOffset(), scrollOffset + dy));
        int consumed = target - scrollOffset;
        scrollOffset = target;
        offsetChildrenVertical(-consumed);
        return consumed;
    }
}
