package com.dalnolia.live.tv;

import android.util.Log;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cydezo.biz.core.app.AppEnv;
import com.cydezo.biz.core.base.BaseApplication;
import com.cydezo.biz.core.event.AnchorEvent;
import com.cydezo.biz.floatwindow.FloatWindowManager;
import com.cydezo.biz.recharge.pay.PayManager;
import com.cydezo.biz.strategy.analytics.AnalyticsReporter;
import com.cydezo.biz.strategy.config.RoomAppConfig;
import com.cydezo.biz.strategy.dao.DaoManager;
import com.cydezo.biz.strategy.dao.SearchHistoryDaoSession;
import com.cydezo.biz.strategy.dao.SearchHistoryEntityDao;
import com.cydezo.biz.strategy.nimlogin.NimLoginManager;
import com.cydezo.biz.strategy.wspx.FlowProxyManager;
import com.cydezo.lib.image.ImageLoaders;
import com.cydezo.lib.util.AppUtils;
import com.cydezo.lib.util.AppUtilsAliases;
import com.cydezo.lib.util.PreferenceHelper;
import com.cydezo.lib.util.ProcessUtils;
import com.cydezo.biz_webview.bridge.BridgeRegistry;
import com.cydezo.module.startup.HomeDelegate;
import com.cydezo.tellenex.TelleNex;
import com.dalnolia.live.tv.boradcast.BroadcastHelper;
import com.dalnolia.live.tv.lifecycle.FloatWindowLifecycle;
import com.dalnolia.live.tv.presenter.PushNoticeObserver;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.fennevel.live.bizpush.common.CommConstants;
import com.fennevel.live.bizpush.common.QmMessageModel;
import com.fennevel.live.bizpush.common.QmPushInstance;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.sobot.chat.core.channel.SobotMsgManager;
import com.tm.sdk.proxy.Proxy;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;

import la.ixlevel.live.callback.RoomCallback;
import la.ixlevel.live.callback.UserInfoCache;
import la.ixlevel.live.models.User;
import la.ixlevel.live.socket.SocketConnectionManager;
import la.ixlevel.live.socket.SocketLoginCallback;
import la.ixlevel.live.socket.model.ProtocolUtil;
import la.ixlevel.live.utils.AppLifecycleHandler;
import la.ixlevel.live.utils.NimPushActivity;

import tv.fennevel.analytics.ActivityLifecycleRegistrar;
import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.api.ApiManager;
import tv.fennevel.api.impl.ApiException;
import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.endpoint.EnvConfig;

/**
 * The application named in the manifest. It sets up what the modules' TestApplication files set
 * up: the environment, the router, the API client (code 2001 logs the user out), the login
 * listener, the live socket, IM, image loading, analytics and push, then lets the start-up delegates
 * register their parts.
 */
