/*
 * Receives activity lifecycle callbacks and keeps only weak references, one to the current
 * activity and a list to created activities, so tracking never keeps an activity alive. Creation
 * starts timing through LifecycleTracker and adds the activity to the list. Stopping a finishing
 * activity removes it, and finishAll finishes every activity still reachable. The class must be
 * registered as lifecycle callbacks to receive these events.
 */
package tv.fennevel.analytics.lifecycle;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import tv.fennevel.analytics.dog.LifecycleTracker;

/**
 * 记录当前 Activity 以及已创建的 Activity 引用
 */
public class ActivityTracker implements Application.ActivityLifecycleCallbacks {

    private WeakReference<Activity> currentActivity;
    private CopyOnWriteArrayList<WeakReference<Activity>> activities = new CopyOnWriteArrayList<>();

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        LifecycleTracker.getInstance().startTiming((Object) activity);
        if (currentActivity != null) {
            // Clearing only empties the old reference wrapper; the previous activity itself stays
            // in the list.
            currentActivity.clear();
        }
        currentActivity = new WeakReference<>(activity);
        activities.add(new WeakReference<>(activity));
    }

    @Override
    public void onActivityStarted(Activity activity) {
        LifecycleTracker.getInstance().isSplashActivity(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Updates only after at least one creation has been seen. It also replaces a reference
        // whose activity was collected, since get() then returns null, which never equals the
        // resumed activity.
        if (currentActivity != null && !activity.equals(currentActivity.get())) {
            currentActivity = new WeakReference<>(activity);
        }

    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Activities that stop without finishing stay in the list, so finishAll can still reach
        // them.
        if (activity.isFinishing()) {
            removeActivity(activity);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    @Nullable
    public Activity getCurrentActivity() {
        if (currentActivity == null) {
            return null;
        }
        return currentActivity.get();
    }

    /**
     * 删除与指定 Activity 对应的引用
     */
    private synchronized void removeActivity(Activity target) {
        Activity activity;
        if (activities == null) {
            return;
        }
        // Removing inside this loop is allowed because a copy-on-write list iterates over a
        // snapshot.
        for (WeakReference<Activity> ref : activities) {
            activity = ref.get();
            if (activity == null) {
                continue;
            }
            // Matches only the same instance, and removes only the first match. Cleared references
            // are skipped, not removed.
            if (target.equals(activity)) {
                activities.remove(ref);
                break;
            }
        }
    }

    /**
     * 返回当前进程的优先级
     *
     * @param context 应用程序上下文
     * @return 进程的优先级
     */
    protected int getProcessImportance(Context context) {
        ActivityManager am = (ActivityManager) context.getApplicationContext()
                .getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            List<ActivityManager.RunningAppProcessInfo> appProcesses = am.getRunningAppProcesses();
            if (appProcesses != null && appProcesses.size() > 0) {
                String packageName = context.getApplicationContext().getPackageName();
                for (ActivityManager.RunningAppProcessInfo process : appProcesses) {
                    if (TextUtils.equals(packageName, process.processName)) {
                        // Matches the process named after the package, which is the default main
                        // process. Returns 0 when nothing matches or the service is unavailable.
                        return process.importance;
                    }
                }
            }
        }
        return 0;
    }

    /**
     * 检查 Activity 是否是 Launcher Activity。
     */
    protected boolean isLauncherActivity(Activity activity) {
        Intent intent = activity.getIntent();
        // True only for an intent that has both ACTION_MAIN and CATEGORY_LAUNCHER, the pair that
        // marks an app's launcher entry.
        return Intent.ACTION_MAIN.equals(intent.getAction())
                && intent.hasCategory(Intent.CATEGORY_LAUNCHER);
    }

    public void finishAll() {
        if (activities != null) {
            // finish() leads to later stop callbacks that remove entries, but this iteration over
            // the snapshot is unaffected.
            for (WeakReference<Activity> ref : activities) {
                if (ref != null) {
                    Activity activity = ref.get();
                    if (activity != null) {
                        activity.finish();
                    }
                }
            }
        }
    }
}
