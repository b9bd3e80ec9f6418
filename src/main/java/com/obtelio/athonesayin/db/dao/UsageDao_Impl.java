/*
 * Implements ItemDao by turning each call into SQL on the UsageModel table through the
 * RoomDatabase given to the constructor. Writes go through Room's insertion or update adapter, or
 * through one of four reusable statements built once in the constructor. Reads acquire a pooled
 * RoomSQLiteQuery, bind its arguments and pass it to one of four private readers, which turn the
 * cursor into a list, a single model, an int or an int array. Most queries filter on some mix of
 * category_id, the day string time_short, a usage_time range and usage_status. Only observeCount
 * stays live, re-running its count whenever the table is invalidated.
 */
package com.obtelio.athonesayin.db.dao;

import android.arch.lifecycle.ComputableLiveData;
import android.arch.lifecycle.LiveData;
import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import com.obtelio.athonesayin.db.model.ItemModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * DAO over the UsageModel table (the usage rows, read as {@link ItemModel}). Columns map to fields
 * as usage_note=note, usage_amount=amount, category_id=categoryId, usage_time=usageTime,
 * time_short=timeShort ("dd MMM yyyy"), created_time=createdTime, updated_time=updatedTime,
 * usage_status=usageStatus (0 usage, 1 income) and isExpand=expanded. Every write runs in its own
 * transaction; every read closes its cursor and releases its pooled query in a finally block.
 */
public class UsageDao_Impl implements ItemDao {

    /**
     * Shared by every method here: it runs the queries, owns the transactions and supplies the
     * invalidation tracker for observeCount.
     */
    private final RoomDatabase __db;
    /**
     * Holds the INSERT text and its binding; insert calls it inside a transaction.
     */
    private final EntityInsertionAdapter<ItemModel> __insertionAdapterOfItemModel;
    /**
     * Holds the UPDATE text and its binding; update calls it inside a transaction.
     */
    private final EntityDeletionOrUpdateAdapter<ItemModel> __updateAdapterOfItemModel;
    /**
     * Each shared statement is compiled once and lent out by acquire; callers must hand it back
     * with release, which every delete below does in its finally block.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;
    private final SharedSQLiteStatement __preparedStmtOfDeleteById;
    private final SharedSQLiteStatement __preparedStmtOfDeleteByCategory;
    private final SharedSQLiteStatement __preparedStmtOfRenameInCategory;

    public UsageDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfItemModel = new EntityInsertionAdapter<ItemModel>(__db) {
            @Override
            public String createQuery() {
                // nullif(?, 0) lets an id of 0 be auto-generated
                return "INSERT OR ABORT INTO `UsageModel`(`id`,`usage_note`,`usage_amount`,`category_id`,`usage_time`,`time_short`,`created_time`,`updated_time`,`usage_status`,`isExpand`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ItemModel value) {
                // Positions 1 to 10 are the same for insert and update, so both adapters share one
                // binder.
                __bindItem(stmt, value);
            }
        };
        this.__updateAdapterOfItemModel = new EntityDeletionOrUpdateAdapter<ItemModel>(__db) {
            @Override
            public String createQuery() {
                // The id appears twice: as position 1 in SET, which writes the id back to its own
                // value, and as position 11 in WHERE, which picks the row.
                return "UPDATE OR ABORT `UsageModel` SET `id` = ?,`usage_note` = ?,`usage_amount` = ?,`category_id` = ?,`usage_time` = ?,`time_short` = ?,`created_time` = ?,`updated_time` = ?,`usage_status` = ?,`isExpand` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ItemModel value) {
                __bindItem(stmt, value);
                // Position 11 is the WHERE id, the only place the update binding differs from the
                // insert binding.
                stmt.bindLong(11, value.id);
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM UsageModel";
            }
        };
        this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM UsageModel WHERE id=?";
            }
        };
        this.__preparedStmtOfDeleteByCategory = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM UsageModel WHERE category_id=?";
            }
        };
        this.__preparedStmtOfRenameInCategory = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Same WHERE as findByCategoryAndName, so it removes exactly the rows that query
                // returns.
                return "DELETE FROM UsageModel WHERE category_id=? AND time_short=?";
            }
        };
    }

    /**
     * Binds positions 1 to 10 in the column order of the INSERT and UPDATE texts above.
     */
    private static void __bindItem(SupportSQLiteStatement stmt, ItemModel value) {
        // For insert, an id of 0 becomes NULL through nullif and the database picks a new id; for
        // update, the id is written as is.
        stmt.bindLong(1, value.id);
        // The two String columns are the only nullable ones; a null goes through bindNull rather
        // than bindString.
        if (value.note == null) {
            stmt.bindNull(2);
        } else {
            stmt.bindString(2, value.note);
        }
        stmt.bindLong(3, value.amount);
        stmt.bindLong(4, value.categoryId);
        stmt.bindLong(5, value.usageTime);
        if (value.timeShort == null) {
            stmt.bindNull(6);
        } else {
            stmt.bindString(6, value.timeShort);
        }
        stmt.bindLong(7, value.createdTime);
        stmt.bindLong(8, value.updatedTime);
        stmt.bindLong(9, value.usageStatus);
        // The boolean is stored as 1 or 0, and the converter reads it back as true for any
        // non-zero value.
        stmt.bindLong(10, value.expanded ? 1 : 0);
    }

