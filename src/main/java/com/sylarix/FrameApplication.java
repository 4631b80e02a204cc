package com.sylarix;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.IBinder;

import android.text.TextUtils;
import android.util.Log;

import com.dalnolia.live.tv.compment.helper.MySQLiteOpenHelper;
import com.dalnolia.live.tv.model.PayGiftModel;
import com.dalnolia.live.tv.utils.helper.SPUtil;
import com.umeng.message.IUmengRegisterCallback;
import com.sylarix.utils.download.FileDownloader;

import org.greenrobot.eventbus.EventBus;

import tv.fennevel.analytics.engine.AnalyticsApplication;

/**
 * The application as the older screens know it. The running application (a subclass of
 * com.cydezo.biz.core.base.BaseApplication) is this object, so getApp() returns it to both
 * generations. It keeps the flags the older code reads (login, play-on-mobile switch, network
 * reminder), the times the app last went to the background and came back, and the download helpers.
 * It is an AnalyticsApplication, whose instance the analytics code uses as its context.
 */
public class FrameApplication extends AnalyticsApplication implements IUmengRegisterCallback {

    private static final String PREFS = "the_people_tv_preference";

    private static FrameApplication app;

    /** Recharge gift config fetched by the home and mine screens, read by the recharge screens. */
    public static PayGiftModel payGiftModel;
    /** When the last started activity stopped, and when the first one started again (ms). */
    public static long backgroundTime;
    public static long foregroundTime;

    /** The signed-in user as last fetched by the main screen. */
    public Object user;
    /** Cleared once the user has chosen to go on over mobile data. */
    public boolean needNetworkRemind = true;

    private int startedActivities;
    private boolean returnedFromBackground;
    private IBinder downloadServiceBinder;
    private FileDownloader downloader;
    private MySQLiteOpenHelper sqliteHelper;

    public static FrameApplication getApp() {
        return app;
    }

    public static Context getContext() {
        return app;
    }

    /**
     * The app-wide "top" event bus, apart from EventBus.getDefault(): screens such as the web pages,
     * the Me tab and the rooms register with both, which one bus would refuse as a second
     * registration.
     */
    public static EventBus getTopEventBus() {
        return TOP_EVENT_BUS;
    }

    private static final EventBus TOP_EVENT_BUS = EventBus.builder().build();

    /** True for release builds (build type "release" given to AppEnv.init). */
    public static boolean isRelease() {
        return "release".equals(com.cydezo.biz.core.app.AppEnv.getBuildType());
    }

    /**
     * True while the app is in the foreground after having been in the background at least once,
     * e.g. when a live room comes back from background play.
     */
    public static boolean isLiveForeground() {
        return app != null && app.returnedFromBackground && app.startedActivities > 0;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
        registerActivityLifecycleCallbacks(new ForegroundTracker());
    }

    /** Push registration (PushAgent.enable(app)): keeps the device token where UmengTagUtils reads it. */
    @Override
    public void onSuccess(String deviceToken) {
        if (!TextUtils.isEmpty(deviceToken)) {
            SPUtil.saveString("device_token", deviceToken);
        }
    }

    @Override
    public void onFailure(String s, String s1) {
        Log.w("FrameApplication", "push registration failed: " + s + " " + s1);
    }

    /** Whether an activity of the app is started (visible). */
    public boolean isForeground() {
        return startedActivities > 0;
    }

    private SharedPreferences prefs() {
        return getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Whether video may play over mobile data without asking; true until switched off. */
    public boolean getToggle() {
        return prefs().getBoolean("isOpen", true);
    }

    public void setToggle(boolean isOpen) {
        prefs().edit().putBoolean("isOpen", isOpen).commit();
    }

    /** The settings screen's name for the same switch as getToggle. */
    public boolean isSwitchOpened() {
        return getToggle();
    }

    public void setSwitchOpened(boolean opened) {
        setToggle(opened);
    }

    public boolean getIsLogin() {
        return prefs().getBoolean("isLogin", false);
    }

    public boolean isLogin() {
        return getIsLogin();
    }

    public void setIsLogin(boolean isLogin) {
        prefs().edit().putBoolean("isLogin", isLogin).commit();
    }

    /** The process-wide database helper of the oldest screens (search history), created on first use. */
    public MySQLiteOpenHelper getMySQLiteOpenHelper() {
        if (sqliteHelper == null) {
            sqliteHelper = new MySQLiteOpenHelper(this);
        }
        return sqliteHelper;
    }

    /** Set by the download service when it is created. */
    public void setDownloadServiceBinder(IBinder binder) {
        this.downloadServiceBinder = binder;
    }

    public IBinder getDownloadServiceBinder() {
        return downloadServiceBinder;
    }

    /** Downloads a file: download(url, fileName). */
    public FileDownloader getDownloader() {
        if (downloader == null) {
            downloader = new FileDownloader(this);
        }
        return downloader;
    }

    /** Game packages go through the same downloader: download(url, fileName). */
    public FileDownloader getGameDownloader() {
        return getDownloader();
    }

    /** Downloads an app package: download(apkName, apkUrl). */
    public FileDownloader.ApkDownloader getDownloadManager() {
        return getDownloader().apk();
    }

    /** Downloads this app's update: updataQM(url). */
    public FileDownloader getDownBinder() {
        return getDownloader();
    }

    private final class ForegroundTracker implements ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
            if (startedActivities++ == 0) {
                foregroundTime = System.currentTimeMillis();
                returnedFromBackground = backgroundTime > 0;
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
            if (startedActivities > 0 && --startedActivities == 0) {
                backgroundTime = System.currentTimeMillis();
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
