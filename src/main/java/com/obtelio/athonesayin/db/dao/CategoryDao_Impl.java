package com.obtelio.athonesayin.db.dao;

import android.arch.b.b.i;
import android.arch.b.b.j;
import android.arch.lifecycle.LiveData;
import android.database.Cursor;

import com.obtelio.athonesayin.db.model.Category;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Each write calls h() only after its statement succeeds. g() sits in finally, so a throwing
 * statement skips h() but still reaches g().
 */
@SuppressWarnings("unchecked")
public class CategoryDao_Impl implements CategoryDao {

    private final android.arch.b.b.f db;

    private final android.arch.b.b.c<Category> insertionAdapter;

    private final android.arch.b.b.b_2<Category> updateAdapter;

    private final j deleteAllStatement;

    private final j deleteByIdStatement;

    public CategoryDao_Impl(android.arch.b.b.f database) {
        this.db = database;
        this.insertionAdapter = new android.arch.b.b.c<Category>(database) {
            public String a() {
                // nullif(?, 0) turns an id of 0 into NULL, so AUTOINCREMENT assigns a fresh id. A
                // nonzero id is inserted as given, and OR ABORT fails if it already exists.
                return "INSERT OR ABORT INTO `Category`(`id`,`category_name`,`category_icon`) VALUES (nullif(?, 0),?,?)";
            }

            @Override
            public void a(android.arch.b.a.f supportSQLiteStatement, Category category) {
                supportSQLiteStatement.a(1, (long) category.id);
                // A null name or icon is bound as NULL. Both columns are NOT NULL, so such a
                // Category fails the insert.
                if (category.categoryName == null) {
                    supportSQLiteStatement.a(2);
                } else {
                    supportSQLiteStatement.a(2, category.categoryName);
                }
                if (category.categoryIcon == null) {
                    supportSQLiteStatement.a(3);
                } else {
                    supportSQLiteStatement.a(3, category.categoryIcon);
                }
            }
        };
        this.updateAdapter = new android.arch.b.b.b_2<Category>(database) {
            public String a() {
                // The same id is bound as both the new value and the WHERE key, so id never
                // changes. A Category whose id has no row updates nothing and adds 0 to the count.
                return "UPDATE OR ABORT `Category` SET `id` = ?,`category_name` = ?,`category_icon` = ? WHERE `id` = ?";
            }

            @Override
            public void a(android.arch.b.a.f supportSQLiteStatement, Category category) {
                supportSQLiteStatement.a(1, (long) category.id);
                if (category.categoryName == null) {
                    supportSQLiteStatement.a(2);
                } else {
                    supportSQLiteStatement.a(2, category.categoryName);
                }
                if (category.categoryIcon == null) {
                    supportSQLiteStatement.a(3);
                } else {
                    supportSQLiteStatement.a(3, category.categoryIcon);
                }
                supportSQLiteStatement.a(4, (long) category.id);
            }
        };
        this.deleteAllStatement = new j(database) {
            public String a() {
                // SQLite table names ignore case, so "category" refers to the `Category` table.
                return "DELETE FROM category";
            }
        };
        this.deleteByIdStatement = new j(database) {
            public String a() {
                return "DELETE FROM category WHERE id=?";
            }
        };
    }

    @Override
    public long insert(Category category) {
        // Returns whatever the insertion adapter returns. An exception propagates after g() has
        // run.
        this.db.f();
        try {
            long id = this.insertionAdapter.b(category);
            this.db.h();
            return id;
        } finally {
            this.db.g();
        }
    }

    @Override
    public long[] insertAll(List<Category> list) {
        this.db.f();
        try {
            long[] ids = this.insertionAdapter.a(list);
            this.db.h();
            return ids;
        } finally {
            this.db.g();
        }
    }

