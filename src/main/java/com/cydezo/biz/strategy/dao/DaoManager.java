/*
 * Opens the app's single search-history database and hands out greenDAO master and session objects
 * built over it. getInstance lazily builds one DaoManager, using double-checked locking on the
 * volatile instance field. The constructor opens the writable database through
 * UpgradingOpenHelper, wraps it in a SearchHistoryDaoMaster and starts a first session. Callers
 * then reach the DAO through getDaoSession, or replace the shared session with newDaoSession.
 */
package com.cydezo.biz.strategy.dao;

import android.database.sqlite.SQLiteDatabase;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.biz.core.base.BaseApplication;

public class DaoManager {
    private static final String DATABASE_NAME = "fennevel_db";
    private static volatile DaoManager instance = null;
    public static ChangeQuickRedirect patchRedirect;
    private SearchHistoryDaoMaster daoMaster = null;
    private SearchHistoryDaoSession daoSession = null;

    public DaoManager() {
        // Asking for the writable database runs onCreate or onUpgrade when the file is new or
        // older, so the first getInstance call does disk work on the calling thread.
        SQLiteDatabase writableDatabase = new UpgradingOpenHelper(BaseApplication.getContext(), DATABASE_NAME, (SQLiteDatabase.CursorFactory) null).getWritableDatabase();
        this.daoMaster = new SearchHistoryDaoMaster( writableDatabase);
        this.daoSession = this.daoMaster.newSession();
    }

    public static DaoManager getInstance() {
        // When a Robust hot patch is loaded and reports support, its result replaces the body
        // below.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, patchRedirect, true, 4765, new Class[0], DaoManager.class);
        if (proxy.isSupported) {
            return (DaoManager) proxy.result;
        }
        if (instance == null) {
            synchronized (DaoManager.class) {
                if (instance == null) {
                    instance = new DaoManager();
                }
            }
        }
        return instance;
    }

    public SearchHistoryDaoMaster getDaoMaster() {
        return this.daoMaster;
    }

    public SearchHistoryDaoSession getDaoSession() {
        return this.daoSession;
    }

    public SearchHistoryDaoSession newDaoSession() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 4766, new Class[0], SearchHistoryDaoSession.class);
        if (proxy.isSupported) {
            return (SearchHistoryDaoSession) proxy.result;
        }
        // Overwrites the shared field, so later getDaoSession calls return this new session
        // instead of the one made in the constructor.
        this.daoSession = this.daoMaster.newSession();
        return this.daoSession;
    }
}
