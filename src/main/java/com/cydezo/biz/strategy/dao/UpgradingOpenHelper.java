/*
 * Open helper used by DaoManager that sends upgrades to MigrationHelper.migrate for the
 * search-history table. It overrides the SQLiteDatabase form of onUpgrade, which Android invokes.
 * In greenDAO that form is the one that forwards to the Database form, so DevOpenHelper's drop
 * path is not reached.
 */
package com.cydezo.biz.strategy.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class UpgradingOpenHelper extends SearchHistoryDaoMaster.DevOpenHelper {
    public static ChangeQuickRedirect patchRedirect9;

    public UpgradingOpenHelper(Context context, String str) {
        super(context, str);
    }

    public UpgradingOpenHelper(Context context, String str, SQLiteDatabase.CursorFactory cursorFactory) {
        super(context, str, cursorFactory);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sQLiteDatabase, int i, int i2) {
        if (PatchProxy.proxy(new Object[]{sQLiteDatabase, new Integer(i), new Integer(i2)}, this, patchRedirect9, false, 4775, new Class[]{SQLiteDatabase.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Receives the old and new version numbers but passes on only the database and the DAO
        // class.
        MigrationHelper.migrate(sQLiteDatabase, SearchHistoryEntityDao.class);
    }
}
