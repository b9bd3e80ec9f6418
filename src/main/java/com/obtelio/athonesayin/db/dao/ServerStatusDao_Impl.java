/*
 * Implements ServerStatusDao on a Room database, mapping ServerStatusModel objects to rows of the
 * serverstatusmodel table with the columns id, usage_id, server_status and category_id. The
 * constructor builds one insertion adapter, one update adapter and two reusable delete statements,
 * all tied to the same database. Each write method wraps its statement in a transaction that
 * commits only if setTransactionSuccessful is reached. Each read acquires a pooled query, binds
 * its arguments and walks a cursor, and closes the cursor and releases the query in a finally
 * block. The single-value lookups return 0 when no row matches, so 0 also means not found.
 */
package com.obtelio.athonesayin.db.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import com.obtelio.athonesayin.db.model.ServerStatusModel;

import java.util.ArrayList;
import java.util.List;

public class ServerStatusDao_Impl implements ServerStatusDao {

    /**
     * Every adapter and shared statement below is bound to this database, and the methods use it
     * directly for queries and transactions.
     */
    private final RoomDatabase __db;
    private final EntityInsertionAdapter<ServerStatusModel> __insertionAdapterOfServerStatusModel;
    private final EntityDeletionOrUpdateAdapter<ServerStatusModel> __updateAdapterOfServerStatusModel;
    /**
     * Shared statements are compiled once and handed out through acquire/release, so each caller
     * must release the statement in a finally block to make it reusable.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteById;
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public ServerStatusDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfServerStatusModel =
                new EntityInsertionAdapter<ServerStatusModel>(__db) {
                    @Override
                    public String createQuery() {
                        // nullif(?, 0) lets an id of 0 be auto-generated
                        return "INSERT OR ABORT INTO `ServerStatusModel`(`id`,`usage_id`,`server_status`,`category_id`) VALUES (nullif(?, 0),?,?,?)";
                    }

                    @Override
                    public void bind(
                            SupportSQLiteStatement stmt,
                            ServerStatusModel value) {
                        // Bind indices are 1-based and follow the column order in createQuery;
                        // slot 1 feeds nullif, so a model whose id is 0 gets a new id.
                        stmt.bindLong(1, value.getId());
                        stmt.bindLong(2, value.getUsageId());
                        stmt.bindLong(3, value.getServerStatus());
                        stmt.bindLong(4, value.getCategoryId());
                    }
                };
        this.__updateAdapterOfServerStatusModel =
                new EntityDeletionOrUpdateAdapter<ServerStatusModel>(__db) {
                    @Override
                    public String createQuery() {
                        // The id is bound twice. Slot 1 rewrites the id column with its own value
                        // and slot 5 selects the row, so an update only touches the row whose id
                        // equals the model's id.
                        return "UPDATE OR ABORT `ServerStatusModel` SET `id` = ?,`usage_id` = ?,`server_status` = ?,`category_id` = ? WHERE `id` = ?";
                    }

                    @Override
                    public void bind(
                            SupportSQLiteStatement stmt,
                            ServerStatusModel value) {
                        stmt.bindLong(1, value.getId());
                        stmt.bindLong(2, value.getUsageId());
                        stmt.bindLong(3, value.getServerStatus());
                        stmt.bindLong(4, value.getCategoryId());
                        stmt.bindLong(5, value.getId());
                    }
                };
        this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // The lowercase table name matches `ServerStatusModel` in the adapters because
                // SQLite table names are case-insensitive.
                final String _query = "DELETE FROM serverstatusmodel WHERE id=?";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM serverstatusmodel";
                return _query;
            }
        };
    }

    @Override
    public int findIdByCategoryId(int catId) {
        final String _sql = "SELECT id FROM serverstatusmodel WHERE category_id=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, catId);
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _result;
            if (_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<ServerStatusModel> getAllCategories() {
        // Rows whose category_id is 0 are excluded, so a row saved with only a usage id does not
        // appear here.
        final String _sql = "SELECT * FROM serverstatusmodel WHERE category_id<>0";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = __db.query(_statement);
        try {
            // Column positions are resolved by name once, before the loop, and
            // getColumnIndexOrThrow fails at once if a column is absent from the result.
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfUsageId = _cursor.getColumnIndexOrThrow("usage_id");
            final int _cursorIndexOfServerStatus = _cursor.getColumnIndexOrThrow("server_status");
            final int _cursorIndexOfCategoryId = _cursor.getColumnIndexOrThrow("category_id");
            // Sized to the cursor's row count up front, so adding the rows never resizes the list.
            final List<ServerStatusModel> _result = new ArrayList<ServerStatusModel>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final ServerStatusModel _item;
                _item = new ServerStatusModel();
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                _item.setId(_tmpId);
                final int _tmpUsageId;
                _tmpUsageId = _cursor.getInt(_cursorIndexOfUsageId);
                _item.setUsageId(_tmpUsageId);
                final int _tmpServerStatus;
                _tmpServerStatus = _cursor.getInt(_cursorIndexOfServerStatus);
                _item.setServerStatus(_tmpServerStatus);
                final int _tmpCategoryId;
                _tmpCategoryId = _cursor.getInt(_cursorIndexOfCategoryId);
                _item.setCategoryId(_tmpCategoryId);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<ServerStatusModel> getAllUsages() {
        // Same mapping as getAllCategories(), but filtered on usage_id instead: rows with usage_id 0 are
        // left out.
        final String _sql = "SELECT * FROM serverstatusmodel WHERE usage_id<>0";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfUsageId = _cursor.getColumnIndexOrThrow("usage_id");
            final int _cursorIndexOfServerStatus = _cursor.getColumnIndexOrThrow("server_status");
            final int _cursorIndexOfCategoryId = _cursor.getColumnIndexOrThrow("category_id");
            final List<ServerStatusModel> _result = new ArrayList<ServerStatusModel>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final ServerStatusModel _item;
                _item = new ServerStatusModel();
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                _item.setId(_tmpId);
                final int _tmpUsageId;
                _tmpUsageId = _cursor.getInt(_cursorIndexOfUsageId);
                _item.setUsageId(_tmpUsageId);
                final int _tmpServerStatus;
                _tmpServerStatus = _cursor.getInt(_cursorIndexOfServerStatus);
                _item.setServerStatus(_tmpServerStatus);
                final int _tmpCategoryId;
                _tmpCategoryId = _cursor.getInt(_cursorIndexOfCategoryId);
                _item.setCategoryId(_tmpCategoryId);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public int findIdByUsageId(int usageId) {
        final String _sql = "SELECT id FROM serverstatusmodel WHERE usage_id=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, usageId);
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _result;
            if (_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void insert(ServerStatusModel model) {
        // If the adapter throws, setTransactionSuccessful is skipped and endTransaction rolls the
        // insert back.
        __db.beginTransaction();
        try {
            __insertionAdapterOfServerStatusModel.insert(model);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public int update(ServerStatusModel model) {
        __db.beginTransaction();
        try {
            int _total = 0;
            _total += __updateAdapterOfServerStatusModel.handle(model);
            __db.setTransactionSuccessful();
            return _total;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteById(int id) {
        // The statement is acquired before the transaction begins and released only after
        // endTransaction, so it goes back to the shared slot even if execution throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
        __db.beginTransaction();
        try {
            int _argIndex = 1;
            _stmt.bindLong(_argIndex, id);
            // The affected-row count is discarded, so deleting an id that does not exist completes
            // silently.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteById.release(_stmt);
        }
    }

    @Override
    public void deleteAll() {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
            // No WHERE clause, so every row in the table is removed inside a single transaction.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteAll.release(_stmt);
        }
    }

    @Override
    public int count() {
        final String _sql = "SELECT COUNT(*) FROM serverstatusmodel";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _result;
            // COUNT(*) always yields exactly one row, so the else branch only covers a cursor that
            // unexpectedly comes back empty.
            if (_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
