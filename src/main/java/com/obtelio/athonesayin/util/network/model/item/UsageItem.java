/*
 * Read-only record of one usage's fields with getters only; nothing in this class assigns them, so
 * each reads 0 or null until something outside it fills them.
 */
package com.obtelio.athonesayin.util.network.model.item;

/**
 * One usage as the server returns it, under the names of the ItemModel fields it fills.
 */
public class UsageItem {

    private int id;
    private String name;
    /**
     * date, createdAt, startTime and endTime are primitive longs, so an absent value reads as 0
     * rather than null.
     */
    private long date;
    private int amount;
    private long createdAt;
    private String description;
    private long startTime;
    private long endTime;
    private int categoryId;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public long getDate() {
        return date;
    }

    public int getAmount() {
        return amount;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public String getDescription() {
        return description;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getCategoryId() {
        return categoryId;
    }
}
