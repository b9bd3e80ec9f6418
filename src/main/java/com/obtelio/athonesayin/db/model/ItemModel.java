package com.obtelio.athonesayin.db.model;

/**
 * Item model
 */
public class ItemModel {

    public int id;

    public int usageStatus;

    public String note;

    public long amount;

    public int categoryId;

    public long usageTime;

    public String timeShort;

    public long createdTime;

    public long updatedTime;

    /**
     * Defaults to false; only the two full constructors set it explicitly.
     */
    public boolean expanded = false;

    public ItemModel(int id, String note, long amount, int categoryId, long usageTime, String timeShort, long createdTime, long updatedTime, int usageStatus, boolean expanded) {
        this.id = id;
        this.note = note;
        this.amount = amount;
        this.categoryId = categoryId;
        this.usageTime = usageTime;
        this.timeShort = timeShort;
        this.createdTime = createdTime;
        this.updatedTime = updatedTime;
        this.usageStatus = usageStatus;
        this.expanded = expanded;
    }

    /**
     * Leaves id at 0, the default for an int field.
     */
    public ItemModel(String note, long amount, int categoryId, long usageTime, String timeShort, long createdTime, long updatedTime, int usageStatus, boolean expanded) {
        this.note = note;
        this.amount = amount;
        this.categoryId = categoryId;
        this.usageTime = usageTime;
        this.timeShort = timeShort;
        this.createdTime = createdTime;
        this.updatedTime = updatedTime;
        this.usageStatus = usageStatus;
        this.expanded = expanded;
    }

    /**
     * Sets only id. note and timeShort stay null and the numeric fields stay 0.
     */
    public ItemModel(int id) {
        this.id = id;
    }

    /**
     * amount arrives as an int and is widened to long, so values beyond the int range cannot pass
     * through this constructor.
     */
    public ItemModel(int id, int amount, int usageStatus) {
        this.id = id;
        this.amount = amount;
        this.usageStatus = usageStatus;
    }
}
