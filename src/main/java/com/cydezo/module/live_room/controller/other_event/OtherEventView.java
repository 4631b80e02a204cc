/*
 * Room-screen controller that ties the other-event presenter to the activity's RoomViewModel.
 * initData obtains the ViewModel and autoBindPresenter creates the presenter. subscribeMessages
 * depends on both: it starts the pre-danmu load with its Disposable held by the activity's
 * BaseViewModel, and it loads the viewer's room info to set the page index. roomViewModel must
 * therefore be set before subscribeMessages runs.
 */
package com.cydezo.module.live_room.controller.other_event;

import android.arch.lifecycle.ViewModelProviders;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.module.live_room.RoomViewModel;

import la.ixlevel.live.callback.UserInfoCache;

import tv.fennevel.arch.BaseController;
import tv.fennevel.arch.BaseViewModel;
import tv.fennevel.arch.ControllerActivity;

public class OtherEventView extends BaseController<OtherEventContract.Presenter2> implements OtherEventContract.View2 {

    public static ChangeQuickRedirect changeQuickRedirect;
    private RoomViewModel roomViewModel;

    public OtherEventView(ControllerActivity controllerActivity) {
        super(controllerActivity);
    }

    @Override
    public void init2() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11079, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.init2();
    }

    @Override public void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11080, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        roomViewModel = ViewModelProviders.of(getActivityController()).get(RoomViewModel.class);
    }

    @Override
    public void autoBindPresenter() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11081, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The new instance is not kept here; subscribeMessages and onDestroy use the inherited
        // presenter field.
        new OtherEventPresenter(this);
    }

    @Override public void subscribeMessages() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11082, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Adding the Disposable to the activity's BaseViewModel ties the fetch's lifetime to that
        // container rather than to this controller.
        BaseViewModel.get(getActivityController()).add(presenter.loadPreDanmu(roomViewModel.getRoomId()));
        // The viewer's own rights in the room (its uid goes first), applied as a ManagerNotify applies them.
        roomViewModel.loadUserInfo(UserInfoCache.getUid(), roomViewModel.getRoomId())
                .subscribe(user -> roomViewModel.setPageIndex(user.roomAttr.priv), ErrorLogConsumer.LISTENER);
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11083, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        // The presenter is released after the base class has finished its own teardown.
        presenter.destroy();
    }
}