    private static void __bindString(RoomSQLiteQuery _statement, int _argIndex, String value) {
        // A null here becomes SQL NULL, and time_short = NULL is never true in SQL, so a null day
        // matches no row: lists come back empty and counts and sums come back 0.
        if (value == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, value);
        }
    }

    /**
     * Reads the cursor's current row. Column indexes are looked up by name.
     */
    private static ItemModel __entityCursorConverter(Cursor _cursor) {
        // getColumnIndexOrThrow throws when a column is missing, so only SELECT * results can pass
        // through here; queries that select only id or category_id use __queryInts instead.
        final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
        final int _cursorIndexOfUsageNote = _cursor.getColumnIndexOrThrow("usage_note");
        final int _cursorIndexOfUsageAmount = _cursor.getColumnIndexOrThrow("usage_amount");
        final int _cursorIndexOfCategoryId = _cursor.getColumnIndexOrThrow("category_id");
        final int _cursorIndexOfUsageTime = _cursor.getColumnIndexOrThrow("usage_time");
        final int _cursorIndexOfTimeShort = _cursor.getColumnIndexOrThrow("time_short");
        final int _cursorIndexOfCreatedTime = _cursor.getColumnIndexOrThrow("created_time");
        final int _cursorIndexOfUpdatedTime = _cursor.getColumnIndexOrThrow("updated_time");
        final int _cursorIndexOfUsageStatus = _cursor.getColumnIndexOrThrow("usage_status");
        final int _cursorIndexOfIsExpand = _cursor.getColumnIndexOrThrow("isExpand");
        // The arguments follow the ItemModel constructor's parameter order, which differs from
        // nothing else here; reordering columns means changing both this call and __bindItem.
        return new ItemModel(
                _cursor.getInt(_cursorIndexOfId),
                _cursor.getString(_cursorIndexOfUsageNote),
                _cursor.getLong(_cursorIndexOfUsageAmount),
                _cursor.getInt(_cursorIndexOfCategoryId),
                _cursor.getLong(_cursorIndexOfUsageTime),
                _cursor.getString(_cursorIndexOfTimeShort),
                _cursor.getLong(_cursorIndexOfCreatedTime),
                _cursor.getLong(_cursorIndexOfUpdatedTime),
                _cursor.getInt(_cursorIndexOfUsageStatus),
                _cursor.getInt(_cursorIndexOfIsExpand) != 0);
    }

    /**
     * Every row of the query; an empty result yields an empty list, never null.
     */
    private List<ItemModel> __queryList(RoomSQLiteQuery _statement) {
        final Cursor _cursor = __db.query(_statement);
        try {
            // The list is sized to the row count up front, so it never grows while filling.
            final List<ItemModel> _result = new ArrayList<ItemModel>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                _result.add(__entityCursorConverter(_cursor));
            }
            return _result;
        } finally {
            // Closing the cursor before releasing the query matters: release returns the query to
            // Room's pool, after which it may be handed to another caller.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * The first row of the query, or null when there is none.
     */
    private ItemModel __queryFirst(RoomSQLiteQuery _statement) {
        final Cursor _cursor = __db.query(_statement);
        try {
            final ItemModel _result;
            // moveToFirst is false on an empty result, which is the only path to null.
            if (_cursor.moveToFirst()) {
                _result = __entityCursorConverter(_cursor);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * The first column of the first row; a NULL (SUM over no rows) or no row gives 0.
     */
    private int __queryInt(RoomSQLiteQuery _statement) {
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _result;
            if (_cursor.moveToFirst()) {
                // Reads column 0 whatever its name, so this serves both COUNT(*) and
                // SUM(usage_amount) queries.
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

    /**
     * The first column of every row.
     */
    private int[] __queryInts(RoomSQLiteQuery _statement) {
        final Cursor _cursor = __db.query(_statement);
        try {
            // The array is sized to the row count, so the loop fills every slot exactly once and
            // no slot stays at its default 0.
            final int[] _result = new int[_cursor.getCount()];
            int _index = 0;
            while (_cursor.moveToNext()) {
                _result[_index] = _cursor.getInt(0);
                _index++;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public long insert(ItemModel data) {
        // If the insert throws, for example INSERT OR ABORT on a conflicting id,
        // setTransactionSuccessful is skipped and endTransaction rolls the write back.
        __db.beginTransaction();
        try {
            // Returns the row id of the new row; with an input id of 0 this is the id the database
            // generated.
            long _result = __insertionAdapterOfItemModel.insertAndReturnId(data);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public int update(ItemModel data) {
        // The transaction makes the update all-or-nothing; without setTransactionSuccessful being
        // reached, endTransaction rolls it back.
        __db.beginTransaction();
        try {
            int _total = 0;
            // 0 when no row has the model's id.
            _total += __updateAdapterOfItemModel.handle(data);
            __db.setTransactionSuccessful();
            return _total;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public ItemModel findById(int id) {
        // The 1 passed to acquire must equal the number of ? placeholders in the text; the same
        // rule holds for every acquire below.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM UsageModel WHERE id=?", 1);
        _statement.bindLong(1, id);
        return __queryFirst(_statement);
    }

    @Override
    public int countById(ItemModel data) {
        // Only the model's id is used; 0 means no row has it.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM UsageModel WHERE id=?", 1);
        _statement.bindLong(1, data.id);
        return __queryInt(_statement);
    }

    @Override
    public List<ItemModel> findAll() {
        // Reads the whole table with no order, so the row order is whatever SQLite returns.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM UsageModel", 0);
        return __queryList(_statement);
    }

    @Override
    public void deleteAll() {
        // The statement is acquired before the transaction begins and released only after it ends,
        // in finally, so it goes back to the pool even when the delete fails.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteAll.release(_stmt);
        }
    }

    @Override
    public void deleteById(int id) {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
        __db.beginTransaction();
        try {
            // Binding happens inside the try so that a failure still ends the transaction and
            // releases the statement.
            _stmt.bindLong(1, id);
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteById.release(_stmt);
        }
    }

    @Override
    public void deleteByCategory(int id) {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByCategory.acquire();
        __db.beginTransaction();
        try {
            _stmt.bindLong(1, id);
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteByCategory.release(_stmt);
        }
    }

    /**
     * Rows of one category on one day.
     */
    @Override
    public List<ItemModel> findByCategoryAndName(int catId, String searchWord) {
        // time_short is matched by exact string equality, so the day must be passed in the same
        // text form it was stored in.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM UsageModel WHERE category_id=? AND time_short=?", 2);
        _statement.bindLong(1, catId);
        __bindString(_statement, 2, searchWord);
        return __queryList(_statement);
    }

    /**
     * Rows of one category on one day, as findByCategoryAndName.
     */
    @Override
    public List<ItemModel> findAllByCategoryAndName(int catId, String searchWord) {
        // Delegates, so both names always return the same rows.
        return findByCategoryAndName(catId, searchWord);
    }

    /**
     * Ids of the rows of one category on one day.
     */
    @Override
    public int[] getIdsByCategoryAndName(int catId, String searchWord) {
        // Uses the same WHERE as findByCategoryAndName, so the ids match that list row for row in
        // count.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT id FROM UsageModel WHERE category_id=? AND time_short=?", 2);
        _statement.bindLong(1, catId);
        __bindString(_statement, 2, searchWord);
        return __queryInts(_statement);
    }

    /**
     * Number of rows of one category on one day.
     */
    @Override
    public int countMatchingCategoryAndName(int catId, String searchWord) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM UsageModel WHERE category_id=? AND time_short=?", 2);
        _statement.bindLong(1, catId);
        __bindString(_statement, 2, searchWord);
        return __queryInt(_statement);
    }

    /**
     * Ids of every row of one category.
     */
    @Override
    public int[] getIdsByCategory(int catId) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT id FROM UsageModel WHERE category_id=?", 1);
        _statement.bindLong(1, catId);
        return __queryInts(_statement);
    }

    /**
     * The distinct category ids used on one day.
     */
    @Override
    public int[] getIdsByName(String searchWord) {
        // DISTINCT drops repeats, so a category with five rows on the day appears once; with no
        // ORDER BY the order of the ids is up to SQLite.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT DISTINCT category_id FROM UsageModel WHERE time_short=?", 1);
        __bindString(_statement, 1, searchWord);
        return __queryInts(_statement);
    }

    /**
     * One row per category with the status inside the range, in category id order (the same
     * order as getIdsInRange).
     */
    @Override
    public List<ItemModel> findAllInRange(long startTime, long endTime, int catId) {
        // The parameter named catId is bound to usage_status, not to category_id. BETWEEN includes
        // both ends: with 100 and 200, rows at usage_time 100 and 200 both count. With SELECT *
        // and GROUP BY, SQLite picks which row of each category is returned.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM UsageModel WHERE usage_time BETWEEN ? AND ? AND usage_status=? GROUP BY category_id ORDER BY category_id", 3);
        _statement.bindLong(1, startTime);
        _statement.bindLong(2, endTime);
        _statement.bindLong(3, catId);
        return __queryList(_statement);
    }

    /**
     * The category ids with the status inside the range, in category id order.
     */
    @Override
    public int[] getIdsInRange(long startDate, long endDate, int catId) {
        // The filters and ordering repeat findAllInRange, so element i of this array is the
        // category of element i of that list.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT category_id FROM UsageModel WHERE usage_time BETWEEN ? AND ? AND usage_status=? GROUP BY category_id ORDER BY category_id", 3);
        _statement.bindLong(1, startDate);
        _statement.bindLong(2, endDate);
        _statement.bindLong(3, catId);
        return __queryInts(_statement);
    }

    /**
     * Sum of the amounts with the status inside the range.
     */
    @Override
    public int countInRange(long startTime, long endTime, int catId) {
        // The parameter named catId is bound to usage_status. Example: rows of status 0 in range
        // with amounts 40 and 60 give 100; with none, SUM is NULL and the result is 0.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT SUM(usage_amount) FROM UsageModel WHERE usage_time BETWEEN ? AND ? AND usage_status=?", 3);
        _statement.bindLong(1, startTime);
        _statement.bindLong(2, endTime);
        _statement.bindLong(3, catId);
        return __queryInt(_statement);
    }

    /**
     * Every row with the status inside the range.
     */
    @Override
    public List<ItemModel> findInRange(long startTime, long endTime, int catId) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM UsageModel WHERE usage_time BETWEEN ? AND ? AND usage_status=?", 3);
        _statement.bindLong(1, startTime);
        _statement.bindLong(2, endTime);
        _statement.bindLong(3, catId);
        return __queryList(_statement);
    }

    /**
     * Every row of one category inside the range.
     */
    @Override
    public List<ItemModel> findInCategoryRange(int catId, long startDate, long endDate) {
        // Argument order differs from the other range queries: the category comes first, and no
        // status filter applies, so usage and income rows both return.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM UsageModel WHERE category_id=? AND usage_time BETWEEN ? AND ?", 3);
        _statement.bindLong(1, catId);
        _statement.bindLong(2, startDate);
        _statement.bindLong(3, endDate);
        return __queryList(_statement);
    }

    /**
     * Sum of the amounts of one category inside the range.
     */
    @Override
    public int countInCategoryRange(int catId, long startDate, long endDate) {
        // Covers both statuses. Example: a usage of 30 and an income of 20 in the range sum to 50.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT SUM(usage_amount) FROM UsageModel WHERE category_id=? AND usage_time BETWEEN ? AND ?", 3);
        _statement.bindLong(1, catId);
        _statement.bindLong(2, startDate);
        _statement.bindLong(3, endDate);
        return __queryInt(_statement);
    }

    /**
     * The usage rows (status 0) of one day.
     */
    @Override
    public List<ItemModel> findAllByName(String searchWord) {
        // The status is fixed at 0 in the SQL text, so only the day is bound.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM UsageModel WHERE time_short=? AND usage_status=0", 1);
        __bindString(_statement, 1, searchWord);
        return __queryList(_statement);
    }

    /**
     * Sum of the amounts of one category on one day.
     */
    @Override
    public int countByCategoryAndName(int catId, String searchWord) {
        // No status filter, so usage and income amounts of the category are added together.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT SUM(usage_amount) FROM UsageModel WHERE category_id=? AND time_short=?", 2);
        _statement.bindLong(1, catId);
        __bindString(_statement, 2, searchWord);
        return __queryInt(_statement);
    }

    /**
     * Sum of the amounts of one category on one day, as countByCategoryAndName.
     */
    @Override
    public int countExactCategoryAndName(int catId, String searchWord) {
        // Delegates, so both names always return the same sum.
        return countByCategoryAndName(catId, searchWord);
    }

    /**
     * Sum of the usage amounts (status 0) of one day.
     */
    @Override
    public int countByNameExact(String searchWord) {
        // The status is fixed at 0 in the SQL, so income rows on the day are left out.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT SUM(usage_amount) FROM UsageModel WHERE time_short=? AND usage_status=0", 1);
        __bindString(_statement, 1, searchWord);
        return __queryInt(_statement);
    }

    /**
     * Deletes the rows of one category on one day.
     */
    @Override
    public void renameInCategory(int catId, String newName) {
        // A null newName binds NULL, which matches no row, so nothing is deleted.
        final SupportSQLiteStatement _stmt = __preparedStmtOfRenameInCategory.acquire();
        __db.beginTransaction();
        try {
            _stmt.bindLong(1, catId);
            if (newName == null) {
                _stmt.bindNull(2);
            } else {
                _stmt.bindString(2, newName);
            }
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfRenameInCategory.release(_stmt);
        }
    }

    /**
     * Sum of the usage amounts (status 0) of one day, as countByNameExact.
     */
    @Override
    public int countByNameLike(String searchWord) {
        // Delegates; the match is exact equality, the same as countByNameExact.
        return countByNameExact(searchWord);
    }

    /**
     * The first income row (status 1) of one day, or null.
     */
    @Override
    public ItemModel findFirstByName(String searchWord) {
        // With no ORDER BY, which income row counts as first is up to SQLite.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM UsageModel WHERE time_short=? AND usage_status=1 LIMIT 1", 1);
        __bindString(_statement, 1, searchWord);
        return __queryFirst(_statement);
    }

    /**
     * Sum of all amounts of one day, whatever their status.
     */
    @Override
    public int getIdByName(String description) {
        // Adds every row of the day. Example: a usage of 50 and an income of 30 give 80.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT SUM(usage_amount) FROM UsageModel WHERE time_short=?", 1);
        __bindString(_statement, 1, description);
        return __queryInt(_statement);
    }

    /**
     * Sum of the income amounts (status 1) of one day.
     */
    @Override
    public int getIdByNameLike(String searchWord) {
        // Sums only status 1, the counterpart of countByNameExact's status 0.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT SUM(usage_amount) FROM UsageModel WHERE time_short=? AND usage_status=1", 1);
        __bindString(_statement, 1, searchWord);
        return __queryInt(_statement);
    }

    /**
     * One usage row (status 0) per category of one day.
     */
    @Override
    public List<ItemModel> findByName(String searchWord) {
        // GROUP BY returns one row per category, and SQLite chooses which of that category's rows
        // on the day it is; its amount is that row's, not a total.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM UsageModel WHERE time_short=? AND usage_status=0 GROUP BY category_id", 1);
        __bindString(_statement, 1, searchWord);
        return __queryList(_statement);
    }

    /**
     * The income rows (status 1) of one day.
     */
    @Override
    public List<ItemModel> findAllByNameLike(String searchWord) {
        // The status is fixed at 1 in the SQL, the counterpart of findAllByName.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM UsageModel WHERE time_short=? AND usage_status=1", 1);
        __bindString(_statement, 1, searchWord);
        return __queryList(_statement);
    }

    /**
     * Row count of the table, recomputed whenever UsageModel changes.
     */
    @Override
    public LiveData<Integer> observeCount() {
        // The query is acquired once and kept for the life of the LiveData, since compute runs
        // again on every change.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM UsageModel", 0);
        return new ComputableLiveData<Integer>() {
            private InvalidationTracker.Observer _observer;

            @Override
            protected Integer compute() {
                // The observer is created on the first compute and registered once; later computes
                // reuse it.
                if (_observer == null) {
                    _observer = new InvalidationTracker.Observer("UsageModel") {
                        @Override
                        public void onInvalidated(Set<String> tables) {
                            // Marks the LiveData stale so compute runs again and posts the new
                            // count.
                            invalidate();
                        }
                    };
                    // A weak observer lets the LiveData be collected even though the tracker still
                    // refers to the observer.
                    __db.getInvalidationTracker().addWeakObserver(_observer);
                }
                final Cursor _cursor = __db.query(_statement);
                try {
                    final Integer _result;
                    if (_cursor.moveToFirst()) {
                        _result = _cursor.getInt(0);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    // Only the cursor is closed: the query is reused by every reload.
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // The query is released only when this object is collected, because every
                // recompute needs it until then.
                _statement.release();
            }
        }.getLiveData();
    }
}
