package com.obtelio.athonesayin.db;

import android.arch.b.b.e;
import android.arch.b.b.f;
import android.content.Context;

import com.obtelio.athonesayin.db.dao.CategoryDao;
import com.obtelio.athonesayin.db.dao.ServerStatusDao;
import com.obtelio.athonesayin.db.dao.UsageDao;

public abstract class AppDataBase extends f {

    public static AppDataBase instance;

    /**
     * Returns the same instance after the first call, backed by a database file named
     * "AToneSayin".
     */
    public static AppDataBase getInstance(Context context) {
        if (instance == null)
            instance = (AppDataBase) e.a(context, AppDataBase.class, "AToneSayin").a().b().c();
        return instance;
    }

    public abstract CategoryDao getCategoryDao();

    public abstract UsageDao getUsageDao();

    public abstract ServerStatusDao getServerStatusDao();

}
