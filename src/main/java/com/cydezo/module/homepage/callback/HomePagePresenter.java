/*
 * Runs the home screen's startup work and keeps a few background checks alive for the presenter's
 * lifetime. initData registers with the socket controller and the top event bus, starts the
 * push-token poll, and delays the permission prompt. firstShow starts loadHomeData 500 ms later,
 * which fires about a dozen independent requests: update check, a multi-category config whose
 * parts are spread into caches and preferences, P2P config, push id upload, location report, auth
 * refresh, splash ad prefetch and carrier card detection. Shared state lives mostly in preference
 * keys that one method writes and another reads, such as the config refresh stamp used by onEvent.
 * onDestroy undoes the registrations and cancels the delayed tasks.
 */
package com.cydezo.module.homepage.callback;

import android.Manifest;
import android.os.Bundle;
import android.os.Message;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;

import com.dalnolia.live.tv.boradcast.BroadcastHelper;
import com.dalnolia.live.tv.model.AppBannerConfigBean;
import com.dalnolia.live.tv.model.AuthCheckData;
import com.dalnolia.live.tv.model.CashBack;
import com.dalnolia.live.tv.model.CheckUpdate;
import com.dalnolia.live.tv.model.FansMedalConfigBean;
import com.dalnolia.live.tv.model.JdCategoryBean;
import com.dalnolia.live.tv.model.MedalConfigBean;
import com.dalnolia.live.tv.model.MountModel;
import com.dalnolia.live.tv.model.MultiDataModel;
import com.dalnolia.live.tv.model.NobleOpenAnimationBean;
import com.dalnolia.live.tv.model.P2PConfig;
import com.dalnolia.live.tv.model.PlayerLostFrameConfigBean;
import com.dalnolia.live.tv.model.RedPacketConfigBean;
import com.dalnolia.live.tv.model.SceneAnimationConfigBean;
import com.dalnolia.live.tv.model.SpecialGiftTextSwitch;
import com.dalnolia.live.tv.model.SplashAdsModel;
import com.dalnolia.live.tv.model.SwitchGroupBean;
import com.dalnolia.live.tv.model.UploadPushIdModel;
import com.dalnolia.live.tv.model.WeeklyStarSwitchBean;
import com.dalnolia.live.tv.model.WwPrizeEntity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.netease.nim.uikit.NimPreferences;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.cydezo.biz.core.base.BaseApplication;
import com.cydezo.biz.core.base.presenter.BasePresenter;
import com.cydezo.biz.core.event.GiftPlayPresenter;
import com.cydezo.biz.core.report.ErrorReporter;
import com.cydezo.biz.core.report.PushTokenProvider;
import com.cydezo.biz.guide.dialog.CashBackNoticeDialog;
import com.cydezo.biz.spannable.FansMedalConfigManager;
import com.cydezo.biz.strategy.cache.MountResourceCache;
import com.cydezo.biz.strategy.cache.MountSmallCache;
import com.cydezo.biz.strategy.cache.NobleOpenCache;
import com.cydezo.biz.strategy.cache.SceneAnimationCache;
import com.cydezo.biz.strategy.cache.preload.FileDownloader;
import com.cydezo.biz.strategy.config.MedalConfigCache;
import com.cydezo.biz.strategy.config.RedPacketCache;
import com.cydezo.biz.strategy.config.RoomAppConfig;
import com.cydezo.biz.strategy.config.UserResourcesManager;
import com.cydezo.biz.strategy.net.IpUtil;
import com.cydezo.biz.strategy.net.KingCardUtil;
import com.cydezo.biz.strategy.location.LocationHelper;
import com.cydezo.biz.strategy.nimlogin.NimLoginManager;
import com.cydezo.lib.util.AppUtilsAliases;
import com.cydezo.lib.util.DateUtils;
import com.cydezo.lib.util.DeviceUtils;
import com.cydezo.lib.util.JsonUtils;
import com.cydezo.lib.util.log.Logger;
import com.cydezo.lib.util.Md5Util;
import com.cydezo.lib.util.NetworkUtils;
import com.cydezo.lib.util.PathUtils;
import com.cydezo.lib.util.PreferenceHelper;
import com.cydezo.lib.util.ThreadUtils;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.module.homepage.ApiServiceAds;
import com.cydezo.module.homepage.ApiServiceQM;
import com.cydezo.module.homepage.ApiServiceSY;
import com.cydezo.module.homepage.ApiServiceUData;
import com.cydezo.module.homepage.R;
import com.cydezo.module.homepage.dialog.BindingNoticeDialog;
import com.cydezo.module.homepage.entity.KingCardResultBean;
import com.cydezo.module.homepage.channel.ChannelManager;
import com.cydezo.module.homepage.view.HomeView;
import com.fennevel.live.bizpush.common.QmPushInstance;
import com.fennevel.live.bizpush.common.util.RomUtil;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tm.sdk.proxy.Proxy;
import com.umeng.analytics.AnalyticsConfig;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import la.ixlevel.live.callback.UserInfoCache;
import la.ixlevel.live.models.User;
import la.ixlevel.live.proto.gateway.DialogNotify;
import la.ixlevel.live.socket.CallHandlerMethod;
import la.ixlevel.live.socket.SocketConnectionManager;
import la.ixlevel.live.socket.SocketThreadController;
import la.ixlevel.live.socket.util.MainHandler;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.analytics.LogEventModel;
import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.ErrorHandler;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.model.GeneralUdataResponse;
import tv.fennevel.api.impl.query.CommonQueryBuilder;
import tv.fennevel.api.impl.query.QueryBuilder;
import tv.fennevel.api.impl.support.ApiObserver;
import tv.fennevel.api.impl.support.ApiSubscriber;
import tv.fennevel.api.migration.ApiMigrater;
import tv.fennevel.arch.BaseViewModel;

public class HomePagePresenter extends BasePresenter<HomeView> {
    /**
     * Robust patch hook: every method passes this field to PatchProxy.proxy, and when that call
     * reports isSupported the method returns at once without running its own body. Each anonymous
     * class declares its own field of the same name for the same purpose.
     */
    public static ChangeQuickRedirect quickRedirect;
    /**
     * Log tag for Log and Logger calls, and also the prefix of locationKey.
     */
    private static final String tag = "a";
    private AtomicBoolean launchFlag = new AtomicBoolean(false);
    /**
     * Push id upload attempt counter. uploadPushId sets it to 1, and uploadPushId2 raises it on
     * each empty-id attempt until it reaches 3, which caps the number of attempts.
     */
    private int uploadPushRetryCount;
    /**
     * Message code for the push-token poll that handMsg keeps re-posting once a second while the
     * token is empty.
     */
    private static final int MSG_RETRY_TOKEN = 0x1020;
    private LocationHelper locationHelper;
    private static final String LOCATION_NONE = "0";
    private static final String LOCATION_ERROR = "-1";
    /**
     * Starts at -LOCATION_INTERVAL - 1 = -60001 so the first rate check in reportLocation always
     * passes: for example, elapsedRealtime 5000 gives 5000 + 60001 = 65001, which is not below
     * 60000.
     */
    private final AtomicLong lastLocationReportTime = new AtomicLong(-1 * LOCATION_INTERVAL - 1);
    /**
     * One minute in milliseconds. It is a static constant, so it already holds 60000 when the
     * instance initializer above reads it, even though it is declared later.
     */
    private static final long LOCATION_INTERVAL = 1 * 60 * 1000;//定位请求间隔时间
    /**
     * With tag "a" this key is "a_Location". It lives in the "com.dalnolia.live.tv" preferences and
     * holds the last location value the server accepted.
     */
    private static final String locationKey = tag + "_Location";

