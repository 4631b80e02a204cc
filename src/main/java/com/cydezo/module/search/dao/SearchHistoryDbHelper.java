/*
 * Opens the greenDAO search history database; onUpgrade replaces the DevOpenHelper default, which
 * drops and recreates tables, with MigrationHelper on the history table.
 */
package com.cydezo.module.search.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * des: 数据库帮助类
 */
public class SearchHistoryDbHelper extends DaoMaster.DevOpenHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    public SearchHistoryDbHelper(Context context, String name) {
        super(context, name);
    }

    public SearchHistoryDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    /**
     * 升级时迁移搜索历史表的数据
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // If a Robust patch is set for this method, it runs instead and the migration is skipped.
        if (PatchProxy.proxy(new Object[]{db, new Integer(oldVersion), new Integer(newVersion)}, this, changeQuickRedirect, false, 13128, new Class[]{SQLiteDatabase.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Versions aren't passed, so every upgrade runs this same migration.
        com.cydezo.biz.strategy.dao.MigrationHelper.migrate(db, SearchHistoryEntityDao.class);
    }
}
