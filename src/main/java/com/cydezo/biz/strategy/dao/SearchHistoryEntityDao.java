/*
 * Maps SearchHistoryEntity objects to the searchhistorymodel table, with _id as an autoincrement
 * primary key and KEYWORD as text. greenDAO's AbstractDao calls bindValues to fill insert and
 * update statements. It calls readEntity and readKey to turn cursor rows into objects, and
 * updateKeyAfterInsert to copy the new row id back. Column order must agree everywhere: id is
 * cursor column 0 and binding slot 1, and keyword is column 1 and slot 2, matching Properties and
 * the CREATE statement. SearchHistoryDaoMaster calls the static createTable and dropTable.
 */
package com.cydezo.biz.strategy.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.greenrobot.greendao.Property;

public class SearchHistoryEntityDao extends org.greenrobot.greendao.AbstractDao {
    public static final String TABLENAME = "searchhistorymodel";
    public static ChangeQuickRedirect patchRedirect;

    // Untyped overrides of the base DAO, delegating to the typed methods below
    @Override
    public Object updateKeyAfterInsert(Object o, long l) {
        return updateKeyAfterInsert((SearchHistoryEntity) o, l);
    }

    @Override
    public void readEntity(Cursor cursor, Object o, int i) {
        readEntity(cursor, (SearchHistoryEntity) o, i);
    }

    @Override
    public void bindValues(SQLiteStatement sQLiteStatement, Object o) {
        bindValues(sQLiteStatement, (SearchHistoryEntity) o);
    }

    @Override
    public void bindValues(org.greenrobot.greendao.database.DatabaseStatement cVar, Object o) {
        bindValues(cVar, (SearchHistoryEntity) o);
    }

    @Override
    public boolean hasKey(Object o) {
        return hasKey((SearchHistoryEntity) o);
    }

    @Override
    public Object getKey(Object o) {
        return getKey((SearchHistoryEntity) o);
    }

    /**
     * Property ordinals 0 and 1 set the column order that readEntity and readKey offset from; id
     * is the primary key, stored in the _id column.
     */
    public static class Properties {
        public static final Property id = new Property(0, Long.class, "id", true, "_id");
        public static final Property keyword = new Property(1, String.class, "keyword", false, "KEYWORD");
    }

    public SearchHistoryEntityDao(org.greenrobot.greendao.internal.DaoConfig aVar) {
        super(aVar);
    }

    public SearchHistoryEntityDao(org.greenrobot.greendao.internal.DaoConfig aVar, SearchHistoryDaoSession searchHistoryDaoSession) {
        super(aVar, searchHistoryDaoSession);
    }

