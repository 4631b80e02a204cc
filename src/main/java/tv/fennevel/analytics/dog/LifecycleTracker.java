/*
 * Tracks activity and fragment lifecycles for analytics through one lazily created instance. The
 * constructor builds an activity callback object; register() attaches it to the Application and
 * can start shake detection, and each shake toggles super tracking. The activity callbacks measure
 * app launch time, tell TaskListeners about background and foreground changes, and hook fragment
 * callbacks plus a global layout listener into each activity. That listener installs accessibility
 * delegates across the view tree and, when super tracking is on, wraps the content in an
 * AnalyticsLayout. Fragment attach/start pairs feed startTiming/endTiming, which keep start times
 * in DurationStore keyed by hashCode and log the elapsed time.
 */
package tv.fennevel.analytics.dog;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.util.ArrayMap;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Toast;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.analytics.R;
import tv.fennevel.analytics.annotation.ATPage;
import tv.fennevel.analytics.annotation.DisableATLifecycle;
import tv.fennevel.analytics.lifecycle.ActivityTracker;
import tv.fennevel.analytics.lifecycle.TaskListener;
import tv.fennevel.analytics.util.BackgroundStore;
import tv.fennevel.analytics.util.DurationStore;
import tv.fennevel.analytics.util.TimeFormatter;
import tv.fennevel.analytics.engine.AccessDelegate;
import tv.fennevel.analytics.engine.AnalyticsApplication;
import tv.fennevel.analytics.engine.AnalyticsFragment;
import tv.fennevel.analytics.engine.AnalyticsLayout;
import tv.fennevel.analytics.engine.EventUploader;
import tv.fennevel.analytics.engine.PendingEvent;
import tv.fennevel.analytics.engine.TouchDispatcher;

/**
 * 监控页面生命周期
 */
public class LifecycleTracker implements ShakeDetector.OnShakeListener {

    /**
     * Created on first getInstance call and returned by every later call.
     */
    private static LifecycleTracker INSTANCE;

    // 计算应用启动耗时
    private long appStartTime;

    /**
     * Notified on app start (with launch duration), on going to background (stop), on returning to
     * foreground (start) and on exit (pause). Copy-on-write, so listeners may be added or removed
     * while a notification loop runs.
     */
    private List<TaskListener> stateListeners;

    /**
     * Set by exitApp so that onAppStopped stops reporting background transitions while activities
     * are being finished for shutdown.
     */
    private boolean exiting;

    /**
     * Built once in the constructor; register() attaches it, and getTopActivity and
     * clearActivityCallbacks delegate to it.
     */
    private ActivityTracker activityCallbacks;

    // 页面白名单
    private List<String> activityWhitelist;

    /**
     * When true, each global layout pass wraps the activity content in an AnalyticsLayout; flipped
     * by shakes or setSuperTrackEnabled.
     */
    private boolean superTrackEnabled;

    private ShakeDetector shakeDetector;
    private Toast toast;

    /**
     * elapsedRealtime of the previous shake, ignored or not, used to debounce toggles.
     */
    private long lastShakeTime;

    /**
     * A shake within this many ms of the previous shake only shows the current state.
     */
    private static final long SHAKE_INTERVAL_MS = 1000;
    private boolean debugMode;

    /**
     * Double-checked lazy creation; the constructor runs initActivityCallbacks, so the returned
     * instance is ready for register().
     */
    public static LifecycleTracker getInstance() {
        if (INSTANCE == null) {
            synchronized (LifecycleTracker.class) {
                if (INSTANCE == null) {
                    INSTANCE = new LifecycleTracker();
                }
            }
        }
        return INSTANCE;
    }

    private LifecycleTracker() {
        initActivityCallbacks();
    }

