package com.cydezo.module.homepage.recreation.entity;

import com.cydezo.module.homepage.entity.BaseTypeItem;

/**
 * A row of the recreation recommend list. type is the adapter view type; a room built from its
 * data alone starts as an ordinary live room card (5).
 */
public class RecreationRecommendMultipleItem extends BaseTypeItem {
    public static final int TYPE_LIVE_ROOM = 5;

    public RecreationRecommendMultipleItem(int type, Object data) {
        this.type = type;
        this.data = data;
    }

    public RecreationRecommendMultipleItem(Object data) {
        this(TYPE_LIVE_ROOM, data);
    }
}
