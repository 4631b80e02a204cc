/*
 * Defines schema version 1 of the search-history database, which holds a single table, and builds
 * DaoSession objects bound to one open database. The constructors register SearchHistoryEntityDao
 * so that each new session can find and clone its config. The nested open helpers create the table
 * on first open, and DevOpenHelper drops and recreates it on upgrade. createSession is a one-call
 * shortcut that opens the named database and returns a session.
 */
package com.cydezo.module.search.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.NonNull;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {

    /**
     * The open helpers and the base master both receive this value, and raising it makes
     * DevOpenHelper.onUpgrade wipe all stored history on the next open.
     */
    public static final int SCHEMA_VERSION = 1;

    /**
     * With ifNotExists the statement gains IF NOT EXISTS, so calling it on an existing table does
     * not fail; onCreate passes false because the database is new at that point.
     */
    public static void createAllTables(Database db, boolean ifNotExists) {
        SearchHistoryEntityDao.createTable(db, ifNotExists);
    }

    public static void dropAllTables(Database db, boolean ifExists) {
        SearchHistoryEntityDao.dropTable(db, ifExists);
    }

    @NonNull
    public static DaoSession createSession(Context context, String dbName) {
        DevOpenHelper helper = new DaoMaster.DevOpenHelper(context, dbName);
        Database db = helper.getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }

    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Registration stores this DAO's config in daoConfigMap, and DaoSession's constructor
        // reads it from there, so a session needs every DAO it uses registered here first.
        registerDaoClass(SearchHistoryEntityDao.class);
    }

    public static abstract class AbstractOpenHelper extends DatabaseOpenHelper {
        public AbstractOpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public AbstractOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            createAllTables(db, false);
        }
    }

    public static class DevOpenHelper extends DaoMaster.AbstractOpenHelper {

        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        /**
         * 数据库版本更新
         */
        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Drop with IF EXISTS, then recreate through onCreate: every saved search row is lost
            // on an upgrade, for example from version 1 to 2.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    /** 创建一个新的session */
    @Override
    @NonNull
    public DaoSession newSession() {
        // Session scope caches entities by id, so within one session loading the same id twice
        // gives back the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    /** 创建一个新的session */
    @Override
    @NonNull
    public DaoSession newSession(IdentityScopeType type) {
        // The caller chooses the scope; for example, IdentityScopeType.None turns off entity
        // caching for that session.
        return new DaoSession(db, type, daoConfigMap);
    }
}
