package com.dalnolia.live.tv.compment.helper;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's local database (search history): statements run with bound arguments, and queries
 * come back as rows of column name to value.
 */
public class MySQLiteOpenHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "dalnolia_live.db";
    private static final int DB_VERSION = 1;

    public MySQLiteOpenHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table if not exists search_history (_id integer primary key autoincrement, content text)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void execData(String sql) {
        getWritableDatabase().execSQL(sql);
    }

    public void execData(String sql, Object[] args) {
        getWritableDatabase().execSQL(sql, args == null ? new Object[0] : args);
    }

    public List<Map<String, Object>> selectList(String sql, String[] args) {
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        Cursor cursor = getReadableDatabase().rawQuery(sql, args);
        try {
            String[] columns = cursor.getColumnNames();
            while (cursor.moveToNext()) {
                Map<String, Object> row = new HashMap<String, Object>();
                for (int i = 0; i < columns.length; i++) {
                    row.put(columns[i], cursor.isNull(i) ? null : cursor.getString(i));
                }
                list.add(row);
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    public int selectCount(String sql, String[] args) {
        Cursor cursor = getReadableDatabase().rawQuery(sql, args);
        try {
            return cursor.getCount();
        } finally {
            cursor.close();
        }
    }
}
