/*
 * Splits the voice-room player into PlayerVoiceKey, the view that VoicePlayerP drives to stop,
 * restart, mute and show or hide the background, and VoicePlayerControl, which adds a type setter
 * to the base PlayerControl.
 */
package com.cydezo.module.live_room.controller.player.voice;

import android.arch.lifecycle.MutableLiveData;

import com.cydezo.biz.widget.video.QMVideoView;
import com.cydezo.module.live_room.controller.player.base.PlayerContract;

/**
 * 功能：播放器View与Presenter层的接口协议<p/>
 */
public interface VoicePlayerContract extends PlayerContract {

    interface PlayerVoiceKey extends PlayerView<VoicePlayerControl> {
        @Override
        void onStreamStart();
        @Override
        void playStream(String s, String m3u8);

        @Override
        void onStreamStop();

        void reconnect();

        @Override
        void showNetworkRemindDialog();

        void onAnchorLeave();

        void stopPlaying();

        void restartPlaying();

        void showBackground();

        void hideBackground();

        MutableLiveData<Boolean> getPlayingState();

        void setMuted(boolean mute);

        @Override
        QMVideoView getVideoView();
    }

    interface VoicePlayerControl extends PlayerControl {
        @Override
        boolean onFirstRendering();
        /**
         * VoicePlayerP passes this type to its socket registration on resume, so it belongs before
         * that call.
         */
        void setType(int type);

        @Override
        void onVideoError();
    }

}
