/*
 * Search hot word entry with its text, an integer rank and a red dot flag.
 */
package com.dalnolia.live.tv.model.bean;

public class SearchHotWord {
    public String text;
    public int rank;
    public int red;//是否显示红点
}
