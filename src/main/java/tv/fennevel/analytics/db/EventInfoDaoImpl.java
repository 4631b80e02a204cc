package tv.fennevel.analytics.db;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import tv.fennevel.analytics.LogEventModel;
import tv.fennevel.analytics.model.EventInfo;

/**
 * {@link EventInfoDao} on the track_events table of {@link EventsDatabase_Impl}: the row id plus one
 * text column per field of the embedded {@link LogEventModel}.
 */
@SuppressWarnings("unchecked")
public class EventInfoDaoImpl implements EventInfoDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<EventInfo> __insertionAdapterOfEventInfo;

  private final EntityDeletionOrUpdateAdapter<EventInfo> __deletionAdapterOfEventInfo;

  public EventInfoDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfEventInfo = new EntityInsertionAdapter<EventInfo>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `track_events`(`eventId`,`p`,`c`,`a`,`mdid`,`prepage`,`url`,`href`,`uid`,`rid`,`no`,`rcat`,`screen`,`net`,`refer`,`rec_id`,`viewid`,`timestamp`,`evtvalue`,`evtname`,`listindex`,`videoId`,`imgid`,`url_add`,`env`,`sw`,`sh`,`version`,`ch`,`device`,`deviceandroid`,`model`,`os`,`mnf`,`lon`,`lat`,`imei`,`imsi`,`mac`,`v1`,`v2`,`v3`,`v4`,`v5`,`v6`,`v7`,`v8`,`v9`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EventInfo value) {
        if (value.eventId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.eventId);
        }
        final LogEventModel model = value.eventModel;
        if (model == null) {
          for (int i = 2; i <= 48; i++) {
            stmt.bindNull(i);
          }
          return;
        }
        bindText(stmt, 2, model.p);
        bindText(stmt, 3, model.c);
        bindText(stmt, 4, model.a);
        bindText(stmt, 5, model.mdid);
        bindText(stmt, 6, model.prepage);
        bindText(stmt, 7, model.url);
        bindText(stmt, 8, model.href);
        bindText(stmt, 9, model.uid);
        bindText(stmt, 10, model.rid);
        bindText(stmt, 11, model.no);
        bindText(stmt, 12, model.rcat);
        bindText(stmt, 13, model.screen);
        bindText(stmt, 14, model.net);
        bindText(stmt, 15, model.refer);
        bindText(stmt, 16, model.rec_id);
        bindText(stmt, 17, model.viewid);
        bindText(stmt, 18, model.timestamp);
        bindText(stmt, 19, model.evtvalue);
        bindText(stmt, 20, model.evtname);
        bindText(stmt, 21, model.listindex);
        bindText(stmt, 22, model.videoId);
        bindText(stmt, 23, model.imgid);
        bindText(stmt, 24, model.url_add);
        bindText(stmt, 25, model.env);
        bindText(stmt, 26, model.sw);
        bindText(stmt, 27, model.sh);
        bindText(stmt, 28, model.version);
        bindText(stmt, 29, model.ch);
        bindText(stmt, 30, model.device);
        bindText(stmt, 31, model.deviceandroid);
        bindText(stmt, 32, model.model);
        bindText(stmt, 33, model.os);
        bindText(stmt, 34, model.mnf);
        bindText(stmt, 35, model.lon);
        bindText(stmt, 36, model.lat);
        bindText(stmt, 37, model.imei);
        bindText(stmt, 38, model.imsi);
        bindText(stmt, 39, model.mac);
        bindText(stmt, 40, model.v1);
        bindText(stmt, 41, model.v2);
        bindText(stmt, 42, model.v3);
        bindText(stmt, 43, model.v4);
        bindText(stmt, 44, model.v5);
        bindText(stmt, 45, model.v6);
        bindText(stmt, 46, model.v7);
        bindText(stmt, 47, model.v8);
        bindText(stmt, 48, model.v9);
      }
    };
    this.__deletionAdapterOfEventInfo = new EntityDeletionOrUpdateAdapter<EventInfo>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `track_events` WHERE `eventId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EventInfo value) {
        if (value.eventId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.eventId);
        }
      }
    };
  }

  private static void bindText(SupportSQLiteStatement stmt, int index, String value) {
    if (value == null) {
      stmt.bindNull(index);
    } else {
      stmt.bindString(index, value);
    }
  }

  @Override
  public long[] insert(EventInfo... event) {
    __db.beginTransaction();
    try {
      long[] ids = __insertionAdapterOfEventInfo.insertAndReturnIdsArray(event);
      __db.setTransactionSuccessful();
      return ids;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(EventInfo... infos) {
    __db.beginTransaction();
    try {
      int count = __deletionAdapterOfEventInfo.handleMultiple(infos);
      __db.setTransactionSuccessful();
      return count;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public EventInfo[] getAll() {
    return queryEvents("select * from track_events");
  }

  @Override
  public int count2() {
    final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("select count(*) from track_events", 0);
    final Cursor cursor = __db.query(statement);
    try {
      return cursor.moveToFirst() ? cursor.getInt(0) : 0;
    } finally {
      cursor.close();
      statement.release();
    }
  }

  @Override
  public EventInfo[] getFirstTen() {
    return queryEvents("select * from track_events order by eventId limit 10");
  }

  private EventInfo[] queryEvents(String sql) {
    final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql, 0);
    final Cursor cursor = __db.query(statement);
    try {
      final EventInfo[] result = new EventInfo[cursor.getCount()];
      int index = 0;
      while (cursor.moveToNext()) {
        result[index++] = readEvent(cursor);
      }
      return result;
    } finally {
      cursor.close();
      statement.release();
    }
  }

  private static EventInfo readEvent(Cursor cursor) {
    final EventInfo info = new EventInfo();
    final int idIndex = cursor.getColumnIndexOrThrow("eventId");
    info.eventId = cursor.isNull(idIndex) ? null : cursor.getInt(idIndex);
    final LogEventModel model = new LogEventModel();
      model.p = cursor.getString(cursor.getColumnIndexOrThrow("p"));
      model.c = cursor.getString(cursor.getColumnIndexOrThrow("c"));
      model.a = cursor.getString(cursor.getColumnIndexOrThrow("a"));
      model.mdid = cursor.getString(cursor.getColumnIndexOrThrow("mdid"));
      model.prepage = cursor.getString(cursor.getColumnIndexOrThrow("prepage"));
      model.url = cursor.getString(cursor.getColumnIndexOrThrow("url"));
      model.href = cursor.getString(cursor.getColumnIndexOrThrow("href"));
      model.uid = cursor.getString(cursor.getColumnIndexOrThrow("uid"));
      model.rid = cursor.getString(cursor.getColumnIndexOrThrow("rid"));
      model.no = cursor.getString(cursor.getColumnIndexOrThrow("no"));
      model.rcat = cursor.getString(cursor.getColumnIndexOrThrow("rcat"));
      model.screen = cursor.getString(cursor.getColumnIndexOrThrow("screen"));
      model.net = cursor.getString(cursor.getColumnIndexOrThrow("net"));
      model.refer = cursor.getString(cursor.getColumnIndexOrThrow("refer"));
      model.rec_id = cursor.getString(cursor.getColumnIndexOrThrow("rec_id"));
      model.viewid = cursor.getString(cursor.getColumnIndexOrThrow("viewid"));
      model.timestamp = cursor.getString(cursor.getColumnIndexOrThrow("timestamp"));
      model.evtvalue = cursor.getString(cursor.getColumnIndexOrThrow("evtvalue"));
      model.evtname = cursor.getString(cursor.getColumnIndexOrThrow("evtname"));
      model.listindex = cursor.getString(cursor.getColumnIndexOrThrow("listindex"));
      model.videoId = cursor.getString(cursor.getColumnIndexOrThrow("videoId"));
      model.imgid = cursor.getString(cursor.getColumnIndexOrThrow("imgid"));
      model.url_add = cursor.getString(cursor.getColumnIndexOrThrow("url_add"));
      model.env = cursor.getString(cursor.getColumnIndexOrThrow("env"));
      model.sw = cursor.getString(cursor.getColumnIndexOrThrow("sw"));
      model.sh = cursor.getString(cursor.getColumnIndexOrThrow("sh"));
      model.version = cursor.getString(cursor.getColumnIndexOrThrow("version"));
      model.ch = cursor.getString(cursor.getColumnIndexOrThrow("ch"));
      model.device = cursor.getString(cursor.getColumnIndexOrThrow("device"));
      model.deviceandroid = cursor.getString(cursor.getColumnIndexOrThrow("deviceandroid"));
      model.model = cursor.getString(cursor.getColumnIndexOrThrow("model"));
      model.os = cursor.getString(cursor.getColumnIndexOrThrow("os"));
      model.mnf = cursor.getString(cursor.getColumnIndexOrThrow("mnf"));
      model.lon = cursor.getString(cursor.getColumnIndexOrThrow("lon"));
      model.lat = cursor.getString(cursor.getColumnIndexOrThrow("lat"));
      model.imei = cursor.getString(cursor.getColumnIndexOrThrow("imei"));
      model.imsi = cursor.getString(cursor.getColumnIndexOrThrow("imsi"));
      model.mac = cursor.getString(cursor.getColumnIndexOrThrow("mac"));
      model.v1 = cursor.getString(cursor.getColumnIndexOrThrow("v1"));
      model.v2 = cursor.getString(cursor.getColumnIndexOrThrow("v2"));
      model.v3 = cursor.getString(cursor.getColumnIndexOrThrow("v3"));
      model.v4 = cursor.getString(cursor.getColumnIndexOrThrow("v4"));
      model.v5 = cursor.getString(cursor.getColumnIndexOrThrow("v5"));
      model.v6 = cursor.getString(cursor.getColumnIndexOrThrow("v6"));
      model.v7 = cursor.getString(cursor.getColumnIndexOrThrow("v7"));
      model.v8 = cursor.getString(cursor.getColumnIndexOrThrow("v8"));
      model.v9 = cursor.getString(cursor.getColumnIndexOrThrow("v9"));
    info.eventModel = model;
    return info;
  }
}
