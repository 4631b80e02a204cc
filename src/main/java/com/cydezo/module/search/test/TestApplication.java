/*
 * Starts the search module as a standalone app and reacts to account changes. In every process,
 * onCreate sets up routing, image loading, utilities and the analytics client, whose event filter
 * sends events back through logEvent. Only the main process also gets the API client with its
 * error handler and the user-session listener. That listener turns a refresh into handleLogin and
 * a state change into handleLogout.
 */
package com.cydezo.module.search.test;

import android.support.annotation.Nullable;
import android.util.Log;

import com.meituan.android.walle.WalleChannelReader;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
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
import com.dalnolia.live.tv.boradcast.BroadcastHelper;
import com.sobot.chat.core.channel.SobotMsgManager;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import org.greenrobot.eventbus.EventBus;

import java.util.Map;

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

@SuppressWarnings("all")
public class TestApplication extends BaseApplication {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onCreate() {
        // If a loaded patch handles onCreate, none of the setup below runs, not even
        // super.onCreate.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13165, new Class[0], Void.TYPE).isSupported) return;
        super.onCreate();

        initRouter();

        // Other processes of the app get routing, images, utilities and analytics, but no API
        // client and no session callbacks.
        if (ProcessUtils.isMainProcess(getApplicationContext())) {
            initApiClient();
            initUserSession();
        }
        initImageLoader();

        AppUtils.init(this);

        // When the package has no channel tag the value is "nochannel", and the same lookup also
        // feeds the API client.
        String channel = getChannel();
        AnalyticsClient.newConfig()
                .setRelease(isRelease())
                .setChannel(channel)
                .setPushId(PushAgent.getInstance(this).getRegistrationId())
                .setOnline(!AppEnv.isDebuggableApp(this))
                .setDebug(!isRelease())
                .build()
                .setEventFilter(new AnalyticsListener(this))
                .init(this);
    }

    /**
     * Used as the analytics filter callback: AnalyticsReporter decides whether the engine accepts
     * the event.
     */
    final boolean logEvent(LogEventModel logItemModel, Map<String, String> logInfoMap) {
        return AnalyticsReporter.sendEvent(logItemModel, logInfoMap, this);
    }

    private void initRouter() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13166, new Class[0], Void.TYPE).isSupported) return;
        // Router logging and debug mode are turned on only for debuggable builds; init runs in
        // both cases.
        if (AppEnv.isDebuggableApp(this)) {
            com.alibaba.android.arouter.launcher.ARouter.openLog();
            com.alibaba.android.arouter.launcher.ARouter.openDebug();
        }
        com.alibaba.android.arouter.launcher.ARouter.init(this);
    }

    private void initImageLoader() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13167, new Class[0], Void.TYPE).isSupported) return;
        ImageLoaders.init(this);
    }

    /**
     * Registers the session callbacks on UserInfoCache before initialising it with the application
     * context. onRefresh leads to handleLogin, and onStateChanged passes its state to handleLogout
     * as the error code.
     */
    private static void initUserSession() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 13168, new Class[0], Void.TYPE).isSupported) return;
        UserInfoCache.setLoginListener(new RoomCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onRefresh() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13175, new Class[0], Void.TYPE).isSupported) return;
                handleLogin();
            }

            @Override
            public void onStateChanged(int state) {
                if (PatchProxy.proxy(new Object[]{Integer.valueOf(state)}, this, changeQuickRedirect, false, 13176, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) return;
                handleLogout(state);
            }
        });
        UserInfoCache.init(getContext());
    }

    private static void handleLogin() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 13169, new Class[0], Void.TYPE).isSupported) return;
        // A throw in IM login or profile sign-in is logged, and the relink, broadcast and event still run.
        try {
            // The user is read before auto-login; when it is null, only the profile sign-in is
            // skipped.
            User user = UserInfoCache.getCurrentUser();
            NimLoginManager.getInstance().autoLogin();
            if (user != null) {
                MobclickAgent.onProfileSignIn("SHOUYIN", Integer.toString(user.uid));
            }
        } catch (Throwable t) {
            Log.e("TestApplication", "Login handling failed", t);
        }
        SocketConnectionManager.getInstance().relink();
        // 登录成功
        BroadcastHelper.sendAction("BROAD_ACTION_LOGIN");
        EventBus.getDefault().post(new AnchorEvent(true));
    }

    private static void handleLogout(int errorCode) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(errorCode)}, null, changeQuickRedirect, true, 13170, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) return;
        // Logout clears the anchor cover tip counter, the IM session and the analytics profile.
        // None of these steps is wrapped in a try, so a throw here stops every later step,
        // including the broadcast.
        PreferenceHelper.getInstance("anchor_cover_tip").remove("anchor_cover_tip_times");
        NimLoginManager.getInstance().logout();
        MobclickAgent.onProfileSignOff();

        // The state code becomes the account string by concatenation, so state 5 is passed as "5".
        QmPushInstance.getInstance(BaseApplication.getContext()).unsetUserAccount("" + errorCode);
        //清除本地搜索记录
        SearchHistoryDaoSession daoSession = DaoManager.getInstance().getDaoSession();
        // History is cleared only when both the DAO session and its entity DAO exist; otherwise
        // this step is skipped without notice.
        if (daoSession != null) {
            SearchHistoryEntityDao searchHistoryEntityDao = daoSession.getSearchHistoryEntityDao();
            if (searchHistoryEntityDao != null) searchHistoryEntityDao.deleteAll();
        }
        //退出客服系统
        SobotMsgManager.getInstance(BaseApplication.getContext()).getConfig().clearInitModel();
        SobotMsgManager.getInstance(BaseApplication.getContext()).getConfig().clearMessageList();
        SocketConnectionManager.getInstance().relink();
        // 退出成功
        BroadcastHelper.sendAction("BROAD_ACTION_LOGINOUT");
        EventBus.getDefault().post(new AnchorEvent(false));
    }

    private void initApiClient() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13171, new Class[0], Void.TYPE).isSupported) return;
        ApiManager.ConfigParams params = new ApiManager.ConfigParams();
        // Debug follows the release flag, but online comes from EnvConfig rather than from the
        // debuggable check used for analytics.
        params.debug = !isRelease();
        params.online = !EnvConfig.isDebug();
        params.channel = getChannel();
        params.versionName = "1.0";
        ApiFactory.init(params).setErrorHandler(ApiErrorHandler.INSTANCE);
    }

    final static void handleApiError(Throwable throwable) {
        // Only an ApiException with code 2001 is acted on; any other throwable or code is ignored.
        // The login check means logout runs only while a user is signed in.
        if (throwable instanceof ApiException && ((ApiException) throwable).code == 2001) {
            if (UserInfoCache.isLoggedIn()) {
                UserInfoCache.logout();
            }
        }
    }

    /**
     * The channel name comes from the installed package through WalleChannelReader, or is
     * "nochannel" when none is found; a patch may supply a different value.
     */
    @Nullable
    public static String getChannel() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 13172, new Class[0], String.class);
        if (proxyResult.isSupported) return (String) proxyResult.result;
        return WalleChannelReader.getChannel(getContext(), "nochannel");
    }
}
