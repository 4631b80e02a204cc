package com.cydezo.module.search.model;

/**
 * The answer of /site/searchv2: the found items, and the page the server answered for the lives
 * and anchors (pageNb) and for the videos (videopageNb), both counted from 1.
 */
public class SearchResult {
    private SearchResultBean items;
    private int pageNb;
    private int videopageNb;

    public SearchResultBean getItems() {
        return items;
    }

    public int getPageNb() {
        return pageNb;
    }

    public int getVideopageNb() {
        return videopageNb;
    }
}
