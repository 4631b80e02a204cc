package com.prinonix.lib.sdk.bean.danmaku;

import com.prinonix.lib.sdk.bean.WwUser;

/**
 * One piece of a notice's text: the text, its colour (0xRRGGBB, may be null) and the user it
 * names (may be null).
 */
public class WwExt {
    private final String txt;
    private final Integer color;
    private final WwUser user;

    public WwExt(String txt, Integer color, WwUser user) {
        this.txt = txt;
        this.color = color;
        this.user = user;
    }

    public String getTxt() {
        return txt;
    }

    public Integer getColor() {
        return color;
    }

    public WwUser getUser() {
        return user;
    }
}
