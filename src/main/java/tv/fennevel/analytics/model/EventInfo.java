package tv.fennevel.analytics.model;

import android.arch.persistence.room.Embedded;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Ignore;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.Keep;

import java.io.Serializable;

import tv.fennevel.analytics.LogEventModel;

/**
 * Room entity; every field of the embedded model is stored as a column of this table.
 */
@Keep
@Entity(tableName = "track_events")
public class EventInfo implements Serializable {
    /**
     * Integer rather than int so a new row can carry null and let Room assign the id on insert.
     */
    @PrimaryKey(autoGenerate = true)
    public Integer eventId;

    @Embedded
    public LogEventModel eventModel;

    /**
     * Used by Room to build rows it reads.
     */
    public EventInfo() {

    }
    /**
     * Hidden from Room so it keeps using the no-argument constructor.
     */
    @Ignore
    public EventInfo(LogEventModel eventModel) {
        this.eventModel = eventModel;
    }
}
