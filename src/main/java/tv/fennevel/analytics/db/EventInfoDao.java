/*
 * Room access methods for the track_events rows. insert replaces any row whose key conflicts and
 * returns the new row ids. getFirstTen reads the ten lowest eventIds. delete removes the given
 * rows by primary key and returns how many matched.
 */
package tv.fennevel.analytics.db;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

import tv.fennevel.analytics.model.EventInfo;

/**
 * Data Access Object for the events table.
 */
@Dao
public interface EventInfoDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long[] insert(EventInfo... event);

    @Query("select * from track_events")
    EventInfo[] getAll();

    @Query("select count(*) from track_events")
    int count2();


    @Delete
    int delete(EventInfo... infos);

    @Query("select * from track_events order by eventId limit 10")
    EventInfo[] getFirstTen();
}
