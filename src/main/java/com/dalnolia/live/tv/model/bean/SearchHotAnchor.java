/*
 * Holds a single string field, no, for a hot anchor search entry.
 */
package com.dalnolia.live.tv.model.bean;

public class SearchHotAnchor {
    public String no;
}
