package com.cydezo.module.live_room.util;

import com.umeng.socialize.bean.SHARE_MEDIA;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * Runs the share on each subscription, so every subscribe starts a new TelleNex request with the
 * same content and media.
 */
public final class VerShareEmitter implements ObservableOnSubscribe<Boolean> {

    private final ShareDialogUtil owner;
    private final com.cydezo.tellenex.ShareContent shareContent;
    private final SHARE_MEDIA media;

    VerShareEmitter(ShareDialogUtil owner, com.cydezo.tellenex.ShareContent shareContent, SHARE_MEDIA media) {
        this.owner = owner;
        this.shareContent = shareContent;
        this.media = media;
    }

    @Override
    public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
        owner.doShare(shareContent, media, emitter);
    }
}