    /**
     * Example: shakes at 5000 ms and 5600 ms toggle once, then the second only toasts the state.
     * lastShakeTime is updated even for ignored shakes, so shaking every 600 ms keeps toggling
     * blocked until the device rests for more than a second.
     */
    @Override
    public void onShake(ShakeDetector detector) {
        long currentTimeMillis = SystemClock.elapsedRealtime();
        if (currentTimeMillis - lastShakeTime > SHAKE_INTERVAL_MS) {
            superTrackEnabled = !superTrackEnabled;
            String message = superTrackEnabled ? "汪~超级无敌埋点配置开启" : "汪~超级无敌埋点配置关闭";
            showToast(message);
        } else {
            String message = "汪~不要再摇啦，" + (superTrackEnabled ? "超级无敌埋点配置已开启" : "超级无敌埋点配置已关闭");
            showToast(message);
        }
        lastShakeTime = currentTimeMillis;
    }

    /**
     * Lifecycle tracking only begins once this is called; debugMode is later passed into each
     * PendingEvent built by trackActivityEvent.
     */
    public void register(@NonNull Application application, boolean enableShake, boolean debugMode) {
        this.debugMode = debugMode;
        application.registerActivityLifecycleCallbacks(activityCallbacks);
        if (enableShake) {
            startShakeDetector(application);
        }
    }

    /**
     * 如果传入false 就是关闭，关闭后如需开启就再次传入true
     *
     * @param enable
     */
    public void enableShake(boolean enable) {
        // Re-enabling goes through startShakeDetector with the global application, so it does
        // nothing when AnalyticsApplication.get() returns null.
        if (enable) {
            AnalyticsApplication app = AnalyticsApplication.get();
            if (app != null) {
                startShakeDetector(app);
            }
        } else if (shakeDetector != null) {
            shakeDetector.stop();
        }
    }

