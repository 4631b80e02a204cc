package com.dalnolia.live.tv.view;

/**
 * A row of the home category list; getType tells the adapter which row layout to use.
 */
public interface TypedItem {

    int getType();
}
