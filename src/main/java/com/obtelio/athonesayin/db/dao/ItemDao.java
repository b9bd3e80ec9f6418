/*
 * Declares the data-access operations for ItemModel rows: insert and update, lookups and counts by
 * id, category, name text and time range, several delete forms, and one observable count. Several
 * filters appear in up to three forms, returning either the matching rows, their ids as an int
 * array, or a count.
 */
package com.obtelio.athonesayin.db.dao;

import android.arch.lifecycle.LiveData;

import com.obtelio.athonesayin.db.model.ItemModel;

import java.util.List;

/**
 * Item Dao class for {@link ItemModel}
 */
public interface ItemDao {

    long insert(ItemModel data);

    int update(ItemModel data);


    ItemModel findById(int id);

    int countById(ItemModel data);

    List<ItemModel> findAll();

    void deleteAll();

    void deleteById(int id);

    void deleteByCategory(int id);

    List<ItemModel> findByCategoryAndName(int catId, String searchWord);

    List<ItemModel> findAllByCategoryAndName(int catId, String searchWord);

    int[] getIdsByCategoryAndName(int catId, String searchWord);

    int countMatchingCategoryAndName(int catId, String searchWord);

    int[] getIdsByCategory(int catId);

    int[] getIdsByName(String searchWord);

    List<ItemModel> findAllInRange(long startTime, long endTime, int catId);

    int[] getIdsInRange(long startDate, long endDate, int catId);

    int countInRange(long startTime, long endTime, int catId);

    List<ItemModel> findInRange(long startTime, long endTime, int catId);

    /**
     * Same inputs as findInRange but with the category id first, so the argument order differs
     * between these two method families.
     */
    List<ItemModel> findInCategoryRange(int catId, long startDate, long endDate);

    int countInCategoryRange(int catId, long startDate, long endDate);


    List<ItemModel> findAllByName(String searchWord);

    int countByCategoryAndName(int catId, String searchWord);

    int countExactCategoryAndName(int catId, String searchWord);

    int countByNameExact(String searchWord);

    void renameInCategory(int catId, String newName);

    int countByNameLike(String searchWord);

    ItemModel findFirstByName(String searchWord);

    int getIdByName(String description);

    int getIdByNameLike(String searchWord);

    List<ItemModel> findByName(String searchWord);

    List<ItemModel> findAllByNameLike(String searchWord);

    /**
     * Returns a LiveData holder, so observers registered with a lifecycle owner get the count
     * pushed to them instead of querying again.
     */
    LiveData<Integer> observeCount();
}
