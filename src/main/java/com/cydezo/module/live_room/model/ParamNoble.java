package com.cydezo.module.live_room.model;

import android.util.Pair;

import java.io.Serializable;
import java.util.List;

/**
 * Query values of the noble ranking page (see RoomUrlBuilder.buildNobleUrl).
 */
public class ParamNoble implements Serializable {
    public int anchorID;
    public String anchorNo;
    public String anchorName;
    public String anchorAvatar;
    public long endTime;
    public int status;
    public int weight;
    public List<Pair<String, String>> otherParam;

    public ParamNoble(int anchorID, String anchorNo, String anchorName, String anchorAvatar,
                      long endTime, int status, int weight) {
        this.anchorID = anchorID;
        this.anchorNo = anchorNo;
        this.anchorName = anchorName;
        this.anchorAvatar = anchorAvatar;
        this.endTime = endTime;
        this.status = status;
        this.weight = weight;
    }
}
