/*
 * Category corner tag: room number, client, and sub URL, colour and name.
 */
package com.dalnolia.live.tv.model;

/**
 * 功能:分类的角标
 */
public class CategoryCornerTag {
    public int roomNo;
    public String client;
    public String subUrl;
    public String subColour;
    public String subName;
}
