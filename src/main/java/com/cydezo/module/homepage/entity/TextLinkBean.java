package com.cydezo.module.homepage.entity;

import java.io.Serializable;

/**
 * A text link. type 1 and 3 open link in the web view, 2 opens the room of link_object, 4 opens
 * link with ACTION_VIEW.
 */
public class TextLinkBean implements Serializable {
    public String text;
    public int type;
    public String link;
    public LinkObjectBean link_object;
}
