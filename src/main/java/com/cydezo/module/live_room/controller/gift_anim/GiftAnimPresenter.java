/*
 * Presenter for the gift animation view; it has no behaviour beyond fetching the room's
 * RoomViewModel.
 */
package com.cydezo.module.live_room.controller.gift_anim;

import android.arch.lifecycle.ViewModelProviders;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;

import com.cydezo.module.live_room.RoomViewModel;

import tv.fennevel.arch.LifecyclePresenter;

/**
 * 礼物动画
 */
public class GiftAnimPresenter extends LifecyclePresenter<GiftAnimContract.GiftAnimView> implements GiftAnimContract.GiftAnimPresenterContract {
    private final String logTag = getClass().getSimpleName();
    private RoomViewModel roomViewModel;

    GiftAnimPresenter(@NonNull GiftAnimContract.GiftAnimView view) {
        super(view);
        // The view's context must be a FragmentActivity or this cast throws; the ViewModel is
        // scoped to that activity.
        roomViewModel = ViewModelProviders.of((FragmentActivity) view.getContext()).get(RoomViewModel.class);
    }
}
