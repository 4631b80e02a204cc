/*
 * Opens the search-history SQLite database once per process through SearchHistoryDbHelper. It
 * keeps one DaoMaster and a replaceable DaoSession built from that master. Callers reach both
 * through getInstance, and renewDaoSession swaps in a new session whose identity cache starts
 * empty.
 */
package com.cydezo.module.search.dao;

import com.cydezo.biz.core.base.BaseApplication;

/**
 * Process-wide holder for the "fennevel_db" database and its current session.
 */
public class DaoManager {
    private static final String DB_NAME = "fennevel_db";
    /**
     * volatile so that the double-checked lock in getInstance publishes a fully constructed
     * manager to other threads.
     */
    private static volatile DaoManager instance;
    private DaoMaster daoMaster;
    private DaoSession daoSession;

    public DaoManager() {
        SearchHistoryDbHelper helper =
                new SearchHistoryDbHelper(BaseApplication.getContext(), DB_NAME, null);
        daoMaster = new DaoMaster(helper.getWritableDatabase());
        daoSession = daoMaster.newSession();
    }

    public static DaoManager getInstance() {
        if (instance == null) {
            synchronized (DaoManager.class) {
                // The second null check inside the lock stops two threads that both passed the
                // first check from each building a manager and opening the database twice.
                if (instance == null) {
                    instance = new DaoManager();
                }
            }
        }
        return instance;
    }

    public DaoMaster getDaoMaster() {
        return daoMaster;
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }

    /**
     * 清空当前的Daosession
     */
    public DaoSession renewDaoSession() {
        // Only the field is replaced, and sessions handed out earlier are not touched here; later
        // getDaoSession calls return the new one.
        daoSession = daoMaster.newSession();
        return daoSession;
    }
}
