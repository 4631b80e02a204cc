/*
 * Contract between GameLivePlayerPresenter and its view. GamePlayerControl is what the view may
 * ask of the presenter. GamePlayerView lists the player and status actions the presenter drives,
 * such as reacting to anchor start and stop or to a room refresh.
 */
package com.cydezo.module.live_room.controller.player.game;

import android.arch.lifecycle.MutableLiveData;

import com.cydezo.biz.widget.video.QMVideoView;

import tv.fennevel.arch.controller.PresenterHost;

public interface GamePlayerContract {

    interface GamePlayerControl {
        boolean shouldKeepPlayingInBackground();
        boolean isResumed();
        void setStatus(int status);
    }

    interface GamePlayerView extends PresenterHost<GamePlayerControl> {
        QMVideoView getVideoView();
        void showGameLoading();
        void hideLiveStatus();
        void onAnchorStart();
        void onAnchorStop();
        void showRefreshing();
        void reconnectLive();
        void playStream(String streamServer, String streamServerNew, String streamName);
        void pausePlayer();
        void resumePlayer();
        MutableLiveData<Boolean> getLoadingState();
    }
}
