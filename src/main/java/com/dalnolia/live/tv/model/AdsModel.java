/*
 * Holds one ad entry's title, picture, link and an untyped subtitle.
 */
package com.dalnolia.live.tv.model;

/**
 * 广告数据模型
 */

public class AdsModel {
    public String title;
    public String pic;
    public String link;
    public Object sub_title;
}
