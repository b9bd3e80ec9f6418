/*
 * Carries out CategoryDao on the Category table through the shared RoomDatabase. Writes use an
 * insertion adapter, an update adapter and two shared delete statements, all built once in the
 * constructor, and each write runs in its own transaction. One-shot reads acquire a
 * RoomSQLiteQuery, bind any ids, turn cursor rows into Category objects, then close the cursor and
 * release the query in finally. getAllLive() and getCountLive() instead keep their query and
 * recompute through ComputableLiveData whenever the table changes.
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
import android.arch.persistence.room.util.StringUtil;
import android.database.Cursor;

import com.obtelio.athonesayin.db.model.Category;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Each write calls setTransactionSuccessful() only after its statement succeeds. endTransaction()
 * sits in finally, so a throwing statement skips the first but still reaches the second.
 */
@SuppressWarnings("unchecked")
public class CategoryDao_Impl implements CategoryDao {

    /**
     * The shared database. Every statement and query below runs through it, so its transactions
     * and invalidation tracker cover these calls.
     */
    private final RoomDatabase db;

    private final EntityInsertionAdapter<Category> insertionAdapter;

    private final EntityDeletionOrUpdateAdapter<Category> updateAdapter;

    /**
     * acquire() hands out the one compiled statement, or a fresh one when that statement is
     * already in use, and release() returns it; each delete pairs the two.
     */
    private final SharedSQLiteStatement deleteAllStatement;

    private final SharedSQLiteStatement deleteByIdStatement;

