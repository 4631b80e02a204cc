/*
 * Divider row in a typed home list; getType always reports 3.
 */
package com.dalnolia.live.tv.model;

import com.dalnolia.live.tv.view.TypedItem;

/**
 * 功能：分割线
 */

public class HomeCategoryDivider implements TypedItem {

    @Override
    public int getType() {
        return 3;
    }
}