    public static void createTable(org.greenrobot.greendao.database.Database bVar, boolean z) {
        if (PatchProxy.proxy(new Object[]{bVar, new Byte(z ? (byte) 1 : 0)}, null, patchRedirect, true, 4776, new Class[]{org.greenrobot.greendao.database.Database.class, boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        // With z true the statement gets IF NOT EXISTS, so the call is harmless when the table
        // already exists. AUTOINCREMENT means SQLite does not reuse the id of a deleted row.
        bVar.execSQL("CREATE TABLE " + (z ? "IF NOT EXISTS " : "") + "\"searchhistorymodel\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,\"KEYWORD\" TEXT);");
    }

    public static void dropTable(org.greenrobot.greendao.database.Database bVar, boolean z) {
        if (PatchProxy.proxy(new Object[]{bVar, new Byte(z ? (byte) 1 : 0)}, null, patchRedirect, true, 4777, new Class[]{org.greenrobot.greendao.database.Database.class, boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        // With z true, the IF EXISTS clause stops a missing table from raising an error.
        bVar.execSQL("DROP TABLE " + (z ? "IF EXISTS " : "") + "\"searchhistorymodel\"");
    }

    public final void bindValues(org.greenrobot.greendao.database.DatabaseStatement cVar, SearchHistoryEntity searchHistoryEntity) {
        if (PatchProxy.proxy(new Object[]{cVar, searchHistoryEntity}, this, patchRedirect, false, 4778, new Class[]{org.greenrobot.greendao.database.DatabaseStatement.class, SearchHistoryEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        // Statements are reused, so bindings are cleared first; a null field is then left unbound,
        // which SQLite treats as NULL, rather than keeping the previous entity's value.
        cVar.clearBindings();
        Long id = searchHistoryEntity.getId();
        if (id != null) {
            // An explicit id is bound as the key; when id is null the slot stays NULL and SQLite
            // assigns the next rowid.
            cVar.bindLong(1, id.longValue());
        }
        String keyword = searchHistoryEntity.getKeyword();
        if (keyword != null) {
            cVar.bindString(2, keyword);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload, for a raw Android statement.
     */
    public final void bindValues(SQLiteStatement sQLiteStatement, SearchHistoryEntity searchHistoryEntity) {
        if (PatchProxy.proxy(new Object[]{sQLiteStatement, searchHistoryEntity}, this, patchRedirect, false, 4779, new Class[]{SQLiteStatement.class, SearchHistoryEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        sQLiteStatement.clearBindings();
        Long id = searchHistoryEntity.getId();
        if (id != null) {
            sQLiteStatement.bindLong(1, id.longValue());
        }
        String keyword = searchHistoryEntity.getKeyword();
        if (keyword != null) {
            sQLiteStatement.bindString(2, keyword);
        }
    }

    public Long readKey(Cursor cursor, int i) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{cursor, new Integer(i)}, this, patchRedirect, false, 4780, new Class[]{Cursor.class, Integer.TYPE}, Long.class);
        // Offset i is where this entity's columns start in the cursor, for example 0 for a plain
        // query; a NULL _id yields a null key.
        return proxy.isSupported ? (Long) proxy.result : cursor.isNull(i + 0) ? null : Long.valueOf(cursor.getLong(i + 0));
    }

    public SearchHistoryEntity readEntity(Cursor cursor, int i) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{cursor, new Integer(i)}, this, patchRedirect, false, 4781, new Class[]{Cursor.class, Integer.TYPE}, SearchHistoryEntity.class);
        // Reads _id from column i and KEYWORD from column i + 1; NULL in either gives a null field
        // rather than 0 or an empty string.
        return proxy.isSupported ? (SearchHistoryEntity) proxy.result : new SearchHistoryEntity(cursor.isNull(i + 0) ? null : Long.valueOf(cursor.getLong(i + 0)), cursor.isNull(i + 1) ? null : cursor.getString(i + 1));
    }

    public void readEntity(Cursor cursor, SearchHistoryEntity searchHistoryEntity, int i) {
        if (PatchProxy.proxy(new Object[]{cursor, searchHistoryEntity, new Integer(i)}, this, patchRedirect, false, 4782, new Class[]{Cursor.class, SearchHistoryEntity.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Refills an existing object in place, so a cached instance can be refreshed without
        // creating a new one.
        searchHistoryEntity.setId(cursor.isNull(i + 0) ? null : Long.valueOf(cursor.getLong(i + 0)));
        searchHistoryEntity.setKeyword(cursor.isNull(i + 1) ? null : cursor.getString(i + 1));
    }

    public final Long updateKeyAfterInsert(SearchHistoryEntity searchHistoryEntity, long j) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{searchHistoryEntity, new Long(j)}, this, patchRedirect, false, 4783, new Class[]{SearchHistoryEntity.class, Long.TYPE}, Long.class);
        if (proxy.isSupported) {
            return (Long) proxy.result;
        }
        // Writes the generated row id into the entity and returns the same value as the key; for
        // example, an insert returning 12 leaves getId() equal to 12.
        searchHistoryEntity.setId(Long.valueOf(j));
        return Long.valueOf(j);
    }

    public Long getKey(SearchHistoryEntity searchHistoryEntity) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{searchHistoryEntity}, this, patchRedirect, false, 4784, new Class[]{SearchHistoryEntity.class}, Long.class);
        // A null entity gives a null key instead of throwing.
        return proxy.isSupported ? (Long) proxy.result : searchHistoryEntity != null ? searchHistoryEntity.getId() : null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        // Returning true tells greenDAO that rows may be refreshed into an existing entity, which
        // uses the in-place readEntity overload.
        return true;
    }

    public boolean hasKey(SearchHistoryEntity searchHistoryEntity) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{searchHistoryEntity}, this, patchRedirect, false, 4785, new Class[]{SearchHistoryEntity.class}, Boolean.TYPE);
        // Unlike getKey, a null entity here throws; an entity counts as stored once its id is set.
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : searchHistoryEntity.getId() != null;
    }
}