public class LiveApplication extends BaseApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        // AppEnv first: EnvConfig and the router read it.
        AppEnv.init(this, false, "release", "", "");
        AppUtils.init(this);
        EnvConfig.init(getApplicationContext(), AppEnv.getBuildType());
        // Fresco before any screen: the SimpleDraweeViews need it.
        Fresco.initialize(this);
        initRouter();
        if (ProcessUtils.isMainProcess(getApplicationContext())) {
            initApi();
            initSocket();
            initNim();
            initUserSession();
            initPush();
            // The free-data SDK: the players, reminders and the flow page read its state; the manager hears its answers.
            Proxy.start(this);
            Proxy.setTMCPListener(FlowProxyManager.getInstance());
            new HomeDelegate().onCreate();
        }
        ImageLoaders.init(this);
        initAnalytics();
        // The web views' JS bridge, sharing, the float window and payment are set going here: nothing else starts them.
        BridgeRegistry.register();
        TelleNex.INSTANCE.init(this, null);
        FloatWindowManager.init(this);
        registerActivityLifecycleCallbacks(new FloatWindowLifecycle());
        // The live pages the lifecycle service (/app/lifecycle/handler/service) finds and closes.
        registerActivityLifecycleCallbacks(new AppLifecycleHandler());
        PayManager.init(this);
    }

    /** The live socket: its protocol table, the login that each link sends, and the chat servers of the config. */
    private void initSocket() {
        SocketConnectionManager.init(this);
        ProtocolUtil.init();
        SocketConnectionManager.setLinkCallback(new SocketLoginCallback());
        SocketConnectionManager.getInstance().setAddresses(RoomAppConfig.getInstance().getChatServers());
    }

    /**
     * IM: its notifications open NimPushActivity. The login is NimLoginManager's, with the account the backend issues; an
     * init failure is kept for the home screen to report.
     */
    private void initNim() {
        try {
            StatusBarNotificationConfig notification = new StatusBarNotificationConfig();
            notification.notificationEntrance = NimPushActivity.class;
            SDKOptions options = new SDKOptions();
            options.statusBarNotificationConfig = notification;
            NIMClient.init(this, null, options);
        } catch (Throwable e) {
            PreferenceHelper.getInstance().put("nim_init_throwable", String.valueOf(e));
        }
    }

    /** The user session decides. */
    @Override
    public boolean isLoggedIn() {
        return UserInfoCache.isLoggedIn();
    }

    private void initRouter() {
        if (AppEnv.isDebuggable()) {
            ARouter.openLog();
            ARouter.openDebug();
        }
        ARouter.init(this);
    }

    private void initApi() {
        ApiManager.ConfigParams params = new ApiManager.ConfigParams();
        params.debug = !isRelease();
        params.online = !EnvConfig.isDebug();
        params.channel = getChannel();
        params.versionName = AppUtilsAliases.getVersionName();
        ApiFactory.init(params).setErrorHandler(new ApiFactory.ErrorHandler() {
            @Override
            public void onError(Throwable throwable) {
                handleApiError(throwable);
            }
        });
    }

    /** A token the server no longer accepts (code 2001) while logged in logs the user out. */
    static void handleApiError(Throwable t) {
        if (t instanceof ApiException && ((ApiException) t).code == 2001 && UserInfoCache.isLoggedIn()) {
            UserInfoCache.logout();
        }
    }

    private static void initUserSession() {
        UserInfoCache.setLoginListener(new RoomCallback() {
            @Override
            public void onStateChanged(int state) {
                onLogout(state);
            }

            @Override
            public void onRefresh() {
                onLogin();
            }
        });
        UserInfoCache.init(getContext());
    }

    /** A failing IM or analytics sign-in is logged and does not skip the relink, broadcast or event. */
    static void onLogin() {
        try {
            User user = UserInfoCache.getCurrentUser();
            NimLoginManager.getInstance().autoLogin();
            if (user != null) {
                MobclickAgent.onProfileSignIn("SHOUYIN", Integer.toString(user.uid));
            }
        } catch (Throwable e) {
            Log.e("LiveApplication", "login sign-in failed", e);
        }
        try {
            // The socket relinks so that every module hears of the login.
            SocketConnectionManager.getInstance().relink();
            BroadcastHelper.sendAction("BROAD_ACTION_LOGIN");
            EventBus.getDefault().post(new AnchorEvent(true));
        } catch (Throwable e) {
            Log.e("LiveApplication", "login notification failed", e);
        }
    }

    static void onLogout(int state) {
        PreferenceHelper.getInstance("anchor_cover_tip").remove("anchor_cover_tip_times");
        NimLoginManager.getInstance().logout();
        MobclickAgent.onProfileSignOff();
        QmPushInstance.getInstance(getContext()).unsetUserAccount("" + state);
        SearchHistoryDaoSession daoSession = DaoManager.getInstance().getDaoSession();
        if (daoSession != null) {
            SearchHistoryEntityDao dao = daoSession.getSearchHistoryEntityDao();
            if (dao != null) {
                dao.deleteAll();
            }
        }
        SobotMsgManager.getInstance(getContext()).getConfig().clearInitModel();
        SobotMsgManager.getInstance(getContext()).getConfig().clearMessageList();
        SocketConnectionManager.getInstance().relink();
        BroadcastHelper.sendAction("BROAD_ACTION_LOGINOUT");
        EventBus.getDefault().post(new AnchorEvent(false));
    }

    private void initPush() {
        QmPushInstance push = QmPushInstance.getInstance(this);
        push.setDebug(!isRelease());
        push.init(CommConstants.XIAOMI_APP_ID, CommConstants.XIAOMI_APP_KEY,
                CommConstants.MEIZU_APP_ID, CommConstants.MEIZU_APP_KEY);
        push.setOnMessageReceiverListener(new QmPushInstance.OnMessageReceiverListener() {
            @Override
            public void onMessageReceiver(QmMessageModel model) {
            }

            @Override
            public void onMessageClick(QmMessageModel model) {
                // A running app opens the target at once; otherwise the splash starts the app first.
                PushNoticeObserver notice = new PushNoticeObserver(LiveApplication.this, model);
                if (notice.isApplive(LiveApplication.this)) {
                    notice.startActFrom(LiveApplication.this);
                } else {
                    notice.gotoSplash(LiveApplication.this);
                }
            }
        });
    }

    private void initAnalytics() {
        AnalyticsClient.newConfig()
                .setEnabled(true)
                .setLogEnabled(!isRelease())
                .setReportEnabled(true)
                .setChannel(getChannel())
                .build()
                .setSessionIdProvider(LiveApplication::analyticsSessionId)
                .addEngineCallback((models, data) -> AnalyticsReporter.sendBatch(models, data, this))
                .addEngineListener((model, params) -> AnalyticsReporter.sendEvent(model, params, this))
                .initialize(this);
        ActivityLifecycleRegistrar.registerLifecycle(this);
    }

    /** The analytics session id: the uid when logged in, otherwise "-1". */
    static String analyticsSessionId() {
        return UserInfoCache.isLoggedIn() ? String.valueOf(UserInfoCache.getUid()) : "-1";
    }
}
