package com.cydezo.module.homepage.recreation.entity;

import com.cydezo.module.homepage.entity.BaseTypeItem;

/**
 * A row of a category sub page. type is the adapter view type: 1 live room, 2 and 6 showing
 * rooms, 3 the card header, 4 and 5 videos.
 */
public class CateSubMultipleItem extends BaseTypeItem {

    public CateSubMultipleItem(int type, Object data) {
        this.type = type;
        this.data = data;
    }
}
