package com.util.share;

import java.io.Serializable;

/** A room to share: its number, title, anchor nick and avatar, thumbnail and picture. */
public class UmengShareData extends ShareDataCom implements Serializable {

    private String nick = "";
    private String avatar = "";
    private String no = "";
    private String thumb = "";
    private String imageUrl = "";

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNo() {
        return no;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
