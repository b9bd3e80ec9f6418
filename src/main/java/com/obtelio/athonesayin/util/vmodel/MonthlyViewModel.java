package com.obtelio.athonesayin.util.vmodel;

import android.arch.lifecycle.ViewModel;

import com.obtelio.athonesayin.db.model.ItemModel;

import org.eazegraph.lib.models.BarModel;

import java.util.List;

/**
 * Monthly report state kept across rotation. startTime and endTime are -1 until picked. year is
 * 0 for usage and 1 for income, month is 0 for portrait and 1 for landscape. colors holds the
 * padded category ids and selectedIndex the range total.
 */
public class MonthlyViewModel extends ViewModel {

    private long startTime = -1;
    private long endTime = -1;
    private int year = 0;
    private int month = 0;
    private List<ItemModel> entries;
    private int[] colors;
    private List<BarModel> bars;
    private int selectedIndex;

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

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public List<ItemModel> getEntries() {
        return entries;
    }

    public void setEntries(List<ItemModel> entries) {
        this.entries = entries;
    }

    public int[] getColors() {
        return colors;
    }

    public void setColors(int[] colors) {
        this.colors = colors;
    }

    public List<BarModel> getBars() {
        return bars;
    }

    public void setBars(List<BarModel> bars) {
        this.bars = bars;
    }

    public void clearBars() {
        bars.clear();
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }
}
