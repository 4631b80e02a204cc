/*
 * Generic list row pairing an int view type with an optional payload of type T. The six TYPE_
 * constants are the allowed types, and the source-retained Type annotation lets lint flag other
 * ints passed to the constructors or assigned to type.
 */
package com.cydezo.module.homepage.entity;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ItemInfo<T> {
    @IntDef({TYPE_TOP, TYPE_CATEGORY, TYPE_FEED, TYPE_AD, TYPE_FEED_ADS, TYPE_FOOTER})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {}

    public static final int TYPE_TOP = 1;
    public static final int TYPE_CATEGORY = 2;
    public static final int TYPE_FEED = 3;
    public static final int TYPE_AD = 4;
    public static final int TYPE_FEED_ADS = 5;
    public static final int TYPE_FOOTER = 6;

    @Type
    public int type;
    public T data;

    public ItemInfo(@Type int type) {
        this.type = type;
    }

    public ItemInfo(@Type int type, T data) {
        this.type = type;
        this.data = data;
    }


    public int getItemType() {
        return type;
    }
}
