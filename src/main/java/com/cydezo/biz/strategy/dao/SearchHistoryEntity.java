/*
 * Plain record for one stored search keyword, mapped to the searchhistorymodel table by
 * SearchHistoryEntityDao.
 */
package com.cydezo.biz.strategy.dao;

import com.meituan.robust.ChangeQuickRedirect;

public class SearchHistoryEntity {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Stays null until the entity is inserted; the DAO then sets it to the row id through
     * updateKeyAfterInsert.
     */
    private Long id;
    private String keyword;

    public SearchHistoryEntity(Long l, String str) {
        this.id = l;
        this.keyword = str;
    }

    public SearchHistoryEntity() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long l) {
        this.id = l;
    }

    public String getKeyword() {
        return this.keyword;
    }

    public void setKeyword(String str) {
        this.keyword = str;
    }
}
