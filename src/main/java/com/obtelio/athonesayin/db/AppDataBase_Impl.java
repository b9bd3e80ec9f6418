/*
 * Implements the abstract database for Room. createOpenHelper() gives Room a delegate that
 * creates, drops and validates the UsageModel, Category and ServerStatusModel tables, and wraps it
 * in the SQLite open helper made by the configured factory. createInvalidationTracker() watches
 * the same three tables, which lets the DAOs' live queries reload after writes. clearAllTables()
 * empties the tables in one transaction. Each DAO getter builds its DAO lazily, at most once, and
 * passes this database, so every DAO shares its connection and transactions.
 */
package com.obtelio.athonesayin.db;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import com.obtelio.athonesayin.db.dao.CategoryDao;
import com.obtelio.athonesayin.db.dao.CategoryDao_Impl;
import com.obtelio.athonesayin.db.dao.ItemDao;
import com.obtelio.athonesayin.db.dao.ServerStatusDao;
import com.obtelio.athonesayin.db.dao.ServerStatusDao_Impl;
import com.obtelio.athonesayin.db.dao.UsageDao_Impl;

import java.util.HashMap;
import java.util.HashSet;

@SuppressWarnings("unchecked")
public class AppDataBase_Impl extends AppDataBase{

    /**
     * Volatile lets the unlocked null check in getCategoryDao() see an instance fully built under
     * the lock; the other two DAO fields work the same way.
     */
    private volatile CategoryDao _categoryDao;

    private volatile ServerStatusDao _serverStatusDao;

    private volatile ItemDao _usageDao;

    /**
     * The 2 given to the delegate is the schema version. Room compares it with the version stored
     * in the file to decide whether to create, migrate or only open, and it runs
     * validateMigration() after migrations.
     */
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The first hash passed here must equal the identity_hash that createAllTables() writes into
        // room_master_table. Keep the two strings in step.
        RoomOpenHelper openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
            // dropAllTables() drops all three tables, so every row they hold is lost.
            public void dropAllTables(SupportSQLiteDatabase db) {
                // Each DROP uses IF EXISTS, so dropping succeeds even when a table was never
                // created.
                db.execSQL("DROP TABLE IF EXISTS `UsageModel`");
                db.execSQL("DROP TABLE IF EXISTS `Category`");
                db.execSQL("DROP TABLE IF EXISTS `ServerStatusModel`");
            }

