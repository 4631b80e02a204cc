/*
 * Pairs a download record with a list selection flag.
 */
package com.cydezo.module.game.model;

import com.cydezo.lib.rxdownload.entity.DownloadRecord;

import zlc.season.practicalrecyclerview.ItemType;

public class DownloadBean implements ItemType {
    public boolean isSelect;
    
    public DownloadRecord mRecord;

    @Override
    public int itemType() {
        // Every instance reports type 0, so all rows share one layout.
        return 0;
    }
}
