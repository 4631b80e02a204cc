/*
 * Pairs the voice room types: the controller implements VoicePresenter, a BaseActivityView, and
 * VoiceActivityP implements VoiceView, a BaseActivityPresenter.
 */
package com.cydezo.module.live_room.controller.activity.voice;

import com.cydezo.module.live_room.controller.activity.base.BaseActivityContract;

/**
 * 语音房间页
 */
public interface VoiceActivityContract extends BaseActivityContract {

    interface VoicePresenter extends BaseActivityContract.BaseActivityView<VoiceView> {
    }

    interface VoiceView extends BaseActivityContract.BaseActivityPresenter {
    }
}
