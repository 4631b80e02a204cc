package com.dalnolia.live.tv.manager;

import com.cydezo.biz.spannable.FansMedalConfigManager;
import com.dalnolia.live.tv.model.bean.FansMedalBean;

/**
 * The fans medal of a room at a level, as the older screens show it. The styles come from
 * FansMedalConfigManager (the udata fans-medal config); a room without a configured style gets a
 * locally drawn medal (isLocal).
 */
public class FansMedalManager {

    private static final FansMedalManager INSTANCE = new FansMedalManager();

    protected FansMedalManager() {
    }

    public static FansMedalManager getInstance() {
        return INSTANCE;
    }

    public FansMedalBean getMedal(int roomId, int level) {
        com.dalnolia.live.tv.model.FansMedalBean config = FansMedalConfigManager.getInstance().getMedalBean(roomId, level);
        if (config == null || config.isLocal) {
            return new FansMedalBean(level, true);
        }
        FansMedalBean medal = new FansMedalBean(level, config.pic, config.color);
        medal.width = config.width;
        medal.height = config.height;
        return medal;
    }

    public FansMedalBean getFansMedal(int roomId, int level) {
        return getMedal(roomId, level);
    }
}
