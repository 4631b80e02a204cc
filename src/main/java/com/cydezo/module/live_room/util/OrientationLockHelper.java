package com.cydezo.module.live_room.util;

import android.app.Activity;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.OnLifecycleEvent;
import android.content.pm.ActivityInfo;
import android.provider.Settings;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * 直播间旋转锁定帮助类
 * A room opens in the orientation its manifest entry gives. Once unlocked (scheduleUnlock) the
 * screen follows the sensor, as far as the system auto-rotate setting allows. A lock (a dialog,
 * the lock button, a disabled rotation or a paused activity) holds the current orientation until
 * every lock is released.
 */
public class OrientationLockHelper implements LifecycleObserver {
    private static final long UNLOCK_DELAY = 1000;
    private static final long TEMP_LOCK_DELAY = 3000;

    private final Activity activity;
    private Disposable unlockTask;
    // true once the room may follow the sensor
    private boolean unlocked;
    private boolean lockOnPause;
    private boolean locked;
    private boolean rotationLocked;
    private boolean rotationDisabled;
    private boolean pausedLock;

    public OrientationLockHelper(Activity activity) {
        this.activity = activity;
        if (activity instanceof LifecycleOwner) {
            ((LifecycleOwner) activity).getLifecycle().addObserver(this);
        }
    }

    public void setLockOnPause(boolean lockOnPause) {
        this.lockOnPause = lockOnPause;
    }

    /**
     * Lets the screen follow the sensor after a short delay, so the opening orientation settles
     * first.
     */
    public void scheduleUnlock() {
        cancelTask();
        unlockTask = Observable.timer(UNLOCK_DELAY, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .map(new OrientationLockMapper(this))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new OrientationLockConsumer(this), new IgnoreError());
    }

    /**
     * The system auto-rotate setting read after the delay.
     */
    Long mapAccelerometerSettingDelayed(Long tick) {
        unlocked = true;
        return readAccelerometerSetting();
    }

    /**
     * The system auto-rotate setting read now (when a lock is released).
     */
    Long mapAccelerometerSetting(Long tick) {
        return readAccelerometerSetting();
    }

    /**
     * Follows the sensor when auto-rotate is on and nothing holds the orientation.
     */
    void unlockAfterDelay(Long accelerometer) {
        if (!unlocked || isHeld() || activity.isFinishing()) {
            return;
        }
        if (accelerometer != null && accelerometer == 1L) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        }
    }

    public void lockSensorLandscape() {
        cancelTask();
        unlocked = false;
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
    }

    /**
     * Turns to landscape now and follows the sensor again a while later.
     */
    public void lockLandscapeTemporarily() {
        cancelTask();
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        if (unlocked) {
            unlockTask = Observable.timer(TEMP_LOCK_DELAY, TimeUnit.MILLISECONDS)
                    .map(new OrientationLockCurrentMapper(this))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new OrientationLockConsumer(this), new IgnoreError());
        }
    }

    /**
     * The full-screen button: landscape from portrait and back.
     */
    public void toggleOrientation() {
        if (OrientationUtil.isLandscape(activity)) {
            cancelTask();
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        } else {
            lockLandscapeTemporarily();
        }
    }

    /** A dialog holds the orientation while it is open. */
    public void setLocked(boolean locked) {
        this.locked = locked;
        applyHold();
    }

    /** The lock button of the full-screen player. */
    public void setRotationLocked(boolean rotationLocked) {
        this.rotationLocked = rotationLocked;
        applyHold();
    }

    public void setRotationDisabled(boolean rotationDisabled) {
        this.rotationDisabled = rotationDisabled;
        applyHold();
    }

    public boolean isLocked() {
        return isHeld();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    void onPause() {
        if (lockOnPause) {
            pausedLock = true;
            applyHold();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    void onResume() {
        if (pausedLock) {
            pausedLock = false;
            applyHold();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    void onDestroy() {
        cancelTask();
    }

    private boolean isHeld() {
        return locked || rotationLocked || rotationDisabled || pausedLock;
    }

    private void applyHold() {
        if (unlocked) {
            cancelTask();
        }
        if (isHeld()) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
        } else if (unlocked) {
            unlockAfterDelay(mapAccelerometerSetting(0L));
        }
    }

    private Long readAccelerometerSetting() {
        return (long) Settings.System.getInt(activity.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0);
    }

    private void cancelTask() {
        if (unlockTask != null && !unlockTask.isDisposed()) {
            unlockTask.dispose();
        }
        unlockTask = null;
    }

    private static final class IgnoreError implements Consumer<Throwable> {
        @Override
        public void accept(Throwable throwable) {
        }
    }
}
