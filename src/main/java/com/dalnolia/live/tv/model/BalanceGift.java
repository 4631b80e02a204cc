/*
 * One gift entry in a balance reply: name, image URL, id and count.
 */
package com.dalnolia.live.tv.model;

public class BalanceGift {
    public String gift_name;
    public String gift_url;
    public int id;
    public String num;
}
