package com.cydezo.biz.strategy.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Upgrades the tables of the given DAOs while keeping their rows: each old table is renamed, the
 * new table is created through the DAO's createTable, the columns both tables share are copied
 * across, and the renamed table is dropped.
 */
public final class MigrationHelper {

    private MigrationHelper() {
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void migrate(SQLiteDatabase sqLiteDatabase, Class<? extends AbstractDao>... daoClasses) {
        Database db = new StandardDatabase(sqLiteDatabase);
        for (Class<? extends AbstractDao> daoClass : daoClasses) {
            DaoConfig config = new DaoConfig(db, (Class) daoClass);
            String table = config.tablename;
            String temp = table + "_TEMP";
            db.execSQL("DROP TABLE IF EXISTS \"" + temp + "\"");
            List<String> oldColumns = columnsOf(db, table);
            if (!oldColumns.isEmpty()) {
                db.execSQL("ALTER TABLE \"" + table + "\" RENAME TO \"" + temp + "\"");
            }
            try {
                daoClass.getMethod("createTable", Database.class, boolean.class).invoke(null, db, true);
            } catch (Exception e) {
                throw new IllegalStateException("cannot create table " + table, e);
            }
            if (oldColumns.isEmpty()) {
                continue;
            }
            List<String> shared = new ArrayList<>();
            List<String> targets = new ArrayList<>();
            List<String> sources = new ArrayList<>();
            Map<String, String> fillers = requiredFillersOf(db, table);
            for (String column : config.allColumns) {
                if (oldColumns.contains(column)) {
                    shared.add("\"" + column + "\"");
                } else if (fillers.containsKey(column)) {
                    targets.add("\"" + column + "\"");
                    sources.add(fillers.get(column));
                }
            }
            if (!shared.isEmpty()) {
                String columns = android.text.TextUtils.join(",", shared);
                String into = columns;
                String select = columns;
                if (!targets.isEmpty()) {
                    into += "," + android.text.TextUtils.join(",", targets);
                    select += "," + android.text.TextUtils.join(",", sources);
                }
                db.execSQL("INSERT INTO \"" + table + "\" (" + into + ") SELECT " + select + " FROM \"" + temp + "\"");
            }
            db.execSQL("DROP TABLE \"" + temp + "\"");
        }
    }

    private static Map<String, String> requiredFillersOf(Database db, String table) {
        Map<String, String> fillers = new HashMap<>();
        Cursor cursor = db.rawQuery("PRAGMA table_info(\"" + table + "\")", null);
        try {
            int nameIndex = cursor.getColumnIndex("name");
            int typeIndex = cursor.getColumnIndex("type");
            int notNullIndex = cursor.getColumnIndex("notnull");
            int defaultIndex = cursor.getColumnIndex("dflt_value");
            int pkIndex = cursor.getColumnIndex("pk");
            while (cursor.moveToNext()) {
                if (cursor.getInt(notNullIndex) == 0 || !cursor.isNull(defaultIndex) || cursor.getInt(pkIndex) != 0) {
                    continue;
                }
                String type = String.valueOf(cursor.getString(typeIndex)).toUpperCase(Locale.ROOT);
                String filler = type.contains("TEXT") || type.contains("CHAR") || type.contains("CLOB") ? "''"
                        : type.contains("BLOB") ? "X''" : "0";
                fillers.put(cursor.getString(nameIndex), filler);
            }
        } finally {
            cursor.close();
        }
        return fillers;
    }

    private static List<String> columnsOf(Database db, String table) {
        List<String> columns = new ArrayList<>();
        Cursor cursor = db.rawQuery("PRAGMA table_info(\"" + table + "\")", null);
        try {
            int nameIndex = cursor.getColumnIndex("name");
            while (cursor.moveToNext()) {
                columns.add(cursor.getString(nameIndex));
            }
        } finally {
            cursor.close();
        }
        return columns;
    }
}
