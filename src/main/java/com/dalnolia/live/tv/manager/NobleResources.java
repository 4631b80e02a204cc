package com.dalnolia.live.tv.manager;

/**
 * Noble pictures and names for the room messages, by noble id (50, 100 ... 600); the table is
 * com.cydezo.biz.strategy.config.NobleResources.
 */
public class NobleResources {

    public static int getNobleBackground(int nobleLevel) {
        return com.cydezo.biz.strategy.config.NobleResources.getNobleEnterBgResId(nobleLevel);
    }

    public static int getNobleMedal(int nobleLevel) {
        return com.cydezo.biz.strategy.config.NobleResources.getNobleEnterMedalResId(nobleLevel);
    }

    public static int getNobleIcon(int nobleLevel) {
        return com.cydezo.biz.strategy.config.NobleResources.getMedalIconResId(nobleLevel);
    }

    public static String getNobleName(int nobleLevel) {
        return com.cydezo.biz.strategy.config.NobleResources.getNobleTitle(nobleLevel);
    }
}
