/*
 * Declares the reads and writes on the Category table: inserts that return row ids, an update that
 * returns a count, deletes, lookups by one id or many, and live list and count streams.
 */
package com.obtelio.athonesayin.db.dao;

import android.arch.lifecycle.LiveData;

import com.obtelio.athonesayin.db.model.Category;

import java.util.List;

public interface CategoryDao {

    long insert(Category category);

    long[] insertAll(List<Category> categories);

    List<Category> getAll();

    Category getById(int id);

    LiveData<List<Category>> getAllLive();

    Category findById(int id);

    String getNameById(int id);

    String getIconById(int id);

    LiveData<Integer> getCountLive();

    int update(Category... categories);

    void deleteAll();

    void deleteById(int id);

    List<Category> getByIds(int[] ids);

}
