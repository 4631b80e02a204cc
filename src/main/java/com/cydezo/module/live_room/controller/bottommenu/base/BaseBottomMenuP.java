/*
 * Presenter for the live-room bottom menu that loads fan-medal status, room info and the room's
 * fans-medal name and pushes them to the view. loadData must run first: it takes the
 * activity-scoped DanmuViewModel and RoomViewModel that every other method here reads. Medal
 * status goes to the view and to the shared DanmuViewModel LiveData; a non-empty fans-medal name
 * becomes the room tag and is broadcast as a StringEvent. A RoomStateEvent of type 1 repeats both
 * network loads.
 */
package com.cydezo.module.live_room.controller.bottommenu.base;

import android.arch.lifecycle.ViewModelProviders;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.cydezo.biz.core.event.RoomStateEvent;
import com.cydezo.biz.core.model.MedalStatusModel;
import com.cydezo.module.live_room.RoomViewModel;
import com.cydezo.module.live_room.controller.danmu.DanmuViewModel;
import com.cydezo.module.live_room.event.StringEvent;
import com.cydezo.lib.util.log.Logger;

import io.reactivex.android.schedulers.AndroidSchedulers;

import la.ixlevel.live.callback.UserInfoCache;
import la.ixlevel.live.models.RoomFansMedalBean;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.fennevel.api.impl.support.ApiSubscriber;
import tv.fennevel.arch.LifecyclePresenter;

public class BaseBottomMenuP<T extends BottomMenuContract.View2> extends LifecyclePresenter<T> implements
        BottomMenuContract.Presenter2 {

    public boolean isRoomLoaded;
    public boolean isMedalLoaded;
    public DanmuViewModel danmuViewModel;
    public RoomViewModel roomViewModel;
    private final String tag = getClass().getSimpleName();


    public BaseBottomMenuP(@NonNull T view) {
        super(view);
    }

    @Override
    public void loadData() {
        // Scoped to the activity, so other controllers of the same activity share these view model
        // instances.
        danmuViewModel = ViewModelProviders.of(view.getActivity()).get(DanmuViewModel.class);
        roomViewModel = ViewModelProviders.of(view.getActivity()).get(RoomViewModel.class);
        loadMedalStatus();
        observeRoomInfo();
        loadFansMedal();
    }

    public void loadMedalStatus() {
        // Logged-out users get a null status and no request, the same result the view sees on
        // failure.
        if (!UserInfoCache.isLoggedIn()) {
            view.showMedalStatus((MedalStatusModel) null);
            return;
        }

        // Results are moved to the main thread because the callback updates the view.
        danmuViewModel.loadDanmuInfo().observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiSubscriber() {
            @Override
            public void onSuccess(@NonNull Object response) {
                handleMedalStatus((MedalStatusModel) response);
            }

            /**
             * 保存粉丝牌信息
             */
            public void handleMedalStatus(@NonNull MedalStatusModel response) {
                // postValue stores the status in the shared LiveData so other observers of the
                // DanmuViewModel see it too.
                danmuViewModel.getMedalStatus().postValue(response);
                view.showMedalStatus(response);

            }

            @Override
            public void onFail(Throwable e) {
                super.onFail(e);
                Logger.error(e);
                view.showMedalStatus((MedalStatusModel) null);
            }
        });
    }

    public void observeRoomInfo() {
        // Bound to the activity lifecycle, so room-info updates stop when it is destroyed; each
        // change reaches view.showRoomInfo.
        roomViewModel.getRoomInfoLiveData().observe(view.getActivity(), RoomInfoObserver.of(view));
    }


    private void loadFansMedal() {
        roomViewModel.loadRoomFansMedal(roomViewModel.getRoomId())
                .subscribe(new ApiSubscriber() {
                    @Override
                    public void onSuccess(@NonNull Object o) {
                        handleFansMedal((RoomFansMedalBean) o);
                    }

                    public void handleFansMedal(@NonNull RoomFansMedalBean response) {
                        // An empty or null name leaves the current room tag and posts no event.
                        if (!TextUtils.isEmpty(response.name)) {
                            roomViewModel.setRoomTag(response.name);
                            org.greenrobot.eventbus.EventBus.getDefault()
                                    .post(new StringEvent(response.name));
                        }
                    }

                    @Override
                    public void onFail(Throwable e) {
                        super.onFail(e);
                        Logger.error(tag, e);
                    }
                });
    }


    @Override
    public boolean isMenuEnabled() {
        return false;
    }

    @Override
    public void onMenuShown() {

    }

    @Override
    public void destroy() {
        super.destroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(RoomStateEvent event) {
        // Only type 1 is handled; other types are ignored.
        switch (event.type) {
            case 1:
                loadMedalStatus();
                loadFansMedal();
                break;
        }
    }

}
