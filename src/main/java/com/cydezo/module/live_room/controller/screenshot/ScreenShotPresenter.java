/*
 * Turns each RoomRefreshEvent into a screen capture and then a share popup. The EventBus
 * subscription, live only between resume and pause, calls captureScreen, and InstaCapture returns
 * the bitmap through a weakly held CaptureCallback. onCaptureComplete saves it with
 * ScreenshotUtils, handles the file on the main thread, and picks the horizontal or vertical popup
 * from the orientation at that moment. The capturing flag is shared by these steps so only one
 * save runs at a time. The orientation listener exists only after startOrientationListener has
 * run, so resume and pause skip it until then.
 */
package com.cydezo.module.live_room.controller.screenshot;

import android.arch.lifecycle.ViewModelProviders;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.cydezo.biz.core.base.BaseApplication;
import com.cydezo.biz.core.model.NewRoomInfoModel;
import com.cydezo.lib.util.ScreenUtils;
import com.cydezo.lib.util.log.Logger;
import com.cydezo.lib.util.orientation.OrientationListener;
import com.cydezo.module.live_room.RoomViewModel;
import com.cydezo.module.live_room.event.RoomRefreshEvent;
import com.cydezo.module.live_room.popupwindow.HorScreenshotSharePopup;
import com.cydezo.module.live_room.popupwindow.ScreenshotSharePopup;
import com.cydezo.module.live_room.util.screenshot.GestureOpenListener;
import com.cydezo.module.live_room.util.screenshot.ScreenshotUtils;

import java.io.File;
import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import io.reactivex.android.schedulers.AndroidSchedulers;

import tv.fennevel.api.impl.support.ApiObserver;
import tv.fennevel.arch.BaseViewModel;
import tv.fennevel.arch.LifecyclePresenter;

public class ScreenShotPresenter extends LifecyclePresenter<ScreenShotContract.ScreenShotView> implements ScreenShotContract.ScreenShotPresenterApi {

    private static final String TAG = "ScreenShot";
    /**
     * Kept so a vertical popup still on screen can be dismissed before the next one is shown.
     */
    private ScreenshotSharePopup verticalSharePopup;
    private HorScreenshotSharePopup horizontalSharePopup;
    private RoomViewModel roomViewModel;
    /**
     * Refreshed from roomViewModel on every share attempt rather than read once.
     */
    private NewRoomInfoModel roomInfo;
    private OrientationListener orientationListener;
    private boolean capturing = false;

    public ScreenShotPresenter(@NonNull ScreenShotContract.ScreenShotView view) {
        super(view);
    }

    @Override
    public void create() {
    }

    @Override
    public void resume() {
        super.resume();
        // Paired with the unregister in pause so events arrive only while resumed; EventBus
        // rejects registering the same object twice, so the two calls must stay balanced.
        EventBus.getDefault().register(this);
        // The listener is null until the controller's first-visible callback calls
        // startOrientationListener, which can come after the first resume.
        if (orientationListener != null)
            orientationListener.start();
    }

