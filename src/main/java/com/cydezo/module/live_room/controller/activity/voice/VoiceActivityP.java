/*
 * Presenter for the voice room page that adds nothing to BaseActivityP beyond passing its
 * controller to the base constructor.
 */
package com.cydezo.module.live_room.controller.activity.voice;

import android.support.annotation.NonNull;

import com.cydezo.module.live_room.controller.activity.base.BaseActivityP;

public class VoiceActivityP extends BaseActivityP<VoiceActivityContract.VoicePresenter> implements VoiceActivityContract.VoiceView {

    public VoiceActivityP(@NonNull VoiceActivityContract.VoicePresenter presenter) {
        super(presenter);
    }
}
