/*
 * Acts as the source of an RxJava Observable. Each subscription calls TakeActivity.doShare with
 * the share content, the target platform and that subscription's own emitter, so doShare decides
 * what the Observable emits and when. The activity and share arguments are fixed at construction
 * and reused for every subscription.
 */
package com.cydezo.module.stream.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.cydezo.tellenex.ShareContent;

/**
 * Starts a share on {@link TakeActivity} when subscribed.
 */
public final class ShareEmitterSubscriber implements io.reactivex.ObservableOnSubscribe {

    public static ChangeQuickRedirect changeQuickRedirect;
    private final TakeActivity activity;
    private final ShareContent shareHelper;
    /**
     * Target platform enum from the socialize library.
     */
    private final SHARE_MEDIA shareMedia;

    ShareEmitterSubscriber(TakeActivity activity, ShareContent shareHelper, SHARE_MEDIA shareMedia) {
        this.activity = activity;
        this.shareHelper = shareHelper;
        this.shareMedia = shareMedia;
    }

    @Override
    public void subscribe(io.reactivex.ObservableEmitter emitter) throws Exception {
        // Lets a Robust patch take over this call
       if (PatchProxy.proxy(new Object[]{emitter}, this, changeQuickRedirect, false, 14041, new Class[]{io.reactivex.ObservableEmitter.class}, Void.TYPE).isSupported) {
            // When a patch handles the call, this code never touches the emitter.
            return;
        }
        // Runs on the thread where the subscription happens, unless the stream specifies a
        // scheduler with subscribeOn.
        activity.doShare(shareHelper, shareMedia, emitter);
    }

}
