/*
 * Carries one preload request. The type field selects which payload field ResourcePreloader reads,
 * and showEnabled is passed to the cache call unchanged. NOBLE_MOUNT_TYPE and
 * NOBLE_MOUNT_SMALL_TYPE both read mount, and the two across types both read giftBanner.
 */
package com.cydezo.biz.strategy.cache.preload;

import com.dalnolia.live.tv.model.BaoXiangConfig;
import com.dalnolia.live.tv.model.GiftBannerModel;
import com.dalnolia.live.tv.model.MountAnimationBean;
import com.dalnolia.live.tv.model.NobleOpenAnimationBean;
import com.dalnolia.live.tv.model.NobleWelcomeBean;
import com.dalnolia.live.tv.model.SceneAnimationConfigBean;

import la.ixlevel.live.models.GiftConfig;

public class PreloadMessage {
    /**
     * These values are matched against type by ResourcePreloader.load.
     */
    public static final String GIFT_TYPE = "gift";
    public static final String NOBLE_WELCOME_TYPE = "noble_welcome";
    public static final String NOBLE_OPEN_TYPE = "noble_open";
    public static final String NOBLE_MOUNT_TYPE = "noble_mount";
    public static final String NOBLE_MOUNT_SMALL_TYPE = "noble_mount_small";
    public static final String NOBLE_BAO_XIANG_TYPE = "noble_bao_xiang";
    public static final String NOBLE_SCENE_TYPE = "noble_scene";
    public static final String NOBLE_TAG_ACROSS_TYPE = "noble_tag_across";
    public static final String NOBLE_ARTICLE_ACROSS_TYPE = "noble_article_across";
    public GiftConfig giftConfig;
    public boolean showEnabled;
    public String type;

    public PreloadMessage(String type, boolean showEnabled) {
        this.type = type;
        this.showEnabled = showEnabled;
    }

    public PreloadMessage() {
    }

    /**
     * These are the payload fields. A null payload for the chosen type makes the preloader drop
     * the message and move on to the next one.
     */
    public NobleWelcomeBean nobleWelcome;
    public NobleOpenAnimationBean nobleOpen;
    public MountAnimationBean mount;
    public BaoXiangConfig.BaoXiangConfigList baoXiang;
    public SceneAnimationConfigBean scene;
    public GiftBannerModel giftBanner;
}