            // Column lists here must match the expectations built in validateMigration(). Any mismatch makes it
            // throw on the next check.
            public void createAllTables(SupportSQLiteDatabase db) {
                // AUTOINCREMENT on every id means SQLite never hands out a deleted row's id again,
                // even after all rows are gone.
                db.execSQL("CREATE TABLE IF NOT EXISTS `UsageModel` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `usage_note` TEXT, `usage_amount` INTEGER NOT NULL, `category_id` INTEGER NOT NULL, `usage_time` INTEGER NOT NULL, `time_short` TEXT NOT NULL, `created_time` INTEGER NOT NULL, `updated_time` INTEGER NOT NULL, `usage_status` INTEGER NOT NULL, `isExpand` INTEGER NOT NULL)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `Category` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `category_name` TEXT NOT NULL, `category_icon` TEXT NOT NULL)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `ServerStatusModel` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `usage_id` INTEGER NOT NULL, `server_status` INTEGER NOT NULL, `category_id` INTEGER NOT NULL)");
                // INSERT OR REPLACE on the fixed id 42 keeps room_master_table at one row, so
                // running createAllTables() again overwrites the stored hash instead of adding a
                // second row.
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"c2433a0dd69208acd50bb76ab356ad6d\")");
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // The database is stored in mDatabase before the tracker init and the callbacks run, so they
                // see the opened database.
                AppDataBase_Impl.this.mDatabase = db;
                AppDataBase_Impl.this.internalInitInvalidationTracker(db);
                // mCallbacks stays null when no RoomDatabase.Callback was added to the builder, as
                // in getInstance(), so this check skips the loop.
                if (AppDataBase_Impl.this.mCallbacks != null) {
                    int size = AppDataBase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) AppDataBase_Impl.this.mCallbacks.get(i)).onOpen(db);
                    }
                }
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase db) {
                // Room calls this only for a newly created file, right after createAllTables(), so
                // callbacks here see the empty tables before any DAO writes.
                if (AppDataBase_Impl.this.mCallbacks != null) {
                    int size = AppDataBase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) AppDataBase_Impl.this.mCallbacks.get(i)).onCreate(db);
                    }
                }
            }

            // Compares each table on disk with the expected schema.
            @Override
            protected void validateMigration(SupportSQLiteDatabase db) {
                // The capacity of 10 matches UsageModel's ten columns. usage_note is the only
                // entry with false, matching the only column in createAllTables() without NOT NULL. id is the
                // only entry with 1, matching its PRIMARY KEY.
                HashMap hashMap = new HashMap(10);
                // Column arguments are name, SQL type, whether the column is NOT NULL, and its
                // position in the primary key, where 0 means it is not part of the key.
                hashMap.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
                hashMap.put("usage_note", new TableInfo.Column("usage_note", "TEXT", false, 0));
                hashMap.put("usage_amount", new TableInfo.Column("usage_amount", "INTEGER", true, 0));
                hashMap.put("category_id", new TableInfo.Column("category_id", "INTEGER", true, 0));
                hashMap.put("usage_time", new TableInfo.Column("usage_time", "INTEGER", true, 0));
                hashMap.put("time_short", new TableInfo.Column("time_short", "TEXT", true, 0));
                hashMap.put("created_time", new TableInfo.Column("created_time", "INTEGER", true, 0));
                hashMap.put("updated_time", new TableInfo.Column("updated_time", "INTEGER", true, 0));
                hashMap.put("usage_status", new TableInfo.Column("usage_status", "INTEGER", true, 0));
                hashMap.put("isExpand", new TableInfo.Column("isExpand", "INTEGER", true, 0));
                // No foreign keys or indexes are expected. TableInfo.equals compares foreign keys
                // as well as columns, so a foreign key added to the table must also be listed
                // here.
                HashSet<TableInfo.ForeignKey> hashSet = new HashSet(0);
                HashSet<TableInfo.Index> hashSet2 = new HashSet(0);
                TableInfo expectedUsage = new TableInfo("UsageModel", hashMap, hashSet, hashSet2);
                // read() describes the table as SQLite reports it in the open file, for comparison
                // with the expected description above.
                TableInfo existingUsage = TableInfo.read(db, "UsageModel");
                // Any difference from the on-disk table throws, and the message carries both
                // versions. Edits to a column in createAllTables() must be repeated here.
                if (!expectedUsage.equals(existingUsage)) {
                    throw new IllegalStateException("Migration didn't properly handle UsageModel(com.obtelio.athonesayin.db.model.UsageModel).\n Expected:\n" + expectedUsage + "\n Found:\n" + existingUsage);
                }
                // Category expects three NOT NULL columns; those constraints make an insert or
                // update with a null name or icon fail in the database.
                HashMap hashMap2 = new HashMap(3);
                hashMap2.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
                hashMap2.put("category_name", new TableInfo.Column("category_name", "TEXT", true, 0));
                hashMap2.put("category_icon", new TableInfo.Column("category_icon", "TEXT", true, 0));
                HashSet<TableInfo.ForeignKey> hashSet3 = new HashSet(0);
                HashSet<TableInfo.Index> hashSet4 = new HashSet(0);
                TableInfo expectedCategory = new TableInfo("Category", hashMap2, hashSet3, hashSet4);
                TableInfo existingCategory = TableInfo.read(db, "Category");
                if (!expectedCategory.equals(existingCategory)) {
                    throw new IllegalStateException("Migration didn't properly handle Category(com.obtelio.athonesayin.db.model.Category).\n Expected:\n" + expectedCategory + "\n Found:\n" + existingCategory);
                }
                // ServerStatusModel's usage_id and category_id are plain INTEGER columns; with no
                // foreign keys expected, the schema does not tie them to rows of UsageModel or
                // Category.
                HashMap hashMap3 = new HashMap(4);
                hashMap3.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
                hashMap3.put("usage_id", new TableInfo.Column("usage_id", "INTEGER", true, 0));
                hashMap3.put("server_status", new TableInfo.Column("server_status", "INTEGER", true, 0));
                hashMap3.put("category_id", new TableInfo.Column("category_id", "INTEGER", true, 0));
                HashSet<TableInfo.ForeignKey> hashSet5 = new HashSet(0);
                HashSet<TableInfo.Index> hashSet6 = new HashSet(0);
                TableInfo expectedServerStatus = new TableInfo("ServerStatusModel", hashMap3, hashSet5, hashSet6);
                TableInfo existingServerStatus = TableInfo.read(db, "ServerStatusModel");
                if (!expectedServerStatus.equals(existingServerStatus)) {
                    throw new IllegalStateException("Migration didn't properly handle ServerStatusModel(com.obtelio.athonesayin.db.model.ServerStatusModel).\n Expected:\n" + expectedServerStatus + "\n Found:\n" + existingServerStatus);
                }
            }
        }, "c2433a0dd69208acd50bb76ab356ad6d", "9ccfd1d7df88999e2daf7c28841e8170");
        // The open helper gets the database name and the Room helper as its callback, so SQLite's
        // create, upgrade and open events reach the delegate above.
        return configuration.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(openHelper).build());
    }

    /**
     * The same three table names as created in createAllTables().
     */
    protected InvalidationTracker createInvalidationTracker() {
        // Writes to these tables through any DAO notify observers registered for them, which is
        // how the live category queries refresh.
        return new InvalidationTracker(this, "UsageModel", "Category", "ServerStatusModel");
    }

    @Override
    public void clearAllTables() {
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // The three deletes commit together: setTransactionSuccessful() is reached only if all
            // succeed, and otherwise endTransaction() in finally rolls them back.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `UsageModel`");
            _db.execSQL("DELETE FROM `Category`");
            _db.execSQL("DELETE FROM `ServerStatusModel`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
        }
    }

    /**
     * The unlocked read serves every call after the first; the re-check inside synchronized
     * ensures that concurrent first calls create only one CategoryDao_Impl.
     */
    public CategoryDao getCategoryDao() {
        if (this._categoryDao != null) {
            return this._categoryDao;
        }
        synchronized (this) {
            if (this._categoryDao == null) {
                this._categoryDao = new CategoryDao_Impl(this);
            }
            return this._categoryDao;
        }
    }

    /**
     * Same lazy, once-only construction as getCategoryDao(), for ServerStatusDao_Impl.
     */
    public ServerStatusDao getServerStatusDao() {
        if (this._serverStatusDao != null) {
            return this._serverStatusDao;
        }
        synchronized (this) {
            if (this._serverStatusDao == null) {
                this._serverStatusDao = new ServerStatusDao_Impl(this);
            }
            return this._serverStatusDao;
        }
    }

    /**
     * Returns a UsageDao_Impl as the ItemDao, created once in the same way.
     */
    public ItemDao getUsageDao() {
        if (this._usageDao != null) {
            return this._usageDao;
        }
        synchronized (this) {
            if (this._usageDao == null) {
                this._usageDao = new UsageDao_Impl(this);
            }
            return this._usageDao;
        }
    }
}
