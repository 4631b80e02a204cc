package com.dalnolia.live.tv.manager;

import com.cydezo.biz.strategy.config.MedalConfigCache;

/**
 * The room medal pictures, by medal id, and their sizes once loaded (MedalConfigCache holds
 * both).
 */
public class MedalIcons {

    private static final MedalIcons INSTANCE = new MedalIcons();

    public static MedalIcons getInstance() {
        return INSTANCE;
    }

    /** The picture address of medal id; null when the medal is not configured. */
    public String getMedalName(String id) {
        return MedalConfigCache.getInstance().getPicUrl(id);
    }

    /** The loaded size of the picture at url; null until it has been loaded. */
    public MedalIcon getMedalIcon(String url) {
        MedalConfigCache.MedalImageSize size = MedalConfigCache.getInstance().getImageSize(url);
        return size == null ? null : new MedalIcon(size.width, size.height);
    }

    public static class MedalIcon {
        public final int width;
        public final int height;

        public MedalIcon(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }
}
