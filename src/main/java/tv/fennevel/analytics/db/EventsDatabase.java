/*
 * Defines the Room database that stores EventInfo rows in events_tracker.db at schema version 3.
 * getInstance builds one instance per process, using double-checked locking on the volatile field.
 * It passes the application context so the database never holds on to a caller's Activity.
 */
package tv.fennevel.analytics.db;

import android.arch.persistence.room.Database;
import android.arch.persistence.room.Room;
import android.arch.persistence.room.RoomDatabase;
import android.content.Context;

import tv.fennevel.analytics.model.EventInfo;

@Database(entities = {EventInfo.class}, version = 3, exportSchema = false)
public abstract class EventsDatabase extends RoomDatabase {
    private static volatile EventsDatabase instance = null;

    public static EventsDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (EventsDatabase.class) {
                if (instance == null) {

                    // With destructive fallback, a version change that has no migration drops and
                    // recreates the tables, so any queued events are lost.
                    instance = Room.databaseBuilder(context.getApplicationContext(),
                            EventsDatabase.class, "events_tracker.db")
                            .fallbackToDestructiveMigration()
                            .build();

                }
            }
        }
        return instance;
    }

    public abstract EventInfoDao eventDao();

}
