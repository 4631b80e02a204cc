/*
 * Pairs the base player presenter interface with its view interface: BasePlayerP implements
 * PlayerControl and BasePlayerView implements PlayerView, and each calls the other through these
 * methods.
 */
package com.cydezo.module.live_room.controller.player.base;

import com.cydezo.biz.widget.video.QMVideoView;

import tv.fennevel.arch.contract.ControllerHost;

public interface PlayerContract {

    interface PlayerControl {

        boolean onFirstRendering();

        void onVideoError();

        void notifyMobileToWifi();
    }

    interface PlayerView<T extends PlayerControl> extends ControllerHost<T> {

        void playStream(String url, String streamName);

        QMVideoView getVideoView();

        void showNetworkRemindDialog();

        void onStreamStart();

        void onStreamStop();
    }
}
