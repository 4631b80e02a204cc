/*
 * Application setup that initialises environment, routing, image loading and analytics in every
 * process, and the API client and login callbacks only in the main process. Login and logout
 * callbacks from the live SDK fan out to IM login, profile tracking, push account, local search
 * history, SobotMsgManager caches, socket relink, a broadcast and an EventBus event. API errors
 * reach handleApiError through ApiErrorHandler, and analytics events pass through
 * AnalyticsListener into AnalyticsReporter.
 */
package com.cydezo.module.money.test;

import android.util.Log;

import com.alibaba.android.arouter.launcher.ARouter;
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

import java.util.Map;

import la.ixlevel.live.callback.RoomCallback;
import la.ixlevel.live.callback.UserInfoCache;
import la.ixlevel.live.models.User;
import la.ixlevel.live.socket.SocketConnectionManager;

import org.greenrobot.eventbus.EventBus;

import com.dalnolia.live.tv.boradcast.BroadcastHelper;

import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.analytics.LogEventModel;
import tv.fennevel.api.ApiManager;
import tv.fennevel.api.impl.ApiException;
import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.endpoint.EnvConfig;

public class TestApplication extends BaseApplication {
    @Override
    public void onCreate() {
        super.onCreate();
        // EnvConfig below reads the build type from AppEnv, so AppEnv.init has to run first.
        AppEnv.init(this, false, "release", "", "");
        AppUtils.init(this);
        EnvConfig.init(getApplicationContext(), AppEnv.getBuildType());
        initRouter();
        // Other processes skip API configuration and login listeners.
        if (ProcessUtils.isMainProcess(getApplicationContext())) {
            initApi();
            initLiveSdk();
        }
        initStatistics();
        AppUtils.init(this);
        String channelName = getChannel();
        // Online is the inverse of the test environment and debug the inverse of release; each
        // event is offered to handleAnalyticsEvent before upload.
        AnalyticsClient.newConfig()
                .setRelease(isRelease())
                .setChannel(channelName)
                .setPushToken(PushAgent.getInstance(this).getRegistrationId())
                .setOnline(!AppEnv.isTestEnv(TestApplication.this))
                .setDebug(!isRelease())
                .build()
                .setEventFilter(new AnalyticsListener(this))
                .init(this);
    }

    boolean handleAnalyticsEvent(LogEventModel event, Map params) {
        return AnalyticsReporter.sendEvent(event, params, this);
    }

    private void initRouter() {
        // Router logging and debug mode are enabled only in debuggable builds, and must be
        // switched on before ARouter.init.
        if (AppEnv.isDebuggable()) {
            ARouter.openLog();
            ARouter.openDebug();
        }

        ARouter.init(this);
    }

    private void initStatistics() {
        ImageLoaders.init(this);
    }

    private static void initLiveSdk() {
        // onRefresh is treated as login and onStateChanged as logout, with the state value passed
        // on as the uid.
        UserInfoCache.setLoginListener(new RoomCallback() {
            @Override
            public void onRefresh() {
                onLogin();
            }

            @Override
            public void onStateChanged(int state) {
                onLogout(state);
            }
        });
        UserInfoCache.init(getContext());
    }

    /**
     * Package-visible entry used by the login listener; it only delegates to handleLogin.
     */
    static void onLogin() {
        handleLogin();
    }

    private static void handleLogin() {
        // A throw in IM login or profile sign-in is logged, and the relink, broadcast and event still run.
        try {
            User user = UserInfoCache.getCurrentUser();
            NimLoginManager.getInstance().autoLogin();
            if (user != null) {
                MobclickAgent.onProfileSignIn("SHOUYIN", Integer.toString(user.uid));
            }
        } catch (Throwable e) {
            Log.e("TestApplication", "Login handling failed", e);
        }
        SocketConnectionManager.getInstance().relink();
        BroadcastHelper.sendAction("BROAD_ACTION_LOGIN");
        EventBus.getDefault().post(new AnchorEvent(true));
    }

    private static void onLogout(int uid) {
        // Each cleanup step runs outside any try block, so an exception in one skips the relink,
        // broadcast and event that follow.
        PreferenceHelper.get("anchor_cover_tip").remove("anchor_cover_tip_times");
        NimLoginManager.getInstance().logout();
        MobclickAgent.onProfileSignOff();

        QmPushInstance.getInstance(BaseApplication.getContext()).unsetUserAccount("" + uid);

        SearchHistoryDaoSession searchHistoryDaoSession = DaoManager.getInstance().getDaoSession();
        // Either the session or the DAO may be null, in which case the search history is left as
        // is.
        if (searchHistoryDaoSession != null) {
            SearchHistoryEntityDao searchHistoryEntityDao = searchHistoryDaoSession.getSearchHistoryEntityDao();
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

    private void initApi() {
        ApiManager.ConfigParams configParams = new ApiManager.ConfigParams();
        // Debug follows the release flag while online depends on EnvConfig, so the two can differ.
        configParams.debug = !isRelease();
        configParams.online = !EnvConfig.isDebug();
        configParams.channel = getChannel();
        configParams.versionName = "1.0.0";
        // Registers ApiErrorHandler so API failures reach handleApiError.
        ApiFactory.setConfigParams(configParams).setErrorCallback(ApiErrorHandler.INSTANCE);
    }

    static final void handleApiError(Throwable throwable) {
        if (throwable instanceof ApiException) {
            ApiException apiException = (ApiException) throwable;
            // Only code 2001 is handled, by logging out a logged-in user; other codes and
            // non-ApiException throwables are ignored.
            switch (apiException.code) {
                case 2001: {
                    if (UserInfoCache.isLoggedIn()) {
                        UserInfoCache.logout();
                    }
                    break;
                }

                default:
                    break;
            }
        }
    }

    /** 获取当前渠道号 */
    public static String getChannel() {
        // Reads the channel written into the APK by Walle, with nochannel passed as the value used
        // when none is present.
        return WalleChannelReader.getChannel(getContext(), "nochannel");
    }
}
