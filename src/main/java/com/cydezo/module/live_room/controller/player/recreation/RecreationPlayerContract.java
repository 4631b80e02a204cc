/*
 * Declares the two sides of the recreation player: RecreationControl is what RecreationPlayerP
 * calls to drive the screen (cover or player, leave tip, mute, loading, full screen, restart) and
 * to reach the video view, room view model and activity, while RecreationPlayerControl adds a type
 * and a back-open switch to PlayerControl.
 */
package com.cydezo.module.live_room.controller.player.recreation;

import android.arch.lifecycle.MutableLiveData;

import com.cydezo.biz.widget.video.QMVideoView;
import com.cydezo.module.live_room.RoomViewModel;
import com.cydezo.module.live_room.controller.player.base.PlayerContract;

import tv.fennevel.arch.ControllerActivity;

/**
 * 功能：播放器View与Presenter层的接口协议<p/>
 */
public interface RecreationPlayerContract extends PlayerContract {

    interface RecreationControl extends PlayerView<RecreationPlayerControl> {
        @Override
        QMVideoView getVideoView();
        void setPlayState(RecreationPlayerController.VisibilityCallback callback);

        boolean isPlayerReady();

        RoomViewModel getRoomViewModel();

        void stopPlayer();

        void restartPlayer();

        void showLeaveTip();

        void hideCover();

        void resetPlayer();

        void showPlayer();

        void showCover();

        ControllerActivity getActivity();

        void setLoading(boolean isLoading);
        void setVisible(boolean b);

        void setFullScreen(boolean fullScreen);

        void setMuted(boolean mute);

        MutableLiveData<Boolean> getPlayingState();
    }

    interface RecreationPlayerControl extends PlayerControl {
        /**
         * RecreationPlayerP uses this value as the socket registration type in resume, so it must
         * be set before then.
         */
        void setType(int type);
        boolean isBackOpenEnabled();
    }
}
