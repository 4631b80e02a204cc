/*
 * Drives the float-window view from the activity-scoped RoomViewModel and pauses or resumes the
 * shared player as the screen turns off and on. The constructor casts the view to
 * FloatWindowController, so only that class can host this presenter. start destroys any kept float
 * video and registers the screen receiver, and stop unregisters the receiver. Room-info changes
 * arrive through RoomInfoObserver at onRoomInfoChanged, which passes them to the view.
 */
package com.cydezo.module.live_room.controller.floatwindow;

import android.arch.lifecycle.ViewModelProviders;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.annotation.NonNull;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.cydezo.biz.core.model.NewRoomInfoModel;
import com.cydezo.biz.floatwindow.FloatWindowManager;
import com.cydezo.biz.widget.video.OneVideoHolder;
import com.cydezo.lib.util.PreferenceHelper;
import com.cydezo.lib.util.log.Logger;
import com.cydezo.module.live_room.RoomViewModel;

import tv.fennevel.arch.LifecyclePresenter;

public class FloatWindowPresenter extends LifecyclePresenter<FloatWindowContract.FloatWindowView> implements FloatWindowContract.FloatWindowPresenterBase {
    private FloatWindowController controller;
    private RoomViewModel roomViewModel;

    /**
     * Whether the player was playing at the last screen-off. It starts true, so a screen-on before
     * any screen-off still resumes playback.
     */
    private boolean shouldResumePlayback = true;

    FloatWindowPresenter(@NonNull FloatWindowContract.FloatWindowView view) {
        super(view);
        controller = (FloatWindowController) view;
        roomViewModel = ViewModelProviders.of(controller.getActivityController()).get(RoomViewModel.class);
    }

    private BroadcastReceiver screenStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action == null) {
                return;
            }
            if (action.equals(Intent.ACTION_SCREEN_ON)) {
                Logger.i("jdoe", "屏幕点亮--ACTION_SCREEN_ON");
                if (shouldResumePlayback) {
                    OneVideoHolder.getInstance().getVideoView().resume();
                }
            } else if (action.equals(Intent.ACTION_SCREEN_OFF)) {
                Logger.i("jdoe", "屏幕关闭--ACTION_SCREEN_OFF");
                String isBackOpen = PreferenceHelper.getInstance("config").getString("IS_BACK_OPEN", "1");
                // The playing state is recorded before any pause, so the next screen-on resumes
                // only a video that was playing when the screen went off.
                shouldResumePlayback = OneVideoHolder.getInstance().getVideoView().isPlaying();
                // Pauses only when the config preference IS_BACK_OPEN differs from "1". Its
                // default is "1", so an unset key keeps playback going.
                if (!"1".equals(isBackOpen)) {
                    OneVideoHolder.getInstance().getVideoView().pause();
                }
            }
        }
    };

    @Override
    public void start() {
        // Any kept float video is destroyed before the base start runs and the receiver is
        // registered.
        FloatWindowManager.getInstance().destroyKeepVideoView();

        super.start();
        registerScreenReceiver();
    }

    @Override
    public void stop() {
        super.stop();
        unregisterScreenReceiver();
    }

    /**
     * 注册屏幕亮灭广播监听
     */
    private void registerScreenReceiver() {
        Logger.i("jdoe", "registerScreen");
        IntentFilter screenStateFilter = new IntentFilter();
        screenStateFilter.addAction(Intent.ACTION_SCREEN_ON);
        screenStateFilter.addAction(Intent.ACTION_SCREEN_OFF);
        controller.getActivityController().registerReceiver(screenStateReceiver, screenStateFilter);
    }

    private void unregisterScreenReceiver() {
        Logger.i("jdoe", "unRegisterScreen");
        // Unregistering a receiver that is not registered throws IllegalArgumentException;
        // catching it keeps stop from crashing.
        try {
            controller.getActivityController().unregisterReceiver(screenStateReceiver);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    @Override
    public void observeRoomInfo() {
        // The observer is bound to the activity's lifecycle, so it only receives values while that
        // lifecycle is active.
        roomViewModel.getRoomInfoLiveData().observe(controller.getActivityController(), new RoomInfoObserver(this));
    }

    /**
     * Called by RoomInfoObserver for each LiveData value; the value, null included, goes straight
     * to the view.
     */
    final void onRoomInfoChanged(NewRoomInfoModel roomInfo) {
        view.setRoomInfo(roomInfo);
    }

}
