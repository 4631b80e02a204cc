/*
 * Carries a download id and one boolean flag as an event payload.
 */
package com.cydezo.module.game.model.event;

/**
 * Description :更新下载逻辑
 */

public class UpdateDownloadEvent {

    public boolean downloadAnyWhere;

    public int downloadId;

    /**
     * The needV argument becomes downloadAnyWhere.
     */
    public UpdateDownloadEvent(boolean needV, int id) {
        downloadAnyWhere = needV;
        downloadId = id;
    }
}
