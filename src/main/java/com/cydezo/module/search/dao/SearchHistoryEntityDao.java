/*
 * Maps SearchHistoryEntity objects to rows of the searchhistorymodel table, which has an
 * autoincrement _id and a nullable KEYWORD text column. Static methods create and drop the table.
 * The instance methods bind entity fields into statements, read rows back from a cursor starting
 * at a column offset, and copy the generated row id into the entity after insert. Properties holds
 * the column ordinals and names that queries use, such as ordering by id.
 */
package com.cydezo.module.search.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class SearchHistoryEntityDao extends AbstractDao<SearchHistoryEntity, Long> {

    public static final String TABLENAME = "searchhistorymodel";

    public SearchHistoryEntityDao(@NonNull DaoConfig config) {
        super(config);
    }

    public SearchHistoryEntityDao(@NonNull DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(@NonNull Database db, boolean ifNotExists) {
        // When true, creating a table that already exists does nothing instead of raising an SQL
        // error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // AUTOINCREMENT ids are never reused and only grow, so ordering by _id gives insertion
        // order.
        db.execSQL("CREATE TABLE " + constraint + "\"searchhistorymodel\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"KEYWORD\" TEXT);"); // 1: keyword
    }

    public static void dropTable(@NonNull Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"searchhistorymodel\"";
        db.execSQL(sql);
    }

    @Override public final void bindValues(@NonNull DatabaseStatement stmt, @NonNull SearchHistoryEntity entity) {
        // Clearing first matters because a null field skips its bind, and without the clear a
        // value left from a previous entity on a reused statement would stay in place. A null id
        // leaves _id unbound, which makes it NULL, so SQLite assigns the next id.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String keyword = entity.getKeyword();
        if (keyword != null) {
            stmt.bindString(2, keyword);
        }
    }

    /**
     * This applies the same binding as the method above, for the plain Android statement type:
     * parameter 1 is _id and parameter 2 is KEYWORD.
     */
    @Override public final void bindValues(@NonNull SQLiteStatement stmt, @NonNull SearchHistoryEntity entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String keyword = entity.getKeyword();
        if (keyword != null) {
            stmt.bindString(2, keyword);
        }
    }

    @Override
    @Nullable
    public Long readKey(@NonNull Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor, and id sits at offset+0; a
        // cursor whose first columns are this table's uses offset 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    @Nullable
    public SearchHistoryEntity readEntity(@NonNull Cursor cursor, int offset) {
        // The column order must match the Properties ordinals, with offset+0 as id and offset+1 as
        // keyword; a NULL column becomes a null field.
        SearchHistoryEntity entity = new SearchHistoryEntity(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // keyword
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(@NonNull Cursor cursor, @NonNull SearchHistoryEntity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setKeyword(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    @Override
    public final Long updateKeyAfterInsert(@NonNull SearchHistoryEntity entity, long rowId) {
        // rowId is what SQLite returned for the insert, and for an INTEGER PRIMARY KEY column it
        // equals _id, so the entity gets its new id, for example 7.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    @Nullable
    public Long getKey(@Nullable SearchHistoryEntity entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override public boolean hasKey(@NonNull SearchHistoryEntity entity) {
        // An entity with a null id counts as not yet stored.
        return entity.getId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

    public static class Properties {
        /**
         * Ordinals 0 and 1 must match the cursor offsets used above, and true marks id as the
         * primary key.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property keyword = new Property(1, String.class, "keyword", false, "KEYWORD");
    }
}
