package com.ixnemex.shihua.search.greedao.db;

import android.content.Context;

import com.ixnemex.shihua.search.greedao.dao.DaoMaster;
import com.ixnemex.shihua.search.greedao.dao.DaoSession;

/**
 * Holds the one greenDAO session of the app's local database (search history and read posts).
 * It is opened on first use with the application context.
 */
public class DbManager {

    private static final String DB_NAME = "shihua.db";

    private static DaoSession daoSession;

    public static synchronized DaoSession getDaoSession(Context context) {
        if (daoSession == null) {
            DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context.getApplicationContext(), DB_NAME);
            daoSession = new DaoMaster(helper.getWritableDb()).newSession();
        }
        return daoSession;
    }
}
