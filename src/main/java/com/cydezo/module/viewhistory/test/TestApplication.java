/*
 * Application setup for the module's test build: onCreate initializes the environment, routing,
 * API client, live SDK, image loading and analytics, and the rest of the class ties login state to
 * the rest of the app. The live SDK's login listener calls handleLogin on refresh and onLogout on
 * a state change, and handleApiError logs the user out on one specific API error code. The
 * analytics helper classes in this package call back into the static and package-private methods
 * here for session IDs and event sending.
 */
package com.cydezo.module.viewhistory.test;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dalnolia.live.tv.boradcast.BroadcastHelper;
import com.meituan.android.walle.WalleChannelReader;
import com.cydezo.biz.core.app.AppEnv;
import com.cydezo.biz.core.base.BaseApplication;
import com.cydezo.biz.core.event.AnchorEvent;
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

import android.util.Log;

import java.util.Map;

import la.ixlevel.live.callback.RoomCallback;
import la.ixlevel.live.callback.UserInfoCache;
import la.ixlevel.live.models.User;
import la.ixlevel.live.socket.SocketConnectionManager;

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

    @Override
    public void onCreate() {
        super.onCreate();
        // Failures in environment setup are swallowed so the rest of onCreate still runs; the
        // later steps then work with whatever state these calls left behind.
        try {
            AppEnv.init(this, false, "release", "", "");
            AppUtils.init(this);
            EnvConfig.init(getApplicationContext(), AppEnv.getBuildType());
        } catch (Exception ignored) {
        }
        initRouter();
        // The API client and live SDK are set up only in the main process, while routing, images
        // and analytics are set up in every process.
        if (ProcessUtils.isMainProcess(getApplicationContext())) {
            initApiClient();
            initLiveSdk();
        }
        initImage();
        initAnalytics();
    }

    private void initAnalytics() {
        // The same channel string feeds analytics here and the API client in initApiClient.
        final String channel = getChannel();
        AnalyticsClient.newConfig()
                .setRelease(isRelease())
                .setChannel(channel)
                .setPushToken(PushAgent.getInstance(this).getRegistrationId())
                .setEnabled(true)
                .setDebug(!isRelease())
                .build()
                .setTaskListener(new TaskListener() {
                    @Override
                    public void start(long dur) {
                        AnalyticsClient.getInstance().trackEvent(937);
                        AnalyticsClient.getInstance().reportDuration("3367", null, new long[]{dur});
                    }

                    @Override
                    public void start() {
                        AnalyticsClient.getInstance().trackEvent(937);
                    }

                    @Override
                    public void stop() {
                        AnalyticsClient.getInstance().trackEvent(2760);
                    }

                    @Override
                    public void pause() {
                        AnalyticsClient.getInstance().trackEvent(2760);
                    }
                })
                .setSessionIdProvider(ChannelProvider.instance)
                .setUploadCallback(new BatchEventListener(this))
                .setEventFilter(new EventListener2(this))
                .start(this);
        ActivityLifecycleRegistrar.registerLifecycle(this);
    }

    static final String getLoginUserId() {
        // Returns the numeric UID as a string, so UID 42 gives "42", or "-1" when no user is
        // logged in.
        return UserInfoCache.isLoggedIn() ? String.valueOf(UserInfoCache.getUid()) : "-1";
    }

    /**
     * The boolean from AnalyticsReporter is passed back unchanged as the batch upload result.
     */
    final boolean logEvents(LogEventModel[] eventModels, JSONArray dataArray) {
        return AnalyticsReporter.sendBatch(eventModels, dataArray, this);
    }

    final boolean logEvent(LogEventModel eventModel, Map reserved) {
        return AnalyticsReporter.sendEvent(eventModel, reserved, this);
    }

    private void initRouter() {
        // Router logging and debug mode are switched on before init so that they apply to it.
        if (AppEnv.isDebuggable()) {
            ARouter.openLog();
            ARouter.openDebug();
        }
        ARouter.init(this);
    }

    private void initImage() {
        ImageLoaders.init(this);
    }

    private static void initLiveSdk() {
        // The listener is set before UserInfoCache.init, so the callbacks are in place by the time
        // the cache starts.
        UserInfoCache.setLoginListener(new RoomCallback() {
            @Override
            public void onRefresh() {
                handleLogin();
            }

            @Override
            public void onStateChanged(int state) {
                // The state code is forwarded so that onLogout can pass it to the push account
                // reset.
                onLogout(state);
            }
        });
        UserInfoCache.init(getContext());
    }

    /**
     * Called on login refresh; it simply runs onLoginSuccess.
     */
    static void handleLogin() {
        onLoginSuccess();
    }

    private static void onLoginSuccess() {
        // A Throwable from messaging login or profile sign-in is logged and does not stop the
        // socket relink, broadcast and AnchorEvent.
        try {
            User user = UserInfoCache.getCurrentUser();
            NimLoginManager.getInstance().autoLogin();
            if (user != null) {
                MobclickAgent.onProfileSignIn("SHOUYIN", Integer.toString(user.uid));
            }
        } catch (Throwable e) {
            Log.w("TestApplication", "Messaging login or profile sign-in failed", e);
        }
        try {
            SocketConnectionManager.getInstance().relink();
            BroadcastHelper.sendAction("BROAD_ACTION_LOGIN");
            EventBus.getDefault().post(new AnchorEvent(true));
        } catch (Throwable e) {
            Log.w("TestApplication", "Login refresh steps failed", e);
        }
    }

    /**
     * Clears per-user data and sessions in this order: cover tip counter, messaging login,
     * analytics profile, push account, search history and customer-service chat cache. It then
     * relinks the socket and announces the logout by broadcast and AnchorEvent(false). Unlike
     * onLoginSuccess, none of this is wrapped in try, so an exception stops the remaining steps.
     */
    private static void onLogout(int state) {
        PreferenceHelper.get("anchor_cover_tip").remove("anchor_cover_tip_times");
        NimLoginManager.getInstance().logout();
        MobclickAgent.onProfileSignOff();
        // The state integer becomes the string passed to unsetUserAccount, so a state of 3 gives
        // "3".
        QmPushInstance.getInstance(BaseApplication.getContext()).unsetUserAccount(state + "");
        SearchHistoryDaoSession daoSession = DaoManager.getInstance().getDaoSession();
        // Search history is deleted only when both the DAO session and the entity DAO exist.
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
        EventBus.getDefault().post(new AnchorEvent(false));
    }

    private void initApiClient() {
        ApiManager.ConfigParams params = new ApiManager.ConfigParams();
        // debug follows the release flag, while online follows the EnvConfig debug flag set up in
        // onCreate, so the two can differ.
        params.debug = !isRelease();
        params.online = !tv.fennevel.api.impl.endpoint.EnvConfig.isDebug();
        params.channel = getChannel();
        params.versionName = "1.0";
        // ApiErrorHandler routes every API error back to handleApiError below.
        ApiFactory.init(params).setErrorHandler(ApiErrorHandler.instance);
    }

    static final void handleApiError(Throwable throwable) {
        // Only an ApiException with code 2001 while a user is logged in triggers
        // UserInfoCache.logout; any other error or code is ignored.
        if (throwable instanceof ApiException) {
            int code = ((ApiException) throwable).code;
            if (code == 2001 && UserInfoCache.isLoggedIn()) {
                UserInfoCache.logout();
            }
        }
    }

    public static String getChannel() {
        // Reads the channel written into the installed package by Walle, returning "nochannel"
        // when none is found.
        return WalleChannelReader.getChannel(getContext(), "nochannel");
    }
}
