/*
 * Plain data holder for one recommended entry, with public mutable fields and no methods, so
 * callers read and set each value directly.
 */
package com.dalnolia.live.tv.model;

/**
 * 推荐的
 */
public class RecommendSubModel {
    public boolean check;
    public int category_id;
    public String title;
    public int uid;
    public String nick;
    public String avatar;
    public String love_cover;
    public String view;
    public int coin;//人数
    public int status;//是否显示切换横竖屏按钮
    public String icontext;//角标
    public String link;
    public String slug;
    public String thumb;
    public String stream;
    public String position;
}
