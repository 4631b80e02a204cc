/*
 * Ties the floating player's lifecycle to room data and to float-visibility events. onFloatStart
 * begins observing the activity-scoped room info. onFloatStop subscribes to the default EventBus
 * and onFloatClose unsubscribes, so FloatVisibleEvents reach the view only between a stop and the
 * next close. The view passed in must be a PlayerFloatView, because the constructor casts it to
 * that type.
 */
package com.cydezo.module.live_room.controller.player_float;

import android.arch.lifecycle.ViewModelProviders;
import android.support.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.biz.core.event.FloatVisibleEvent;
import com.cydezo.biz.core.model.NewRoomInfoModel;
import com.cydezo.module.live_room.RoomViewModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.fennevel.arch.LifecyclePresenter;

/**
 * Presenter for the floating player. It passes room info and float visibility on to
 * the view.
 */
public class PlayerFloatPresenter extends LifecyclePresenter<PlayerFloatContract.View2> implements PlayerFloatContract.Presenter2 {
    public static ChangeQuickRedirect changeQuickRedirect;
    private PlayerFloatView view;
    private RoomViewModel roomViewModel;

    public PlayerFloatPresenter(@NonNull PlayerFloatContract.View2 view) {
        super(view);
        // The cast fails for any View2 that is not a PlayerFloatView.
        this.view = (PlayerFloatView) view;
        // Gets the same activity-scoped RoomViewModel that the voice player uses, so both read one
        // room-info source.
        roomViewModel = ViewModelProviders.of(this.view.getActivityController()).get(RoomViewModel.class);
    }

    @Override
    public void start() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11260, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.start();
    }

    @Override
    public void onFloatStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11261, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Each call adds a new observer tied to the activity controller's lifecycle, so repeated
        // starts register repeated observers.
        roomViewModel.getRoomInfoLiveData().observe(view.getActivityController(), new RoomInfoObserver(this));
    }

    /**
     * Forwards the model to the view unchanged, without any null check.
     */
    final void showRoomInfo(NewRoomInfoModel newRoomInfo) {
        view.showRoomInfo(newRoomInfo);
    }

    @Override
    public void onFloatStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11262, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Subscribing here lets onMessage receive FloatVisibleEvents while the float is stopped.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onFloatClose() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11263, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(FloatVisibleEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 11264, new Class[]{FloatVisibleEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        // ThreadMode.MAIN delivers the event on the main thread, so the view can be updated
        // directly.
        view.setFloatVisible(event.visible);
    }
}
