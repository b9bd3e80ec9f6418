/*
 * Gives the app a single Room database, built on the first getInstance() call and returned as is
 * afterwards, and exposes the three DAOs that read and write its tables.
 */
package com.obtelio.athonesayin.db;

import android.arch.persistence.room.Room;
import android.arch.persistence.room.RoomDatabase;
import android.content.Context;

import com.obtelio.athonesayin.db.dao.CategoryDao;
import com.obtelio.athonesayin.db.dao.ItemDao;
import com.obtelio.athonesayin.db.dao.ServerStatusDao;

public abstract class AppDataBase extends RoomDatabase {

    public static AppDataBase instance;

    public static AppDataBase getInstance(Context context) {
        // Queries may run on the main thread, and a schema version with no migration path drops
        // and rebuilds the tables, losing their rows.
        if (instance == null)
            instance = (AppDataBase) Room.databaseBuilder(context, AppDataBase.class, "AToneSayin").allowMainThreadQueries().fallbackToDestructiveMigration()
                    // One database file, so the local backup and restore copy all of the data.
                    .setJournalMode(JournalMode.TRUNCATE).build();
        return instance;
    }

    public abstract CategoryDao getCategoryDao();

    public abstract ItemDao getUsageDao();

    public abstract ServerStatusDao getServerStatusDao();

}
