/*
 * Declares the operations on ServerStatusModel rows: insert, update, delete by id, two list
 * queries, id lookups by usage or category id, count and clearing.
 */
package com.obtelio.athonesayin.db.dao;

import com.obtelio.athonesayin.db.model.ServerStatusModel;

import java.util.List;

public interface ServerStatusDao {

    void insert(ServerStatusModel model);

    int update(ServerStatusModel model);

    void deleteById(int usageId);

    List<ServerStatusModel> getAllUsages();

    List<ServerStatusModel> getAllCategories();

    int findIdByUsageId(int usageId);

    int findIdByCategoryId(int categoryId);

    int count();

    void deleteAll();
}
