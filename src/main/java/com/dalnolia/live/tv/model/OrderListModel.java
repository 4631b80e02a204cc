package com.dalnolia.live.tv.model;

public class OrderListModel {
//{
// "id": "57",
// "name": "g6fPqz2YRTA",
// "sort": "5",
// "coin": "100",
// "desc": "6元",
// "type": "wx",
// "money": "610",
// "enabled": "1",
//}

    public String id;
    public String name;
    public String sort;
    public String coin;
    public String desc;
    public String type;
    /**
     * money is an int, while every other field, coin included, is a string.
     */
    public int money;
    public String enabled;
}
