package com.obtelio.athonesayin.db;

import com.obtelio.athonesayin.db.dao.CategoryDao;
import com.obtelio.athonesayin.db.dao.CategoryDao_Impl;
import com.obtelio.athonesayin.db.dao.ServerStatusDao;
import com.obtelio.athonesayin.db.dao.ServerStatusDao_Impl;
import com.obtelio.athonesayin.db.dao.UsageDao;
import com.obtelio.athonesayin.db.dao.UsageDao_Impl;

import java.util.HashMap;
import java.util.HashSet;

/**
 * Concrete database over the UsageModel, Category and ServerStatusModel tables. Each DAO getter
 * builds its DAO once and then reuses it.
 */
@SuppressWarnings("unchecked")
public class AppDataBase_Impl extends AppDataBase{

    private volatile CategoryDao _categoryDao;

    private volatile UsageDao _usageDao;

    private volatile ServerStatusDao _serverStatusDao;

    protected android.arch.b.a.c b(android.arch.b.b.a_2 configuration) {
        // The first hash passed here must equal the identity_hash that b() writes into
        // room_master_table. Keep the two strings in step.
        android.arch.b.b.h openHelper = new android.arch.b.b.h(configuration, new android.arch.b.b.h.a_2(2) {
            // a() drops all three tables, so every row they hold is lost.
            public void a(android.arch.b.a.b_2 db) {
                db.c("DROP TABLE IF EXISTS `UsageModel`");
                db.c("DROP TABLE IF EXISTS `Category`");
                db.c("DROP TABLE IF EXISTS `ServerStatusModel`");
            }

            // Column lists here must match the expectations built in e(). Any mismatch makes e()
            // throw on the next check.
            public void b(android.arch.b.a.b_2 db) {
                db.c("CREATE TABLE IF NOT EXISTS `UsageModel` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `usage_note` TEXT, `usage_amount` INTEGER NOT NULL, `category_id` INTEGER NOT NULL, `usage_time` INTEGER NOT NULL, `time_short` TEXT NOT NULL, `created_time` INTEGER NOT NULL, `updated_time` INTEGER NOT NULL, `usage_status` INTEGER NOT NULL, `isExpand` INTEGER NOT NULL)");
                db.c("CREATE TABLE IF NOT EXISTS `Category` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `category_name` TEXT NOT NULL, `category_icon` TEXT NOT NULL)");
                db.c("CREATE TABLE IF NOT EXISTS `ServerStatusModel` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `usage_id` INTEGER NOT NULL, `server_status` INTEGER NOT NULL, `category_id` INTEGER NOT NULL)");
                // room_master_table keeps the hash in a fixed row with id 42. INSERT OR REPLACE
                // keeps that to one row on repeated runs.
                db.c("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                db.c("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"c2433a0dd69208acd50bb76ab356ad6d\")");
            }

            @Override
            public void c(android.arch.b.a.b_2 db) {
                // The database is stored in field a before a(db) and the callbacks run, so they
                // see the opened database.
                AppDataBase_Impl.this.a = db;
                AppDataBase_Impl.this.a(db);
                // The callback list may be null. When present, its entries run in list order.
                if (AppDataBase_Impl.this.c_3 != null) {
                    int size = AppDataBase_Impl.this.c_3.size();
                    for (int i = 0; i < size; i++) {
                        ((android.arch.b.b.f.b_2) AppDataBase_Impl.this.c_3.get(i)).b(db);
                    }
                }
            }

            @Override
            protected void d(android.arch.b.a.b_2 db) {
                if (AppDataBase_Impl.this.c_3 != null) {
                    int size = AppDataBase_Impl.this.c_3.size();
                    for (int i = 0; i < size; i++) {
                        ((android.arch.b.b.f.b_2) AppDataBase_Impl.this.c_3.get(i)).a(db);
                    }
                }
            }

            // Compares each table on disk with the expected schema.
            @Override
            protected void e(android.arch.b.a.b_2 db) {
                // The capacity of 10 matches UsageModel's ten columns. usage_note is the only
                // entry with false, matching the only column in b() without NOT NULL. id is the
                // only entry with 1, matching its PRIMARY KEY.
                HashMap hashMap = new HashMap(10);
                hashMap.put("id", new android.arch.b.b.b.b_2.a_2("id", "INTEGER", true, 1));
                hashMap.put("usage_note", new android.arch.b.b.b.b_2.a_2("usage_note", "TEXT", false, 0));
                hashMap.put("usage_amount", new android.arch.b.b.b.b_2.a_2("usage_amount", "INTEGER", true, 0));
                hashMap.put("category_id", new android.arch.b.b.b.b_2.a_2("category_id", "INTEGER", true, 0));
                hashMap.put("usage_time", new android.arch.b.b.b.b_2.a_2("usage_time", "INTEGER", true, 0));
                hashMap.put("time_short", new android.arch.b.b.b.b_2.a_2("time_short", "TEXT", true, 0));
                hashMap.put("created_time", new android.arch.b.b.b.b_2.a_2("created_time", "INTEGER", true, 0));
                hashMap.put("updated_time", new android.arch.b.b.b.b_2.a_2("updated_time", "INTEGER", true, 0));
                hashMap.put("usage_status", new android.arch.b.b.b.b_2.a_2("usage_status", "INTEGER", true, 0));
                hashMap.put("isExpand", new android.arch.b.b.b.b_2.a_2("isExpand", "INTEGER", true, 0));
                HashSet<android.arch.b.b.b.b_2.b_3> hashSet = new HashSet(0);
                HashSet<android.arch.b.b.b.b_2.d> hashSet2 = new HashSet(0);
                android.arch.b.b.b.b_2 expectedUsage = new android.arch.b.b.b.b_2("UsageModel", hashMap, hashSet, hashSet2);
                android.arch.b.b.b.b_2 existingUsage = android.arch.b.b.b.b_2.a(db, "UsageModel");
                // Any difference from the on-disk table throws, and the message carries both
                // versions. Edits to a column in b() must be repeated here.
                if (!expectedUsage.equals(existingUsage)) {
                    throw new IllegalStateException("Migration didn't properly handle UsageModel(com.obtelio.athonesayin.db.model.UsageModel).\n Expected:\n" + expectedUsage + "\n Found:\n" + existingUsage);
                }
                // Category has three columns, all NOT NULL, with id as the key.
                HashMap hashMap2 = new HashMap(3);
                hashMap2.put("id", new android.arch.b.b.b.b_2.a_2("id", "INTEGER", true, 1));
                hashMap2.put("category_name", new android.arch.b.b.b.b_2.a_2("category_name", "TEXT", true, 0));
                hashMap2.put("category_icon", new android.arch.b.b.b.b_2.a_2("category_icon", "TEXT", true, 0));
                HashSet<android.arch.b.b.b.b_2.b_3> hashSet3 = new HashSet(0);
                HashSet<android.arch.b.b.b.b_2.d> hashSet4 = new HashSet(0);
                android.arch.b.b.b.b_2 expectedCategory = new android.arch.b.b.b.b_2("Category", hashMap2, hashSet3, hashSet4);
                android.arch.b.b.b.b_2 existingCategory = android.arch.b.b.b.b_2.a(db, "Category");
                if (!expectedCategory.equals(existingCategory)) {
                    throw new IllegalStateException("Migration didn't properly handle Category(com.obtelio.athonesayin.db.model.Category).\n Expected:\n" + expectedCategory + "\n Found:\n" + existingCategory);
                }
                // ServerStatusModel has four columns, all NOT NULL. Its category_id is checked
                // independently of the one in UsageModel.
                HashMap hashMap3 = new HashMap(4);
                hashMap3.put("id", new android.arch.b.b.b.b_2.a_2("id", "INTEGER", true, 1));
                hashMap3.put("usage_id", new android.arch.b.b.b.b_2.a_2("usage_id", "INTEGER", true, 0));
                hashMap3.put("server_status", new android.arch.b.b.b.b_2.a_2("server_status", "INTEGER", true, 0));
                hashMap3.put("category_id", new android.arch.b.b.b.b_2.a_2("category_id", "INTEGER", true, 0));
                HashSet<android.arch.b.b.b.b_2.b_3> hashSet5 = new HashSet(0);
                HashSet<android.arch.b.b.b.b_2.d> hashSet6 = new HashSet(0);
                android.arch.b.b.b.b_2 expectedServerStatus = new android.arch.b.b.b.b_2("ServerStatusModel", hashMap3, hashSet5, hashSet6);
                android.arch.b.b.b.b_2 existingServerStatus = android.arch.b.b.b.b_2.a(db, "ServerStatusModel");
                if (!expectedServerStatus.equals(existingServerStatus)) {
                    throw new IllegalStateException("Migration didn't properly handle ServerStatusModel(com.obtelio.athonesayin.db.model.ServerStatusModel).\n Expected:\n" + expectedServerStatus + "\n Found:\n" + existingServerStatus);
                }
            }
        }, "c2433a0dd69208acd50bb76ab356ad6d", "9ccfd1d7df88999e2daf7c28841e8170");
        return configuration.a.a(android.arch.b.a.c.b_2.a(configuration.b).a(configuration.c).a(openHelper).a());
    }

    /**
     * The same three table names as created in b().
     */
    protected android.arch.b.b.d c() {
        return new android.arch.b.b.d(this, "UsageModel", "Category", "ServerStatusModel");
    }

    /**
     * The field is volatile, so the unlocked read sees a fully built DAO. The re-check inside the
     * lock keeps two threads from each building one.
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
     * Same lazy, once-only construction as getCategoryDao.
     */
    public UsageDao getUsageDao() {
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

    /**
     * Same lazy, once-only construction as getCategoryDao.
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
}
