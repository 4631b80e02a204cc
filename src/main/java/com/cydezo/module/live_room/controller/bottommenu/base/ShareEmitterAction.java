/*
 * Rx subscribe action that defers a share until something subscribes. It captures the presenter,
 * the share content and the target platform. On each subscription it hands that subscriber's
 * emitter to the presenter's doShare, which decides what is emitted and when.
 */
package com.cydezo.module.live_room.controller.bottommenu.base;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.cydezo.tellenex.ShareContent;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public final class ShareEmitterAction implements ObservableOnSubscribe {
    private final BottomMenuController presenter;
    private final ShareContent shareHelper;
    private final SHARE_MEDIA shareMedia;

    ShareEmitterAction(BottomMenuController presenter, ShareContent shareHelper, SHARE_MEDIA shareMedia) {
        this.presenter = presenter;
        this.shareHelper = shareHelper;
        this.shareMedia = shareMedia;
    }

    @Override
    public void subscribe(ObservableEmitter emitter) throws Exception {
        presenter.doShare(shareHelper, shareMedia, emitter);
    }
}
