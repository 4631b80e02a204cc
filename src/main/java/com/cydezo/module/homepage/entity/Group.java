package com.cydezo.module.homepage.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A first-level tab's page: its banners and its feed sections.
 */
public class Group implements Serializable {
    public List<CateBanner> banner;
    public List<FeedBean> feed;
}
