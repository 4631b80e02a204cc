/*
 * Application object for running the user-page module alone: onCreate sets up environment config,
 * routing, the API client, the live SDK, image loading and analytics in that order. Its callbacks
 * loop back into it: the analytics engine calls sendEvents, sendEvent and getUidString through the
 * handler classes, and the API layer calls handleApiError. Login-state callbacks from
 * UserInfoCache run onLoginSuccess or onLogoutSuccess, which reset IM, push, socket and stored
 * state and announce the change by broadcast and EventBus.
 */
package com.cydezo.module.userpage.test;

import android.util.Log;
import com.alibaba.android.arouter.launcher.ARouter;
import com.meituan.android.walle.WalleChannelReader;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.biz.core.app.AppEnv;
import com.cydezo.biz.core.base.BaseApplication;
import com.cydezo.biz.strategy.analytics.AnalyticsReporter;
import com.cydezo.biz.strategy.dao.DaoManager;
import com.cydezo.biz.strategy.dao.SearchHistoryDaoSession;
import com.cydezo.biz.strategy.dao.SearchHistoryEntityDao;
import com.cydezo.biz.strategy.nimlogin.NimLoginManager;
import com.cydezo.lib.image.ImageLoaders;
import com.cydezo.lib.util.AppUtils;
import com.cydezo.lib.util.PreferenceHelper;
import com.cydezo.lib.util.ProcessUtils;
import com.fennevel.live.bizpush.common.QmPushInstance;
import com.sobot.chat.core.channel.SobotMsgManager;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.Map;

import la.ixlevel.live.callback.RoomCallback;
import la.ixlevel.live.callback.UserInfoCache;
import la.ixlevel.live.models.User;
import la.ixlevel.live.socket.SocketConnectionManager;

import com.dalnolia.live.tv.boradcast.BroadcastHelper;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;

import tv.fennevel.analytics.ActivityLifecycleRegistrar;
import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.analytics.LogEventModel;
import tv.fennevel.analytics.lifecycle.TaskListener;
import tv.fennevel.api.ApiManager;
import tv.fennevel.api.impl.ApiException;
import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.endpoint.EnvConfig;

public class TestApplication extends BaseApplication {
    public static ChangeQuickRedirect changeQuickRedirect;


    @Override
    public void onCreate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15836, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onCreate();

        // An exception from any of these three calls is swallowed, so the remaining calls in the
        // block are skipped while startup goes on.
        try {
            AppEnv.init(this, false, "release", "", "");
            AppUtils.init(this);
            EnvConfig.init(getApplicationContext(), AppEnv.getBuildType());
        } catch (Exception e) {
        }

        // initRouter checks AppEnv.isDebuggable(), so it runs after the environment block.
        initRouter();

        // The API client and live SDK are set up only in the main process; image loading and
        // analytics below run in every process that creates this application.
        if (ProcessUtils.isMainProcess(getApplicationContext())) {
            initApi();
            initLiveSdk();
        }

        initImageLoader();

