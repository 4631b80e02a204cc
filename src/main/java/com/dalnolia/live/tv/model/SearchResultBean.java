/*
 * Serializable container for search results grouped into user, category and live lists, each typed
 * by a search module class and reached through a getter and setter.
 */
package com.dalnolia.live.tv.model;

import com.cydezo.module.search.model.SearchResultCate;
import com.cydezo.module.search.model.SearchResultLive;
import com.cydezo.module.search.model.SearchResultUser;

import java.io.Serializable;
import java.util.List;

public class SearchResultBean implements Serializable {
    /**
     * The setters store the list reference they are given without copying it, so later changes to
     * that list show through.
     */
    private List<SearchResultUser> user;

    private List<SearchResultCate> cate;

    private List<SearchResultLive> live;

    public List<SearchResultUser> getUser() {
        return user;
    }

    public void setUser(List<SearchResultUser> user) {
        this.user = user;
    }

    public List<SearchResultLive> getLive() {
        return live;
    }

    public void setLive(List<SearchResultLive> live) {
        this.live = live;
    }

    public List<SearchResultCate> getCate() {
        return cate;
    }

    public void setCate(List<SearchResultCate> cate) {
        this.cate = cate;
    }
}
