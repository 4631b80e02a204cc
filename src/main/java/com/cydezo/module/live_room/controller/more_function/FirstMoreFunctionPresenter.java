/*
 * Loads the room's configuration for the first section of the more-functions panel and hands it to
 * its view. Both view models come from the view's activity, so the room identity is read from the
 * same RoomViewModel the rest of the activity uses, and ActionViewModel performs the request. Each
 * refresh call issues a new request. Success passes the response's data on, and failure passes
 * null.
 */
package com.cydezo.module.live_room.controller.more_function;

import android.arch.lifecycle.ViewModelProviders;
import android.support.annotation.NonNull;

import com.cydezo.lib.util.log.Logger;
import com.cydezo.module.live_room.RoomViewModel;
import com.cydezo.module.live_room.controller.action.base.ActionViewModel;
import com.cydezo.module.live_room.model.RoomConfig;

import tv.fennevel.api.impl.model.GeneralUdataResponse;
import tv.fennevel.api.impl.support.ApiSubscriber;
import tv.fennevel.arch.LifecyclePresenter;

/**
 * 更多功能Presenter
 */

public class FirstMoreFunctionPresenter extends LifecyclePresenter<MoreFunctionContract.MoreFunctionView> implements MoreFunctionContract.MoreFunctionPresenterApi {
    private static final String TAG = "FirstMoreFunctionPresenter";
    private final RoomViewModel roomViewModel;
    private final ActionViewModel actionViewModel;

    public FirstMoreFunctionPresenter(@NonNull MoreFunctionContract.MoreFunctionView view) {
        super(view);
        // Both view models are fetched from the activity scope, so view.getActivity() must already
        // return a live activity when the presenter is built.
        actionViewModel = ViewModelProviders.of(view.getActivity()).get(ActionViewModel.class);
        roomViewModel = ViewModelProviders.of(view.getActivity()).get(RoomViewModel.class);
    }


    @Override
    public void refresh() {
        int roomId = roomViewModel.getRoomId();
        int categoryId = roomViewModel.getCategoryId();
        int roomNo = roomViewModel.getRoomNo();
        actionViewModel.loadRoomConfig(roomId, categoryId, roomNo)
                .subscribe(new ApiSubscriber<GeneralUdataResponse<RoomConfig>>() {
                    @Override
                    public void onSuccess(@NonNull GeneralUdataResponse<RoomConfig> data) {
                        handleResponse(data);
                    }

                    private void handleResponse(@NonNull GeneralUdataResponse<RoomConfig> data) {
                        Logger.debug(TAG, (Object) (data.toString() + ""));
                        view.showConfig(data.data);
                    }

                    @Override
                    public void onFail(Throwable e) {
                        super.onFail(e);
                        // Null makes showConfig take its empty-config path, which may hide the
                        // whole strip.
                        view.showConfig(null);
                    }
                });
    }


}
