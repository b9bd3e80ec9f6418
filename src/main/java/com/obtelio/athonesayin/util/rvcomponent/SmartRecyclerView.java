/*
 * Toggles visibility between this list and an optional empty view. setAdapter, setEmptyView and
 * the adapter observer all funnel into updateEmptyView. Because both setters run the check, the
 * empty view and the adapter may be given in either order.
 */
package com.obtelio.athonesayin.util.rvcomponent;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * RecyclerView that shows its empty view instead of itself while the adapter has no items. The
 * adapter's data changes are observed, so the empty view follows every notify call.
 */
public class SmartRecyclerView extends RecyclerView {

    private View emptyView;

    /**
     * Reacts to whole-set changes, inserts and removals, and each one recomputes emptiness from
     * getItemCount.
     */
    private final AdapterDataObserver dataObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            updateEmptyView();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            updateEmptyView();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            updateEmptyView();
        }
    };

    public SmartRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // Detach from the old adapter first; otherwise a replaced adapter would keep toggling this
        // view.
        if (getAdapter() != null) {
            getAdapter().unregisterAdapterDataObserver(dataObserver);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(dataObserver);
        }
        // Also runs for a null adapter, which counts as empty.
        updateEmptyView();
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        updateEmptyView();
    }

    public void scrollToItem(int position) {
        scrollToPosition(position);
    }

    private void updateEmptyView() {
        // With no empty view set, the list's own visibility is left as it is.
        if (emptyView == null) {
            return;
        }
        // With 0 items, the empty view is shown and the list becomes GONE, so it takes no layout
        // space; with 1 item or more it is the other way round.
        boolean empty = getAdapter() == null || getAdapter().getItemCount() == 0;
        emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
        setVisibility(empty ? View.GONE : View.VISIBLE);
    }
}
