/*
 * Drives the end panel's data. It takes the same activity-scoped VoiceStreamViewModel that the
 * controller observes, shows the loading state, fetches closing statistics through it, and passes
 * the result, or null on failure, back to the view.
 */
package com.cydezo.module.live_room.controller.voicepushend;

import android.arch.lifecycle.ViewModelProviders;
import android.support.annotation.NonNull;

import com.dalnolia.live.tv.model.LiveCloseInfo;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.module.live_room.controller.voice_stream.VoiceStreamViewModel;

import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.support.ApiSubscriber;
import tv.fennevel.arch.LifecyclePresenter;

public class VoiceStreamEndP extends LifecyclePresenter<VoiceStreamEndContract.VoiceStreamEndView> implements VoiceStreamEndContract.VoiceStreamEndPresenter {

    private final VoiceStreamViewModel viewModel;

    public VoiceStreamEndP(@NonNull VoiceStreamEndContract.VoiceStreamEndView view) {
        super(view);
        // Uses the view's activity, so this is the same instance the controller reads room info
        // from.
        this.viewModel = ViewModelProviders.of(view.getActivityController()).get(VoiceStreamViewModel.class);
    }

    @Override
    public void loadCloseInfo() {
        // Runs before the request so the indicator is visible while the fetch is in progress.
        view.showSettling();
        viewModel.fetchCloseInfo().subscribe(new ApiSubscriber() {
            @Override
            public void onSuccess(@NonNull Object o) {
                handleCloseInfo((GeneralResponse<LiveCloseInfo>) o);
            }

            public void handleCloseInfo(@NonNull GeneralResponse<LiveCloseInfo> response) {
                // data may itself be null; showCloseInfo then only hides the indicator.
                view.showCloseInfo(response.data);
            }

            @Override
            public void onFail(Throwable e) {
                super.onFail(e);
                ToastUtils.showText("结算中，稍后可在网页版个人中心-直播记录中查看");
                // Passing null lets the view hide the loading indicator without touching the
                // statistics text.
                view.showCloseInfo(null);
            }
        });
    }
}
