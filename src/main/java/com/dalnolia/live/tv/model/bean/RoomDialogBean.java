package com.dalnolia.live.tv.model.bean;

import java.io.Serializable;

/**
 * 房间对话框内容
 */

public class RoomDialogBean implements Serializable {
    /**
     * roomId : 房间id
     * no : 房间号
     * nickname : 主播昵称
     *
     */

    public int roomId;
    /**
     * The room number is a String, kept apart from the int roomId.
     */
    public String no;
    public String nickname;
}
