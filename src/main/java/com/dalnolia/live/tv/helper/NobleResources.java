package com.dalnolia.live.tv.helper;

/**
 * Noble pictures and names for the older screens, by noble id (50, 100 ... 600); the table is
 * com.cydezo.biz.strategy.config.NobleResources.
 */
public class NobleResources {

    public static int getEnterBackground(int nobleLevel) {
        return com.cydezo.biz.strategy.config.NobleResources.getNobleEnterBgResId(nobleLevel);
    }

    public static int getEnterMedal(int nobleLevel) {
        return com.cydezo.biz.strategy.config.NobleResources.getNobleEnterMedalResId(nobleLevel);
    }

    public static int getNobleIcon(int nobleLevel) {
        return com.cydezo.biz.strategy.config.NobleResources.getMedalIconResId(nobleLevel);
    }

    public static String getNobleName(int nobleLevel) {
        return com.cydezo.biz.strategy.config.NobleResources.getNobleTitle(nobleLevel);
    }

    public static int getWelcomeImageRes(int nobleLevel) {
        return com.cydezo.biz.strategy.config.NobleResources.getWelcomeBgResId(nobleLevel);
    }
}
