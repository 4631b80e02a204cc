package com.cydezo.module.search.model;

import java.io.Serializable;

/**
 * A live room in the search results. view is the online count as text; screen 0 is a landscape
 * room; play_status tells whether it is live now; playerType 2 opens the recreation room.
 */
public class SearchResultLive implements Serializable {
    private int uid;
    private String no;
    private String title;
    private String nick;
    private String avatar;
    private String thumb;
    private String love_cover;
    private int category_id;
    private String category_name;
    private String view;
    private int screen;
    private boolean play_status;
    public int playerType;

    public int getUid() {
        return uid;
    }

    public String getNo() {
        return no;
    }

    public String getTitle() {
        return title;
    }

    public String getNick() {
        return nick;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getThumb() {
        return thumb;
    }

    public String getLove_cover() {
        return love_cover;
    }

    public int getCategory_id() {
        return category_id;
    }

    public String getCategory_name() {
        return category_name;
    }

    public String getView() {
        return view;
    }

    public int getScreen() {
        return screen;
    }

    public boolean isPlay_status() {
        return play_status;
    }
}
