package com.dalnolia.live.tv.model;

import android.graphics.Bitmap;

/**
 * The pictures of a gift banner, downloaded by GiftDownLoadHelper: its left (head) and right
 * (foot) ends, and the banner colour.
 */
public class downloadGiftModel {

    private Bitmap giftHead;
    private Bitmap giftFoot;
    private String giftcolor;

    public Bitmap getGiftHead() {
        return giftHead;
    }

    public void setGiftHead(Bitmap giftHead) {
        this.giftHead = giftHead;
    }

    public Bitmap getGiftFoot() {
        return giftFoot;
    }

    public void setGiftFoot(Bitmap giftFoot) {
        this.giftFoot = giftFoot;
    }

    public String getGiftcolor() {
        return giftcolor;
    }

    public void setGiftcolor(String giftcolor) {
        this.giftcolor = giftcolor;
    }
}
