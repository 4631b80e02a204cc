/*
 * Adapts the controller's share call to RxJava, so a share runs only when the returned observable
 * is subscribed.
 */
package com.cydezo.module.live_room.controller.voicepushstart;

import com.cydezo.tellenex.ShareContent;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public final class ShareOnSubscribe implements ObservableOnSubscribe<Boolean> {

    private final VoicePushStartController controller;

    private final ShareContent shareContent;

    ShareOnSubscribe(VoicePushStartController controller, ShareContent shareContent) {
        this.controller = controller;
        this.shareContent = shareContent;
    }

    @Override
    public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
        controller.share(shareContent, emitter);
    }

}
