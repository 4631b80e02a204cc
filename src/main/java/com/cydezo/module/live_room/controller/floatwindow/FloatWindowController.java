/*
 * Decides, when the live room is left, whether the playing video moves into a floating window or
 * the player is released. The presenter and the setters push in the room info, room type and open
 * flag, and these are kept in fields. onCreate and afterBack read those fields to build a
 * LiveHistoryBean through FloatWindowHelper. A non-null bean goes to FloatWindowManager, while a
 * null one leads to releasing the shared OneVideoHolder player. onAttachedChanged sets a flag that
 * turns afterBack into a no-op.
 */
package com.cydezo.module.live_room.controller.floatwindow;

import android.os.Bundle;

import com.cydezo.biz.core.event.FloatWindowClosedEvent;
import com.cydezo.biz.core.model.NewRoomInfoModel;
import com.cydezo.biz.floatwindow.FloatWindowCallback;
import com.cydezo.biz.floatwindow.FloatWindowHelper;
import com.cydezo.biz.floatwindow.FloatWindowManager;
import com.cydezo.biz.floatwindow.LiveHistoryBean;
import com.cydezo.biz.widget.video.OneVideoHolder;

import org.greenrobot.eventbus.EventBus;

import tv.fennevel.arch.BackPressListener;
import tv.fennevel.arch.BaseController;
import tv.fennevel.arch.ControllerActivity;

public class FloatWindowController extends BaseController<FloatWindowContract.FloatWindowPresenterBase> implements FloatWindowContract.FloatWindowView, BackPressListener {
    /**
     * Copied from onAttachedChanged; while true, afterBack skips the permission flow and leaves
     * the player alone.
     */
    private boolean keepInBackground;
    private NewRoomInfoModel roomInfo;
    @LiveHistoryBean.roomType
    private int roomType;
    private boolean floatWindowOpen;

    public FloatWindowController(ControllerActivity activity) {
        super(activity);
    }

    @Override
    public void autoBindPresenter() {
        // The new instance is not kept here; onInit later reads the inherited presenter field.
        new FloatWindowPresenter(this);
    }

    @Override
    public void onInit() {
        // Starts the LiveData subscription that feeds setRoomInfo, so roomInfo stays null until
        // the first room-info value arrives.
        presenter.observeRoomInfo();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Nothing is handed to the float window unless the shared player is playing right now.
        if (!OneVideoHolder.getInstance().getVideoView().isPlaying()) {
            return;
        }
        // All three helper checks must pass. The true first argument here matches afterBack's
        // success path, while onCancel passes false to build cached data instead.
        if (FloatWindowHelper.isFloatWindowPermission() && FloatWindowHelper.isFloatWindow() && FloatWindowHelper.isNeedShowFloatWindow()) {
            LiveHistoryBean avatarData = FloatWindowHelper.buildLiveHistory(true, roomInfo, floatWindowOpen, roomType);
            if (avatarData != null) {
                FloatWindowManager.getInstance().addHistory(avatarData);
            } else {
                // 无法生成悬浮数据时释放播放器
                OneVideoHolder.getInstance().release();
            }
        }
    }

    @Override
    public void setFloatWindowOpen(boolean floatWindowOpen) {
        this.floatWindowOpen = floatWindowOpen;
    }

    @Override
    public boolean getFloatWindowOpen() {
        return floatWindowOpen;
    }

    @Override
    public void setRoomInfo(NewRoomInfoModel roomInfo) {
        this.roomInfo = roomInfo;
    }

    @Override
    public void setRoomType(int roomType) {
        this.roomType = roomType;
    }

    @Override
    public void beforeBack() {
    }

    @Override
    public void afterBack() {
        // When the controller is attached, leaving the room neither prompts for permission nor
        // touches the player.
        if (keepInBackground) return;

        FloatWindowHelper.notifyPermissionResult(new FloatWindowCallback() {
            @Override
            public void onSuccess() {
                // Permission granted: a bean is added only when the video is playing and isLiveBar
                // holds. Every other outcome, including a null bean, releases the player.
                if (OneVideoHolder.getInstance().getVideoView().isPlaying()
                        && FloatWindowHelper.isLiveBar()) {
                    LiveHistoryBean avatarData = FloatWindowHelper.buildLiveHistory(
                            true, roomInfo, floatWindowOpen, roomType);
                    if (avatarData != null) {
                        FloatWindowManager.getInstance().addHistory(avatarData);
                    } else {
                        OneVideoHolder.getInstance().release();
                    }
                } else {
                    OneVideoHolder.getInstance().release();
                }
            }

            @Override
            public void onCancel() {
                // Cancelled: if the video is playing and the permission snackbar is not open, a
                // bean built with false is cached and a FloatWindowClosedEvent is posted. The
                // release below then runs in every case.
                if (OneVideoHolder.getInstance().getVideoView().isPlaying()
                        && !FloatWindowHelper.isPermissionSnackbarOpen()) {
                    LiveHistoryBean cache = FloatWindowHelper.buildLiveHistory(
                            false, roomInfo, floatWindowOpen, roomType);
                    if (cache != null) {
                        FloatWindowManager.getInstance().addCachedData(cache);
                        EventBus.getDefault().post(new FloatWindowClosedEvent());
                    }
                }
                OneVideoHolder.getInstance().release();
            }
        });
    }

    @Override
    public void onAttachedChanged(boolean attached) {
        // The attached state is copied as is, so attaching sets keepInBackground and detaching
        // clears it.
        keepInBackground = attached;
    }

}
