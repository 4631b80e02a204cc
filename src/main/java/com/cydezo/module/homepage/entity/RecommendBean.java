package com.cydezo.module.homepage.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The recommended-rooms block: a section header and its rooms.
 */
public class RecommendBean implements Serializable {
    public int id;
    public String name;
    public String slug;
    public String icon;
    public String category_more;
    public String screen;
    public TextLinkBean textLink;
    public List<LiveRoomInfoBean> list;
}
