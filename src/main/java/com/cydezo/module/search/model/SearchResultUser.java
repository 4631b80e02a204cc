package com.cydezo.module.search.model;

import java.io.Serializable;

/**
 * An anchor in the search results: follow is the fan count, play_status tells whether the
 * anchor is live now, playerType 2 opens the recreation room.
 */
public class SearchResultUser implements Serializable {
    private int uid;
    private String no;
    private String nick;
    private String avatar;
    private String thumb;
    private int category_id;
    private boolean play_status;
    private int follow;
    public int playerType;

    public int getUid() {
        return uid;
    }

    public String getNo() {
        return no;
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

    public int getCategory_id() {
        return category_id;
    }

    public int getFollow() {
        return follow;
    }

    public boolean isPlay_status() {
        return play_status;
    }
}
