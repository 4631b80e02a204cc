package com.dalnolia.live.tv.model;

/**
 * The title row of a home category block.
 */
public class HomeCategoryTitle {

    public int id;
    public String name;
    public String icon;
    public String slug;
    public int type;

    public HomeCategoryTitle(int id, String name, String icon, String slug, int type) {
        this.id = id;
        this.name = name;
        this.icon = icon;
        this.slug = slug;
        this.type = type;
    }
}
