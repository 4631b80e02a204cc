package com.cydezo.module.live_room.controller.voice_stream;

import android.support.annotation.NonNull;

import tv.fennevel.arch.LifecyclePresenter;

/**
 * Presenter that only forwards the resume and pause lifecycle calls to the view's push;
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
        view.startPush();
    }

    @Override
    public void pause() {
        view.stopPush();
    }

}
