package com.cydezo.module.homepage.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A category page: its tags, its rooms and its banners.
 */
public class CategorySubBean implements Serializable {
    public List<Tag> tagList;
    public List<LiveRoomInfoBean> roomList;
    public List<CateBanner> banner;
}
