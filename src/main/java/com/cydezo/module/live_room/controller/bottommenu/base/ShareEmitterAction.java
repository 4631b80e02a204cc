package com.cydezo.module.live_room.controller.bottommenu.base;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.cydezo.tellenex.ShareContent;

import io.reactivex.ab;
import io.reactivex.ac;

/**
 * Nothing is shared at construction; each a() call hands the stored content, platform and given
 * emitter to doShare.
 */
public final class ShareEmitterAction implements ac {
    private final BottomMenuController presenter;
    private final ShareContent shareHelper;
    private final SHARE_MEDIA shareMedia;

    ShareEmitterAction(BottomMenuController presenter, ShareContent shareHelper, SHARE_MEDIA shareMedia) {
        this.presenter = presenter;
        this.shareHelper = shareHelper;
        this.shareMedia = shareMedia;
    }

    @Override
    public void a(ab emitter) throws Exception {
        presenter.doShare(shareHelper, shareMedia, emitter);
    }
}