        initAnalytics();
    }

    private void initAnalytics() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15837, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        final String channel = getChannel();
        // The config combines the release and debug flags, the channel and the push registration
        // id, then plugs in the session-id provider, batch upload callback and event filter before
        // init.
        AnalyticsClient.newConfig()
                .setRelease(isRelease())
                .setChannel(channel)
                .setRegistrationId(PushAgent.getInstance(this).getRegistrationId())
                .setEnabled(true)
                .setDebug(!isRelease())
                .build()
                .setTaskListener(new TaskListener() {
                    // Both start variants track event 937; only this one also reports the elapsed
                    // duration as a one-element array under key 3367.
                    @Override
                    public void start(long duration) {
                        if (PatchProxy.proxy(new Object[]{new Long(duration)}, this, changeQuickRedirect, false, 15849, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
                            return;
                        }
                        AnalyticsClient.getInstance().trackEvent(937);
                        AnalyticsClient.getInstance().reportDuration("3367", null, new long[]{duration});
                    }

                    @Override
                    public void start() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15850, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        AnalyticsClient.getInstance().trackEvent(937);
                    }

                    // stop and pause are recorded the same way, as event 2760.
                    @Override
                    public void stop() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15851, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        AnalyticsClient.getInstance().trackEvent(2760);
                    }

                    @Override
                    public void pause() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15852, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        AnalyticsClient.getInstance().trackEvent(2760);
                    }
                })
                .setSessionIdProvider(UserIdProvider.INSTANCE)
                .setUploadCallback(new BatchEventHandler(this))
                .setEventFilter(new EventHandler(this))
                .init(this);
        // Activity lifecycle hooks are registered only after the client has been initialised
        // above.
        ActivityLifecycleRegistrar.registerLifecycle(this);
    }

    /**
     * Session id for analytics: the cached uid as text when logged in, otherwise "-1"; uid 1024
     * gives "1024".
     */
    static final String getUidString() {
        return UserInfoCache.isLoggedIn()
                ? String.valueOf(UserInfoCache.getUid())
                : "-1";
    }

    /**
     * Both send methods pass this application as the context for AnalyticsReporter and return its
     * boolean unchanged to the handler classes.
     */
    final boolean sendEvents(LogEventModel[] models, JSONArray array) {
        return AnalyticsReporter.sendBatch(models, array, this);
    }

    final boolean sendEvent(LogEventModel model, Map object) {
        return AnalyticsReporter.sendEvent(model, object, this);
    }

    private void initRouter() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15838, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // ARouter logging and debug mode are switched on only for debuggable builds, before
        // ARouter.init.
        if (AppEnv.isDebuggable()) {
            ARouter.openLog();
            ARouter.openDebug();
        }
        ARouter.init(this);
    }

    private void initImageLoader() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15839, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ImageLoaders.init(this);
    }

    private static void initLiveSdk() {
        // Static method, so the patch check passes no instance and flags the call as static.
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 15840, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The listener is set before UserInfoCache.init, so it is in place for anything init
        // triggers; onRefresh runs the login steps and onStateChanged the logout steps for the
        // given uid.
        UserInfoCache.setLoginListener(new RoomCallback() {
            @Override
            public void onRefresh() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15853, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                refreshLoginState();
            }

            @Override
            public void onStateChanged(int uid) {
                if (PatchProxy.proxy(new Object[]{new Integer(uid)}, this, changeQuickRedirect, false, 15854, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                onLogoutSuccess(uid);
            }
        });
        UserInfoCache.init(getContext());
    }

    static void refreshLoginState() {
        onLoginSuccess();
    }

    private static void onLoginSuccess() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 15841, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A throw in IM login or profile sign-in is logged, and the relink, broadcast and event still run.
        try {
            // The current user may be null; the IM auto login still runs, but no analytics profile
            // sign-in is recorded.
            User user = UserInfoCache.getCurrentUser();
            NimLoginManager.getInstance().autoLogin();
            if (user != null) {
                MobclickAgent.onProfileSignIn("SHOUYIN", Integer.toString(user.uid));
            }
        } catch (Throwable e) {
            Log.e("TestApplication", "Login handling failed", e);
        }
        // Logout ends with the same three steps, using AnchorEvent(false) and the LOGINOUT action.
        SocketConnectionManager.getInstance().relink();
        BroadcastHelper.sendAction("BROAD_ACTION_LOGIN");
        EventBus.getDefault().post(new com.cydezo.biz.core.event.AnchorEvent(true));
    }

    private static void onLogoutSuccess(int uid) {
        if (PatchProxy.proxy(new Object[]{new Integer(uid)}, null, changeQuickRedirect, true, 15842, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Per-user local state is cleared first: the anchor cover tip counter, the IM session, the
        // analytics profile and the push alias for this uid.
        PreferenceHelper.getInstance("anchor_cover_tip").remove("anchor_cover_tip_times");
        NimLoginManager.getInstance().logout();
        MobclickAgent.onProfileSignOff();
        QmPushInstance.getInstance(BaseApplication.getContext()).unsetUserAccount(uid + "");
        SearchHistoryDaoSession daoSession = DaoManager.getInstance().getDaoSession();
        // Search history is wiped only when both the DAO session and its DAO exist; otherwise that
        // step is skipped.
        if (daoSession != null) {
            SearchHistoryEntityDao searchHistoryEntityDao = daoSession.getSearchHistoryEntityDao();
            if (searchHistoryEntityDao != null) {
                searchHistoryEntityDao.deleteAll();
            }
        }
        SobotMsgManager.getInstance(getContext()).getConfig().clearInitModel();
        SobotMsgManager.getInstance(getContext()).getConfig().clearMessageList();
        SocketConnectionManager.getInstance().relink();
        BroadcastHelper.sendAction("BROAD_ACTION_LOGINOUT");
        EventBus.getDefault().post(new com.cydezo.biz.core.event.AnchorEvent(false));
    }

    private void initApi() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15843, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ApiManager.ConfigParams configParams = new ApiManager.ConfigParams();
        // debug follows the application's release flag while online follows EnvConfig, so the two
        // can differ.
        configParams.debug = !isRelease();
        configParams.online = !EnvConfig.isDebug();
        configParams.channel = getChannel();
        configParams.versionName = "1.0";
        ApiFactory.init(configParams).setErrorCallback(ApiErrorHandler.INSTANCE);
    }

    static final void handleApiError(Throwable throwable) {

        // Only an ApiException with code 2001 while a user is logged in forces logout; the
        // logged-in check keeps repeated 2001 errors from logging out again, and every other
        // throwable is ignored.
        if (throwable instanceof ApiException) {
            ApiException e = (ApiException) throwable;
            if (e.code == 2001 && UserInfoCache.isLoggedIn()) {
                UserInfoCache.logout();
            }
        }
    }

    public static String getChannel() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 15844, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Channel from Walle's reader; "nochannel" is returned when the package carries none.
        return WalleChannelReader.getChannel(getContext(), "nochannel");
    }


}
