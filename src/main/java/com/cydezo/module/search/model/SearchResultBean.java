/*
 * Holds one search response split into four lists, for users, live rooms, channels and videos,
 * each exposed by a plain getter and setter; implementing Serializable lets it pass through Java
 * serialization.
 */
package com.cydezo.module.search.model;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;
import java.util.List;

/**
 * 搜索结果
 */
public class SearchResultBean implements Serializable {
    /**
     * Being static, this field is not part of the serialized state.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 用户
     */
    private List<SearchResultUser> user;
    /**
     * 直播
     */
    private List<SearchResultLive> live;
    /**
     * 频道
     */
    private List<SearchResultCate> cate;
    /**
     * 视频
     */
    private List<SearchResultVideo> video;

    /**
     * Returns the stored list itself, null if never set.
     */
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

    public List<SearchResultVideo> getVideo() {
        return video;
    }

    public void setVideo(List<SearchResultVideo> video) {
        this.video = video;
    }
}