    /**
     * Sets up connections and registrations before the screen is first shown; everything it starts
     * is cancelled or unregistered in onPause and onDestroy.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        // If a Robust patch handles this method, the patched code has already run and nothing
        // below executes.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, quickRedirect, false, 8061, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        // Keeps the long-lived socket link up for the home screen.
        SocketConnectionManager.getInstance().keepLink();
        // Any earlier registration is removed before registering again, so a repeated initData
        // does not leave this presenter registered twice. The registration lets socket
        // notifications reach onMessage.
        SocketThreadController.getInstance().unregisterHandler(this);
        SocketThreadController.getInstance().registerHandler(this);
        // Lets onEvent receive the foreground and background strings; onDestroy unregisters it.
        BaseApplication.getTopEventBus().register(this);
        if (UserInfoCache.isLoggedIn()) {
            // 只有登录状态下才进行IM登录重试
            NimLoginManager.getInstance().keepAlive();
        }
        // 间隔2s检查权限
        ThreadUtils.postDelayed2(permissionTask, 2000);
        // Fetches the remote channel source and delivers the result on the main thread to an
        // observer bound to the activity's ViewModel.
        ChannelManager.getInstance().createRemoteSource().observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<>(BaseViewModel.get((FragmentActivity) getActivity())));
        // Starts the one-second poll in handMsg; it keeps re-posting itself until
        // PushTokenProvider returns a non-empty token.
        if (TextUtils.isEmpty(PushTokenProvider.getToken())) {
            //做重试操作
            getHandler().sendEmptyMessageDelayed(MSG_RETRY_TOKEN, 1000);
        }

        // The "ls_ads_float" preference file is kept for one day only. It stores the date of its
        // last reset under TITLE_LS_FLOAT_AD.
        String LsFloatSave = PreferenceHelper.getInstance("ls_ads_float")
                .getString("TITLE_LS_FLOAT_AD");
        String today = DateUtils.getDay();
        // When the stored day differs from today, the whole file is cleared and today's date is
        // written back. Any other keys saved there therefore last until the first launch on a
        // later day.
        if (!TextUtils.equals(today, LsFloatSave)) {
            //删除
            PreferenceHelper.getInstance("ls_ads_float")
                    .clear();
            PreferenceHelper.getInstance("ls_ads_float")
                    .put("TITLE_LS_FLOAT_AD", today);

        }
    }

    /**
     * Posted 2 s after initData. onPause and onDestroy remove it, and nothing posts it again, so a
     * pause within those 2 s skips the permission prompt for this presenter.
     */
    private Runnable permissionTask = new Runnable() {

        public static ChangeQuickRedirect quickRedirect;

        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 8122, new Class[0], Void.TYPE).isSupported) {
                return;
            }

            requestPermissions();
        }
    };


    /**
     * Makes two independent RxPermissions requests. Only a storage denial shows a toast; the
     * phone-state result and any errors from either request are discarded.
     */
    private void requestPermissions() {
        if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 8062, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        new RxPermissions((FragmentActivity) getActivity())
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(ret -> onStoragePermissionResult(ret),
                        ignored -> ignoreThrowable(ignored));

        new RxPermissions((FragmentActivity) getActivity())
                .request(Manifest.permission.READ_PHONE_STATE)
                .subscribe(ret -> ignoreBoolean(ret), ignored -> ignoreThrowable(ignored));
    }

    /**
     * No-op consumer for a permission result that is not acted on.
     */
    static void ignoreBoolean(Boolean ignored) {

    }

    /**
     * No-op error consumer, so a failed permission stream does not reach RxJava's default error
     * handler.
     */
    static void ignoreThrowable(Throwable ignored) {

    }

    /**
     * A false result shows the denial toast; a granted permission needs no further action.
     */
    void onStoragePermissionResult(Boolean granted) throws Exception {
        if (!granted) {
            ToastUtils.show(getActivity().getString(R.string.write_extend_permission_denied));
        }
    }

    @Override
    public void handMsg(Message msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, quickRedirect, false, 8060, new Class[]{Message.class}, Void.TYPE).isSupported) {
            return;
        }
        // Re-checks the push token on each MSG_RETRY_TOKEN. If it is still empty, the same message
        // is queued again 1 s later, so the loop ends only when a token appears.
        if (msg.what == MSG_RETRY_TOKEN) {
            if (TextUtils.isEmpty(PushTokenProvider.getToken())) {
                getHandler().sendEmptyMessageDelayed(MSG_RETRY_TOKEN, 1000);
            }
        }
    }


    @Override
    public void firstShow() {
        if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 8063, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Calls the base class first, then defers all startup requests by 500 ms on the handler
        // used by ThreadUtils.postDelayed2.
        super.firstShow();
        ThreadUtils.postDelayed2(() -> onFirstShowHook(), 500);
    }

    void onFirstShowHook() {
        loadHomeData();
    }

    /**
     * Each call below starts its own request or check, and none waits for another, so responses
     * may arrive in any order. loadAppConfig also stamps the refresh time that onEvent compares
     * against.
     */
    private void loadHomeData() {
        if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 8064, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        registerBroadcasts();
        UserInfoCache.fetchUserInfo();
        checkUpdate();
        loadAppConfig();
        // the app config every room falls back on (chat servers, activity rooms, switches)
        RoomAppConfig.getInstance().fetchConfig();
        loadP2PConfig();
        checkDeviceToken();
        initLocation();
        uploadNimError();
        loadSplashAds();
        checkAuth();
        uploadPushId();
        checkKingCard();
        closeUmengPush();
    }

    private void closeUmengPush() {
        if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 8065, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Turns off the push channel in QmPushInstance on every home screen startup.
        QmPushInstance.getInstance(getActivity()).closeUmengPush();
    }

    /**
     * Schedules the first push id upload 10 s later. The counter is set right after scheduling,
     * before the timer fires, so uploadPushId2 counts this first attempt as 1.
     */
    private void uploadPushId() {
        if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 8066, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Logger.log("uploadPushId_list", (Object) "首次上传，10s后开始上传");
        Observable.timer(10, TimeUnit.SECONDS)
                .subscribe(ignored -> onUploadPushIdDelay(ignored), ignored -> reportUploadPushIdError(ignored));
        uploadPushRetryCount = 1;
    }

    /**
     * Timer callback that runs the delayed upload attempt.
     */
    void onUploadPushIdDelay(Long ignored) throws Exception {
        uploadPushId2();
    }

    /**
     * Reports event 9009 if the 10 s timer stream itself fails.
     */
    static void reportUploadPushIdError(Throwable throwable) throws Exception {
        ErrorReporter.getInstance().reportEventDetail(9009, "登陆初始化上传推送的平台ID", "HomePagePresenter $ firstShow() $ uploadPushId() ", throwable);
    }


    /**
     * Decides whether to query the carrier card status. Wi-Fi skips the query, a cached value of 0
     * or 1 skips it, and only the -1 default on mobile data sends it.
     */
    private void checkKingCard() {
        if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 8067, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // -1 means no answer has been cached yet. onIpQueryResponse writes 0 or 1 only after a
        // successful lookup.
        int isKingCard = PreferenceHelper.getInstance("Constant")
                .get("is_king_card", -1);
        if (NetworkUtils.isWifiConnected(getActivity())) {
            Logger.info(KingCardUtil.TAG_LIST_CACHE_KEY, "wifi网络，跳过内外网ip查询", new Object[0]);
        } else if (isKingCard == -1) {
            queryIpFromServer();
        } else {
            Logger.info(KingCardUtil.TAG_LIST_CACHE_KEY, "本地缓存有效，跳过内外网ip查询", new Object[0]);
        }
    }

    /**
     * Top-bus handler. A foreground event reloads the P2P config once at least an hour has passed
     * since loadAppConfig last stamped the time.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String event) {
        if (PatchProxy.proxy(new Object[]{event}, this, quickRedirect, false, 8068, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if ("event_setForeground".equals(event)) {
            // Both values are in seconds. For example, now 10000 and stamp 6000 give 4000 ≥ 3600,
            // so the config reloads. loadP2PConfig does not update the stamp, so every later
            // foreground event also reloads it until loadAppConfig runs again.
            long currTime = System.currentTimeMillis() / 1000;
            long timeout = PreferenceHelper.getInstance("timeout_refresh")
                    .getLong("p2p_config_timeout_refresh");
            if (currTime - timeout >= 3600) {
                loadP2PConfig();
            }
        } else if ("event_setBackground".equals(event)) {
        }
    }

    /**
     * Sends the device's local IP to the server to learn whether the SIM is the special carrier
     * card. The subscription is tied to a migrater built on the view so it can be disposed with
     * it.
     */
    private void queryIpFromServer() {
        if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 8069, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        String localIpAddress = IpUtil.getLocalIp(getActivity().getApplicationContext());
        Logger.info(KingCardUtil.TAG_LIST_CACHE_KEY, "本地缓存无效，内外网ip查询, 内网IP地址为 ： " + localIpAddress, new Object[0]);
        ApiMigrater migrater = new ApiMigrater(iView);
        Disposable subscribe = ApiFactory.create(ApiServiceSY.class)
                .getChinaUnicomCard(localIpAddress)
                .subscribe(response -> onIpQueryResponse(response), throwable -> onIpQueryError(throwable));
        migrater.addDisposable(subscribe);

    }

    /**
     * Caches the carrier lookup only when both the app server and the third-party result succeed.
     * Any other outcome leaves is_king_card at -1, so checkKingCard queries again on the next
     * launch.
     */
    static void onIpQueryResponse(GeneralResponse<KingCardResultBean> response) throws Exception {
        Logger.info(KingCardUtil.TAG_LIST_CACHE_KEY, "内外网ip查询QM后台响应结果 ： " + response.toString(), new Object[0]);
        if (ApiMigrater.isSuccess(response)) {
            if ((response.data).result == 0) {
                // flag 0 caches 0, and any other flag caches 1. Either value stops future queries.
                if ((response.data).flag == 0) {
                    PreferenceHelper.getInstance("Constant")
                            .put("is_king_card", 0, true);
                    // On a card match the stored proxy order state is cleared and traffic is set
                    // not to go through the Proxy.
                    Proxy.clearWspxOrderStatus();
                    Proxy.setViaProxy(false);
                    Logger.info(KingCardUtil.TAG_LIST_CACHE_KEY, "缓存成功! 该设备上的卡是王卡！", new Object[0]);
                } else {
                    PreferenceHelper.getInstance("Constant")
                            .put("is_king_card", 1, true);
                    Logger.info(KingCardUtil.TAG_LIST_CACHE_KEY, "缓存成功! 该设备上的卡不是王卡！", new Object[0]);
                }
            } else {
                Logger.info(KingCardUtil.TAG_LIST_CACHE_KEY, "下次进入重新请求! 内外网ip查询三方后台响应结果 result ！= 0 ， 查询失败，请根据result结果分析！result : " + response.data.result, new Object[0]);
            }
        } else {
            Logger.info(KingCardUtil.TAG_LIST_CACHE_KEY, "下次进入重新请求! 内外网ip查询QM后台响应结果为不成功，code ！= 0 或 data == null", new Object[0]);
        }
    }

    /**
     * Only logs the error. The cache stays at -1, so the next launch retries.
     */
    static void onIpQueryError(Throwable throwable) throws Exception {
        Logger.info(KingCardUtil.TAG_LIST_CACHE_KEY, "下次进入重新请求! 内外网ip查询出错。错误信息 ： " + throwable.toString(), new Object[0]);
    }

    //获取开屏广告
    private void loadSplashAds() {
        // Fetches the splash ad list and prefetches its media into the cache directory's splash
        // folder on the main-thread callback; failures are only logged.
        if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 8070, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        ApiMigrater migrater = new ApiMigrater(iView);
        Disposable subscribe = ApiFactory.create(ApiServiceAds.class)
                .fetchSplashAds()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(model -> downloadSplashAds(model), throwable -> onSplashError(throwable));
        migrater.addDisposable(subscribe);
    }

    /**
     * For each ad, takes the src of its first material and downloads it once. The saved-time
     * preference keyed by file name records that it is already on disk.
     */
    void downloadSplashAds(SplashAdsModel model) throws Exception {
        // Any exception inside the loop, such as an ad whose material list is empty, lands in the
        // catch and stops the remaining ads from being checked.
        try {
            int adssize = model.getAdsList()
                    .size();
            for (int i = 0; i < adssize; i++) {
                String url = model.getAdsList()
                        .get(i)
                        .getMaterial()
                        .get(0)
                        .getSrc();
                // The file name is the last path segment: ".../splash/ad_b.mp4" yields "ad_b.mp4".
                // The same name is used as the preference key and the local file name.
                String[] arr = url.split("/");
                String fileName = arr[arr.length - 1];
                // Names ending in ".jpg" and empty names are never downloaded.
                if (!TextUtils.isEmpty(fileName) && !fileName.endsWith(".jpg")) {
                    // A saved time above 0 means an earlier download completed, so the file is not
                    // fetched again.
                    if (PreferenceHelper.getInstance()
                            .get(fileName, 0L) <= 0L) {
                        // The download runs off the calling thread; its callbacks are only logged
                        // or written to preferences.
                        ThreadUtils.runAsync(new Runnable() {
                            public static ChangeQuickRedirect quickRedirect;

                            @Override
                            public void run() {
                                if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 8113, new Class[0], Void.TYPE).isSupported) {
                                    return;
                                }

                                FileDownloader.download(url, PathUtils.getCachePath(BaseApplication.getContext()) + "/splash/" + fileName, new FileDownloader.EmptyDownloadListener() {
                                    public static ChangeQuickRedirect quickRedirect;

                                    @Override
                                    public void onComplete() {
                                        if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 8114, new Class[0], Void.TYPE).isSupported) {
                                            return;
                                        }

                                        // The completion time is stored under the file name before
                                        // trimming, because trimSplashCache orders files by these
                                        // times.
                                        super.onComplete();
                                        Log.d(tag, "onFinish: success  " + fileName);
                                        PreferenceHelper.getInstance()
                                                .put(fileName, System.currentTimeMillis());
                                        trimSplashCache();
                                    }

                                    @Override
                                    public void onError(Throwable throwable) {
                                        if (PatchProxy.proxy(new Object[]{throwable}, this, quickRedirect, false, 8115, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
                                            return;
                                        }

                                        super.onError(throwable);
                                        Log.d(tag, "onError: " + throwable.getMessage());
                                    }

                                });
                            }
                        });
                    }
                }

            }
        } catch (Exception e) {
            Log.d(tag, "getAppLaunch: download error" + e.getMessage());
        }
    }

    /**
     * Only logs a failed ad list request; previously cached splash files are left in place.
     */
    static void onSplashError(Throwable throwable) throws Exception {
        Log.d(tag, "getAppLaunch: error:" + throwable.getMessage());

    }

    /**
     * 清理缓存 留几个就行
     */
    private void trimSplashCache() {
        // Keeps at most five splash files, deleting the oldest by their recorded download time.
        if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 8071, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        File file = new File(PathUtils.getCachePath(BaseApplication.getContext()) + "/splash/");
        if (file.exists() && file.isDirectory()) {
            File[] files = file.listFiles();
            // Nothing is trimmed while the folder holds five files or fewer.
            if (files.length > 5) {
                //获取所有文件名字
                Map<Long, String> map = new TreeMap<>();
                List<Long> cacheList = new ArrayList<>();
                for (int i = 0; i < files.length; i++) {
                    //获取存在时间
                    long saveTime = PreferenceHelper.getInstance()
                            .getLong(files[i].getName());
                    // Files with the same saved time share one key, and only the last name read is
                    // kept, so those duplicates are not counted or deleted separately.
                    map.put(saveTime, files[i].getName());
                }
                //时间正向排序 保留后五个 其他删除
                for (Map.Entry<Long, String> entry : map.entrySet()) {
                    cacheList.add(entry.getKey());
                }
                // With seven distinct times, the two smallest are removed and five remain.
                while (cacheList.size() > 5) {
                    Long key = cacheList.remove(0);
                    File cacheFile = new File(PathUtils.getCachePath(BaseApplication.getContext()) + "/splash/" + map.get(key));
                    if (cacheFile.exists()) {
                        // The preference entry is removed together with the file, so a later ad
                        // list with the same name downloads it again.
                        cacheFile.delete();
                        PreferenceHelper.getInstance()
                                .remove(map.get(key));
                    }
                }
            }

        }
    }

    //上传pushId，包括小米和魅族的regId
    private void uploadPushId2() {
        if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 8072, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Picks the push id source: the MIUI id, the Flyme id, or otherwise the Umeng token. The
        // chosen id also goes into the digest, and only the matching request field is filled.
        String tokenMD5 = "";
        String miuiRegId = "";
        String meizuRegId = "";
        String umengDeviceToken = "";
        if (RomUtil.isMiui()) {
            //小米系统推送
            tokenMD5 = QmPushInstance.Constants.MIUIREGID;
            miuiRegId = QmPushInstance.Constants.MIUIREGID;
        } else if (RomUtil.isFlyme()) {
            //魅族推送
            tokenMD5 = QmPushInstance.Constants.MEIZUPUSHID;
            meizuRegId = QmPushInstance.Constants.MEIZUPUSHID;
        } else {
            //友盟推送上报
            tokenMD5 = PushTokenProvider.getToken();
            umengDeviceToken = PushTokenProvider.getToken();
        }

        Logger.log("uploadPushId_list", (Object) ("tokenMD5为" + tokenMD5));
        // An empty id reports event 9012 and retries after 10 s while the counter is below 3.
        // Trace: count 1 becomes 2 and retries, 2 becomes 3 and retries, then 3 stops, so there
        // are three attempts at most.
        if (TextUtils.isEmpty(tokenMD5)) {
            ErrorReporter.getInstance().reportEvent(9012, "上传推送id", "HomePagePresenter $ uploadPushId() { tokenMD5 is null }");
            Logger.log("uploadPushId_list", (Object) "tokenMD5为空， 10s后重试");
            if (uploadPushRetryCount < 3) {
                uploadPushRetryCount++;
                Observable.timer(10, TimeUnit.SECONDS)
                        .subscribe(ignored -> onUploadPushIdTimer(ignored), ignored -> ignoreFailureA(ignored));
            }
            return;
        }

        String uid = UserInfoCache.getUserId() + "";
        // Signs the request with an MD5 of "SAMPLE_APP|uid|id". For example, uid 42 and id "t"
        // hash the string "SAMPLE_APP|42|t".
        String digest = Md5Util.md5("SAMPLE_APP|" + uid + "|" + tokenMD5);

        final String finalUmengDeviceToken = umengDeviceToken;
        // Sends the user id and the platform ids with the digest. Success is only logged and
        // nothing is stored, so each launch uploads again.
        ApiFactory.create(ApiServiceSY.class)
                .unbindPush(UserInfoCache.getUserId() + "", finalUmengDeviceToken, miuiRegId, meizuRegId, digest)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<GeneralResponse<UploadPushIdModel>>(BaseViewModel.get((FragmentActivity) getActivity())) {
                    public static ChangeQuickRedirect quickRedirect;

                    @Override
                    public void onSuccess(@NonNull GeneralResponse<UploadPushIdModel> response) {
                        if (PatchProxy.proxy(new Object[]{response}, this, quickRedirect, false, 8123, new Class[]{GeneralResponse.class}, Void.TYPE).isSupported) {
                            return;
                        }

                        Logger.log("uploadPushId_list", (Object) "上传成功，保存flag，over");
                    }

                });
    }

    void onUploadPushIdTimer(Long ignored) throws Exception {
        uploadPushId2();
    }

    static void ignoreFailureA(Throwable ignored) throws Exception {

    }


    private void checkUpdate() {
        if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 8073, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Builds the channel string as "android+" plus the analytics channel plus "+" plus the app
        // version name, e.g. "android+chanA+verB".
        String channel = "android+" + AnalyticsConfig.getChannel(BaseApplication.getContext()) +
                "+" + AppUtilsAliases.getVersionName();
        ApiFactory.create(ApiServiceQM.class)
                .checkUpdate(channel)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<CheckUpdate>(BaseViewModel.get((FragmentActivity) getActivity())) {
                    public static ChangeQuickRedirect quickRedirect;

                    @Override
                    public void onSuccess(@NonNull CheckUpdate checkUpdate) {
                        if (PatchProxy.proxy(new Object[]{checkUpdate}, this, quickRedirect, false, 8124, new Class[]{CheckUpdate.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Passes the update result straight to the view, which decides whether to
                        // prompt.
                        iView.onCheckUpdate(checkUpdate);
                    }

                });
    }

    /**
     * 获取更多配置信息
     */
    public void loadAppConfig() {
        // Loads many config categories in one request and passes each part of the response to its
        // handler.
        if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 8074, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Stamps the refresh time in seconds before sending, so a failed request still counts for
        // onEvent's hourly P2P check.
        PreferenceHelper.getInstance("timeout_refresh")
                .put("p2p_config_timeout_refresh", System.currentTimeMillis() / 1000);
        // Sends fourteen category names in one bracketed query, and the response comes back as a
        // single MultiDataModel.
        Map<String, String> param = new CommonQueryBuilder()
                .setBracketed(true)
                .putCate("switch_group")
                .putCate("app_banner_config")
                .putCate("medal_azconfig")
                .putCate("latest_fansmedal_android")
                .putCate("mount_animation")
                .putCate("nobleman_open_animation")
                .putCate("jd_category")
                .putCate("app_entrance")
                .putCate("cash_packet")
                .putCate("scene_animation")
                .putCate("specialgift_content_switch")
                .putCate("category_lostframes_whitelist")
                .putCate("room_lostframes_blacklist")
                .putCate("new_user_giftbag")
                .getParams();

        ApiFactory.create(ApiServiceUData.class)
                .getMultiData(param)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<GeneralUdataResponse<MultiDataModel>>(BaseViewModel.get((FragmentActivity) getActivity())) {
                    public static ChangeQuickRedirect quickRedirect;

                    @Override
                    public void onSuccess(@NonNull GeneralUdataResponse<MultiDataModel> response) {
                        if (PatchProxy.proxy(new Object[]{response}, this, quickRedirect, false, 8125, new Class[]{GeneralUdataResponse.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        MultiDataModel multiDataModel = response.data;
                        // A null data object refreshes the view and reports event 9010 instead of
                        // applying anything.
                        if (multiDataModel != null) {
                            if (multiDataModel.switchGroup != null) {
                                handleSwitchGroup(multiDataModel.switchGroup.getData());
                            }
                            // 客户端banner配置
                            if (multiDataModel.appBannerConfig != null) {
                                handleAppBanner(multiDataModel.appBannerConfig.getData());
                            }
                            // 勋章配置
                            if (multiDataModel.medal != null) {
                                handleMedalConfig(multiDataModel.medal.getData());
                            }
                            // 粉丝勋章配置
                            if (multiDataModel.fansMedal != null) {
                                handleFansMedalConfig(multiDataModel.fansMedal.getData());
                            }
                            // 坐骑列表和动画
                            if (multiDataModel.mountAnimation != null) {
                                // Copies the fingerprint and list into a MountModel so the mount
                                // caches receive both together.
                                MountModel mountModel = new MountModel();
                                mountModel.fingerprint = multiDataModel.mountAnimation.fingerprint;
                                mountModel.data = multiDataModel.mountAnimation.getData();
                                handleMount(mountModel);
                            }
                            // 开通贵族动画
                            if (multiDataModel.nobleAnimation != null) {
                                handleNobleAnimation(multiDataModel.nobleAnimation.data);
                            }
                            // 京东分类配置
                            if (multiDataModel.jdCategory != null) {
                                handleJdCategory(multiDataModel.jdCategory.getData());
                            }
                            // 周星开关
                            if (multiDataModel.weeklyStarSwitch != null) {
                                handleWeeklyStar(multiDataModel.weeklyStarSwitch.getData());
                            }
                            // 红包配置
                            if (multiDataModel.redPacket != null) {
                                // A missing red packet section clears the red packet files, the
                                // same as an empty list in handleRedPacket.
                                handleRedPacket(multiDataModel.redPacket.getData());
                            } else {
                                RedPacketCache.getInstance().clearRedPacketFiles();
                            }
                            // 场景动画
                            if (multiDataModel.sceneAnimation != null) {
                                handleSceneAnimation(multiDataModel.sceneAnimation.getData());
                            }
                            // 特殊礼物
                            if (multiDataModel.specialGiftContentSwitch != null) {
                                // Only the first entry of the special gift list is applied.
                                if (multiDataModel.specialGiftContentSwitch.getData() != null && multiDataModel.specialGiftContentSwitch.getData().size() > 0) {
                                    handleSpecialGiftText(multiDataModel.specialGiftContentSwitch.getData().get(0));
                                }
                            }
                            //卡顿白名单
                            if (multiDataModel.lostFrameWhiteList != null) {
                                // Only the first whitelist entry is used, and only when its
                                // category_id is non-empty; otherwise the previous whitelist
                                // stays.
                                if (multiDataModel.lostFrameWhiteList.getData() != null && multiDataModel.lostFrameWhiteList.getData().size() > 0) {
                                    PlayerLostFrameConfigBean configBean = multiDataModel.lostFrameWhiteList.getData().get(0);
                                    if (configBean != null && !TextUtils.isEmpty(configBean.category_id)) {
                                        RoomAppConfig.getInstance().setWhiteList(configBean.category_id);
                                    }
                                }
                            }
                            //卡顿黑名单
                            if (multiDataModel.lostFrameBlackList != null) {
                                // Only the first blacklist entry is used, and only when its
                                // room_id is non-empty.
                                if (multiDataModel.lostFrameBlackList.getData() != null && multiDataModel.lostFrameBlackList.getData().size() > 0) {
                                    PlayerLostFrameConfigBean configBean = multiDataModel.lostFrameBlackList.getData().get(0);
                                    if (configBean != null && !TextUtils.isEmpty(configBean.room_id)) {
                                        RoomAppConfig.getInstance().setBlackList(configBean.room_id);
                                    }
                                }
                            }
                            //新礼包配置
                            if (multiDataModel.newUserGiftBag != null && multiDataModel.newUserGiftBag.getData() != null && multiDataModel.newUserGiftBag.getData().size() > 0) {
                                PreferenceHelper.getInstance().put("new_user_gift_bag", JsonUtils.toJson(multiDataModel.newUserGiftBag.getData()));
                            } else {
                                PreferenceHelper.getInstance().remove("new_user_gift_bag");
                            }
                        } else {
                            iView.refresh();
                            ErrorReporter.getInstance().reportEvent(9010, "首页启动获取配置", "HomePagePresenter $ getData() $ getMultiData() { multiDataModel is null }");
                        }
                    }

                    // Reports event 9010 with the error. Nothing already cached is reset.
                    @Override
                    public void onFail(Throwable e) {
                        if (PatchProxy.proxy(new Object[]{e}, this, quickRedirect, false, 8126, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
                            return;
                        }

                        ErrorReporter.getInstance().reportEventDetail(9010, "首页启动获取配置", "HomePagePresenter $ getData() $ getMultiData() ", e);
                    }
                });
    }

    /**
     * Applies only the first entry's id and address to RoomAppConfig. An empty or null list leaves
     * the previous value, and any exception is swallowed.
     */
    private void handleJdCategory(List<JdCategoryBean> data) {
        if (PatchProxy.proxy(new Object[]{data}, this, quickRedirect, false, 8080, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }

        if (data == null || data.isEmpty()) {
            return;
        }
        try {
            JdCategoryBean jdCategoryBean = data.get(0);
            RoomAppConfig.getInstance().setAdminUidsAndLimit(jdCategoryBean.id, jdCategoryBean.address);
        } catch (Exception e) {
        }

    }

    /**
     * Hands the first weekly-star entry to RoomAppConfig; an empty list is ignored, and exceptions
     * are swallowed.
     */
    private void handleWeeklyStar(List<WeeklyStarSwitchBean> data) {
        if (PatchProxy.proxy(new Object[]{data}, this, quickRedirect, false, 8081, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }

        if (data == null || data.isEmpty()) {
            return;
        }
        try {
            WeeklyStarSwitchBean weeklyStarSwitchBean = data.get(0);
            RoomAppConfig.getInstance().updateWeeklyStarSwitch(weeklyStarSwitchBean);
        } catch (Exception e) {

        }

    }

    /**
     * 红包配置
     */
    private void handleRedPacket(List<RedPacketConfigBean> configBeans) {
        // An empty or null list deletes the red packet files; otherwise only the first config is
        // applied.
        if (PatchProxy.proxy(new Object[]{configBeans}, this, quickRedirect, false, 8082, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }

        if (configBeans == null || configBeans.isEmpty()) {
            //删除
            RedPacketCache.getInstance().clearRedPacketFiles();
            return;
        }
        RedPacketCache.getInstance()
                .updateConfig(configBeans.get(0));
    }

    /**
     * 场景动画
     */
    private void handleSceneAnimation(List<SceneAnimationConfigBean> sceneAnimationConfigBeans) {
        // Saves the scene animation configs, then starts caching their resources. An empty or null
        // list changes nothing.
        if (PatchProxy.proxy(new Object[]{sceneAnimationConfigBeans}, this, quickRedirect, false, 8083, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }

        if (sceneAnimationConfigBeans == null || sceneAnimationConfigBeans.isEmpty()) {
            return;
        }
        //保存场景动画配置
        UserResourcesManager.getInstance()
                .setSceneAnimationConfigs(sceneAnimationConfigBeans);
        //下载场景动画
        SceneAnimationCache.updateSceneAnimations(sceneAnimationConfigBeans, true);
    }


    /**
     * 粉丝勋章配置
     */
    private void handleFansMedalConfig(List<FansMedalConfigBean> data) {
        // Passes the fans medal list to FansMedalConfigManager unchanged, without an empty check
        // here.
        if (PatchProxy.proxy(new Object[]{data}, this, quickRedirect, false, 8077, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }

        FansMedalConfigManager.getInstance()
                .initConfigs(data);
    }

    /**
     * 勋章配置
     */
    private void handleMedalConfig(List<MedalConfigBean> data) {
        // Passes the medal list to MedalConfigCache unchanged.
        if (PatchProxy.proxy(new Object[]{data}, this, quickRedirect, false, 8076, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }

        MedalConfigCache.getInstance()
                .init(data);
    }

    /**
     * Stores the mount list and refreshes both the full-size and small mount caches.
     */
    private void handleMount(MountModel mountModel) {
        if (PatchProxy.proxy(new Object[]{mountModel}, this, quickRedirect, false, 8078, new Class[]{MountModel.class}, Void.TYPE).isSupported) {
            return;
        }

        // Dynamic animations are cached only when getRider() returns 0 or less; a value of 3, for
        // example, skips them.
        boolean needCacheDynamicAnimation = UserInfoCache.getRider() <= 0;
        //保存坐骑列表
        UserResourcesManager.getInstance()
                .setMountModel(mountModel);
        //缓存坐骑和动画
        MountResourceCache.updateMountModels(mountModel, needCacheDynamicAnimation);
        //缓存小尺寸坐骑
        MountSmallCache.updateMountResources(mountModel, needCacheDynamicAnimation);
    }

    /**
     * Stores the noble opening animation list and starts caching it; an empty or null list leaves
     * the old list in place.
     */
    private void handleNobleAnimation(List<NobleOpenAnimationBean> data) {
        if (PatchProxy.proxy(new Object[]{data}, this, quickRedirect, false, 8079, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }

        if (data == null || data.isEmpty()) {
            return;
        }
        //保存开通贵族动画列表
        UserResourcesManager.getInstance()
                .setNobleOpenAnimationList(data);
        //缓存开通贵族动画列表
        NobleOpenCache.updateNobleOpenAnimations(getActivity(), data, true);

    }

    /**
     * Stores the on flag and two title strings under separate keys; a null entry writes nothing.
     */
    private void handleSpecialGiftText(SpecialGiftTextSwitch data) {
        if (PatchProxy.proxy(new Object[]{data}, this, quickRedirect, false, 8085, new Class[]{SpecialGiftTextSwitch.class}, Void.TYPE).isSupported) {
            return;
        }

        if (data == null) {
            return;
        }
        PreferenceHelper.getInstance().put("SP_SPECIAL_GIFT_TEXT_SWITCH", data.open);
        PreferenceHelper.getInstance().put("SP_SPECIAL_GIFT_TEXT_TITLE_1314", data.title1314);
        PreferenceHelper.getInstance().put("SP_SPECIAL_GIFT_TEXT_TITLE_3344", data.title3344);

    }

    /**
     * Applies server switches to preferences and RoomAppConfig. Any switch missing from the
     * response keeps its last stored value.
     */
    private void handleSwitchGroup(List<SwitchGroupBean> data) {
        if (PatchProxy.proxy(new Object[]{data}, this, quickRedirect, false, 8075, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }

        if (data == null || data.isEmpty()) {
            // An empty or null group only forces need_watermark back to "1"; all other switches
            // stay as they were.
            resetWatermarkSwitch();
            return;
        }
        try {
            // Switches are indexed by switch_id. If an id repeats, the later entry wins.
            HashMap<String, SwitchGroupBean> beanHashMap = new HashMap<>(10);
            //转换为map
            for (int i = 0; i < data.size(); i++) {
                beanHashMap.put(data.get(i).switch_id, data.get(i));
            }

            // 视频水印功能
            SwitchGroupBean needWatermarkBean = beanHashMap.get("switch_watermark");
            if (needWatermarkBean != null) {
                String value = needWatermarkBean.switch_value;
                PreferenceHelper.getInstance().put("need_watermark", value);
            }

            // 游戏中心
            SwitchGroupBean gameCenterBean = beanHashMap.get("game_center");
            if (gameCenterBean != null) {
                String value = gameCenterBean.switch_doc;
                // The game center text is stored in the encrypted preference file, while the
                // visibility value goes to the plain one.
                PreferenceHelper.getDesInstance("des_qmtv")
                        .putEncrypted("DES_GAME_CENTER", value);
                String gameCenterV = gameCenterBean.switch_value;
                PreferenceHelper.getInstance().put("GAME_CENTER_VISIBLE", gameCenterV);
            }

            // 手机弹幕
            SwitchGroupBean sharePannelBean = beanHashMap.get("barrage_mobile");
            if (sharePannelBean != null) {
                String sharePanelValue = sharePannelBean.switch_value;
                // "1" shows the panel; any other value, including null, hides it. The same rule
                // holds for the other "1".equals checks below.
                RoomAppConfig.getInstance().setSharePanelShown("1".equals(sharePanelValue));
            }

            //弹幕默认关闭
            SwitchGroupBean danmuBean = beanHashMap.get("switch_danmu");
            if (danmuBean != null) {
                String danmuValue = danmuBean.switch_value;
                RoomAppConfig.getInstance().setAutoOpen("1".equals(danmuValue));
            }

            // 浮动弹幕开关
            SwitchGroupBean pbDanmuBean = beanHashMap.get("switch_pbdanmu");
            if (pbDanmuBean != null) {
                // Stored inverted: a value of "1" writes false to TOGGLE_DANMU_FLOAT, and anything
                // else writes true.
                PreferenceHelper.getInstance("Constant")
                        .put("TOGGLE_DANMU_FLOAT", !"1".equals(pbDanmuBean.switch_value));
            }

            //自动播放
            SwitchGroupBean advediaBean = beanHashMap.get("switch_advedio");
            if (advediaBean != null) {
                String adVedioValue = advediaBean.switch_value;
                RoomAppConfig.getInstance().setAutoPlayEnabled("1".equals(adVedioValue));
            }

            // 手游礼包
            SwitchGroupBean liPackBean = beanHashMap.get("mobilegame_switch");
            if (liPackBean != null) {
                String liPackValue = liPackBean.switch_value;
                RoomAppConfig.getInstance().setTipShown("1".equals(liPackValue));
                // Receiving this switch also hides the view's loading state, and only this switch
                // does so.
                iView.hideLoading();
            }

            // 联通流量
            SwitchGroupBean liantongBean = beanHashMap.get("switch_liantong");
            if (liantongBean != null) {
                // The flow broadcast is sent only when the switch is on; off just stores false.
                if ("1".equals(liantongBean.switch_value)) {
                    PreferenceHelper.getInstance().put("liantong_switch", true);
                    BroadcastHelper.sendAction("BROAD_SHOW_LIANTONG_FLOW");
                } else {
                    PreferenceHelper.getInstance().put("liantong_switch", false);
                }
            }

            //竞猜活动
            SwitchGroupBean guessBean = beanHashMap.get("switch_guess");
            if (guessBean != null) {
                PreferenceHelper.getInstance().put("guess_switch", "1".equals(guessBean.switch_value));
                // The guess broadcast goes out whenever the switch is present, on or off, so
                // receivers must read guess_switch.
                BroadcastHelper.sendAction("BROAD_ACTION_SHOW_GUESS_VIEW");
            }

            // 视频丢帧开关
            SwitchGroupBean videoLostFramebean = beanHashMap.get("video_lostframes");
            if (videoLostFramebean != null) {
                RoomAppConfig.getInstance().setFilterEnabled("1".equals(videoLostFramebean.switch_value));
            }

            // wawa
            SwitchGroupBean wawaBean = beanHashMap.get("switch_wawa");
            if (wawaBean != null) {
                PreferenceHelper.getInstance().put("home_wawa_instead", "1".equals(wawaBean.switch_value));
            }

            // cash
            SwitchGroupBean cashBean = beanHashMap.get("switch_cash");
            if (cashBean != null) {
                PreferenceHelper.getInstance().put("home_cash_open", "1".equals(cashBean.switch_value));
            }

            // business
            SwitchGroupBean businessBean = beanHashMap.get("switch_business");
            if (businessBean != null) {
                PreferenceHelper.getInstance().put("switch_business", "1".equals(businessBean.switch_value));
                // Posts on the default EventBus, not the top bus this presenter registers with, so
                // onEvent does not receive it.
                EventBus.getDefault().post(new GiftPlayPresenter());
            }

            //夜间模式
            SwitchGroupBean nightModeSwitch = beanHashMap.get("night_day");
            if (nightModeSwitch != null) {
                PreferenceHelper.getInstance().put("switch_night_mode", "1".equals(nightModeSwitch.switch_value));
            }
        } catch (Exception e) {
            // An exception at any switch reports event 9010 and skips every switch after it.
            ErrorReporter.getInstance().reportEventDetail(9010, "首页启动获取配置", "HomePagePresenter $ getData() $ getMultiData() $ handleSwitchGroup()", e);
        }
    }

    /**
     * 水印功能
     */
    private void resetWatermarkSwitch() {
        // Sets need_watermark to "1"; handleSwitchGroup calls this only when the switch list is
        // empty.
        if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 8084, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        PreferenceHelper.getInstance().put("need_watermark", "1");
    }

    //首页banner
    private void handleAppBanner(List<AppBannerConfigBean> data) {
    }

    /**
     * For a logged-in user with a non-empty token, schedules uploadDeviceToken 10 s later, but
     * only when the token differs from the last one the server accepted.
     */
    private void checkDeviceToken() {
        if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 8086, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        if (UserInfoCache.isLoggedIn()) {
            String umengDeviceToken = PushTokenProvider.getToken();
            if (TextUtils.isEmpty(umengDeviceToken)) {
                return;
            }
            String saveUmengDeviceToken = PreferenceHelper.getInstance()
                    .getString("umeng_device_token");
            if (!TextUtils.equals(saveUmengDeviceToken, umengDeviceToken)) {
                ThreadUtils.postDelayed2(tokenCheckTask, 10000);
            }
        }
    }

    /**
     * Delayed upload task, kept in a field so onDestroy can remove it before it runs.
     */
    private Runnable tokenCheckTask = () -> uploadDeviceToken();

    /**
     * Fetches P2P uid and category lists into RoomAppConfig; called at startup and from onEvent.
     */
    private void loadP2PConfig() {
        if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 8087, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        ApiFactory.create(ApiServiceQM.class)
                .getP2PConfig()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<GeneralResponse<P2PConfig>>(BaseViewModel.get((FragmentActivity) getActivity())) {
                    public static ChangeQuickRedirect quickRedirect;

                    @Override
                    public void onSuccess(@NonNull GeneralResponse<P2PConfig> response) {
                        if (PatchProxy.proxy(new Object[]{response}, this, quickRedirect, false, 8127, new Class[]{GeneralResponse.class}, Void.TYPE).isSupported) {
                            return;
                        }

                        // Both lists are read from response.data without a null check.
                        RoomAppConfig.getInstance()
                                .setP2pSwitches(response.data.uidList, response.data.cateidList);
                    }

                });
    }


    /**
     * Adds the broadcast actions this presenter listens for; commitBroadCast must come after the
     * last putBroadFilter so every filter is included.
     */
    public void registerBroadcasts() {
        if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 8088, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        super.putBroadFilter("BROAD_LIVE_HIED_KEYBOAD");
        super.putBroadFilter("BROAD_ACTION_APPEAR_RED_SPOT");
        super.putBroadFilter("BROAD_ACTION_DISAPPEAR_RED_SPOT");
        super.putBroadFilter("BROARD_TASK_RED_SHOW");
        super.putBroadFilter("BROAD_ACTION_LOGIN");
        super.commitBroadCast();
    }


    /**
     * Fetches the prize status and hands the data, possibly null, to the view.
     */
    public void loadWwPrize() {
        if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 8089, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        ApiFactory.create(ApiServiceSY.class)
                .getWawaPrizeStatus()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<GeneralResponse<WwPrizeEntity>>(BaseViewModel.get((FragmentActivity) getActivity())) {
                    public static ChangeQuickRedirect quickRedirect;

                    @Override
                    public void onSuccess(@NonNull GeneralResponse<WwPrizeEntity> response) {
                        if (PatchProxy.proxy(new Object[]{response}, this, quickRedirect, false, 8128, new Class[]{GeneralResponse.class}, Void.TYPE).isSupported) {
                            return;
                        }

                        iView.onPrizeLoaded(response.data);
                    }

                });
    }

    /**
     * 领取抓娃娃奖励
     */
    public void receiveNewPrize() {
        // Claims the prize for this device id. A null activity reports event 9037 and stops before
        // building the request.
        if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 8090, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        if (getActivity() == null) {
            ErrorReporter.getInstance().reportEvent(9037, "领取抓娃娃奖励异常", "HomePagePresenter $ receiveNewPrize() getActivity == null");
            return;
        }
        String deviceId = DeviceUtils.getDeviceId();

        ApiFactory.create(ApiServiceSY.class)
                .rewardWawa(deviceId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<GeneralResponse<WwPrizeEntity>>(BaseViewModel.get((FragmentActivity) getActivity())) {
                    public static ChangeQuickRedirect quickRedirect;

                    @Override
                    public void onSuccess(@NonNull GeneralResponse<WwPrizeEntity> response) {
                        if (PatchProxy.proxy(new Object[]{response}, this, quickRedirect, false, 8129, new Class[]{GeneralResponse.class}, Void.TYPE).isSupported) {
                            return;
                        }

                        // Shows the server message when there is one, otherwise a fixed success
                        // text.
                        if (!TextUtils.isEmpty(response.message)) {
                            ToastUtils.show(response.message);
                        } else {
                            ToastUtils.show("已成功");
                        }
                    }

                    @Override
                    public void onFail(Throwable throwable) {
                        if (PatchProxy.proxy(new Object[]{throwable}, this, quickRedirect, false, 8130, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
                            return;
                        }

                        // Reports event 9037, then shows the error to the user through
                        // ErrorHandler.
                        ErrorReporter.getInstance().reportEventDetail(9037, "领取抓娃娃奖励异常", "HomePagePresenter $ receiveNewPrize()", throwable);
                        ErrorHandler.showError(throwable);
                    }
                });

    }

    /**
     * Socket notification handler, reachable because initData registered this presenter with
     * SocketThreadController. A null notification is ignored.
     */
    @CallHandlerMethod
    public void onMessage(DialogNotify dialogNotify) {
        if (PatchProxy.proxy(new Object[]{dialogNotify}, this, quickRedirect, false, 8091, new Class[]{DialogNotify.class}, Void.TYPE).isSupported) {
            return;
        }

        if (dialogNotify == null) {
            return;
        }
        BindingNoticeDialog.showDialog(getActivity(), dialogNotify);
    }

    /**
     * 每8小时检查一次Token，看是否更新
     */
    private void checkAuth() {
        // Refreshes the login token at most once every 8 hours (28800000 ms) for a logged-in user,
        // then checks for a cash-back award.
        if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 8092, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        if (!UserInfoCache.isLoggedIn()) {
            //未登录时返回
            return;
        }

        long lastAuchCheck = PreferenceHelper.getInstance("com.dalnolia.live.tv")
                .get("MainTabsPresenter.auchCheck", 0L);
        long now = System.currentTimeMillis();
        // For example, a check 7 hours ago gives 25200000 ≤ 28800000, so nothing is sent.
        if (now - lastAuchCheck <= 28800000L) {
            return;
        }
        // The time is saved before the request, so a failed request also waits the full 8 hours.
        PreferenceHelper.getInstance("com.dalnolia.live.tv")
                .put("MainTabsPresenter.auchCheck", now);

        ApiFactory.create(ApiServiceSY.class)
                .getAuthCheck()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<GeneralResponse<AuthCheckData>>(BaseViewModel.get((FragmentActivity) getActivity())) {
                    public static ChangeQuickRedirect quickRedirect;

                    @Override
                    public void onSuccess(@NonNull GeneralResponse<AuthCheckData> response) {
                        if (PatchProxy.proxy(new Object[]{response}, this, quickRedirect, false, 8131, new Class[]{GeneralResponse.class}, Void.TYPE).isSupported) {
                            return;
                        }

                        // Stores the new token first, then handles the award 100 ms later on the
                        // main handler.
                        UserInfoCache.setToken(response.data.token);
                        MainHandler.postDelayed(() -> handleUserAward(response.data.userInfo), 100L);
                    }

                });
    }


    /**
     * Requests award info only when the user flag says an award exists; a null user does nothing.
     */
    private void handleUserAward(User user) {
        if (PatchProxy.proxy(new Object[]{user}, this, quickRedirect, false, 8093, new Class[]{User.class}, Void.TYPE).isSupported) {
            return;
        }

        if (user == null) {
            return;
        }
        if (user.isGetAward()) {
            ApiFactory.create(ApiServiceSY.class)
                    .getAwardInfo()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ApiSubscriber<GeneralResponse<CashBack>>(BaseViewModel.get((FragmentActivity) getActivity())) {
                        public static ChangeQuickRedirect quickRedirect;

                        @Override
                        public void onSuccess(@NonNull GeneralResponse<CashBack> response) {
                            if (PatchProxy.proxy(new Object[]{response}, this, quickRedirect, false, 8133, new Class[]{GeneralResponse.class}, Void.TYPE).isSupported) {
                                return;
                            }

                            // Shows the cash-back dialog on the UI thread; failures are only
                            // logged.
                            getActivity().runOnUiThread(() -> CashBackNoticeDialog.show(getActivity(), response.data));
                        }

                        @Override
                        public void onFail(Throwable e) {
                            if (PatchProxy.proxy(new Object[]{e}, this, quickRedirect, false, 8134, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
                                return;
                            }

                            Logger.error(tag, ", [CashBack], throwable: " + e, new Object[0]);
                        }

                    });

        }
    }


    /**
     * Creates the location helper, kept in a field for onDestroy, and requests a location once.
     * Every outcome ends in reportLocation.
     */
    private void initLocation() {
        if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 8094, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        locationHelper = new LocationHelper((FragmentActivity) getActivity(), new LocationHelper.LocationCallback() {
            public static ChangeQuickRedirect quickRedirect;

            @Override
            public void onLocationSuccess(LocationHelper.LocationInfo info) {
                if (PatchProxy.proxy(new Object[]{info}, this, quickRedirect, false, 8116, new Class[]{LocationHelper.LocationInfo.class}, Void.TYPE).isSupported) {
                    return;
                }

                // A successful fix is also tracked as a "getinfo" analytics event with the
                // longitude and latitude as strings, then the area code is reported.
                LogEventModel eventModel = new LogEventModel();
                eventModel.a = "getinfo";
                eventModel.lon = String.valueOf(info.longitude);
                eventModel.lat = String.valueOf(info.latitude);
                AnalyticsClient.getInstance()
                        .trackEvent(eventModel);
                reportLocation(info.adCode);
            }

            @Override
            public void onLocationError(LocationHelper.LocationInfo info) {
                if (PatchProxy.proxy(new Object[]{info}, this, quickRedirect, false, 8117, new Class[]{LocationHelper.LocationInfo.class}, Void.TYPE).isSupported) {
                    return;
                }

                // Errors report "-1" and an unavailable location reports "0", so the server still
                // receives a value.
                reportLocation(LOCATION_ERROR);
            }

            @Override
            public void onLocationUnavailable() {
                if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 8118, new Class[0], Void.TYPE).isSupported) {
                    return;
                }

                reportLocation(LOCATION_NONE);
            }
        });
        locationHelper.requestLocation();
    }

    /**
     * Sends a location value to the server for a logged-in user, skipping values already accepted
     * and calls within a minute of the last send.
     */
    private void reportLocation(final String location) {
        if (PatchProxy.proxy(new Object[]{location}, this, quickRedirect, false, 8095, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }

        if (!UserInfoCache.isLoggedIn()) {
            return;
        }

        String local = PreferenceHelper.getInstance("com.dalnolia.live.tv")
                .get(locationKey, (String) null);
        // The comparison ignores case. If "X" was stored and "x" arrives, nothing is sent; an
        // empty stored value never matches.
        if (!TextUtils.isEmpty(local) && local.equalsIgnoreCase(location)) {
            return;
        }

        // 客户端控制定位请求上报间隔
        if ((SystemClock.elapsedRealtime() - lastLocationReportTime.get()) < LOCATION_INTERVAL) {
            return;
        }
        lastLocationReportTime.set(SystemClock.elapsedRealtime());

        ApiFactory.create(ApiServiceSY.class)
                .updateLocation(location)
                .subscribe(new ApiSubscriber<GeneralResponse<Object>>(BaseViewModel.get((FragmentActivity) getActivity())) {
                    public static ChangeQuickRedirect quickRedirect;

                    @Override
                    public void onSuccess(@NonNull GeneralResponse<Object> response) {
                        if (PatchProxy.proxy(new Object[]{response}, this, quickRedirect, false, 8119, new Class[]{GeneralResponse.class}, Void.TYPE).isSupported) {
                            return;
                        }

                        // Only a successful response stores the value, which the duplicate check
                        // above then compares against.
                        PreferenceHelper.getInstance("com.dalnolia.live.tv")
                                .put(locationKey, location);
                    }

                    @Override
                    public void onFail(Throwable e) {
                        if (PatchProxy.proxy(new Object[]{e}, this, quickRedirect, false, 8120, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
                            return;
                        }

                        Logger.error(tag, ", [reportLocation], throwable: " + e, new Object[0]);
                    }
                });
    }


    /**
     * Reports a stored IM init error once with the account id, or an empty string if there is no
     * login info, then deletes the stored error so it is not sent again.
     */
    private void uploadNimError() {
        if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 8096, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        String nimInitError = PreferenceHelper.getInstance().getString("nim_init_throwable");
        if (!TextUtils.isEmpty(nimInitError)) {
            LoginInfo logininfo = NimPreferences.getLoginInfo(getActivity());
            String accid = "";
            if (logininfo != null) {
                accid = logininfo.getAccount();
            }
            ErrorReporter.getInstance().reportEvent(9011, "上传私信错误", "HomePagePresenter $ uploadNimError() { accid = " + accid + ", info = " + nimInitError + " }");
            PreferenceHelper.getInstance().remove("nim_init_throwable");
        }
    }

    /**
     * Cancels the permission prompt if it has not run yet.
     */
    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 8097, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
        ThreadUtils.removeCallbacks2(permissionTask);
    }

    /**
     * Undoes initData's registrations and cancels pending delayed tasks and location updates
     * before the base cleanup.
     */
    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 8098, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        BaseApplication.getTopEventBus().unregister(this);
        SocketThreadController.getInstance().unregisterHandler(this);
        ThreadUtils.removeCallbacks2(tokenCheckTask);
        ThreadUtils.removeCallbacks2(permissionTask);
        if (locationHelper != null) {
            locationHelper.destroy();
        }
        super.onDestroy();
    }


    /**
     * Uploads the current push token as a JSON query. An empty token sends nothing.
     */
    void uploadDeviceToken() {
        String umengDeviceToken = PushTokenProvider.getToken();
        if (TextUtils.isEmpty(umengDeviceToken)) {
            return;
        }
        String queryStr = new QueryBuilder()
                .putExtra("device", umengDeviceToken)
                .toJson();

        ApiFactory.create(ApiServiceQM.class)
                .addUmengDevice(queryStr)
                .subscribe(new ApiSubscriber<GeneralResponse<Object>>(BaseViewModel.get((FragmentActivity) getActivity())) {
                    public static ChangeQuickRedirect quickRedirect;

                    @Override
                    public void onSuccess(@NonNull GeneralResponse<Object> response) {
                        if (PatchProxy.proxy(new Object[]{response}, this, quickRedirect, false, 8121, new Class[]{GeneralResponse.class}, Void.TYPE).isSupported) {
                            return;
                        }

                        // Saves the uploaded token so checkDeviceToken skips the upload while the
                        // token is unchanged.
                        PreferenceHelper.getInstance().put("umeng_device_token", umengDeviceToken);
                    }

                });
    }

}
