/*
 * Read-only record of a category's id, name and icon: it has getters only, and nothing here sets
 * the fields, so they start as 0 and null.
 */
package com.obtelio.athonesayin.util.network.model.item;

/**
 * One category as the server returns it.
 */
public class CategoryItem {

    private int id;
    private String name;
    private String icon;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }
}
