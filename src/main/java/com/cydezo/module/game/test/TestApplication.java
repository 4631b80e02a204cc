/*
 * Sets up the environment, routing, API, login handling, image loading and analytics when the
 * application starts. onCreate runs environment setup first, then the router, then the API and
 * login listeners in the main process only, then images and analytics. Login state changes arrive
 * through a callback on the user cache and fan out into chat login, statistics, push, stored
 * search history, customer-service messages, a socket relink, a broadcast and a bus event. The
 * small analytics and API hook classes call back into this class's static and package methods.
 */
package com.cydezo.module.game.test;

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
import com.dalnolia.live.tv.boradcast.BroadcastHelper;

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
        // EnvConfig reads the build type that AppEnv.init sets, so the two calls must stay in this
        // order; exceptions are caught and the later steps still run.
        try {
            AppEnv.init(this, false,"release","","");
            // 应用程序初始化
            AppUtils.init(this);
            EnvConfig.init(getApplicationContext(), AppEnv.getBuildType());
        } catch (Exception e) {
        }
        // The router is initialised in every process.
        initArouter();
        // Other processes skip the API config and login listeners.
        if (ProcessUtils.isMainProcess(getApplicationContext())) {
            initApi();
            initLoginListeners();
        }
        initImageLoader();
        initAnalytics();
    }

    private void initAnalytics() {
        String channel = getChannel();
        // Debug is the inverse of release. The session id comes from getLoginUserId, and uploads and
        // filtering are routed back through this application.
        AnalyticsClient.newConfig()
                .setRelease(TestApplication.this.isRelease())
                .setChannel(channel)
                .setRegistrationId(PushAgent.getInstance(TestApplication.this).getRegistrationId())
                .setEnabled(true)
                .setDebug(!TestApplication.this.isRelease())
                .build()
                .setTaskListener(new TaskListener() {

                    // A start with a measured time sends event 937 and also reports that time
                    // under id 3367 as a one-element array.
                    @Override
                    public void start(long usedTime) {
                        AnalyticsClient.getInstance().trackEvent(937);
                        AnalyticsClient.getInstance().reportDuration("3367", null, new long[]{usedTime});
                    }

                    // A plain start sends the same event without a duration.
                    @Override
                    public void start() {
                        AnalyticsClient.getInstance().trackEvent(937);
                    }

                    // Stop and pause both send event 2760.
                    @Override
                    public void stop() {
                        AnalyticsClient.getInstance().trackEvent(2760);
                    }

                    @Override
                    public void pause() {
                        AnalyticsClient.getInstance().trackEvent(2760);
                    }
                })
                .setSessionIdProvider(AnalyticsChannelProvider.instance)
                .setUploadCallback(new AnalyticsEventListener(TestApplication.this))
                .setEventFilter(new AnalyticsLogListener(TestApplication.this))
                .init(this);
        // Lifecycle tracking is registered only after the analytics client has been built and
        // initialised.
        ActivityLifecycleRegistrar.registerLifecycle(this);
    }

    /**
     * For example, a logged-in user with uid 42 gives "42"; a logged-out state gives "-1".
     */
    static final String getLoginUserId() {
        return (UserInfoCache.isLoggedIn()) ? String.valueOf(UserInfoCache.getUid()) : "-1";
    }

    /**
     * Called by the upload callback with a batch; this application is the context passed to the
     * sender.
     */
    final boolean handleAnalyticsEvents(LogEventModel[] model, JSONArray data) {
        return AnalyticsReporter.sendBatch(model, data, this);
    }

    /**
     * Called by the event filter once for each single event.
     */
    final boolean handleAnalyticsEvent(LogEventModel model, Map params) {
        return AnalyticsReporter.sendEvent(model, params, this);
    }

    /**
     * 初始化路由框架.
     */
    private void initArouter() {
        if (AppEnv.isDebuggable()) {           // 这两行必须写在init之前，否则这些配置在init过程中将无效
            ARouter.openLog();     // 开启调试模式
            ARouter.openDebug();             // 打印日志
        }
        // The debug switches above must come before this call, as the existing comment notes.
        ARouter.init(this);
    }

    /**
     * 初始化图片加载库.
     */
    private void initImageLoader() {
        ImageLoaders.init(this);
    }


    /**
     * onStateChanged leads to the logout path with the state value, and onRefresh leads to the
     * login path; the listener is set before the cache is initialised.
     */
    private static void initLoginListeners() {
        UserInfoCache.setLoginListener(new RoomCallback() {

            @Override
            public void onStateChanged(int state) {
                onUserLogout(state);
            }

            @Override
            public void onRefresh() {
                onUserLogin();
            }

        });
        UserInfoCache.init(BaseApplication.getContext());
    }

    /**
     * Package-level entry point that delegates to handleUserLogin.
     */
    static final void onUserLogin() {
        handleUserLogin();
    }

    private static void handleUserLogin() {
        // Failures in chat login or the statistics sign-in are logged and do not stop the socket,
        // broadcast and bus steps below.
        try {
            User mUser = UserInfoCache.getCurrentUser();
            NimLoginManager.getInstance().autoLogin();

            // The sign-in is recorded only when a current user exists, with its uid as the account
            // string.
            if (mUser != null) {
                MobclickAgent.onProfileSignIn("SHOUYIN", Integer.toString(mUser.uid));
            }
        } catch (Throwable e) {
            Log.e("TestApplication", "Login handling failed", e);
        }
        // 手动调用连接socket,确保各模块都能收到登录事件
        SocketConnectionManager.getInstance().relink();

        BroadcastHelper.sendAction("BROAD_ACTION_LOGIN");

        //发送登录成功通知
        EventBus.getDefault().post(new AnchorEvent(true));
    }

    @SuppressWarnings("deprecation")
    private static void onUserLogout(int uid) {
        // Removing the key makes the tip counter start over for the next user.
        PreferenceHelper.getInstance("anchor_cover_tip").remove("anchor_cover_tip_times");
        NimLoginManager.getInstance().logout();
        MobclickAgent.onProfileSignOff();
        // The int argument is turned into the push account string, so 7 becomes "7".
        QmPushInstance.getInstance(BaseApplication.getContext()).unsetUserAccount(uid + "");
        SearchHistoryDaoSession daoSession = DaoManager.getInstance().getDaoSession();
        // The session or its DAO may be null, and history is cleared only when both exist.
        if (daoSession != null) {
            SearchHistoryEntityDao searchHistoryEntityDao = daoSession.getSearchHistoryEntityDao();
            if (searchHistoryEntityDao != null) {
                searchHistoryEntityDao.deleteAll();
            }
        }
        // 清除往期消息列表
        SobotMsgManager.getInstance(BaseApplication.getContext()).getConfig().clearInitModel();
        SobotMsgManager.getInstance(BaseApplication.getContext()).getConfig().clearMessageList();
        // 手动调用连接socket,确保各模块都能收到登出事件
        SocketConnectionManager.getInstance().relink();
        BroadcastHelper.sendAction("BROAD_ACTION_LOGINOUT");

        //发送登出成功通知
        EventBus.getDefault().post(new AnchorEvent(false));

    }

    /**
     * debug is the inverse of release, and online is true unless the environment config reports
     * debug.
     */
    private void initApi() {
        ApiManager.ConfigParams params = new ApiManager.ConfigParams();
        params.debug = !isRelease();
        params.online = !EnvConfig.isDebug();
        params.channel = getChannel();
        params.versionName = "4.0.0";
        // The error handler is attached right after init, so API failures reach handleApiError.
        ApiFactory.init(params).setErrorHandler(ApiErrorHandler.instance);
    }

    /**
     * Any other throwable or error code is ignored.
     */
    static final void handleApiError(Throwable t) {
        if (t instanceof ApiException) {
            if (((ApiException) t).code == 2001 && UserInfoCache.isLoggedIn()) {
                // 容错处理：如果本地登录状态为已登录但是后台返回access-token不合法，则退出当前用户为未登录状态
                UserInfoCache.logout();
            }
        }
    }

    /**
     * 获取应用市场渠道号，如果不存在则返回默认渠道
     *
     * @return 渠道号
     */
    public static String getChannel() {
        // If no channel is written into the package, the default "nochannel" is returned.
        return WalleChannelReader.getChannel(getContext(), "nochannel");
    }


}
