package com.cydezo.module.live_room.model;

import android.util.Pair;

import java.io.Serializable;
import java.util.List;

/**
 * Query values of the guard ranking page (see RoomUrlBuilder.buildGuardUrl).
 */
public class ParamGuard implements Serializable {
    public String rid;
    public String no;
    public String nickname;
    public String anchorAvatar;
    public List<Pair<String, String>> otherParam;

    public ParamGuard(String rid, String no, String nickname, String anchorAvatar) {
        this.rid = rid;
        this.no = no;
        this.nickname = nickname;
        this.anchorAvatar = anchorAvatar;
    }
}
