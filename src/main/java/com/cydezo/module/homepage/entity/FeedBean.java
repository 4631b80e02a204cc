package com.cydezo.module.homepage.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A feed section: a category header with its rooms. leftNum is the number of sections the server
 * still holds after this page.
 */
public class FeedBean implements Serializable {
    public int id;
    public String name;
    public String slug;
    public String icon;
    public String category_more;
    public String screen;
    public TextLinkBean textLink;
    public List<LiveRoomInfoBean> list;
    public int leftNum;
}
