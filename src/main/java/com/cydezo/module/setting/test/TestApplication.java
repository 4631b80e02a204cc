/*
 * Sets up the app at startup and reacts to sign-in changes. onCreate initialises routing and
 * utilities, then, only in the main process, the API client with its error handler and the login
 * listener; image loading and analytics are set up in every process. Analytics events pass through
 * AnalyticsEventListener back to filterAnalyticsEvent. The login listener sends refreshes to
 * handleUserLogin and state changes to onUserLogout.
 */
package com.cydezo.module.setting.test;

import android.util.Log;

import com.meituan.android.walle.WalleChannelReader;
import com.cydezo.biz.core.base.BaseApplication;
import com.cydezo.biz.core.app.AppEnv;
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

import com.alibaba.android.arouter.launcher.ARouter;
import com.dalnolia.live.tv.boradcast.BroadcastHelper;
import la.ixlevel.live.callback.RoomCallback;
import la.ixlevel.live.callback.UserInfoCache;
import la.ixlevel.live.models.User;
import la.ixlevel.live.socket.SocketConnectionManager;

import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.analytics.LogEventModel;
import tv.fennevel.api.ApiManager;
import tv.fennevel.api.impl.ApiException;
import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.endpoint.EnvConfig;

import org.greenrobot.eventbus.EventBus;

public class TestApplication extends BaseApplication {
    @Override
    public void onCreate() {
        super.onCreate();
        initRouter();
        AppUtils.init(this);


        // The API client and login listener exist only in the main process, so other processes of
        // the app have no API client and do not react to sign-in changes.
        if(ProcessUtils.isMainProcess(getApplicationContext())) {
            initApi();
            initLiveListeners();
        }
        initImageLoader();
        String channel = getChannel();
        // Production is on only for a non-debuggable build and debug only when isRelease is false.
        // The event filter is attached before init, so it is in place when the client starts.
        AnalyticsClient.newConfig()
                .release(isRelease())
                .channel(channel)
                .pushToken(PushAgent.getInstance(this).getRegistrationId())
                .production(!AppEnv.isDebuggableApp(this))
                .debug(!isRelease())
                .build()
                .setEventFilter(new AnalyticsEventListener(TestApplication.this))
                .init(this);
    }

    /**
     * The result of AnalyticsReporter.sendEvent is returned unchanged as the uploader filter's
     * accept decision for this event.
     */
    final boolean filterAnalyticsEvent(LogEventModel logEventModel, Map data) {
        return AnalyticsReporter.sendEvent(logEventModel, data, TestApplication.this);
    }

    private void initRouter() {
        // Router logging and debug mode are switched on only for debuggable builds, and before
        // ARouter.init is called.
        if (AppEnv.isDebuggable()) {
            ARouter.openLog();
            ARouter.openDebug();
        }
        ARouter.init(this);
    }

    private void initImageLoader() {
        ImageLoaders.init(this);
    }

    private static void initLiveListeners() {
        // onRefresh is treated as a sign-in and onStateChanged as a sign-out, with the state value
        // passed on to onUserLogout.
        UserInfoCache.setLoginListener(new RoomCallback() {
            @Override
            public void onRefresh() {
                onUserLogin();
            }

            @Override
            public void onStateChanged(int state) {
                onUserLogout(state);
            }
        });
        // The listener is registered before init, so it is already in place when the cache starts.
        UserInfoCache.init(BaseApplication.getContext());
    }

    static void onUserLogin() {
        handleUserLogin();
    }

    private static void handleUserLogin() {
        // A failure in the IM or analytics sign-in is logged and does not skip the socket relink,
        // the broadcast or the login event.
        try {
            User user = UserInfoCache.getCurrentUser();
            NimLoginManager.getInstance().autoLogin();
            if (user != null) {
                MobclickAgent.onProfileSignIn("SHOUYIN", Integer.toString(user.uid));
            }
        } catch (Throwable r) {
            Log.e("TestApplication", "login sign-in step failed", r);
        }
        try {
            SocketConnectionManager.getInstance().relink();
            BroadcastHelper.sendAction("BROAD_ACTION_LOGIN");
            //User has logged in.
            EventBus.getDefault().post(new AnchorEvent(true));
        } catch (Throwable r) {
            Log.e("TestApplication", "login notification failed", r);
        }
    }

    /**
     * Clears per-user data and sessions, then relinks the socket and announces the sign-out by
     * broadcast and by an AnchorEvent(false) on the default EventBus. Unlike handleUserLogin, no
     * step here is wrapped in try/catch, so an exception in one step stops the later ones.
     */
    private static void onUserLogout(int state) {
        PreferenceHelper.getInstance("anchor_cover_tip").remove("anchor_cover_tip_times");
        NimLoginManager.getInstance().logout();
        MobclickAgent.onProfileSignOff();
        // The state number is passed as its decimal text, for example state 3 becomes "3".
        QmPushInstance.getInstance(BaseApplication.getContext()).unsetUserAccount(state + "");
        SearchHistoryDaoSession session = DaoManager.getInstance().getDaoSession();
        // Search history is deleted only when both the DAO session and the DAO exist; otherwise
        // this step is skipped.
        if (session != null) {
            SearchHistoryEntityDao dao = session.getSearchHistoryEntityDao();
            if (dao != null) {
                dao.deleteAll();
            }
        }
        // 退出登录后，清空sobot缓存
        SobotMsgManager.getInstance(BaseApplication.getContext()).getConfig().clearInitModel();
        SobotMsgManager.getInstance(BaseApplication.getContext()).getConfig().clearMessageList();
        SocketConnectionManager.getInstance().relink();
        BroadcastHelper.sendAction("BROAD_ACTION_LOGINOUT");
        //User has logged out.
        EventBus.getDefault().post(new AnchorEvent(false));
    }

    private void initApi() {
        // online is the inverse of EnvConfig.isDebug, while debug follows isRelease; the version
        // name is fixed at "1.0" here.
        ApiManager.ConfigParams configParams = new ApiManager.ConfigParams();
        configParams.debug = !isRelease();
        configParams.online = !EnvConfig.isDebug();
        configParams.channel = getChannel();
        configParams.versionName = "1.0";
        ApiFactory.init(configParams).setErrorHandler(ApiErrorHandler.instance);
    }

    /**
     * Only an ApiException with code 2001 has an effect, and only while a user is logged in; every
     * other error is ignored here.
     */
    static final void handleApiError(Throwable e) {
        if (e instanceof ApiException) {
            ApiException x = (ApiException) e;
            if (x.code == 2001 && UserInfoCache.isLoggedIn()) {
                UserInfoCache.logout();
            }
        }
    }

    /**
     * Reads the channel written into the installed package, falling back to "nochannel" when none
     * is found.
     */
    public static String getChannel() {
        return WalleChannelReader.getChannel(BaseApplication.getContext(), "nochannel");
    }
}
