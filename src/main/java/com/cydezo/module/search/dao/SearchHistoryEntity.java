/*
 * Holds one search history row: a Long id that may stay null and the searched keyword, read and
 * set through plain getters and setters.
 */
package com.cydezo.module.search.dao;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * des: 搜索的的历史记录对应的表
 */
public class SearchHistoryEntity {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * id
     */
    private Long id;
    /**
     * 关键字
     */
    private String keyword;

    public SearchHistoryEntity(Long id, String keyword) {
        this.id = id;
        this.keyword = keyword;
    }

    /**
     * Leaves id and keyword null until the setters run.
     */
    public SearchHistoryEntity(){}

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getKeyword() {
        return this.keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
