package com.cydezo.module.homepage.entity;

import java.io.Serializable;

/**
 * A category page banner. type is "ad" (web link), "app" (ACTION_VIEW link) or "play" (a live
 * room named by link_object).
 */
public class CateBanner implements Serializable {
    public String thumb;
    public String title;
    public String type;
    public String link;
    public String unique_id;
    public LinkObjectBean link_object;

    public static class LinkObjectBean implements Serializable {
        public String uid;
        public String no;
        public String category_id;
        public String thumb;
        public int playerType;
    }
}
