/*
 * Test application that sets up the environment, router, API client, user session, image loading
 * and analytics on start. The API and session setup run only in the main process, and the other
 * steps run in every process. The session listener turns a login refresh into IM auto-login,
 * profile sign-in, a socket relink, a broadcast and an EventBus post. It turns a state change into
 * logout cleanup of the stored tip count, IM, push account, search history and customer-service
 * caches. An API error with code 2001 while a user is logged in forces a logout through
 * UserInfoCache.
 */
package com.cydezo.module.login.test;

import android.content.Context;
import android.util.Log;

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

import java.util.Map;

import la.ixlevel.live.callback.RoomCallback;
import la.ixlevel.live.callback.UserInfoCache;
import la.ixlevel.live.models.User;
import la.ixlevel.live.socket.SocketConnectionManager;

import org.greenrobot.eventbus.EventBus;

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

        // 初始化公共组件
        AppEnv.init(this, false, "release", "", "");
        AppUtils.init(this);
        EnvConfig.init(getApplicationContext(), AppEnv.getBuildType());

        initRouter();

        // Only the main process registers the API error handler and the login listener.
        if (ProcessUtils.isMainProcess(getApplicationContext())) {
            initApi();
            initUserSession();
        }

        initImageLoader();

        AppUtils.init(this);
        String channel = getChannel();

        // Uploading is enabled only for non-debuggable apps and debug mode only for non-release
        // builds; AnalyticsListener becomes the event filter before init.
        AnalyticsClient.newConfig()
                .setRelease(isRelease())
                .setChannel(channel)
                .setPushToken(PushAgent.getInstance(this).getRegistrationId())
                .setUploadEnabled(!AppEnv.isDebuggableApp((Context) this))
                .setDebug(!isRelease())
                .build()
                .setEventFilter(new AnalyticsListener(this))
                .init(this);
    }

    /**
     * Package-private so that AnalyticsListener can call it; the reporter's result becomes the
     * filter's answer for each event.
     */
    final boolean shouldReportEvent(LogEventModel e, Map kvRightFormat) {
        return AnalyticsReporter.sendEvent(e, kvRightFormat, this);
    }

    private void initRouter() {
        // ARouter log and debug modes are opened only when debuggable, and they are set before
        // ARouter.init.
        if (AppEnv.isDebuggable()) {
            ARouter.openLog();
            ARouter.openDebug();
        }
        ARouter.init(this);
    }

    private void initImageLoader() {
        // 初始化图片加载器
        ImageLoaders.init(this);
    }

    private void initApi() {
        ApiManager.ConfigParams params = new ApiManager.ConfigParams();
        params.debug = !isRelease();
        params.online = !EnvConfig.isDebug();
        params.channel = getChannel();
        // The version name is a fixed string, not read from the package.
        params.versionName = "1.0";

        // Every error the API layer reports goes to ApiErrorHandler.instance and from there to
        // handleApiError.
        ApiFactory.init(params).setErrorHandler(ApiErrorHandler.instance);
    }

    static final void handleApiError(final Throwable t) {
        // Only an ApiException with code 2001 while a user is logged in causes a logout; all other
        // errors are ignored here.
        if (t instanceof ApiException && ((ApiException) t).code == 2001 &&
                UserInfoCache.isLoggedIn()) {
            UserInfoCache.logout();
        }
    }

    private static void initUserSession() {
        // onRefresh runs the login-success steps, and onStateChanged runs logout cleanup with the
        // new state value.
        UserInfoCache.setLoginListener(new RoomCallback() {
            @Override
            public void onRefresh() {
                handleLogin();
            }

            @Override
            public void onStateChanged(final int currentState) {
                TestApplication.onLogout(currentState);
            }
        });
        // The listener is set before init, so it is already in place when the cache starts.
        UserInfoCache.init(getContext());
    }

    static void handleLogin() {
        onLoginSuccess();
    }

    private static void onLoginSuccess() {
        // A throw in IM login or profile sign-in is logged, and the relink, broadcast and event still run.
        try {
            // A null current user skips only the profile sign-in; IM auto-login still runs.
            final User user = UserInfoCache.getCurrentUser();
            NimLoginManager.getInstance().autoLogin();
            if (user != null) {
                // The uid is sent as a decimal string, for example 42 becomes "42".
                MobclickAgent.onProfileSignIn("SHOUYIN", Integer.toString(user.uid));
            }
        } catch (Throwable e) {
            Log.e("TestApplication", "Login handling failed", e);
        }
        SocketConnectionManager.getInstance().relink();
        BroadcastHelper.sendAction("BROAD_ACTION_LOGIN");
        EventBus.getDefault().post(new AnchorEvent(true));
    }

    private static void onLogout(int currentState) {
        // Removing this key clears the stored tip count.
        PreferenceHelper.getInstance("anchor_cover_tip").remove("anchor_cover_tip_times");
        NimLoginManager.getInstance().logout();

        MobclickAgent.onProfileSignOff();
        // The state becomes the account string by concatenation, for example 3 becomes "3".
        QmPushInstance.getInstance(getContext()).unsetUserAccount("" + currentState);
        // Each null check lets the cleanup go on when the DAO session or the DAO is not available.
        SearchHistoryDaoSession mSearchHistoryDaoSession = DaoManager.getInstance().getDaoSession();
        if (mSearchHistoryDaoSession != null) {
            SearchHistoryEntityDao dao = mSearchHistoryDaoSession.getSearchHistoryEntityDao();
            if (dao != null) {
                dao.deleteAll();
            }
        }
        SobotMsgManager.getInstance(getContext()).getConfig().clearInitModel();
        SobotMsgManager.getInstance(getContext()).getConfig().clearMessageList();
        // The relink, broadcast and event mirror the login path, here with the logout action and a
        // false flag.
        SocketConnectionManager.getInstance().relink();
        BroadcastHelper.sendAction("BROAD_ACTION_LOGINOUT");
        EventBus.getDefault().post(new AnchorEvent(false));
    }

    public static String getChannel() {
        // Reads the channel that Walle wrote into the APK, or "nochannel" if none is found.
        return WalleChannelReader.getChannel(getContext(), "nochannel");
    }
}
