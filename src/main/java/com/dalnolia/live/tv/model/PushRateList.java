/*
 * Groups push quality options under one screen type, through plain getters and setters. getList
 * hands back the stored list itself, so changes made through it show in this object.
 */
package com.dalnolia.live.tv.model;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;
import java.util.List;

public class PushRateList implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String screen_type;
    private List<PushRateBean> list;

    public String getScreen_type() {
        return screen_type;
    }

    public void setScreen_type(String screen_type) {
        this.screen_type = screen_type;
    }

    public List<PushRateBean> getList() {
        return list;
    }

    public void setList(List<PushRateBean> list) {
        this.list = list;
    }
}
