/*
 * Queues join notifications and decides when each entry effect plays. The decision depends on
 * recreation mode, whether a gift-across animation is running, and whether the entry panel is
 * open. When the panel must move first, the presenter asks the view to slide it, and the slide's
 * end callback calls onEnterFinished to play one queued entry. State checks and queue draining run
 * under the base-class lock, and panel state is also posted to an activity-scoped view model.
 */
package com.cydezo.module.live_room.controller.enter_room.recreation_or_voice;

import android.arch.lifecycle.ViewModelProviders;
import android.support.annotation.NonNull;

import com.cydezo.lib.util.log.Logger;
import com.cydezo.module.live_room.controller.enter_room.base.BaseEnterRoomPresenter;
import com.cydezo.module.live_room.controller.enter_room.recreation_or_voice.RecreationEnterRoomContract.RecreationEnterRoomPresenterContract;
import com.cydezo.module.live_room.controller.enter_room.recreation_or_voice.RecreationEnterRoomContract.RecreationEnterRoomViewContract;
import com.cydezo.module.live_room.controller.gift_across.recreation.RecreationGiftAcrossStateViewModel;

import java.util.concurrent.LinkedBlockingQueue;

import la.ixlevel.live.proto.gateway.RoomJoinNotify;

/**
 * 房间内进房ui：游戏、语音赛
 */

public class RecreationEnterRoomPresenter extends BaseEnterRoomPresenter<RecreationEnterRoomViewContract> implements RecreationEnterRoomPresenterContract {
    private static final String TAG10 = "GameEnterRoomPresenter";
    private boolean giftAcrossActive;
    private boolean panelOpen;
    private boolean recreationMode;
    private RecreationGiftAcrossStateViewModel giftAcrossState;
    private RecreationEnterRoomStateViewModel enterRoomState;


    public RecreationEnterRoomPresenter(@NonNull RecreationEnterRoomViewContract view) {
        super(view);
        // Both view models are activity-scoped, so other components in the same activity share
        // them.
        enterRoomState = ViewModelProviders.of(view.getActivity()).get(RecreationEnterRoomStateViewModel.class);
        giftAcrossState = ViewModelProviders.of(view.getActivity()).get(RecreationGiftAcrossStateViewModel.class);

        giftAcrossState.getAcrossLiveData().observe(view.getActivity(), new RoomGiftAcrossObserver(this, view));
    }

    /**
     * Only a switch to true acts. If entries are pending or the user has already entered, and the
     * panel is closed, the panel slides in and its end callback plays the next entry.
     */
    void onGiftAcrossStateChanged(@NonNull RecreationEnterRoomViewContract view, Boolean acrossing) {
        synchronized (lock) {
            this.giftAcrossActive = acrossing;
            if (acrossing) {
                if ((pendingJoins != null && !pendingJoins.isEmpty()) || entered) {
                    if (!panelOpen) view.animateIn();
                }
            }
        }
    }

    @Override
    public void logJoin(RoomJoinNotify protoUser) {
        super.logJoin(protoUser);
        if (protoUser == null) return;
        if (protoUser.user == null) return;

        if (pendingJoins == null) pendingJoins = new LinkedBlockingQueue<>();
        pendingJoins.add(protoUser);

        // Once entered is set, nothing more happens here, and the notify waits in the queue for a
        // later onEnterFinished call.
        synchronized (lock) {
            if (!this.entered) {
                if (this.recreationMode) {
                    onEnterFinished();
                } else {
                    if (giftAcrossActive) {
                        // Example: with gift-across running and the panel closed, this posts false
                        // and slides the panel in. Its end callback then opens the panel and plays
                        // this entry.
                        if (!panelOpen) {
                            enterRoomState.getStateLiveData().postValue(false);
                            view.animateIn();
                        } else {
                            // 面板是打开状态，执行进房
                            enterRoomState.getStateLiveData().postValue(true);
                            if (!entered) onEnterFinished();
                        }
                    } else {
                        // Without gift-across, an open panel is slid out first, and the close
                        // callback plays the entry.
                        enterRoomState.getStateLiveData().postValue(true);
                        if (panelOpen) {
                            view.animateOut();
                        } else {
                            if (!entered) onEnterFinished();
                        }
                    }
                }
            }
        }
    }


    @Override
    public void onEnterFinished() {
        synchronized (lock) {
            try {
                if (pendingJoins != null && !pendingJoins.isEmpty()) {
                    // 执行入场动画
                    RoomJoinNotify protoUser = pendingJoins.take();
                    showEnterEffect(protoUser);
                }
            } catch (Exception e) {
                Logger.log(TAG10, (Object) e.getMessage());
            }
        }
    }

    @Override
    public void onEnterRecreation() {
        view.animateIn();
    }

    @Override
    public void onExitRecreation() {
        view.animateOut();
    }

    @Override
    public boolean isReadyToEnter() {
        if ((pendingJoins == null || pendingJoins.isEmpty()) && !entered) return true;
        return panelOpen;
    }

    @Override
    public void setPanelOpen(boolean open) {
        enterRoomState.getStateLiveData().postValue(open);
        this.panelOpen = open;
    }

    @Override
    public void setRecreationMode(boolean mode) {
        this.recreationMode = mode;
    }


}
