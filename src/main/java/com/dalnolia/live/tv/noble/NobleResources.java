package com.dalnolia.live.tv.noble;

/**
 * Noble icons and names for the open-noble screens, by noble id (50, 100 ... 600); the table is
 * com.cydezo.biz.strategy.config.NobleResources.
 */
public class NobleResources {

    public static int getIconRes(int nobleLevel) {
        return com.cydezo.biz.strategy.config.NobleResources.getMedalIconResId(nobleLevel);
    }

    public static int getLevelIcon(int nobleLevel) {
        return com.cydezo.biz.strategy.config.NobleResources.getLargeMedalResId(nobleLevel);
    }

    public static String getName(int nobleLevel) {
        return com.cydezo.biz.strategy.config.NobleResources.getNobleTitle(nobleLevel);
    }
}
