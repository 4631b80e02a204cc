package com.cydezo.module.homepage.entity;

import java.io.Serializable;

/**
 * A recent big gift: who sent how many of which gift to which anchor, and that anchor's room.
 */
public class GiftRankBean implements Serializable {
    public String icon;
    public String sender;
    public String receiver;
    public String prop;
    public int num;
    public int uid;
    public String no;
    public int playerType;
}
