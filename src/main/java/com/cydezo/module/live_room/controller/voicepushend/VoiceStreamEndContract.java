/*
 * Pairs the end screen with its presenter: the view shows the panel, a loading state and the
 * closing statistics, and the presenter fetches those statistics.
 */
package com.cydezo.module.live_room.controller.voicepushend;

import com.dalnolia.live.tv.model.LiveCloseInfo;
import tv.fennevel.arch.contract.ControllerHost;

public interface VoiceStreamEndContract {

    interface VoiceStreamEndView extends ControllerHost<VoiceStreamEndPresenter> {

        void showEndView();

        void showCloseInfo(LiveCloseInfo info);

        void showSettling();
    }

    interface VoiceStreamEndPresenter {

        void loadCloseInfo();
    }
}
