package com.dalnolia.live.tv.model.bean;

public class SearchDefaultBean {
    public String text;//搜索内容 (默认显示)
    public String link;//链接地址
    /**
     * Start and end times are raw strings; no range check happens here.
     */
    public String start_time;//开始时间
    public String end_time;//结束时间
    public String title;//标题
    public String type;//类型

}
