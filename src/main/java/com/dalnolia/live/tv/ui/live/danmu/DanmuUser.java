/*
 * The serializable sender attached to each danmu message. Its uman role code selects a display
 * title through getTitle.
 */
package com.dalnolia.live.tv.ui.live.danmu;

import java.io.Serializable;

public class DanmuUser implements Serializable {
    public static final int USER_NORMAL = 0;
    public static final int USER_ROOM_MAN = 1;
    public static final int USER_PLAYER = 2;
    public static final int USER_ADNIM = 3;

    private static final String EMPTY_TITLE = "";
    private static final String ROOM_MAN_TITLE = "房管";
    private static final String PLAYER_TITLE = "主播";
    private static final String ADMIN_TITLE = "超管";

    /**
     * Starts as an empty string, not null.
     */
    public String nick = EMPTY_TITLE;
    public String id;
    public String rank;
    public String avatar;
    public int uman; // 职位 0: 游客，观众， 1：房管，2：主播，3超管

    public int is_big_user;


    public String getTitle() {
        // Codes 1, 2 and 3 yield the room-manager, player and admin titles; 0 and any unknown code
        // yield the empty title.
        String title = EMPTY_TITLE;

        switch (uman) {
            case USER_ROOM_MAN:
                title = ROOM_MAN_TITLE;
                break;

            case USER_PLAYER:
                title = PLAYER_TITLE;
                break;

            case USER_ADNIM:
                title = ADMIN_TITLE;
                break;

            case USER_NORMAL:
            default:
                title = EMPTY_TITLE;
                break;

        }
        return title;
    }
}
