package com.cydezo.biz.core.event;

/**
 * A room banner was tapped: type 1 opens the room of uid, type 2 opens url.
 */
public class BannerClickEvent {
    public int type;
    public String uid;
    public String url;

    public BannerClickEvent(int type) {
        this.type = type;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