    public CategoryDao_Impl(RoomDatabase database) {
        this.db = database;
        this.insertionAdapter = new EntityInsertionAdapter<Category>(database) {
            public String createQuery() {
                // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns the next id. Any
                // other id is inserted as given, and OR ABORT makes a clash with an existing id
                // throw. Example: with 5 as the highest id ever used, binding 0 gives the new row
                // id 6, while binding 3 when row 3 exists throws.
                return "INSERT OR ABORT INTO `Category`(`id`,`category_name`,`category_icon`) VALUES (nullif(?, 0),?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement supportSQLiteStatement, Category category) {
                supportSQLiteStatement.bindLong(1, (long) category.id);
                // A null name or icon binds NULL. Both columns are NOT NULL, so the insert then
                // throws rather than storing a row without a value.
                if (category.name == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, category.name);
                }
                if (category.icon == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, category.icon);
                }
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<Category>(database) {
            public String createQuery() {
                // id is set to the same value it is matched on, so an update never moves a row to
                // a new id, and a Category whose id matches no row changes nothing.
                return "UPDATE OR ABORT `Category` SET `id` = ?,`category_name` = ?,`category_icon` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement supportSQLiteStatement, Category category) {
                supportSQLiteStatement.bindLong(1, (long) category.id);
                if (category.name == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, category.name);
                }
                if (category.icon == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, category.icon);
                }
                // Parameter 4 is the WHERE id, bound from the same field as parameter 1.
                supportSQLiteStatement.bindLong(4, (long) category.id);
            }
        };
        this.deleteAllStatement = new SharedSQLiteStatement(database) {
            public String createQuery() {
                // Lower-case category names the same table as `Category`, since SQLite table names
                // ignore case.
                return "DELETE FROM category";
            }
        };
        this.deleteByIdStatement = new SharedSQLiteStatement(database) {
            public String createQuery() {
                return "DELETE FROM category WHERE id=?";
            }
        };
    }

    @Override
    public long insert(Category category) {
        // Returns whatever the insertion adapter returns. An exception propagates after
        // endTransaction() has run.
        this.db.beginTransaction();
        try {
            long id = this.insertionAdapter.insertAndReturnId(category);
            this.db.setTransactionSuccessful();
            return id;
        } finally {
            this.db.endTransaction();
        }
    }

    @Override
    public long[] insertAll(List<Category> list) {
        this.db.beginTransaction();
        try {
            // All rows go in one transaction, so a failing row undoes the earlier ones too; the
            // returned ids follow the list's order.
            long[] ids = this.insertionAdapter.insertAndReturnIdsArray(list);
            this.db.setTransactionSuccessful();
            return ids;
        } finally {
            this.db.endTransaction();
        }
    }

    @Override
    public List<Category> getAll() {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM category", 0);
        Cursor cursor = this.db.query(query);
        try {
            int idIndex = cursor.getColumnIndexOrThrow("id");
            int nameIndex = cursor.getColumnIndexOrThrow("category_name");
            int iconIndex = cursor.getColumnIndexOrThrow("category_icon");
            // An empty table gives an empty list, never null; sizing the list by the cursor count
            // avoids regrowth.
            List<Category> arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                Category category = new Category(cursor.getString(nameIndex), cursor.getString(iconIndex));
                // id is not a constructor argument, so it is set after each Category is built from
                // name and icon.
                category.id = cursor.getInt(idIndex);
                arrayList.add(category);
            }
            return arrayList;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override
    public Category getById(int id) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM category WHERE id=?", 1);
        query.bindLong(1, (long) id);
        Cursor cursor = this.db.query(query);
        Category category;
        try {
            int idIndex = cursor.getColumnIndexOrThrow("id");
            int nameIndex = cursor.getColumnIndexOrThrow("category_name");
            int iconIndex = cursor.getColumnIndexOrThrow("category_icon");
            // An id with no row returns null instead of throwing. Only the first row is read, and
            // id is the primary key, so there is no second row.
            if (cursor.moveToFirst()) {
                category = new Category(cursor.getString(nameIndex), cursor.getString(iconIndex));
                category.id = cursor.getInt(idIndex);
            } else {
                category = null;
            }
        } finally {
            cursor.close();
            query.release();
        }
        return category;
    }

    @Override
    public LiveData<List<Category>> getAllLive() {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM category", 0);
        // The query object is reused by every reload. It is handed to release() only in finalize, never
        // after a single load.
        return new ComputableLiveData() {
            private InvalidationTracker.Observer observer;

            @Override
            protected Object compute() {
                return loadList();
            }

            protected List<Category> loadList() {
                // The observer is registered once, on the first load. Each later notification for
                // "category" calls invalidate() on this object.
                if (this.observer == null) {
                    this.observer = new InvalidationTracker.Observer("category") {
                        @Override
                        public void onInvalidated(Set<String> set) {
                            invalidate();
                        }
                    };
                    // Weak registration lets the tracker drop the observer once this LiveData is
                    // no longer referenced, without a matching remove call.
                    db.getInvalidationTracker().addWeakObserver(this.observer);
                }
                Cursor cursor = db.query(query);
                List<Category> arrayList;
                try {
                    int idIndex = cursor.getColumnIndexOrThrow("id");
                    int nameIndex = cursor.getColumnIndexOrThrow("category_name");
                    int iconIndex = cursor.getColumnIndexOrThrow("category_icon");
                    arrayList = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        Category category = new Category(cursor.getString(nameIndex), cursor.getString(iconIndex));
                        category.id = cursor.getInt(idIndex);
                        arrayList.add(category);
                    }
                    return arrayList;
                } finally {
                    cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // finalize() runs only when the garbage collector reclaims this object, so the
                // release happens at no fixed time.
                query.release();
            }
        }.getLiveData();
    }

    @Override
    public LiveData<Integer> getCountLive() {
        // As in getAllLive(), the count query is acquired once and held for every reload.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM category", 0);
        return new ComputableLiveData() {
            private InvalidationTracker.Observer observer;

            @Override
            protected Object compute() {
                return loadCount();
            }

            protected Integer loadCount() {
                // Same one-time registration as in getAllLive(), so inserts and deletes on the
                // table recompute the count.
                if (this.observer == null) {
                    this.observer = new InvalidationTracker.Observer("category") {
                        @Override
                        public void onInvalidated(Set<String> set) {
                            invalidate();
                        }
                    };
                    db.getInvalidationTracker().addWeakObserver(this.observer);
                }
                Integer num;
                Cursor cursor = db.query(query);
                try {
                    // COUNT(*) returns one row that is never NULL, so a value is returned whenever
                    // the cursor has that row. Example: three categories give 3, and after
                    // deleteAll() the observer fires and the value becomes 0.
                    if (cursor.moveToFirst()) {
                        if (!cursor.isNull(0)) {
                            num = Integer.valueOf(cursor.getInt(0));

                            return num;
                        }
                    }
                    num = null;

                    return num;
                } finally {
                    cursor.close();
                }
            }

            @Override
            protected void finalize() {
                query.release();
            }
        }.getLiveData();
    }

    @Override
    public int update(Category... categoryArr) {
        this.db.beginTransaction();
        try {
            // handleMultiple() sums the rows changed for each element, so the result counts only
            // categories whose id exists. Example: updating ids 2 and 9 when only row 2 exists
            // returns 1, and a call with no arguments returns 0.
            int count = this.updateAdapter.handleMultiple(categoryArr) + 0;
            this.db.setTransactionSuccessful();
            return count;
        } finally {
            this.db.endTransaction();
        }
    }

    @Override
    public String getNameById(int id) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT category_name FROM category WHERE id=?", 1);
        query.bindLong(1, (long) id);
        Cursor cursor = this.db.query(query);
        try {
            // Null when no row has this id; a found row always has a name, since the column is NOT
            // NULL.
            String string = cursor.moveToFirst() ? cursor.getString(0) : null;
            return string;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override
    public String getIconById(int id) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT category_icon FROM category WHERE id=?", 1);
        query.bindLong(1, (long) id);
        Cursor cursor = this.db.query(query);
        try {
            // Same lookup as getNameById(), reading category_icon instead.
            String string = cursor.moveToFirst() ? cursor.getString(0) : null;
            return string;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override
    public void deleteAll() {
        // The statement is taken before beginTransaction(). It is handed back through
        // release(statement) in finally, after endTransaction(), whether or not the delete succeeded.
        SupportSQLiteStatement statement = this.deleteAllStatement.acquire();
        this.db.beginTransaction();
        try {
            // Removes every row but keeps the AUTOINCREMENT counter, so ids given after this
            // continue above the old highest id.
            statement.executeUpdateDelete();
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
            this.deleteAllStatement.release(statement);
        }
    }

    @Override
    public void deleteById(int id) {
        SupportSQLiteStatement statement = this.deleteByIdStatement.acquire();
        this.db.beginTransaction();
        try {
            // An id with no row deletes nothing and still commits without error.
            statement.bindLong(1, (long) id);
            statement.executeUpdateDelete();
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
            this.deleteByIdStatement.release(statement);
        }
    }

    @Override
    public Category findById(int id) {
        // Same SQL and mapping as getById(), so both return the same Category, or null, for any
        // id.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM category WHERE id=?", 1);
        query.bindLong(1, (long) id);
        Cursor cursor = this.db.query(query);
        Category category;
        try {
            int idIndex = cursor.getColumnIndexOrThrow("id");
            int nameIndex = cursor.getColumnIndexOrThrow("category_name");
            int iconIndex = cursor.getColumnIndexOrThrow("category_icon");
            if (cursor.moveToFirst()) {
                category = new Category(cursor.getString(nameIndex), cursor.getString(iconIndex));
                category.id = cursor.getInt(idIndex);
            } else {
                category = null;
            }
        } finally {
            cursor.close();
            query.release();
        }
        return category;
    }

    @Override
    public List<Category> getByIds(int[] ids) {
        // The SQL is built on each call because the number of placeholders depends on ids.length.
        StringBuilder builder = StringUtil.newStringBuilder();
        builder.append("SELECT * FROM category WHERE id IN(");
        int length = ids.length;
        // Adds one "?" placeholder per id
        StringUtil.appendPlaceholders(builder, length);
        builder.append(")");
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(builder.toString(), length + 0);
        // Binding starts at 1 and follows the array. Example: ids {3, 7} give IN(?,?) with 3 at
        // index 1 and 7 at index 2. Rows come back in the order SQLite reads them, not necessarily
        // the order of ids, and a repeated id yields its row once.
        int index = 1;
        for (int id : ids) {
            query.bindLong(index, (long) id);
            index++;
        }
        Cursor cursor = this.db.query(query);
        try {
            int idIndex = cursor.getColumnIndexOrThrow("id");
            int nameIndex = cursor.getColumnIndexOrThrow("category_name");
            int iconIndex = cursor.getColumnIndexOrThrow("category_icon");
            List<Category> arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                Category category = new Category(cursor.getString(nameIndex), cursor.getString(iconIndex));
                category.id = cursor.getInt(idIndex);
                arrayList.add(category);
            }
            return arrayList;
        } finally {
            cursor.close();
            query.release();
        }
    }
}
