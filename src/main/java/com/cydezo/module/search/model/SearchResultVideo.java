package com.cydezo.module.search.model;

import java.io.Serializable;

/**
 * A video in the search results: screen 0 is a landscape video; videoType tells the kind of video
 * (1 and 2 get their own marks); view is the play count, totalTime the length.
 */
public class SearchResultVideo implements Serializable {
    private int uid;
    private String videoId;
    private String title;
    private String nick;
    private String thumb;
    private String categoryName;
    private int screen;
    private int videoType;
    private int view;
    private String totalTime;

    public int getUid() {
        return uid;
    }

    public String getVideoId() {
        return videoId;
    }

    public String getTitle() {
        return title;
    }

    public String getNick() {
        return nick;
    }

    public String getThumb() {
        return thumb;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public int getScreen() {
        return screen;
    }

    public int getVideoType() {
        return videoType;
    }

    public int getView() {
        return view;
    }

    public String getTotalTime() {
        return totalTime;
    }
}
