package com.cydezo.module.search.model;

import java.io.Serializable;

/**
 * A category (channel) in the search results.
 */
public class SearchResultCate implements Serializable {
    private int id;
    private String slug;
    private String name;
    private String icon_image;

    public int getId() {
        return id;
    }

    public String getSlug() {
        return slug;
    }

    public String getName() {
        return name;
    }

    public String getIcon_image() {
        return icon_image;
    }
}
