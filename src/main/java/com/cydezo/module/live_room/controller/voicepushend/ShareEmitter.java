/*
 * Turns the controller's share call into an RxJava source. Nothing is shared until the Observable
 * is subscribed; then doShare receives the emitter, so the platform callbacks can push the result
 * into the stream.
 */
package com.cydezo.module.live_room.controller.voicepushend;

import com.cydezo.tellenex.ShareContent;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public final class ShareEmitter implements ObservableOnSubscribe<Boolean> {
    private final VoiceStreamEndController view;
    private final ShareContent content;
    private final SHARE_MEDIA shareMedia;

    ShareEmitter(VoiceStreamEndController view, ShareContent content, SHARE_MEDIA shareMedia) {
        this.view = view;
        this.content = content;
        this.shareMedia = shareMedia;
    }

    @Override
    public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
        // Runs once for each subscription.
        view.doShare(content, shareMedia, emitter);
    }
}
