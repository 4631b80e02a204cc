/*
 * Pairs a gift's config with its sender's id as one queue entry for GiftAnimController.
 */
package com.cydezo.biz.giftplay;

import la.ixlevel.live.models.GiftConfig;

public class GiftTask {

    public GiftConfig config;
    public String userId;

    public GiftTask(GiftConfig config, String userId) {
        this.config = config;
        this.userId = userId;
    }
}
