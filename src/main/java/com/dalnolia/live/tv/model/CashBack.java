/*
 * Plain data holder with a title, content text and an integer count.
 */
package com.dalnolia.live.tv.model;

public class CashBack {
    public String title;
    public String content;
    public int count; //可领取令牌包个数
}
