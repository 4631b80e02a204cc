/*
 * Row for a multi-type adapter: getItemType returns the type field, data holds an untyped payload
 * and column a span.
 */
package com.cydezo.module.homepage.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 多类型 base
 *
 */

public class BaseTypeItem implements MultiItemEntity {
    public int type;  //类型
    public int column;//span
    public Object data;

    @Override
    public int getItemType() {
        return type;
    }
}
