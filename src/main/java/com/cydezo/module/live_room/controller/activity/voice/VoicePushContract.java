/*
 * Contract for the voice push page; its VoicePushPresenter side, which VoicePushActivity
 * implements, adds onVoicePushStart.
 */
package com.cydezo.module.live_room.controller.activity.voice;

import com.cydezo.module.live_room.controller.activity.base.BaseActivityContract;

public interface VoicePushContract extends BaseActivityContract {
    interface VoicePushView extends BaseActivityPresenter {
    }

    interface VoicePushPresenter extends BaseActivityView<VoicePushView> {
        void onVoicePushStart();
    }
}
