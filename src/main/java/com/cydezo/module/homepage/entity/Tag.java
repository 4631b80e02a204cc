package com.cydezo.module.homepage.entity;

import java.io.Serializable;

/**
 * A category page tag. isSelected is local state and starts false.
 */
public class Tag implements Serializable {
    public String name;
    public int tagId;
    public boolean isSelected = false;

    public Tag(String name, int tagId) {
        this.name = name;
        this.tagId = tagId;
    }
}
