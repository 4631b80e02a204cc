package com.cydezo.module.homepage.entity;

import java.util.List;

/**
 * des 直播列表返回数据
 */

public class LiveRoomList {
    public int total;
    public int pageCount;
    public int page;
    public int size;
    public List<LiveRoomModel> data;
    public String icon;

    @Override
    public String toString() {
        return "total=" + total + " pageCount=" + pageCount + " ";
    }
}
