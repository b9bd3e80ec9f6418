/*
 * Plain holder for one category row; the two-argument constructor leaves id at its default 0.
 */
package com.obtelio.athonesayin.db.model;

/**
 * One row of the Category table: id, category_name and category_icon.
 */
public class Category {

    public int id;

    public String name;

    public String icon;

    public Category(String name, String icon) {
        this.name = name;
        this.icon = icon;
    }

    public Category(int id, String name, String icon) {
        this.id = id;
        this.name = name;
        this.icon = icon;
    }
}
