/*
 * Holds the decoded reply of a category fetch.
 */
package com.obtelio.athonesayin.util.network.model;

import com.obtelio.athonesayin.util.network.model.item.CategoryItem;

import java.util.List;

/**
 * Reply to a category fetch: the user's stored categories.
 */
public class CategoryResponse {

    /**
     * No setter or constructor sets this field, so it stays null unless the reply fills it.
     */
    private List<CategoryItem> categories;

    public List<CategoryItem> getCategories() {
        return categories;
    }
}