    @Override
    public void pause() {
        super.pause();
        if (orientationListener != null)
            orientationListener.stop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void startOrientationListener() {
        // Built from the application context and started at once; later pause and resume calls
        // stop and restart this same instance.
        orientationListener = OrientationListener.newInstance(BaseApplication.getContext());
        orientationListener.setListener(new GestureOpenListener());
        orientationListener.start();
    }

    /**
     * Delivered on the main thread; the event's fields are not read, so any RoomRefreshEvent
     * triggers a capture.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomRefreshEvent roomRefreshEvent) {
        captureScreen();
    }

    private void captureScreen() {
        // Any exception while starting the capture is only printed, so that attempt yields no
        // popup and leaves capturing unchanged.
        try {
            com.tarek360.instacapture.InstaCapture.getInstance(view.getActivityController())
                    .capture()
                    .setScreenCapturingListener(new CaptureCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Reached only through CaptureCallback once InstaCapture has produced the bitmap.
     */
    private void onCaptureComplete(Bitmap bitmap) {
        Logger.log(TAG, (Object) "InstaCapture capture: onCaptureComplete");
        // 上一张截图还在处理中
        if (capturing)
            return;
        // Stays set until the save delivers a file or fails, so captures arriving meanwhile are dropped.
        capturing = true;
        // The save result is delivered on the main thread, and the observer is built with the
        // activity's BaseViewModel; onNext expects the emitted item to be the saved File.
        ScreenshotUtils.saveScreenshot(view.getActivityController(), bitmap)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver(BaseViewModel.get(view.getActivityController())) {
                    @Override
                    public void onNext(Object o) {
                        handleScreenshot((File) o);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Cleared before the base error handling so a failed save does not block
                        // every later capture.
                        capturing = false;
                        super.onError(e);
                    }

                    public void handleScreenshot(File file) {
                        // Cleared first, so a null file or a finishing activity drops the popup
                        // without blocking later captures.
                        capturing = false;
                        // No popup is shown for an activity that is already finishing.
                        if (file != null && !ScreenShotPresenter.this.view.getActivityController().isFinishing())
                            if (ScreenUtils.isLandscape()) {
                                Logger.log(TAG, (Object) "Screenshot share Hor");
                                showHorizontalShare(file);
                            } else {
                                Logger.log(TAG, (Object) "Screenshot share Ver");
                                showVerticalShare(file);
                            }
                    }
                });
    }

    private void showVerticalShare(File file) {
        // Only a vertical popup still showing is dismissed here; a horizontal one is left as it
        // is, so both kinds can be on screen together.
        if (verticalSharePopup != null && verticalSharePopup.isShowing()) {
            verticalSharePopup.dismiss();
            verticalSharePopup = null;
        }
        // Looked up once and cached; ViewModelProviders.of(activity) returns the activity-scoped
        // RoomViewModel shared with other users in the same activity.
        if (roomViewModel == null)
            roomViewModel = ViewModelProviders.of(view.getActivityController()).get(RoomViewModel.class);
        //没有直播间信息时直接返回
        if ((roomInfo = roomViewModel.getRoomInfo()) == null) return;
        verticalSharePopup = new ScreenshotSharePopup(view.getActivityController(), roomInfo, file.getAbsolutePath());
        verticalSharePopup.show();
    }

    private void showHorizontalShare(File file) {
        // Mirrors showVerticalShare for the landscape popup, touching only horizontalSharePopup.
        if (horizontalSharePopup != null && horizontalSharePopup.isShowing()) {
            horizontalSharePopup.dismiss();
            horizontalSharePopup = null;
        }
        if (roomViewModel == null)
            roomViewModel = ViewModelProviders.of(view.getActivityController()).get(RoomViewModel.class);
        //没有直播间信息时直接返回
        if ((roomInfo = roomViewModel.getRoomInfo()) == null) return;
        horizontalSharePopup = new HorScreenshotSharePopup(view.getActivityController(), roomInfo, file.getAbsolutePath());
        horizontalSharePopup.show();
    }

    /**
     * Static, so it carries no implicit reference to the presenter beyond the weak one below.
     */
    private static class CaptureCallback extends com.tarek360.instacapture.listener.SimpleScreenCapturingListener {

        private WeakReference<ScreenShotPresenter> presenterRef;

        CaptureCallback(ScreenShotPresenter presenter) {
            this.presenterRef = new WeakReference<>(presenter);
        }

        @Override
        public void onCaptureComplete(Bitmap bitmap) {
            if (presenterRef == null) return;
            ScreenShotPresenter presenter = presenterRef.get();
            // If the presenter has been collected, the bitmap is dropped without a save.
            if (presenter == null) return;
            presenter.onCaptureComplete(bitmap);
        }
    }
}
