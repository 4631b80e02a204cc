/*
 * Starts a share each time its Observable is subscribed, calling LandscapeShareDialog.share with
 * the content and media fixed at construction and the subscriber's emitter, so the share callbacks
 * become the stream's items. Subscribing twice starts two shares.
 */
package com.cydezo.module.live_room.util;

import com.cydezo.tellenex.ShareContent;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public final class ShareEmitter implements ObservableOnSubscribe<Boolean> {
    private final LandscapeShareDialog shareUtil;
    private final ShareContent content;
    private final SHARE_MEDIA media;

    ShareEmitter(LandscapeShareDialog shareUtil, ShareContent content, SHARE_MEDIA media) {
        this.shareUtil = shareUtil;
        this.content = content;
        this.media = media;
    }

    @Override
    public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
        shareUtil.share(content, media, emitter);
    }
}
