package com.cydezo.module.homepage.entity;

import java.io.Serializable;

/**
 * The header of a list section, copied from a feed or recommend block. screen is "0" or "1".
 */
public class ItemLiveInfoHeader implements Serializable {
    public int id;
    public String name;
    public String slug;
    public String icon;
    public String category_more;
    public String screen;
    public TextLinkBean textLink;
}
