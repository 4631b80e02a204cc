/*
 * Activity lifecycle callbacks that decide when a floating video window is shown inside the app,
 * moved outside it or hidden, and when the shared OneVideoHolder player pauses or resumes.
 * Creating any activity outside the float-window set hides an in-app window. Resuming a
 * float-window activity or the homepage shows it. The last stop, tracked by startedCount, may move
 * it out of the app. Started and stopped callbacks share that counter, so it only reaches zero
 * correctly if this object is registered before any activity starts. Most methods first let a
 * loaded Robust patch replace their body.
 */
package com.dalnolia.live.tv.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.biz.floatwindow.FloatWindowHelper;
import com.cydezo.biz.floatwindow.FloatWindowManager;
import com.cydezo.biz.widget.video.OneVideoHolder;
import com.cydezo.lib.util.PreferenceHelper;
import com.cydezo.module.game.activity.H5GameActivity;
import com.cydezo.module.homepage.activity.HomepageActivity;
import com.cydezo.module.homepage.category.CategoryActivity;
import com.cydezo.module.homepage.recreation.RecreationConcreteActivity;
import com.cydezo.module.live_room.activity.GameLiveActivity;
import com.cydezo.module.live_room.activity.RecreationLiveActivity;
import com.cydezo.module.vod.activity.HorVodActivity;
import com.cydezo.module.vod.activity.VerVodActivity;

public class FloatWindowLifecycle implements Application.ActivityLifecycleCallbacks {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Number of activities started but not yet stopped; zero in onActivityStopped means no
     * activity of the app is still started.
     */
    private int startedCount = 0;

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{activity, savedInstanceState}, this, changeQuickRedirect, false, 17, new Class[]{Activity.class, Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        // An in-app window is hidden as soon as any activity other than a category or
        // recreation-concrete one is created, before that activity resumes.
        if (!isFloatWindowActivity(activity) && FloatWindowManager.getInstance().isInAppShowing()) {
            FloatWindowManager.getInstance().hideWindow();
        }

    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Unlike the other callbacks this one has no patch check, so the increment always runs.
        startedCount++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 18, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        // Homepage qualifies here but is not in isFloatWindowActivity. isInMultiWindowMode exists
        // only from API 24 (N), so the short-circuit keeps older devices from calling it and
        // treats them as never in multi-window mode.
        if ((isFloatWindowActivity(activity) || activity instanceof HomepageActivity) && FloatWindowHelper.isLiveBar() && (Build.VERSION.SDK_INT < Build.VERSION_CODES.N || !activity.isInMultiWindowMode())) {
            FloatWindowManager.getInstance().showInAppWindow();
            // Passes true only for the homepage, so a category or recreation-concrete activity
            // gets false on resume; onActivityPaused sets it back to true.
            FloatWindowManager.getInstance().setBottomOffset(activity instanceof HomepageActivity);
        }

        // These three screens pause the shared player on every resume, whatever happened to the
        // window above.
        if (activity instanceof H5GameActivity || activity instanceof HorVodActivity || activity instanceof VerVodActivity) {
            OneVideoHolder.getInstance().getVideoView().pause();
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 19, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        if (isFloatWindowActivity(activity)) {
            FloatWindowManager.getInstance().setBottomOffset(true);
        }
        if (activity instanceof H5GameActivity || activity instanceof HorVodActivity || activity instanceof VerVodActivity) {
            // The player is resumed only if the window is shown outside the app when one of these
            // three screens pauses.
            if (FloatWindowManager.getInstance().isOutAppShowing()) {
                OneVideoHolder.getInstance().getVideoView().resume();
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 20, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        // The decrement sits after the patch check, so a loaded patch for this method also takes
        // over the counting.
        startedCount--;
        if (startedCount == 0) {
            // Without float-window permission the last stop changes nothing and the window is left
            // as it is.
            if (!FloatWindowHelper.isFloatWindowPermission()) return;

            // && binds tighter than ||, so the in-app-showing check applies only to homepage,
            // category and recreation-concrete; a stopped RecreationLiveActivity or
            // GameLiveActivity enters this branch even when no in-app window shows.
            if (FloatWindowManager.getInstance().isInAppShowing()
                    && (activity instanceof HomepageActivity
                    || activity instanceof CategoryActivity
                    || activity instanceof RecreationConcreteActivity) || activity instanceof RecreationLiveActivity
                    || activity instanceof GameLiveActivity) {
                if (FloatWindowHelper.isFloatWindow()) {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N || !activity.isInMultiWindowMode()) {
                        FloatWindowManager.getInstance().showOutAppWindow();
                    }
                } else {
                    FloatWindowManager.getInstance().hideWindow();
                    // IS_BACK_OPEN defaults to "1" when unset; only a stored value other than "1"
                    // also pauses the player after the window is hidden.
                    if (!"1".equals(PreferenceHelper.getInstance("config").getString("IS_BACK_OPEN", "1"))) {
                        OneVideoHolder.getInstance().getVideoView().pause();
                    }
                }
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    /**
     * Activities treated as float-window hosts in the created, resumed and paused callbacks; the
     * homepage is handled separately.
     */
    private boolean isFloatWindowActivity(Activity activity) {
        return activity instanceof CategoryActivity || activity instanceof RecreationConcreteActivity;
    }
}
