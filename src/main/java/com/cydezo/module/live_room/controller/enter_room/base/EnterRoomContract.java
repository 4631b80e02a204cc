/*
 * Contract between the entrance-effect presenter and its view. Presenter2 holds the entered flag
 * and the socket registration. View2 exposes the activity plus one show method per effect kind,
 * and BaseEnterRoomPresenter.showEnterEffect picks among those methods.
 */
package com.cydezo.module.live_room.controller.enter_room.base;

import android.support.annotation.DrawableRes;

import java.util.List;

import la.ixlevel.live.proto.gateway.RoomJoinNotify;

import tv.fennevel.arch.ControllerActivity;
import tv.fennevel.arch.mvp.ControllerHost;

public interface EnterRoomContract {

    interface Presenter2 {

        boolean isEntered();

        void setEntered(boolean entered);

        void register();

        void unregister();

        void onEnterFinished();
    }

    /**
     * The P bound ties the view to a Presenter2 through ControllerHost. Drawable arguments may be
     * 0 when no image applies, because the presenter passes 0 for a missing secondary image or
     * badge.
     */
    interface View2<P extends Presenter2> extends ControllerHost<P> {


        ControllerActivity getActivity();

        void showRiderCount(int rider);

        boolean isEnterVisible();


        void showNobleEnter(@DrawableRes int nobleResId, @DrawableRes int nobleSecondaryResId, RoomJoinNotify socketModel);

        void showLevelEnter(@DrawableRes int levelEnterResId, RoomJoinNotify socketModel);

        void showGoldenEnter(@DrawableRes int guardResId, @DrawableRes int guardSecondaryResId, RoomJoinNotify socketModel);

        void showPrettyEnter(@DrawableRes int prettyResId, @DrawableRes int badgeResId, RoomJoinNotify socketModel);

        void showDadiEnter(List<Integer> enterEffectTagResIds,
                           List<Integer> enterEffectBgResIds, int enterEffectLeftResId, int enterEffectRightResId,
                           RoomJoinNotify socketModel);

        void setEntered(boolean entered);

        void dismissEnter();

        void onEnterStart();

        void onEnterEnd();

        boolean isAttached();
    }
}
