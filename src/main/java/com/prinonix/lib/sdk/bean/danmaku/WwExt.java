package com.prinonix.lib.sdk.bean.danmaku;

import com.prinonix.lib.sdk.bean.WwUser;

/**
 * One piece of a notice's text: the text, its colour ("#RRGGBB", may be empty) and the user it
 * names (may be null).
 */
public class WwExt {
    private final String txt;
    private final String color;
    private final WwUser user;

    public WwExt(String txt, String color, WwUser user) {
        this.txt = txt;
        this.color = color;
        this.user = user;
    }

    public String getTxt() {
        return txt;
    }

    public String getColor() {
        return color;
    }

    public WwUser getUser() {
        return user;
    }
}
