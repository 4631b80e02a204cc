/*
 * Implements EventsDatabase on top of SQLite. createOpenHelper wires a RoomOpenHelper delegate
 * that creates, drops and checks the track_events table, and then asks the configured factory for
 * the open helper. createInvalidationTracker watches track_events for changes, and clearAllTables
 * empties that table and compacts the file. eventDao lazily builds a single EventInfoDaoImpl that
 * it shares across callers. The column list in createAllTables and the expected schema in
 * validateMigration must describe the same table, or every open after a migration fails.
 */
package tv.fennevel.analytics.db;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import java.util.HashMap;
import java.util.HashSet;

@SuppressWarnings("unchecked")
public class EventsDatabase_Impl extends EventsDatabase {
  /**
   * Marked volatile so that the double-checked locking in eventDao never hands out a half-built
   * DAO.
   */
  private volatile EventInfoDao _eventDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The version given here has to equal the @Database version. The two hash strings are handed
    // to RoomOpenHelper, which checks them against the hash stored in room_master_table when the
    // database opens.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(3) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // eventId is the only INTEGER column and the only key. AUTOINCREMENT keeps new ids above
        // every id used before, so ordering by eventId follows insertion order. All other columns
        // are nullable TEXT.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `track_events` (`eventId` INTEGER PRIMARY KEY AUTOINCREMENT, `p` TEXT, `c` TEXT, `a` TEXT, `mdid` TEXT, `prepage` TEXT, `url` TEXT, `href` TEXT, `uid` TEXT, `rid` TEXT, `no` TEXT, `rcat` TEXT, `screen` TEXT, `net` TEXT, `refer` TEXT, `rec_id` TEXT, `viewid` TEXT, `timestamp` TEXT, `evtvalue` TEXT, `evtname` TEXT, `listindex` TEXT, `videoId` TEXT, `imgid` TEXT, `url_add` TEXT, `env` TEXT, `sw` TEXT, `sh` TEXT, `version` TEXT, `ch` TEXT, `device` TEXT, `deviceandroid` TEXT, `model` TEXT, `os` TEXT, `mnf` TEXT, `lon` TEXT, `lat` TEXT, `imei` TEXT, `imsi` TEXT, `mac` TEXT, `v1` TEXT, `v2` TEXT, `v3` TEXT, `v4` TEXT, `v5` TEXT, `v6` TEXT, `v7` TEXT, `v8` TEXT, `v9` TEXT)");
        // room_master_table holds a single fixed row, and INSERT OR REPLACE overwrites it, so the
        // stored identity hash always matches this schema.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"3147bf4892beeeac947d76ba2932c9a8\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Drops only the entity table. A destructive migration calls this and then
        // createAllTables, which also refreshes the master row.
        _db.execSQL("DROP TABLE IF EXISTS `track_events`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks is null when no callbacks were added on the builder, so the loop is skipped.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is assigned before the invalidation tracker starts, because the tracker sets
        // up its tracking on this connection.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Runs after a migration and checks that the table it left has exactly the shape this code
      // expects.
      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // The capacity is 48 because there are 48 columns: eventId plus the 47 TEXT fields. In
        // each Column, false means the column may be null, and the last number is the position in
        // the primary key, where 0 means the column is not part of it.
        final HashMap<String, TableInfo.Column> _columnsTrackEvents = new HashMap<String, TableInfo.Column>(48);
        // Position 1 marks eventId as the first and only primary key column.
        _columnsTrackEvents.put("eventId", new TableInfo.Column("eventId", "INTEGER", false, 1));
        _columnsTrackEvents.put("p", new TableInfo.Column("p", "TEXT", false, 0));
        _columnsTrackEvents.put("c", new TableInfo.Column("c", "TEXT", false, 0));
        _columnsTrackEvents.put("a", new TableInfo.Column("a", "TEXT", false, 0));
        _columnsTrackEvents.put("mdid", new TableInfo.Column("mdid", "TEXT", false, 0));
        _columnsTrackEvents.put("prepage", new TableInfo.Column("prepage", "TEXT", false, 0));
        _columnsTrackEvents.put("url", new TableInfo.Column("url", "TEXT", false, 0));
        _columnsTrackEvents.put("href", new TableInfo.Column("href", "TEXT", false, 0));
        _columnsTrackEvents.put("uid", new TableInfo.Column("uid", "TEXT", false, 0));
        _columnsTrackEvents.put("rid", new TableInfo.Column("rid", "TEXT", false, 0));
        _columnsTrackEvents.put("no", new TableInfo.Column("no", "TEXT", false, 0));
        _columnsTrackEvents.put("rcat", new TableInfo.Column("rcat", "TEXT", false, 0));
        _columnsTrackEvents.put("screen", new TableInfo.Column("screen", "TEXT", false, 0));
        _columnsTrackEvents.put("net", new TableInfo.Column("net", "TEXT", false, 0));
        _columnsTrackEvents.put("refer", new TableInfo.Column("refer", "TEXT", false, 0));
        _columnsTrackEvents.put("rec_id", new TableInfo.Column("rec_id", "TEXT", false, 0));
        _columnsTrackEvents.put("viewid", new TableInfo.Column("viewid", "TEXT", false, 0));
        _columnsTrackEvents.put("timestamp", new TableInfo.Column("timestamp", "TEXT", false, 0));
        _columnsTrackEvents.put("evtvalue", new TableInfo.Column("evtvalue", "TEXT", false, 0));
        _columnsTrackEvents.put("evtname", new TableInfo.Column("evtname", "TEXT", false, 0));
        _columnsTrackEvents.put("listindex", new TableInfo.Column("listindex", "TEXT", false, 0));
        _columnsTrackEvents.put("videoId", new TableInfo.Column("videoId", "TEXT", false, 0));
        _columnsTrackEvents.put("imgid", new TableInfo.Column("imgid", "TEXT", false, 0));
        _columnsTrackEvents.put("url_add", new TableInfo.Column("url_add", "TEXT", false, 0));
        _columnsTrackEvents.put("env", new TableInfo.Column("env", "TEXT", false, 0));
        _columnsTrackEvents.put("sw", new TableInfo.Column("sw", "TEXT", false, 0));
        _columnsTrackEvents.put("sh", new TableInfo.Column("sh", "TEXT", false, 0));
        _columnsTrackEvents.put("version", new TableInfo.Column("version", "TEXT", false, 0));
        _columnsTrackEvents.put("ch", new TableInfo.Column("ch", "TEXT", false, 0));
        _columnsTrackEvents.put("device", new TableInfo.Column("device", "TEXT", false, 0));
        _columnsTrackEvents.put("deviceandroid", new TableInfo.Column("deviceandroid", "TEXT", false, 0));
        _columnsTrackEvents.put("model", new TableInfo.Column("model", "TEXT", false, 0));
        _columnsTrackEvents.put("os", new TableInfo.Column("os", "TEXT", false, 0));
        _columnsTrackEvents.put("mnf", new TableInfo.Column("mnf", "TEXT", false, 0));
        _columnsTrackEvents.put("lon", new TableInfo.Column("lon", "TEXT", false, 0));
        _columnsTrackEvents.put("lat", new TableInfo.Column("lat", "TEXT", false, 0));
        _columnsTrackEvents.put("imei", new TableInfo.Column("imei", "TEXT", false, 0));
        _columnsTrackEvents.put("imsi", new TableInfo.Column("imsi", "TEXT", false, 0));
        _columnsTrackEvents.put("mac", new TableInfo.Column("mac", "TEXT", false, 0));
        _columnsTrackEvents.put("v1", new TableInfo.Column("v1", "TEXT", false, 0));
        _columnsTrackEvents.put("v2", new TableInfo.Column("v2", "TEXT", false, 0));
        _columnsTrackEvents.put("v3", new TableInfo.Column("v3", "TEXT", false, 0));
        _columnsTrackEvents.put("v4", new TableInfo.Column("v4", "TEXT", false, 0));
        _columnsTrackEvents.put("v5", new TableInfo.Column("v5", "TEXT", false, 0));
        _columnsTrackEvents.put("v6", new TableInfo.Column("v6", "TEXT", false, 0));
        _columnsTrackEvents.put("v7", new TableInfo.Column("v7", "TEXT", false, 0));
        _columnsTrackEvents.put("v8", new TableInfo.Column("v8", "TEXT", false, 0));
        _columnsTrackEvents.put("v9", new TableInfo.Column("v9", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTrackEvents = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTrackEvents = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTrackEvents = new TableInfo("track_events", _columnsTrackEvents, _foreignKeysTrackEvents, _indicesTrackEvents);
        // Reads the actual columns, foreign keys and indices of track_events from the open
        // database.
        final TableInfo _existingTrackEvents = TableInfo.read(_db, "track_events");
        // Any difference, including an extra or missing column, a type change or a nullability
        // change, stops the open with a message that shows both schemas.
        if (! _infoTrackEvents.equals(_existingTrackEvents)) {
          throw new IllegalStateException("Migration didn't properly handle track_events(tv.fennevel.analytics.model.EventInfo).\n"
                  + " Expected:\n" + _infoTrackEvents + "\n"
                  + " Found:\n" + _existingTrackEvents);
        }
      }
    }, "3147bf4892beeeac947d76ba2932c9a8", "cc100562c3c9bb1c1d1f1f8d321a926d");
    // The helper is created under the file name that the builder supplied.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory comes from the builder's configuration, so which SQLite implementation is used
    // is decided there.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Only track_events is observed. Queries that read it are told about changes made through this
    // database.
    return new InvalidationTracker(this, "track_events");
  }

  @Override
  public void clearAllTables() {
    // This throws on the main thread, because the delete and the VACUUM below can block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The delete runs in a transaction so that it either removes every row or none.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `track_events`");
      super.setTransactionSuccessful();
    } finally {
      // The transaction is ended in finally, so it is closed even when the delete throws.
      super.endTransaction();
      // A full WAL checkpoint writes the log back into the main file before compacting.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite rejects VACUUM inside a transaction, so the step is skipped when the caller is
      // still inside an outer transaction.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public EventInfoDao eventDao() {
    // Fast path without locking once the DAO exists. The second null check inside the lock stops
    // two threads from each creating one.
    if (_eventDao != null) {
      return _eventDao;
    } else {
      synchronized(this) {
        if(_eventDao == null) {
          _eventDao = new EventInfoDaoImpl(this);
        }
        return _eventDao;
      }
    }
  }
}
