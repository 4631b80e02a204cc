/*
 * Wraps a download record with a selection flag so it can sit in a list as an ItemType entry.
 */
package com.dalnolia.live.tv.model.bean;

import com.cydezo.lib.rxdownload.entity.DownloadRecord;

import zlc.season.practicalrecyclerview.ItemType;

/**
 * 描述 ：提供下载model
 */

public class DownloadBean implements ItemType {

    public boolean isSelect;
    public DownloadRecord mRecord;

    @Override
    public int itemType() {
        // Always 0, so every DownloadBean reports the same item type.
        return 0;
    }
}
