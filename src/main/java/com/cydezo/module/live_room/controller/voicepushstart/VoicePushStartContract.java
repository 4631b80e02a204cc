/*
 * Pairs the start screen's view side, VoicePushStartKey, which the controller implements, with its
 * presenter side, which VoiceStreamStartP implements. Each side calls the other to move from
 * loading data, through sharing and room creation, to the countdown.
 */
package com.cydezo.module.live_room.controller.voicepushstart;

import com.cydezo.module.live_room.model.LiveCategory;

import io.reactivex.Observable;

import java.util.List;

import la.ixlevel.live.models.LiveInfo;

import tv.fennevel.arch.ControllerActivity;
import tv.fennevel.arch.controller.PresenterHost;

public interface VoicePushStartContract {

    interface VoicePushStartKey extends PresenterHost<VoicePushStartPresenter> {

        /**
         * Returns an observable that emits whether the share went through, and emits false at once
         * when no share target was chosen.
         */
        Observable<Boolean> shareLive(String livekey);

        void onShareDone();

        void startCountdown(String pushUrl);

        /**
         * 展示直播设置信息。
         * 例如标题，分享等设置信息
         */
        void showStartPanel();

        void showCategories(final List<LiveCategory.Category> categories);

        void showLiveInfo(LiveInfo liveInfo);

        ControllerActivity getActivity();

        boolean handleBackPress();

    }


    interface VoicePushStartPresenter {

        void updateLinkStatus();

        void startLive(int status, int category, int nosave, List<String> topics,
                       String city, String title, int source);

        void loadCategories();

        void loadStreamData();
    }

}
