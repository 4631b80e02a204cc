/*
 * Row for a multi-type recommend adapter. It extends BaseTypeItem, so getItemType returns the type
 * set here, and data carries the row's model. The Type annotation lists the allowed view types for
 * lint checks only, since it is kept in source alone.
 */
package com.cydezo.module.homepage.entity;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 多类型adapter
 */
public class ItemRecommend extends BaseTypeItem {
    /**
     * Values run from 0 to 13 with no gaps, and TYPE_CATEGORY takes 5 although it is declared
     * further down. A new type needs a number not yet used, and its name must be added to this
     * list.
     */
    @IntDef({TYPE_LIVE_ROOM, TYPE_LIVE_ROOM_SPECIAL, TYPE_LIVE_ROOM_SHOWING, TYPE_LIVE_INFO_HEADER, TYPE_RECOMMEND_FOOTER, TYPE_LIVE_INFO_FOOTER, TYPE_INDEX_BANNER, TYPE_INDEX_RECOMMEND_ANCHOR,
            TYPE_HOME_RECOMMEND_ADS, TYPE_HOME_FEED_ADS, TYPE_CATEGORY, TYPE_INDEX_SEARCH, TYPE_ALLLIVE_ADS, TYPE_VIDEO_HUIFANG})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {}

    //直播间列表
    public static final int TYPE_LIVE_ROOM = 0;
    //直播间列表,重要直播间
    public static final int TYPE_LIVE_ROOM_SPECIAL = 1;
    //直播间列表,显示直播/回放
    public static final int TYPE_LIVE_ROOM_SHOWING = 2;
    //直播间信息,头部
    public static final int TYPE_LIVE_INFO_HEADER = 3;
    //直播间推荐列表，尾部
    public static final int TYPE_RECOMMEND_FOOTER = 4;
    //直播间信息,尾部
    public static final int TYPE_LIVE_INFO_FOOTER = 6;
    //首页banner
    public static final int TYPE_INDEX_BANNER = 7;
    //首页推荐banner
    public static final int TYPE_HOME_RECOMMEND_ADS = 8;
    //直播间推荐广告
    public static final int TYPE_HOME_FEED_ADS = 9;
    //首页推荐主播
    public static final int TYPE_INDEX_RECOMMEND_ANCHOR = 10;
    //首页搜索框
    public static final int TYPE_INDEX_SEARCH = 11;
    //首页全部直播页头部轮播
    public static final int TYPE_ALLLIVE_ADS = 12;
    //主页分类标签
    public static final int TYPE_CATEGORY = 5;

    public static final int TYPE_VIDEO_HUIFANG = 13;


    public ItemRecommend(@Type int type, Object data) {
        this.type = type;
        this.data = data;
    }

    /**
     * Leaves type at the int default 0, which equals TYPE_LIVE_ROOM.
     */
    public ItemRecommend(Object data) {
        this.data = data;
    }
}
