/*
 * Subclasses supply onHide and onShow, and onScrolled picks one for each scroll event from the
 * sign of the vertical delta.
 */
package com.obtelio.athonesayin.util.rvcomponent;

import android.support.v7.widget.RecyclerView;

/**
 * Reports the scroll direction of a RecyclerView: onHide when it scrolls down, onShow when it
 * scrolls up.
 */
public abstract class ScrollDirectionListener extends RecyclerView.OnScrollListener {

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // A dy of 0, such as a purely horizontal scroll, calls neither method; every nonzero event
        // calls again, so one fling can call onHide many times.
        if (dy > 0) {
            onHide();
        } else if (dy < 0) {
            onShow();
        }
    }

    public abstract void onHide();

    public abstract void onShow();
}
