package com.cydezo.module.homepage.entity;

import java.io.Serializable;

/**
 * The live room a banner or text link opens. playerType 2 is a recreation room.
 */
public class LinkObjectBean implements Serializable {
    public String uid;
    public String no;
    public String category_id;
    public String thumb;
    public int screen;
    public int playerType;
}