    @Override
    public List<Category> getAll() {
        // The count of 0 matches the absence of "?" placeholders in the SQL.
        i query = i.a("SELECT * FROM category", 0);
        Cursor cursor = this.db.a(query);
        try {
            int idIndex = cursor.getColumnIndexOrThrow("id");
            int nameIndex = cursor.getColumnIndexOrThrow("category_name");
            int iconIndex = cursor.getColumnIndexOrThrow("category_icon");
            List<Category> arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                // The constructor takes only name and icon, so id is assigned afterwards.
                Category category = new Category(cursor.getString(nameIndex), cursor.getString(iconIndex));
                category.id = cursor.getInt(idIndex);
                arrayList.add(category);
            }
            return arrayList;
        } finally {
            cursor.close();
            // Runs after the cursor is closed, even when reading a row throws.
            query.b();
        }
    }

    @Override
    public Category getById(int id) {
        i query = i.a("SELECT * FROM category WHERE id=?", 1);
        query.a(1, (long) id);
        Cursor cursor = this.db.a(query);
        Category category;
        try {
            int idIndex = cursor.getColumnIndexOrThrow("id");
            int nameIndex = cursor.getColumnIndexOrThrow("category_name");
            int iconIndex = cursor.getColumnIndexOrThrow("category_icon");
            // Only the first row is read. id is the primary key, so at most one row matches.
            if (cursor.moveToFirst()) {
                category = new Category(cursor.getString(nameIndex), cursor.getString(iconIndex));
                category.id = cursor.getInt(idIndex);
            } else {
                category = null;
            }
        } finally {
            cursor.close();
            query.b();
        }
        return category;
    }

    @Override
    public LiveData<List<Category>> getAllLive() {
        final i query = i.a("SELECT * FROM category", 0);
        // The query object is reused by every reload. It is handed to b() only in finalize, never
        // after a single load.
        return new android.arch.lifecycle.b_2() {
            private android.arch.b.b.d.b_2 observer;

            @Override
            protected Object c() {
                return loadList();
            }

            protected List<Category> loadList() {
                // The observer is registered once, on the first load. Each later notification for
                // "category" calls b() on this object.
                if (this.observer == null) {
                    this.observer = new android.arch.b.b.d.b_2("category") {
                        @Override
                        public void a(Set<String> set) {
                            b();
                        }
                    };
                    db.i().b(this.observer);
                }
                Cursor cursor = db.a(query);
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
                    // Only the cursor is closed here, because the query must survive for the next
                    // reload.
                    cursor.close();
                }
            }

            @Override
            protected void finalize() {
                query.b();
            }
        }.a();
    }

    @Override
    public LiveData<Integer> getCountLive() {
        final i query = i.a("SELECT COUNT(*) FROM category", 0);
        return new android.arch.lifecycle.b_2() {
            private android.arch.b.b.d.b_2 observer;

            @Override
            protected Object c() {
                return loadCount();
            }

            protected Integer loadCount() {
                if (this.observer == null) {
                    this.observer = new android.arch.b.b.d.b_2("category") {
                        @Override
                        public void a(Set<String> set) {
                            b();
                        }
                    };
                    db.i().b(this.observer);
                }
                Integer num;
                Cursor cursor = db.a(query);
                try {
                    // COUNT(*) always yields one row, so an empty table gives 0, not null.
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
                query.b();
            }
        }.a();
    }

    @Override
    public int update(Category... categoryArr) {
        this.db.f();
        try {
            int count = this.updateAdapter.a(categoryArr) + 0;
            this.db.h();
            return count;
        } finally {
            this.db.g();
        }
    }

    @Override
    public String getNameById(int id) {
        i query = i.a("SELECT category_name FROM category WHERE id=?", 1);
        query.a(1, (long) id);
        Cursor cursor = this.db.a(query);
        try {
            // category_name is NOT NULL, so null here means no row has that id.
            String string = cursor.moveToFirst() ? cursor.getString(0) : null;
            return string;
        } finally {
            cursor.close();
            query.b();
        }
    }

    @Override
    public String getIconById(int id) {
        i query = i.a("SELECT category_icon FROM category WHERE id=?", 1);
        query.a(1, (long) id);
        Cursor cursor = this.db.a(query);
        try {
            String string = cursor.moveToFirst() ? cursor.getString(0) : null;
            return string;
        } finally {
            cursor.close();
            query.b();
        }
    }

    @Override
    public void deleteAll() {
        // The statement is taken before f(). It is handed back through a(statement) in finally,
        // after g(), whether or not the delete succeeded.
        android.arch.b.a.f statement = this.deleteAllStatement.c();
        this.db.f();
        try {
            statement.a();
            this.db.h();
        } finally {
            this.db.g();
            this.deleteAllStatement.a(statement);
        }
    }

    @Override
    public void deleteById(int id) {
        android.arch.b.a.f statement = this.deleteByIdStatement.c();
        this.db.f();
        try {
            // Binds the id as a long before the statement runs. An id with no row deletes nothing
            // and does not throw.
            statement.a(1, (long) id);
            statement.a();
            this.db.h();
        } finally {
            this.db.g();
            this.deleteByIdStatement.a(statement);
        }
    }

    @Override
    public Category findById(int id) {
        i query = i.a("SELECT * FROM category WHERE id=?", 1);
        query.a(1, (long) id);
        Cursor cursor = this.db.a(query);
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
            query.b();
        }
        return category;
    }

    @Override
    public List<Category> getByIds(int[] ids) {
        // For ids {4, 9}, length is 2, and positions 1 and 2 are bound to 4 and 9 in array order.
        StringBuilder builder = android.arch.b.b.b.a_2.a();
        builder.append("SELECT * FROM category WHERE id IN(");
        int length = ids.length;
        // Adds one "?" placeholder per id
        android.arch.b.b.b.a_2.a(builder, length);
        builder.append(")");
        // The parameter count must equal the number of placeholders added above.
        i query = i.a(builder.toString(), length + 0);
        int index = 1;
        for (int id : ids) {
            query.a(index, (long) id);
            index++;
        }
        // Without ORDER BY, rows need not come back in the order of ids. A duplicate id still
        // matches its row only once.
        Cursor cursor = this.db.a(query);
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
            query.b();
        }
    }
}
