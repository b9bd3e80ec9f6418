package com.obtelio.athonesayin.db.model;

/**
 * Item model
 */
public class ItemModel {

    public int id;

    public int categoryId;

    public String name;

    public long date;

    public int amount;

    public long createdAt;

    public String description;

    public long startTime;

    public long endTime;

    /**
     * Defaults to false; only the two full constructors set it explicitly.
     */
    public boolean deleted = false;

    public ItemModel(int id, String name, long date, int amount, long createdAt, String description, long startTime, long endTime, int categoryId, boolean deleted) {
        this.id = id;
        this.name = name;
        this.date = date;
        this.amount = amount;
        this.createdAt = createdAt;
        this.description = description;
        this.startTime = startTime;
        this.endTime = endTime;
        this.categoryId = categoryId;
        this.deleted = deleted;
    }

    /**
     * Leaves id at 0, the default for an int field.
     */
    public ItemModel(String name, long date, int amount, long createdAt, String description, long startTime, long endTime, int categoryId, boolean deleted) {
        this.name = name;
        this.date = date;
        this.amount = amount;
        this.createdAt = createdAt;
        this.description = description;
        this.startTime = startTime;
        this.endTime = endTime;
        this.categoryId = categoryId;
        this.deleted = deleted;
    }

    /**
     * Sets only id. name and description stay null and the numeric fields stay 0.
     */
    public ItemModel(int id) {
        this.id = id;
    }

    /**
     * date arrives as an int and is widened to long, so values beyond the int range cannot pass
     * through this constructor.
     */
    public ItemModel(int id, int date, int categoryId) {
        this.id = id;
        this.date = date;
        this.categoryId = categoryId;
    }
}
