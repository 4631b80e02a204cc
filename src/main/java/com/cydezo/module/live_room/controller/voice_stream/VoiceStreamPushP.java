package com.cydezo.module.live_room.controller.voice_stream;

import android.support.annotation.NonNull;

import tv.fennevel.arch.LifecyclePresenter;

/**
 * Presenter that only forwards the resume and pause lifecycle calls to the static VoiceLinkHelper;
 * create does nothing.
 */
public class VoiceStreamPushP extends LifecyclePresenter<VoiceStreamPushContract.VoiceStreamPushView> implements VoiceStreamPushContract.VoiceStreamPushPresenter {

    public VoiceStreamPushP(@NonNull VoiceStreamPushContract.VoiceStreamPushView view) {
        super(view);
    }

    @Override
    public void create() {

    }

    @Override
    public void resume() {
        VoiceLinkHelper.onResume();
    }

    @Override
    public void pause() {
        VoiceLinkHelper.onPause();
    }

}
