/*
 * Presenter for the voice start screen, backed by the activity-scoped VoiceStreamViewModel, so the
 * room info it posts is shared with other users of that view model in the same activity.
 * loadStreamData stores the push URL and asks the view to share. The share's outcome, success or
 * failure, makes the view call startLive, and on success startLive posts the room info and starts
 * the countdown with the stored URL. pushUrl is set by one request and read by a later one, so
 * startLive relies on loadStreamData having succeeded first.
 */
package com.cydezo.module.live_room.controller.voicepushstart;

import android.arch.lifecycle.ViewModelProviders;
import android.support.annotation.NonNull;

import com.cydezo.biz.core.model.NewRoomInfoModel;
import com.cydezo.biz.core.report.ErrorReporter;
import com.cydezo.lib.util.log.Logger;
import com.cydezo.module.live_room.controller.voice_stream.VoiceStreamViewModel;
import com.cydezo.module.live_room.controller.voicepushstart.VoicePushStartContract.VoicePushStartKey;
import com.cydezo.module.live_room.controller.voicepushstart.VoicePushStartContract.VoicePushStartPresenter;
import com.cydezo.module.live_room.model.LiveCategory;
import com.cydezo.module_live_room.R;

import java.util.List;

import la.ixlevel.live.callback.UserInfoCache;
import la.ixlevel.live.models.data.LiveStreamData;

import tv.fennevel.api.impl.ErrorHandler;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.support.ApiSubscriber;
import tv.fennevel.arch.LifecyclePresenter;

public class VoiceStreamStartP extends LifecyclePresenter<VoicePushStartKey> implements VoicePushStartPresenter {

    private final VoiceStreamViewModel viewModel;

    /**
     * Publish URL from the last stream-data response; null until loadStreamData succeeds with
     * data.
     */
    private String pushUrl;

    VoiceStreamStartP(@NonNull VoicePushStartKey view) {
        super(view);
        // Scoped to the activity the view returns, so it must be the hosting activity.
        viewModel = ViewModelProviders.of(view.getActivity()).get(VoiceStreamViewModel.class);
    }

    @Override
    public void updateLinkStatus() {
        // The response is ignored: success does nothing, and failures go only to the base handler.
        viewModel.updateLinkStatus(UserInfoCache.getUid(), UserInfoCache.getUid(), 3, 0)
                .subscribe(new ApiSubscriber() {
                    @Override
                    public void onSuccess(@NonNull Object o) {
                        handleResponse((GeneralResponse<Object>) o);
                    }

                    @Override
                    public void onFail(Throwable e) {
                        super.onFail(e);
                    }

                    protected void handleResponse(@NonNull GeneralResponse<Object> response) {

                    }
                });
    }

    @Override
    public void loadCategories() {
        viewModel.fetchCategories(3)
                .subscribe(new ApiSubscriber() {
                    @Override
                    public void onSuccess(@NonNull Object o) {
                        handleResponse((GeneralResponse) o);
                    }

                    protected void handleResponse(@NonNull GeneralResponse<LiveCategory> response) {
                        // With null data the view is not called, so categoryId keeps its previous
                        // value.
                        if (response.data != null) {
                            List<LiveCategory.Category> lists = response.data.getLists();
                            view.showCategories(lists);
                        }
                    }

                    @Override
                    public void onFail(Throwable e) {
                        super.onFail(e);
                        ErrorHandler.handleError(e);
                    }
                });
    }

    @Override
    public void loadStreamData() {
        viewModel.fetchStreamData(1).subscribe(new ApiSubscriber() {
            @Override
            public void onSuccess(@NonNull Object o) {
                handleResponse((GeneralResponse) o);
            }

            protected void handleResponse(@NonNull GeneralResponse<LiveStreamData> response) {
                // Null data ends the flow here: no share, no room and no countdown.
                if (response.data == null) return;
                pushUrl = response.data.publish;
                // The share result does not gate the start, because true, false and a failure all
                // lead to onShareDone.
                view.shareLive(response.data.livekey)
                        .subscribe(new ApiSubscriber() {
                            @Override
                            public void onSuccess(@NonNull Object o) {
                                handleResult((Boolean) o);
                            }

                            protected void handleResult(@NonNull Boolean result) {
                                Logger.log("Share result " + result);
                                view.onShareDone();
                            }

                            @Override
                            public void onFail(Throwable e) {
                                super.onFail(e);
                                view.onShareDone();
                            }
                        });
            }

            @Override
            public void onFail(Throwable e) {
                super.onFail(e);
                ErrorHandler.handleError(e);
            }
        });
    }

    @Override
    public void startLive(int status, int category, int nosave, List<String> topics,
                          String city, String title, int source) {
        viewModel.createRoom(status, category, nosave, topics, city, title, source)
                .subscribe(new ApiSubscriber() {
                    @Override
                    public void onSuccess(@NonNull Object o) {
                        handleResponse((GeneralResponse) o);
                    }

                    protected void handleResponse(@NonNull GeneralResponse<NewRoomInfoModel> response) {
                        // Posts the created room, possibly null, to the shared room info before
                        // starting the countdown with the URL stored by loadStreamData.
                        VoiceStreamStartP.this.viewModel.getRoomInfo().postValue(response.data);
                        view.startCountdown(pushUrl);
                    }

                    @Override
                    public void onFail(Throwable e) {
                        super.onFail(e);
                        // Reports the failure with a fixed event code and message, then shows a
                        // start-failed error.
                        ErrorReporter.getInstance().reportEvent(
                                9019,
                                "\u8bed\u97f3\u62c9\u6d41 \u5f00\u64ad\u4fe1\u606f\u8bf7\u6c42\u5931\u8d25", "VoiceStreamStartP.startLive " + e);
                        ErrorHandler.showError(e, R.string.start_live_fail_start_live);
                        // A RuntimeException keeps the user on the screen; any other failure
                        // closes the activity.
                        if (e instanceof RuntimeException) return;
                        // finish activity
                        view.getActivity().finish();
                    }
                });
    }


}
