/*
 * Keeps the toolbar title and viewer-count line in step with the room. It takes the
 * activity-scoped RoomViewModel and registers itself with SocketThreadController under that room's
 * id. It turns RoomJoinResp and RoomUpdateNotify messages into viewer-count text. The title comes
 * from the room info LiveData, observed from the first resume onward. destroy must run to remove
 * the socket registration made in the constructor.
 */
package com.cydezo.module.live_room.controller.toolbar;

import android.arch.lifecycle.ViewModelProviders;
import android.support.annotation.NonNull;

import com.cydezo.biz.core.model.NewRoomInfoModel;
import com.cydezo.lib.util.MoneyUtil;
import com.cydezo.module.live_room.RoomViewModel;

import la.ixlevel.live.proto.gateway.RoomJoinResp;
import la.ixlevel.live.proto.gateway.RoomUpdateNotify;
import la.ixlevel.live.socket.CallHandlerMethod;
import la.ixlevel.live.socket.SocketThreadController;

import tv.fennevel.arch.LifecyclePresenter;

public class ToolbarPresenter extends LifecyclePresenter<ToolbarContract.ToolbarView> implements ToolbarContract.ToolbarPresenterApi {

    private RoomViewModel roomViewModel;

    private PresenterRoomInfoObserver roomInfoObserver;

    public ToolbarPresenter(@NonNull ToolbarContract.ToolbarView view) {
        super(view);
        // ViewModelProviders.of with the activity returns the activity-scoped instance, so
        // controllers asking the same way share one RoomViewModel.
        roomViewModel = ViewModelProviders.of(view.getActivityController()).get(RoomViewModel.class);
        SocketThreadController.getInstance().registerOwnedHandler(this, roomViewModel.getRoomId());
    }

    @Override
    public void resume() {
        // This guard ensures that repeated resume calls add only one observer; LiveData drops it
        // when the activity's lifecycle is destroyed.
        if (roomInfoObserver == null) {
            roomInfoObserver = new PresenterRoomInfoObserver(this);
            roomViewModel.getRoomInfoLiveData().observe(view.getActivityController(), roomInfoObserver);
        }
    }

    final void showRoomInfo(NewRoomInfoModel mRoomInfoModel) {
        if (mRoomInfoModel != null) {
            view.setTitle(mRoomInfoModel.title);
        }
    }

    @Override
    public void destroy() {
        SocketThreadController.getInstance().unregisterHandler(this);
    }

    /**
     * Shows the formatted online count followed by fixed text: status 2 picks one suffix, and any
     * other status picks the other. Without liveData the view is left unchanged.
     */
    @CallHandlerMethod
    public void onMessage(RoomJoinResp resp) {
        if (resp.liveData != null) {
            String hotValue = MoneyUtil.formatCount(String.valueOf(resp.liveData.online));
            String playState = (resp.liveData.status == 2) ? "观看" : "等待主播";
            String hotStr = hotValue + "人正在" + playState;
            view.setViewerCount(hotStr);
        }
    }

    /**
     * Uses the same formatting as the join response, applied to each room update so the count
     * follows later changes.
     */
    @CallHandlerMethod
    public void onMessage(RoomUpdateNotify res) {
        if (res.liveData != null) {
            String hotValue = MoneyUtil.formatCount(String.valueOf(res.liveData.online));
            String playState = (res.liveData.status == 2) ? "观看" : "等待主播";
            String hotStr = hotValue + "人正在" + playState;
            view.setViewerCount(hotStr);
        }
    }

}
