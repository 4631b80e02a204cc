/*
 * ObservableOnSubscribe that, on each subscription, hands the captured ShareContent, the target
 * SHARE_MEDIA and that subscriber's emitter to the activity's doShare. The emitter doShare
 * receives is therefore the one the subscriber listens on. RxJava calls subscribe once per
 * subscriber, so each subscription starts its own doShare.
 */
package com.cydezo.module.stream.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.tellenex.ShareContent;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public final class ShareSubscriber implements ObservableOnSubscribe {
    public static ChangeQuickRedirect patchRedirect;
    private final HorPushStreamActivity activity;
    private final ShareContent shareHelper;
    private final SHARE_MEDIA shareMedia;

    ShareSubscriber(HorPushStreamActivity activity, ShareContent shareHelper, SHARE_MEDIA shareMedia) {
        this.activity = activity;
        this.shareHelper = shareHelper;
        this.shareMedia = shareMedia;
    }

    @Override
    public void subscribe(ObservableEmitter emitter) throws Exception {
        if (PatchProxy.proxy(new Object[]{emitter}, this, patchRedirect, false, 13739, new Class[]{ObservableEmitter.class}, Void.TYPE).isSupported) {
            // If a patch handles the call, doShare is never reached and this path emits no item or
            // terminal event to the subscriber.
            return;
        }

        this.activity.doShare(this.shareHelper, this.shareMedia, emitter);
    }
}
