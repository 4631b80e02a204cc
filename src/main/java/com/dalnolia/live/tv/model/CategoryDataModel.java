/*
 * One Serializable category entry with an id, a display name and a slug.
 */
package com.dalnolia.live.tv.model;

import java.io.Serializable;

/**
 * 分类列表中的data结构
 */
public class CategoryDataModel implements Serializable {
    public String id;
    public String name;
    public String slug;
}
