package com.dalnolia.live.tv.model.bean;

import java.io.Serializable;

public class WeeklyStarSwitchBean implements Serializable {

    /**
     * All four switches are strings, not booleans; nothing parses them here.
     */
    public String hp_anchor;
    public String sp_anchor;
    public String hp_user;
    public String sp_user;
}
