/*
 * Defines the greenDAO schema at version 1, with one table for search-history entries, and
 * connects that table to sessions. The open helpers create the table when the database is first
 * made. DevOpenHelper handles an upgrade by dropping the table and recreating it, which loses
 * stored rows. The constructors register SearchHistoryEntityDao, so its config lands in
 * daoConfigMap, and newSession passes that map to each SearchHistoryDaoSession. Each public method
 * first asks Robust's PatchProxy whether a hot patch replaces it, and if so returns the patch's
 * result.
 */
package com.cydezo.biz.strategy.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class SearchHistoryDaoMaster extends org.greenrobot.greendao.AbstractDaoMaster {
    public static final int SCHEMA_VERSION = 1;
    public static ChangeQuickRedirect patchRedirect;

    /**
     * Both constructors fix the version at 1, so Android's open helper calls onCreate for a new
     * file and compares any stored version against 1 to decide on onUpgrade.
     */
    public static abstract class OpenHelper extends org.greenrobot.greendao.database.DatabaseOpenHelper {
        public static ChangeQuickRedirect patchRedirect;

        public OpenHelper(Context context, String str) {
            super(context, str, 1);
        }

        public OpenHelper(Context context, String str, SQLiteDatabase.CursorFactory cursorFactory) {
            super(context, str, cursorFactory, 1);
        }

        @Override
        public void onCreate(org.greenrobot.greendao.database.Database aVar) {
            if (PatchProxy.proxy(new Object[]{aVar}, this, patchRedirect, false, 4763, new Class[]{org.greenrobot.greendao.database.Database.class}, Void.TYPE).isSupported) {
                return;
            }
            Log.i("greenDAO", "Creating tables for schema version 1");
            // Passing false leaves IF NOT EXISTS out of the CREATE statement, so it would fail on
            // an existing table; onCreate is called only for a newly created database file.
            SearchHistoryDaoMaster.createAllTables(aVar, false);
        }
    }

    public static class DevOpenHelper extends OpenHelper {
        public static ChangeQuickRedirect patchRedirect8;

        public DevOpenHelper(Context context, String str) {
            super(context, str);
        }

        public DevOpenHelper(Context context, String str, SQLiteDatabase.CursorFactory cursorFactory) {
            super(context, str, cursorFactory);
        }

        @Override
        public void onUpgrade(org.greenrobot.greendao.database.Database aVar, int i, int i2) {
            if (PatchProxy.proxy(new Object[]{aVar, new Integer(i), new Integer(i2)}, this, patchRedirect8, false, 4762, new Class[]{org.greenrobot.greendao.database.Database.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            Log.i("greenDAO", "Upgrading schema from version " + i + " to " + i2 + " by dropping all tables");
            // Passing true adds IF EXISTS so the drop does not fail when the table is missing;
            // onCreate then rebuilds the empty table.
            SearchHistoryDaoMaster.dropAllTables(aVar, true);
            onCreate(aVar);
        }
    }

    /**
     * The flag becomes IF NOT EXISTS in the table's CREATE statement; the one table is created
     * through SearchHistoryEntityDao.
     */
    public static void createAllTables(org.greenrobot.greendao.database.Database aVar, boolean z) {
        if (PatchProxy.proxy(new Object[]{aVar, new Byte(z ? (byte) 1 : 0)}, null, patchRedirect, true, 4757, new Class[]{org.greenrobot.greendao.database.Database.class, boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        SearchHistoryEntityDao.createTable(aVar, z);
    }

    public static void dropAllTables(org.greenrobot.greendao.database.Database aVar, boolean z) {
        if (PatchProxy.proxy(new Object[]{aVar, new Byte(z ? (byte) 1 : 0)}, null, patchRedirect, true, 4758, new Class[]{org.greenrobot.greendao.database.Database.class, boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        SearchHistoryEntityDao.dropTable(aVar, z);
    }

    /**
     * Opens the named database with the drop-on-upgrade DevOpenHelper rather than
     * UpgradingOpenHelper, and returns a session with Session identity scope.
     */
    public static SearchHistoryDaoSession newDevSession(Context context, String str) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, str}, null, patchRedirect, true, 4759, new Class[]{Context.class, String.class}, SearchHistoryDaoSession.class);
        if (proxy.isSupported) {
            return (SearchHistoryDaoSession) proxy.result;
        }
        return new SearchHistoryDaoMaster( new DevOpenHelper(context, str).getWritableDb()).newSession();
    }

    public SearchHistoryDaoMaster(SQLiteDatabase sQLiteDatabase) {
        // Wraps the raw Android database in greenDAO's StandardDatabase adapter, so the rest of
        // the schema code works against the Database interface.
        this(new org.greenrobot.greendao.database.StandardDatabase(sQLiteDatabase));
    }

    public SearchHistoryDaoMaster(org.greenrobot.greendao.database.Database aVar) {
        // Passes schema version 1 to the base class; registerDaoClass builds the DaoConfig for the
        // entity DAO, which every session later clones.
        super(aVar, 1);
        registerDaoClass((Class) SearchHistoryEntityDao.class);
    }

    public SearchHistoryDaoSession newSession() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 4760, new Class[0], SearchHistoryDaoSession.class);
        // The default session uses Session identity scope, so loaded entities are cached by key
        // within that session.
        return proxy.isSupported ? (SearchHistoryDaoSession) proxy.result : new SearchHistoryDaoSession( this.db, IdentityScopeType.Session, this.daoConfigMap);
    }

    public SearchHistoryDaoSession newSession(IdentityScopeType identityScopeType) {
        // Lets callers pick another identity scope, for example IdentityScopeType.None to skip
        // entity caching.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{identityScopeType}, this, patchRedirect, false, 4761, new Class[]{IdentityScopeType.class}, SearchHistoryDaoSession.class);
        return proxy.isSupported ? (SearchHistoryDaoSession) proxy.result : new SearchHistoryDaoSession( this.db, identityScopeType, this.daoConfigMap);
    }
}
