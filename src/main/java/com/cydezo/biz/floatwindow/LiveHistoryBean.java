/*
 * Plain public-field data holder for one live-room history entry, with integer constants for its
 * screen and room types.
 */
package com.cydezo.biz.floatwindow;

public class LiveHistoryBean {
    public String lastWatchTime;
    public String title;
    public String nickname;
    public String coverUrl; // 封面图
    public String avatarUrl; // 头像
    public int anchorId;
    public int roomId;
    /**
     * Defaults to 2 until set.
     */
    public int status = 2;
    @roomType
    public int roomType;
    @screenType
    public int screenType;
    public boolean isSelected = true;
    /**
     * The screen constants run from 129 to 132 and the room constants from 1 to 3, so the two sets
     * never overlap.
     */
    public static final int SCREEN_LANDSCAPE = 129;
    public static final int SCREEN_PORTRAIT_FULL = 130;
    public static final int SCREEN_LANDSCAPE_FULL = 131;
    public static final int SCREEN_PORTRAIT = 132;

    public static final int ROOM_TYPE_NORMAL = 1;
    public static final int ROOM_TYPE_GAME = 2;
    public static final int ROOM_TYPE_AUDIO = 3;

    public @interface roomType {}

    public @interface screenType {

    }
}
