/*
 * Links the mount controllers to MountsPresenter. The view side handles inflation, playback in
 * each format, and room-state queries. The presenter side picks the format, tracks whether a mount
 * is playing, and supplies the animation-end listener.
 */
package com.cydezo.module.live_room.controller.mounts;

import com.cydezo.biz.widget.enter.RoomEnterNotifyView;

import tv.fennevel.arch.controller.PresenterHost;

/**
 * 进场座驾动画
 */
public interface MountsContract {

    interface View2 extends PresenterHost<Presenter2> {
        void inflateMounts();

        void playMount(int mountId);

        void attachBottomMenu(Class<?> bottomMenuClass);

        void playJsonMount(int mountId);

        boolean isRecreationActive();

        void playSvgaMount(int mountId);

        boolean isMountAllowed();

        void onGameStart();
    }

    interface Presenter2 {
        void showMount(int mountId);

        boolean isMounted();

        RoomEnterNotifyView.AnimationEndListener getEnterNotifyListener();
    }
}
