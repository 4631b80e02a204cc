package com.cydezo.module.homepage.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A recommend page: banners, the search hint, categories, the recommended rooms and the feed
 * sections.
 */
public class Recommend implements Serializable {
    public List<BannerData> banner;
    public SearchKey search;
    public List<CategoryBean> category;
    public RecommendBean recommend;
    public List<FeedBean> feed;

    /**
     * The hot search text shown in the search box.
     */
    public static class SearchKey implements Serializable {
        public String text;
    }
}