    /**
     * 配置摇一摇监听
     *
     * @param context
     */
    public void startShakeDetector(Context context) {
        // No detector is started while the analytics client reports itself disabled.
        if (context == null || !AnalyticsClient.getInstance().isEnabled()) {
            return;
        }
        // Shake detection only runs on API 23 and above. The detector is created once and reused,
        // so repeated calls start the same instance again.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
            if (shakeDetector == null) {
                shakeDetector = new ShakeDetector(this);
            }
            if (sensorManager != null) {
                shakeDetector.start(sensorManager);
            }
        }
    }

    /**
     * 初始化 Activity 的生命周期回调
     *
     */
    private void initActivityCallbacks() {
        // The anonymous tracker keeps two maps keyed by activity canonical name, so instances of
        // the same activity class share one entry.
        if (activityCallbacks == null) {
            activityCallbacks = new ActivityTracker() {

                // Fragment callbacks registered per activity class, kept so onActivityDestroyed
                // can unregister them.
                ArrayMap<String, FragmentManager.FragmentLifecycleCallbacks> fragmentCallbacks = new ArrayMap<>();

                ArrayMap<String, ViewTreeObserver.OnGlobalLayoutListener> viewCallbacks = new ArrayMap<>();

                // The launch clock starts at the launcher activity, or at a splash activity when
                // no start time is recorded yet, and only while AnalyticsApplication.enabled is
                // still false; onAppStarted sets it true.
                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                    // 这里要先判断一次 enabled，如果是 true 就不给 appStartTime 赋值
                    if ((isLauncherActivity(activity) || (appStartTime == 0 && isSplashActivity(activity)))
                        && !AnalyticsApplication.enabled) {
                        appStartTime = SystemClock.elapsedRealtime();
                    }
                    super.onActivityCreated(activity, savedInstanceState);
                    // Registered recursively, so fragments nested in other fragments are timed
                    // too.
                    if (activity instanceof FragmentActivity) {
                        FragmentManager.FragmentLifecycleCallbacks callbacks = createFragmentCallbacks();
                        ((FragmentActivity) activity).getSupportFragmentManager()
                            .registerFragmentLifecycleCallbacks(callbacks, true);
                        fragmentCallbacks.put(activity.getClass().getCanonicalName(), callbacks);
                    }
                }

                // The first launcher or splash start before enabled is set reports the launch;
                // later starts skip it. The layout listener is attached on every start but
                // deduplicated by class name.
                @Override
                public void onActivityStarted(Activity activity) {
                    if (isLauncherActivity(activity) || isSplashActivity(activity)) {
                        // 这里同样要先判断一次 enabled，如果是 false，就要给应用补充统计
                        if (!AnalyticsApplication.enabled) {
                            onAppStarted(activity);
                        }
                    }
                    super.onActivityStarted(activity);
                    attachLayoutListener(activity, viewCallbacks);
                }

                // Only a resume after onAppStopped marked the background flag notifies listeners,
                // and clearing the flag first limits it to once per background period.
                @Override
                public void onActivityResumed(Activity activity) {
                    super.onActivityResumed(activity);
                    // 触发从后台回到前台
                    if (BackgroundStore.isEnterBackground()) {
                        BackgroundStore.setEnterBackground(false);
                        if (stateListeners != null) {
                            for (TaskListener callback : stateListeners) {
                                callback.start();
                            }
                        }
                    }
                }

                // If the process is no longer foreground after this stop, the app counts as
                // backgrounded. For a finishing activity the layout listener comes off the decor
                // view here, while its map entry stays until onActivityDestroyed.
                @Override
                public void onActivityStopped(Activity activity) {
                    super.onActivityStopped(activity);
                    int importance = getProcessImportance(activity);
                    if (importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                        onAppStopped();
                    }
                    if (activity.isFinishing()) {
                        ViewTreeObserver.OnGlobalLayoutListener viewLayoutCallback =
                        viewCallbacks.get(activity.getClass().getCanonicalName());
                        if (viewLayoutCallback != null) {
                            ViewTreeObserver viewTreeObserver = activity.getWindow().getDecorView().getViewTreeObserver();
                            viewTreeObserver.removeOnGlobalLayoutListener(viewLayoutCallback);
                        }
                    }
                }

                // Dropping both map entries lets a later instance of the same class get fresh
                // fragment callbacks and a new layout listener.
                @Override
                public void onActivityDestroyed(Activity activity) {
                    super.onActivityDestroyed(activity);
                    ViewTreeObserver.OnGlobalLayoutListener layoutCallback =
                        viewCallbacks.remove(activity.getClass().getCanonicalName());
                    if (layoutCallback != null) {
                        activity.getWindow().getDecorView().getViewTreeObserver()
                            .removeOnGlobalLayoutListener(layoutCallback);
                    }
                    if (activity instanceof FragmentActivity) {
                        String canonicalName = activity.getClass().getCanonicalName();
                        FragmentManager.FragmentLifecycleCallbacks lifecycleCallbacks = fragmentCallbacks.get(canonicalName);
                        if (lifecycleCallbacks != null) {
                            FragmentActivity fragmentActivity = (FragmentActivity) activity;
                            fragmentActivity.getSupportFragmentManager()
                                .unregisterFragmentLifecycleCallbacks(lifecycleCallbacks);
                            fragmentCallbacks.remove(canonicalName);
                        }
                    }
                }
            };
        }
    }

    /**
     * Attach records a start time and start ends it, so the logged duration covers a fragment from
     * attach to started. Fragments that are neither ignored nor AnalyticsFragment get a wtf log.
     */
    private FragmentManager.FragmentLifecycleCallbacks createFragmentCallbacks() {
        return new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentAttached(FragmentManager fm, Fragment f, Context context) {
                super.onFragmentAttached(fm, f, context);
                startTiming(f);
                if (!isIgnoredFragment(f) && !(f instanceof AnalyticsFragment)) {
                    AnalyticsClient.getInstance().logWtf(f + " is not an instance of AnalyticsFragment");
                }
            }

            @Override
            public void onFragmentStarted(FragmentManager fm, Fragment f) {
                super.onFragmentStarted(fm, f);
                endTiming(f);
            }
        };
    }

    /**
     * The listener runs on every global layout pass and re-walks the first child of the content
     * view. If adding it throws, nothing is stored in the map, so the next onActivityStarted tries
     * again.
     */
    private void attachLayoutListener(@NonNull Activity activity, @NonNull ArrayMap<String, ViewTreeObserver.OnGlobalLayoutListener> viewCallbacks) {
        ViewTreeObserver.OnGlobalLayoutListener callback = viewCallbacks.get(activity.getClass().getCanonicalName());
        if (callback == null) {
            final View decorView = activity.getWindow().getDecorView();
            ViewTreeObserver.OnGlobalLayoutListener listener = () -> {
                ViewGroup contentParent = (ViewGroup) decorView.findViewById(android.R.id.content);
                if (contentParent != null) {
                    View child = contentParent.getChildAt(0);
                    if (child != null) {
                        trackViewTree(child, activity);
                    }
                }
            };
            try {
                decorView.getViewTreeObserver().addOnGlobalLayoutListener(listener);
                viewCallbacks.put(activity.getClass().getCanonicalName(), listener);
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
    }

    /**
     * One Toast is reused so a new message replaces the old text; nothing is shown when no
     * application is available.
     */
    private void showToast(String message) {
        AnalyticsApplication application = AnalyticsApplication.get();
        if (application != null) {
            if (toast == null) {
                toast = Toast.makeText(application, message, Toast.LENGTH_LONG);
            }
            toast.setText(message);
            toast.show();
        }
    }

    public void setSuperTrackEnabled(boolean enabled) {
        superTrackEnabled = enabled;
    }

    public boolean isSuperTrackEnabled() {
        return superTrackEnabled;
    }

    /**
     * Entries are matched against activity canonical names in isSplashActivity; duplicates are
     * kept.
     */
    public void addActivityWhitelist(@NonNull String... activities) {
        if (activityWhitelist == null) {
            activityWhitelist = new ArrayList<>();
        }
        activityWhitelist.addAll(Arrays.asList(activities));
    }

    public Activity getTopActivity() {
        return activityCallbacks.getCurrentActivity();
    }

    /**
     * The list is created on first add, so notification loops elsewhere check it for null.
     */
    public void addStateListener(@NonNull TaskListener listener) {
        if (stateListeners == null) {
            stateListeners = new CopyOnWriteArrayList<>();
        }
        stateListeners.add(listener);
    }

    /**
     * Returns false for a null listener, when no listener was ever added, or when this one is not
     * registered.
     */
    public boolean removeStateListener(TaskListener listener) {
        return listener != null && stateListeners != null && stateListeners.remove(listener);
    }

    public void clearActivityCallbacks() {
        if (activityCallbacks != null) {
            activityCallbacks.finishAll();
        }
    }

    /**
     * exiting is set first so the activity stops caused by finishAll don't send stop() to
     * listeners. Observable.empty completes at once, so finishAll and then the pause loop run on
     * the calling thread. The completion is then delayed by delay ms, moved to a new thread, and
     * the process is killed there.
     */
    public void exitApp(long delay) {
        exiting = true;
        Observable.empty()
            .doOnTerminate(this::clearActivityCallbacks)
            .doOnComplete(() -> {
                // 关闭应用前暂停所有状态监听
                if (stateListeners != null) {
                    for (TaskListener listener : stateListeners) {
                        listener.pause();
                    }
                }
            })
            .delay(delay, TimeUnit.MILLISECONDS)
            .observeOn(io.reactivex.schedulers.Schedulers.newThread())
            .doAfterTerminate(() -> android.os.Process.killProcess(android.os.Process.myPid()))
            .subscribe();
    }

    // 开始计算耗时
    public synchronized void startTiming(@NonNull Object object) {
        // The key is the object's hashCode as a string, so the matching endTiming must receive the
        // same object.
        if (object instanceof Fragment && isIgnoredFragment((Fragment) object)) {
            return;
        }
        startTimingTag(String.valueOf(object.hashCode()));
    }

    // 开始计算耗时，tag 需要保证唯一
    public synchronized void startTimingTag(@NonNull String tag) {
        DurationStore.Records.setDuration(tag, SystemClock.elapsedRealtime());
    }

    // 结束计算耗时
    public synchronized void endTiming(@NonNull Object object) {
        if (object instanceof Fragment && isIgnoredFragment((Fragment) object)) {
            return;
        }
        long currentTimeMillis = SystemClock.elapsedRealtime();
        long start = DurationStore.Records.getDuration(String.valueOf(object.hashCode()));
        if (start > 0) {
            long duration = currentTimeMillis - start;
            if (duration > 400) {
                AnalyticsClient.getInstance().logWtf(describeObject(object) + "贼慢啊！！！耗时 : " + TimeFormatter.formatDuration(duration) + ", 能忍？");
            } else if (duration > 300) {
                AnalyticsClient.getInstance().logWarn(describeObject(object) + "有点慢哦！！！耗时 : " + TimeFormatter.formatDuration(duration));
            } else {
                AnalyticsClient.getInstance().logInfo(describeObject(object) + "耗时 : " + TimeFormatter.formatDuration(duration));
            }
            DurationStore.Records.removeDuration(String.valueOf(object.hashCode()));
        }
    }

    // 结束计算耗时
    public synchronized void endTimingTag(@NonNull String tag) {
        long currentTimeMillis = SystemClock.elapsedRealtime();
        long start = DurationStore.Records.getDuration(tag);
        if (start > 0) {
            long duration = currentTimeMillis - start;
            AnalyticsClient.getInstance().logInfo(tag + " 耗时 : " + TimeFormatter.formatDuration(duration));
            DurationStore.Records.removeDuration(tag);
        }
    }

    /**
     * Example: appStartTime 10000, now 10800 and a stored app_start of 200 give 800 + 200 = 1000
     * ms. Setting enabled here keeps onActivityCreated and onActivityStarted from restarting the
     * clock or reporting again.
     */
    private void onAppStarted(Activity activity) {
        long currentTimeMillis = SystemClock.elapsedRealtime();
        AnalyticsClient.getInstance().log("---------- app started ----------");
        AnalyticsApplication.enabled = true;
        // 统计应用启动耗时
        long sysStart = DurationStore.getDuration("app_start");
        // The created flag is consumed here, so each application onCreate pairs with one launch
        // report; a missing flag only logs a warning.
        if (AnalyticsClient.getInstance().isAppCreated()) {
            AnalyticsClient.getInstance().setAppCreated(false);
        } else {
            AnalyticsClient.getInstance().logWarn("forget invoke trackApplicationOnCreateEnd on your application?");
        }
        long appStartDuration = currentTimeMillis - appStartTime + sysStart;
        // Removed once used, so a later launch does not add the old value again.
        DurationStore.removeDuration("app_start");

        if (stateListeners != null) {
            for (TaskListener callback : stateListeners) {
                callback.start(appStartDuration);
            }
        }
    }

    /**
     * Activities are labelled as startup and everything else as loading.
     */
    private String describeObject(@NonNull Object object) {
        if (object instanceof Activity) {
            return "[" + object.getClass().getCanonicalName() + "] 启动";
        } else {
            return "[" + object.getClass().getCanonicalName() + "] 加载";
        }
    }

    /**
     * While exiting, the background flag is left alone and listeners are not stopped.
     */
    private void onAppStopped() {
        if (!exiting) {
            BackgroundStore.setEnterBackground(true);
            if (stateListeners != null) {
                for (TaskListener callback : stateListeners) {
                    callback.stop();
                }
            }
        }
    }

    /**
     * The whitelist is only consulted when the intent carries no action; otherwise the activity
     * counts as splash only if the action equals the fixed splash action string.
     */
    public boolean isSplashActivity(Activity activity) {
        String action = activity.getIntent().getAction();
        if (TextUtils.isEmpty(action) && activityWhitelist != null) {
            for (String name : activityWhitelist) {
                if (TextUtils.equals(name, activity.getClass().getCanonicalName())) {
                    return true;
                }
            }
        }
        return "qmtv.intent.action.SPLASH".equals(action);
    }

    /**
     * Framework, Glide and dialog fragments are neither timed nor required to extend
     * AnalyticsFragment.
     */
    private boolean isIgnoredFragment(Fragment fragment) {
        // 需要忽略的 fragment
        String canonicalName = fragment.getClass().getCanonicalName();
        return canonicalName.startsWith("android")
            || canonicalName.startsWith("com.bumptech.glide")
            || fragment instanceof DialogFragment;
    }

    /**
     * 传入 Activity 信息后进行埋点统计
     *
     * @param activity      拦截到的 Activity 对象
     * @param eventName   事件名
     */
    public void trackActivityEvent(Activity activity, String eventName) {
        // Classes annotated DisableATLifecycle are skipped. The page name comes from ATPage or
        // stays null, and the activity itself is the callback when it implements EventCallback.
        // The event is queued on EventUploader.
        if (activity != null) {
            Class activityClazz = activity.getClass();
            if (activityClazz.getAnnotation(DisableATLifecycle.class) != null) {
                return;
            }
            String activityName = activityClazz.getCanonicalName();

            ATPage annotation = (ATPage) activityClazz.getAnnotation(ATPage.class);
            String pageName = annotation != null ? annotation.value() : null;

            AnalyticsClient.EventCallback eventCallback = null;
            if (activity instanceof AnalyticsClient.EventCallback) {
                eventCallback = (AnalyticsClient.EventCallback) activity;
            }

            AnalyticsClient.getInstance().log("trackEvent: " + activityName + "#" + eventName);
            PendingEvent event = new PendingEvent(activityName, eventName, pageName, debugMode, eventCallback);
            EventUploader.getInstance().enqueue(event);
        }
    }

    /**
     * Accessibility delegates are installed on every pass, and wrapping happens only while super
     * tracking is on.
     */
    private void trackViewTree(View view, Activity activity) {
        if (view != null) {
            setAccessDelegate(view, activity.getClass().getCanonicalName());
        }
        // 统计页面依赖的视图
        if (superTrackEnabled) {
            wrapWithAnalyticsLayout(view, activity);
        }
    }

    /**
     * Skipped for TouchDispatcher activities and for a root that is already an AnalyticsLayout, so
     * repeated layout passes don't wrap again.
     */
    private void wrapWithAnalyticsLayout(View view, Activity activity) {
        if (!(activity instanceof TouchDispatcher) && !(view instanceof AnalyticsLayout)) {
            AnalyticsLayout wrapLayout = new AnalyticsLayout(activity);
            wrapLayout.attachTo(activity, null);
        }
    }

    /**
     * Depth-first walk; the tag marks views that already have a delegate, so later layout passes
     * leave existing delegates alone and only cover views added since.
     */
    private void setAccessDelegate(View view, String pageName) {
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            int childCount = viewGroup.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View childAt = viewGroup.getChildAt(i);
                if (childAt instanceof ViewGroup) {
                    setAccessDelegate(childAt, pageName);
                }
                // A child ViewGroup was already tagged by the recursive call, so this check skips
                // it.
                if (childAt != null && childAt.getTag(R.id.set_access_delegate) == null) {
                    ViewCompat.setAccessibilityDelegate(childAt, new AccessDelegate(pageName));
                    childAt.setTag(R.id.set_access_delegate, true);
                }
            }
        }
        if (view != null && view.getTag(R.id.set_access_delegate) == null) {
            ViewCompat.setAccessibilityDelegate(view, new AccessDelegate(pageName));
            view.setTag(R.id.set_access_delegate, true);
        }
    }

}
