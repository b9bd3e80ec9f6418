/*
 * Plain holder for the monthly report's chosen range, its modes and the chart data built from
 * them. Each getter returns exactly what its setter stored, with no checks. Lists and arrays are
 * kept by reference, not copied.
 */
package com.obtelio.athonesayin.util.vmodel;

import android.arch.lifecycle.ViewModel;

import com.obtelio.athonesayin.db.model.ItemModel;

import org.eazegraph.lib.models.BarModel;

import java.util.List;

/**
 * Monthly report state kept across rotation. startTime and endTime are -1 until picked. usageStatus
 * is 0 for usage and 1 for income, orientation is 0 for portrait and 1 for landscape. categoryIds
 * holds the padded category ids and total the range total.
 */
public class MonthlyViewModel extends ViewModel {

    /**
     * Because -1 means not picked, a caller must test for it before treating either time as a
     * range.
     */
    private long startTime = -1;
    private long endTime = -1;
    private int usageStatus = 0;
    private int orientation = 0;
    /**
     * entries, categoryIds and bars stay null until their setters run.
     */
    private List<ItemModel> entries;
    private int[] categoryIds;
    private List<BarModel> bars;
    private int total;

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public int getUsageStatus() {
        return usageStatus;
    }

    public void setUsageStatus(int usageStatus) {
        this.usageStatus = usageStatus;
    }

    public int getOrientation() {
        return orientation;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public List<ItemModel> getEntries() {
        return entries;
    }

    public void setEntries(List<ItemModel> entries) {
        this.entries = entries;
    }

    public int[] getCategoryIds() {
        return categoryIds;
    }

    public void setCategoryIds(int[] categoryIds) {
        this.categoryIds = categoryIds;
    }

    public List<BarModel> getBars() {
        return bars;
    }

    public void setBars(List<BarModel> bars) {
        this.bars = bars;
    }

    /**
     * Empties the stored list in place, so anyone holding the same list from getBars sees it
     * emptied too; setBars has to have run first.
     */
    public void clearBars() {
        bars.clear();
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
