/*
 * Shows a game-center web page with a native action button below it, which either starts an H5
 * game or downloads, installs and opens a game APK. onCreate reads routed extras or a deep link,
 * sets up the top bar and web callbacks, and, for app games, subscribes to the downloader's status
 * stream for the game link. Each status event passes through onDownloadEvent, which may rewrite
 * its flag and pause on mobile data, and which records the last flag per game id for onClick to
 * consult. Methods tagged @HandlerRegister answer named bridge calls through the Envelope
 * callback. onPause or onDestroy tears down the web view, the bridge and the subscription.
 */
package com.cydezo.module.game.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.liulishuo.magicprogresswidget.MagicProgressBar;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.biz.core.base.BaseApplication;
import com.cydezo.biz.core.base.activity.BaseActivity;
import com.cydezo.biz.core.event.DownloadCompleteEvent;
import com.cydezo.biz.core.event.DownloadStartEvent;
import com.cydezo.biz.core.report.UrlHelper;
import com.cydezo.biz.sharepanel.H5ScreenSharePopWindow;
import com.cydezo.biz.sharepanel.content.ShareHelper;
import com.cydezo.biz.strategy.WebUrls;
import com.cydezo.biz.strategy.navigation.PageNavigator;
import com.cydezo.biz_webview.BaseQMX5WebView;
import com.cydezo.biz_webview.QMWebView;
import com.cydezo.biz_webview.UrlCallback;
import com.cydezo.biz_webview.bridge.business.model.SelectedNobleType;
import com.cydezo.biz_webview.bridge.business.model.ShareModel;
import com.cydezo.biz_webview.message.MessageQueue;
import com.cydezo.biz_webview.util.ShareUtil;
import com.cydezo.bridge.dispatch.Envelope;
import com.cydezo.lib.rxdownload.RxDownloadManager;
import com.cydezo.lib.rxdownload.entity.DownloadEvent;
import com.cydezo.lib.rxdownload.function.SubscriptionUtils;
import com.cydezo.lib.util.DeviceUtils;
import com.cydezo.lib.util.JsonUtils;
import com.cydezo.lib.util.NetworkUtils;
import com.cydezo.lib.util.StatusBarUtil;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.lib.util.log.Logger;
import com.cydezo.lib.widget.MultiStateView;
import com.cydezo.lib.widget.topbar.TopBar;
import com.cydezo.module.game.ApiServiceSY;
import com.cydezo.module.game.R;
import com.cydezo.module.game.dialog.GameTipsDialog;
import com.cydezo.module.game.download.DownloadActionHandler;
import com.cydezo.module.game.download.DownloadManagerProvider;
import com.cydezo.module.game.model.GameCenterModel;
import com.cydezo.module.game.model.GetDownloadUrlModel;
import com.cydezo.module.game.model.event.AddGameHistoryEvent;
import com.cydezo.module.game.model.event.H5JumpToH5GameEvent;
import com.cydezo.module.game.model.event.NotifyGameNumEvent;
import com.cydezo.module.game.model.event.UpdateDownloadEvent;
import com.cydezo.msg_data_annotation.HandlerRegister;
import com.cydezo.tellenex.ShareContent;
import com.tencent.smtt.sdk.WebView;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import la.ixlevel.live.callback.UserInfoCache;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.analytics.LogEventModel;
import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.support.ApiSubscriber;
import tv.fennevel.arch.BaseViewModel;

/**
 * 游戏中心专属webview页面，主要处理下载和打开游戏
 */
@Route(path = "/game/web/detail")
public class VerGameDetailWebActivity extends BaseActivity implements View.OnClickListener {

    /**
     * When a redirect is set here, PatchProxy.proxy reports isSupported, and each guarded method
     * returns right after that call without running its own body.
     */
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Filled by ARouter injection from the routed extra, and null when that extra is absent.
     * onCreate resets null to "".
     */
    @Autowired(name = "VerGameDetailWebActivity:web")
    String webUrl = "";
    @Autowired(name = "VerGameDetailWebActivity:title")
    String title = "";
    /**
     * Parsed from gameBeanJson in onCreate and also read by DownloadPermissionSubscriber. Its
     * link, title, logo, package and id drive downloading, installing, opening and the per-id
     * maps. Later code guards it against null.
     */
    GameCenterModel.GameBean gameBean;
    private static final String logTag = "VerGameDetailWebActivity";
    private FrameLayout container;
    private QMWebView webView;
    private boolean blackToolBar = false;
    private int selectedNobleItem = 0;
    /**
     * Set to 1 in the mobile-data branch of the primary click and to 2 in the Wi-Fi branch, and
     * the same values arrive through the DownloadStartEvent and DownloadCompleteEvent handlers.
     * onDownloadEvent pauses only while it is 1.
     */
    private int downloadMode = 0;
    private String anchorId;
    private VerGameDetailJsBridgeDispatcher bridgeHandler;
    private MultiStateView multiStateView;
    private MagicProgressBar progressBar;
    private TextView actionButton;

    /**
     * Package-private so that DownloadPermissionSubscriber can start downloads through the same
     * manager this activity observes.
     */
    RxDownloadManager downloader;

    /**
     * JSON form of the game, turned into gameBean in onCreate after injection has run.
     */
    @Autowired(name = "VerGameDetailWebActivity:game_bean")
    String gameBeanJson = "";
    /**
     * Created only for type-2 games. observeDownload returns early while it is null.
     */
    private DownloadActionHandler buttonController;
    private Subscription downloadSubscription;
    private TopBar topBar;
    private boolean showToolBar = true;

    /**
     * 下载状态记录，key 为游戏 id，value 为下载 flag
     */
    private Map<Integer, Integer> downloadFlags = new HashMap<>();
    /**
     * Per game id, whether the user accepted downloading over mobile data. It becomes true after
     * confirming the data-usage dialog and false when a download starts on Wi-Fi, and stays absent
     * until one of those or an UpdateDownloadEvent.
     */
    private Map<Integer, Boolean> downloadAnywhere = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, patchRedirect, false, 6686, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // Injection must come before any read of webUrl, title or gameBeanJson below, because it
        // replaces them with the routed extras.
        com.alibaba.android.arouter.launcher.ARouter.getInstance().inject(this);
        setContentView(R.layout.module_game_activity_game_web);
        downloader = DownloadManagerProvider.getDownloadManager();

        // Appending "" turns a null action into the text "null", which never matches, so a missing
        // action falls through to the extras branch.
        if (Intent.ACTION_VIEW.equals(getIntent().getAction() + "")) {
            Uri uri = getIntent().getData();
            if (uri != null) {
                String path = uri.getPath();
                Logger.log(logTag, (Object) uri.toString());
                // Only the /gamecenter path is handled. It needs a logged-in user; otherwise the
                // login page opens and this activity finishes. For a logged-in user, the URL, the
                // title, the sharing flag and loggerType 7 are fixed here instead of coming from
                // extras. Any other path keeps the injected values.
                if (TextUtils.equals(path, "/gamecenter")) {
                    if (!UserInfoCache.isLoggedIn()) {
                        com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/login/on").navigation();
                        finish();
                        return;
                    }
                    webUrl = UrlHelper.buildRoomUrl(WebUrls.BootUrls.GAME_URL, null);
                    title = getString(R.string.my_getseed);
                    shareable = false;
                    loggerType = 7;
                }
            }
        } else {
            Bundle extras = getIntent().getExtras();
            // Missing booleans take the defaults shown, and a missing logger_type gives 0.
            if (extras != null) {
                shareable = extras.getBoolean("shareable", false);
                anchorId = extras.getString("anchor_id");
                loggerType = extras.getInt("logger_type");
                nobleH5RightBtn = extras.getBoolean("noble_h5_right_btn", false);
                blackToolBar = extras.getBoolean("black_tool_bar", false);
                showToolBar = extras.getBoolean("show_tool_bar", true);
                // Falls back to the anchorID query parameter of webUrl. A parse failure leaves
                // anchorId as it was.
                if (TextUtils.isEmpty(anchorId)) {
                    try {
                        anchorId = Uri.parse(webUrl).getQueryParameter("anchorID");
                    } catch (Exception ignored) {
                    }
                }
            }
        }

        gameBean = JsonUtils.fromJson(gameBeanJson, GameCenterModel.GameBean.class);

        // Injection can leave these fields null, and the code below calls methods on both (for
        // example webUrl.startsWith), so they are reset to "".
        if (webUrl == null) {
            webUrl = "";
        }
        if (title == null) {
            title = "";
        }
        topBar = findViewById(R.id.game_detail_topbar);

        if (!TextUtils.isEmpty(title)) {
            topBar.setTitle(title);
        }
        // Dark theme: dark top bar and status bar, light title, dark-mode status icons and
        // matching back and close images.
        if (blackToolBar) {
            topBar.setBackgroundColor(Color.parseColor("#1f1d18"));
            StatusBarUtil.setColor(this, Color.parseColor("#1f1d18"));
            topBar.setTitleTextColor(Color.parseColor("#e9cf9e"));
            topBar.setLeftImg(R.drawable.module_game_btn_webview_back);
            topBar.setCloseImg(R.drawable.biz_core_ic_close_grey);
            StatusBarUtil.setDarkMode(this);
        } else {
            StatusBarUtil.setColor(this);
        }

        if (!showToolBar) {
            topBar.setVisibility(View.GONE);
        }

        topBar.setCloseClickListener(v -> onCloseClick(v));
        topBar.setLeftClickListener(v -> onBackClick(v));

        // The share button exists only when shareable is true, which comes from the extras and is
        // forced false for the /gamecenter deep link.
        if (shareable) {
            topBar.setRightImg(R.drawable.module_game_ic_share_h5_selector);
            topBar.setRightClickListener(v -> onShareClick(v));
        }

        container = findViewById(R.id.game_detail_lay_container);
        progressBar = findViewById(R.id.game_detail_progress);
        // The loading state stays up until the load listener's onCompleted clears it. Reload
        // requests go through reloadPage.
        multiStateView = MultiStateView.attachTo(container);
        multiStateView.setShowLoading(true);
        multiStateView.setOnClickReloadListener(this::reloadPage);
        webView = findViewById(R.id.game_detail_wv_my_adsweb);

        BaseQMX5WebView.LoggingChromeClient chromeClient = new BaseQMX5WebView.LoggingChromeClient() {
            public ChangeQuickRedirect patchRedirect;

            @Override
            public void onReceivedTitle(WebView webView, String s) {
                if (PatchProxy.proxy(new Object[]{webView, s}, this, patchRedirect, false, 6717, new Class[]{WebView.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onReceivedTitle(webView, s);
                if (TextUtils.isEmpty(title)) {
                    title = s;
                    topBar.setTitle(s);
                }
            }
        };

        webView.setWebChromeClient(chromeClient);

        if (webUrl.startsWith("fennevel://")) {
            try {
                Uri uri = Uri.parse(webUrl);
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
                finish();
            } catch (Exception e) {
                com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
            }
            return;
        }

        bridgeHandler = new VerGameDetailJsBridgeDispatcher(webView.getBridgeInterface(), this);

        // Without a network the page is not loaded and the reload view is shown. Its listener
        // later loads the same webUrl.
        if (NetworkUtils.isNetworkAvailable()) {
            webView.loadUrl(webUrl);
        } else {
            multiStateView.setShowReload(true);
        }

        webView.setOnLoadListener(new UrlCallback() {
            public ChangeQuickRedirect patchRedirect;

            // Ends the loading state. The close button is shown only when the web view has history
            // to go back through, letting the user leave from a deep page in one tap.
            @Override public void onCompleted() {
                if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 6718, new Class[0], Void.TYPE)
                    .isSupported) {
                    return;
                }
                multiStateView.setShowLoading(false);
                if (webView.canGoBack()) {
                    topBar.setCloseImgVisiblity(View.VISIBLE);
                } else {
                    topBar.setCloseImgVisiblity(View.GONE);
                }
            }

            // Applies the same close-button rule on each URL change, after switching the state
            // view to reload.
            @Override public void onUrlChanged(@NonNull String s) {
                if (PatchProxy.proxy(new Object[]{s}, this, patchRedirect, false, 6719, new Class[]{String.class}, Void.TYPE)
                    .isSupported) {
                    return;
                }
                multiStateView.setShowReload(true);
                if (webView.canGoBack()) {
                    topBar.setCloseImgVisiblity(View.VISIBLE);
                } else {
                    topBar.setCloseImgVisiblity(View.GONE);
                }
            }
        });

        if (webView.canGoBack()) {
            topBar.setCloseImgVisiblity(View.VISIBLE);
        }



        MessageQueue.getInstance().clear();

        actionButton = findViewById(R.id.game_detail_btn);
        // With no active connection the button and progress bar are hidden, but the click listener
        // is still set, and onClick checks the connection again.
        if (!NetworkUtils.isActiveNetworkConnected()) {
            actionButton.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
        }
        actionButton.setOnClickListener(this);
        if (gameBean != null) {
            // Type 1 is an H5 game started through an event and shows a plain start button without
            // progress. Type 2 is an APK whose button and progress bar are driven by
            // DownloadActionHandler, which gets a new unattached TextView as its first view. Other
            // types leave the button unconfigured.
            if (gameBean.getType() == 1) {// H5游戏的打开
                progressBar.setVisibility(View.GONE);
                actionButton.setText("开始");
                actionButton.setBackgroundResource(R.drawable.module_game_shape_game_app_begin);
                actionButton.setTextColor(Color.parseColor("#ff3333"));
            } else if (gameBean.getType() == 2) {// 游戏APP的下载
                buttonController = new DownloadActionHandler(new TextView(this), actionButton,
                    progressBar);
                // Starts listening to the download status for this game right away, so the button
                // reflects a download that is already running or finished.
                observeDownload();
            }
        }

    }

    /**
     * 关闭页面
     */
    final void onCloseClick(View v) {
        finish();
    }

    /**
     * 返回上一级页面
     */
    final void onBackClick(View v) {
        // Steps back through web history first and finishes only when there is none, matching
        // onBackPressed and the back key.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    /**
     * 分享
     */
    final void onShareClick(View v) {
        // Shares the current title, which may have come from the page, together with webUrl and
        // the app icon.
        ShareContent shareContent = ShareHelper.createShareInfo(title,
            ShareHelper.getDefaultSlogan(), webUrl + "", null, R.drawable.ic_launcher);
        new H5ScreenSharePopWindow.Builder(this)
            .setShareInfo(shareContent).build().show();
    }

    /**
     * 重新加载页面
     */
    final void reloadPage() {
        // Reloads the original webUrl, not the page the user navigated to.
        webView.loadUrl(webUrl);
    }

    /**
     * 分享
     */
    @HandlerRegister("shareTo")
    public void onShareTo(Envelope envelope) {
        // Opens the same share window as the top-bar button, but reports the outcome to the
        // calling page.
        if (PatchProxy.proxy(new Object[]{envelope}, this, patchRedirect, false, 6687, new Class[]{Envelope.class}, Void.TYPE).isSupported)
            return;
        ShareContent shareContent = ShareHelper.createShareInfo(title,
            ShareHelper.getDefaultSlogan(), webUrl + "", null, R.drawable.ic_launcher);
        new H5ScreenSharePopWindow.Builder(this)
            .setShareInfo(shareContent).setShareListener(new UMShareListener() {
            public ChangeQuickRedirect patchRedirect;

            @Override
            public void onResult(SHARE_MEDIA share_media) {
                if (PatchProxy.proxy(new Object[]{share_media}, this, patchRedirect, false, 6720, new Class[]{SHARE_MEDIA.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A completed share answers the page with 1; errors and cancellations answer with
                // 0. onStart sends nothing. The status is 200 in every case.
                envelope.callback.respond(1, 200, null);
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                if (PatchProxy.proxy(new Object[]{share_media, throwable}, this, patchRedirect, false, 6721, new Class[]{SHARE_MEDIA.class, Throwable.class}, Void.TYPE).isSupported) {
                    return;
                }
                envelope.callback.respond(0, 200, null);
            }

            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                if (PatchProxy.proxy(new Object[]{share_media}, this, patchRedirect, false, 6722, new Class[]{SHARE_MEDIA.class}, Void.TYPE).isSupported) {
                    return;
                }
                envelope.callback.respond(0, 200, null);
            }
        }).build().show();
    }

    /**
     * 分享应用
     */
    @HandlerRegister("shareApp")
    public void onShareApp(Envelope<ShareModel> envelope) {
        if (PatchProxy.proxy(new Object[]{envelope}, this, patchRedirect, false, 6688, new Class[]{Envelope.class}, Void.TYPE).isSupported)
            return;
        ShareUtil.share(this, envelope);
    }

    @HandlerRegister("qmliveClosePage")
    public void onClosePage(Envelope envelope) {
        if (PatchProxy.proxy(new Object[]{envelope}, this, patchRedirect, false, 6689, new Class[]{Envelope.class}, Void.TYPE).isSupported)
            return;
        //关闭页面;
        envelope.callback.respond(null, 200, null);
        // The page is answered first and then the activity finishes; bridge teardown follows in
        // onPause once isFinishing is true.
        finish();
    }

    @HandlerRegister("onCallNativePay")
    public void onCallNativePay(Envelope envelope) {
        if (PatchProxy.proxy(new Object[]{envelope}, this, patchRedirect, false, 6690, new Class[]{Envelope.class}, Void.TYPE).isSupported)
            return;
        // Answers the page immediately, then opens the money page through its route.
        envelope.callback.respond(null, 200, null);
        openMoneyPage();
    }

    /**
     * 获取 js 传过来的贵族类型
     */
    @HandlerRegister("_webview_getNobleType")
    public void onGetNobleType(Envelope<SelectedNobleType> envelope) {
        if (PatchProxy.proxy(new Object[]{envelope}, this, patchRedirect, false, 6691, new Class[]{Envelope.class}, Void.TYPE).isSupported)
            return;
        // A missing payload answers 300 with "data empty" and keeps the previous
        // selectedNobleItem.
        if (envelope.value == null) {
            envelope.callback.respond(null, 300, "data empty");
            return;
        }
        selectedNobleItem = envelope.value.selectItem;
        envelope.callback.respond(null, 200, null);
    }

    private boolean shareable = false;
    private boolean nobleH5RightBtn = false;
    /**
     * 0 unless logger_type is given, and 7 for the /gamecenter deep link. getPageTitleRes maps it
     * to a page-name string.
     */
    private int loggerType = 0;


    /**
     * Drops any earlier status subscription before subscribing again, so the calls from onCreate
     * and every onResume keep a single stream for the game link. Events are delivered on the main
     * thread because onDownloadEvent updates views. An error is only logged and ends that stream
     * until the next onResume.
     */
    private void observeDownload() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 6692, new Class[0], Void.TYPE).isSupported)
            return;
        if (gameBean == null || buttonController == null) return;
        SubscriptionUtils.unsubscribe(downloadSubscription);
        downloadSubscription = downloader.observeStatus(gameBean.getLink()).observeOn(
            AndroidSchedulers.mainThread())
            .subscribe(this::onDownloadEvent, VerGameDetailWebActivity::ignoreError);
    }

    /**
     * Rewrites each status event before the button sees it, then records the final flag under the
     * game id so onClick can decide whether to request a download URL.
     */
    final void onDownloadEvent(DownloadEvent event) {
        // Flag 9996 carries error text, which is logged as a warning.
        if (event.getFlag() == 9996) {
            Log.w("Error", event.getError());
        }
        // 未允许流量下载时，移动网络下暂停任务
        if (downloadAnywhere != null && downloadAnywhere.get(gameBean.getId()) != null && !downloadAnywhere.get(gameBean.getId())) {
            if (downloadMode == 1 && event.getFlag() == 9996) {
                event.setFlag(9991);
            }
            if (downloadMode == 1 && (event.getFlag() == 9992 || event.getFlag() == 9991)) {
                ToastUtils.show("下载任务已暂停，建议接入无线网络后继续下载");
                pauseDownload();
            }
        }
        // An installed package overrides the event. The stream is dropped, the task for the link
        // is deleted (posting NotifyGameNumEvent when that emits), exceptions are ignored, and the
        // flag becomes 9998. A 9998 that arrives while the package is not installed is turned into
        // 9990, so 9998 reaches the button only when the package is present.
        if (isAppInstalled()) {
            try {
                SubscriptionUtils.unsubscribe(downloadSubscription);
                downloader.delete(gameBean.getLink()).subscribe(VerGameDetailWebActivity::postNotifyGameNum);
            } catch (Exception e) {
            }
            event.setFlag(9998);
        } else {
            if (event.getFlag() == 9998) {
                event.setFlag(9990);
            }
        }
        buttonController.onDownloadEvent(event);
        // Stores the flag after the rewrites, so onClick sees the same value the button was given.
        downloadFlags.put(gameBean.getId(), event.getFlag());
    }

    /**
     * Mirrors the downloadMode that setupDownloadCallbacks sets when it posts these events.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DownloadStartEvent startEvent) {
        downloadMode = 1;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DownloadCompleteEvent completeEvent) {
        downloadMode = 2;
    }

    /**
     * Stores the per-game mobile-data choice carried by the event, the same value
     * setupDownloadCallbacks writes directly before posting it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateDownloadEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, patchRedirect, false, 6693, new Class[]{UpdateDownloadEvent.class}, Void.TYPE).isSupported)
            return;
        if (downloadAnywhere != null) {
            downloadAnywhere.put(event.downloadId, event.downloadAnyWhere);
        }
    }

    /**
     * Success handler for the delete in onDownloadEvent; the emitted value is ignored.
     */
    static final void postNotifyGameNum(Object ignore) {
        EventBus.getDefault().post(new NotifyGameNumEvent());
    }

    static final void ignoreError(Throwable e) {
        Log.w("Error", e);
    }

    /**
     * getPackageInfo throws NameNotFoundException for an absent package, which maps to false.
     * Other exceptions are not caught here.
     */
    private boolean isAppInstalled() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 6694, new Class[0], Boolean.TYPE);
        if (result.isSupported)
            return ((Boolean) result.result).booleanValue();
        try {
            getPackageManager().getPackageInfo(gameBean.getPackageX(), PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
            return false;
        }
    }

    public void openMoneyPage() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 6695, new Class[0], Void.TYPE).isSupported)
            return;
        PageNavigator.open("/money/my/money");
    }

    @Override
    public void onPause() {
        // Pauses the web view and its timers and records the page leave. When the activity is
        // finishing, it also releases the bridge, detaches and destroys the web view, ends the
        // status subscription and unregisters this activity's component callbacks.
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 6696, new Class[0], Void.TYPE).isSupported)
            return;
        if (webView != null) {
            webView.onPause();
            webView.pauseTimers();
        }
        logPageLeave();
        super.onPause();
        if (isFinishing()) {
            if (bridgeHandler != null) {
                bridgeHandler.release();
            }
            if (container != null) {
                container.removeAllViews();
            }
            if (webView != null) {
                webView.onPause();
                webView.destroy();
            }
            SubscriptionUtils.unsubscribe(downloadSubscription);
            BaseApplication.getApplication().unregisterComponentCallbacks(this);
        }
    }

    @Override
    protected void onDestroy() {
        // Finishing activities were already torn down in onPause, so only a destroy without
        // finishing releases the bridge and web view here.
        if (!isFinishing() && bridgeHandler != null) {
            bridgeHandler.release();
            webView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 6697, new Class[0], Void.TYPE).isSupported)
            return;
        super.onResume();
        if (webView != null) {
            webView.onResume();
            webView.resumeTimers();
        }

        // Subscribes again each time the page returns, since an install or an error may have ended
        // the earlier stream.
        observeDownload();

        // Paired with logPageLeave in onPause, using the same URL form.
        logPageView();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{Integer.valueOf(keyCode), event}, this, patchRedirect, false, 6698, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // The back key walks web history first; without history it falls to the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (webView != null) && (webView.canGoBack())) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 6699, new Class[0], Void.TYPE).isSupported)
            return;
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    private void logPageView() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 6700, new Class[0], Void.TYPE).isSupported)
            return;
        LogEventModel model = new LogEventModel();
        model.category = "page";
        model.eventId = "view";
        // The analytics URL is the detail-page string resource followed by the current title.
        model.url = getString(R.string.url_game_center_detail) + title;
        AnalyticsClient.getInstance().trackEvent(model);
    }

    private void logPageLeave() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 6701, new Class[0], Void.TYPE).isSupported)
            return;
        LogEventModel model = new LogEventModel();
        model.category = "page";
        model.eventId = "leave";
        model.url = getString(R.string.url_game_center_detail) + title;
        AnalyticsClient.getInstance().trackEvent(model);
    }

    private int getPageTitleRes() {
        // loggerType 7 gives the game-center page name. 9 falls through to the generic H5 name,
        // like any other value.
        switch (loggerType) {
            case 7:
                return R.string.page_h5_game_center;
            case 9:

            default:
                return R.string.page_h5;
        }
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, patchRedirect, false, 6702, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Checks run in order: no connection shows a toast, no gameBean does nothing, type 1 logs
        // the click and posts H5JumpToH5GameEvent, and any other type opens the installed app or
        // handles the download.
        if (!NetworkUtils.isActiveNetworkConnected()) {
            ToastUtils.show(R.string.game_no_net);
        } else if (gameBean == null) {
            return;
        } else if (gameBean.getType() == 1) {// H5 游戏 打开
            LogEventModel model = new LogEventModel();
            model.eventId = "click";
            model.category = "bottom";
            model.evtvalue = "open";
            model.evtname = "打开";
            AnalyticsClient.getInstance().trackEvent(model);
            EventBus.getDefault().post(new H5JumpToH5GameEvent(gameBean));// 打开h5游戏
        } else {// app 游戏 下载
            if (isAppInstalled()) {// 已安装 直接打开
                openGame();// 打开游戏
            } else {
                // The callbacks are registered again on every click, and this needs
                // buttonController, which exists only for type-2 games.
                setupDownloadCallbacks();
                // Only a cached last flag of 9990, 9996 or 9999 for this game sends getDownloadUrl
                // with the game id, 2, 1 and the device id. With no cached flag, nothing is
                // requested.
                if (downloadFlags != null && downloadFlags.get(gameBean.getId()) != null) {
                    if (downloadFlags.get(gameBean.getId()) == 9990
                        || downloadFlags.get(gameBean.getId()) == 9996
                        || downloadFlags.get(gameBean.getId()) == 9999) {
                        ApiFactory.create(ApiServiceSY.class).getDownloadUrl(
                            gameBean.getId(), 2, 1, DeviceUtils.getDeviceId())
                            .subscribe(new ApiSubscriber(BaseViewModel.get(this)) {
                                public ChangeQuickRedirect patchRedirect;

                                @Override
                                public void onSuccess(@NonNull Object o) {
                                    handleResponse((GeneralResponse<GetDownloadUrlModel>) o);
                                }

                                public void handleResponse(@NonNull GeneralResponse<GetDownloadUrlModel> download) {

                                }

                                @Override
                                public void onFail(Throwable e) {
                                }
                            });
                    }
                }
            }

        }
    }

    /**
     * Registers the handlers for the button's primary, secondary, cancel, install and open
     * actions. Each works on the current gameBean's link, id and package.
     */
    private void setupDownloadCallbacks() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 6703, new Class[0], Void.TYPE).isSupported)
            return;
        buttonController.onAction(new DownloadActionHandler.DownloadActionCallback() {
            public ChangeQuickRedirect patchRedirect;

            @Override public void onPrimaryClick() {
                if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 6723, new Class[0], Void.TYPE)
                    .isSupported) {
                    return;
                }
                // With no connection only a toast appears. Otherwise the start depends on Wi-Fi,
                // and both paths end in requestStoragePermission.
                if (!NetworkUtils.isActiveNetworkConnected()) {
                    ToastUtils.show(R.string.net_error);
                } else if (!NetworkUtils.isWifiConnected()) {
                    // On mobile data the start waits for the data-usage dialog. Sure records
                    // downloadAnywhere true, posts it and asks for storage permission; Cancel only
                    // closes the dialog.
                    downloadMode = 1;
                    EventBus.getDefault().post(new DownloadStartEvent());
                    GameTipsDialog dialog = GameTipsDialog.newInstance(2);
                    dialog.show(getFragmentManager(), "GameTipsDialog");
                    dialog.setClickListener(new GameTipsDialog.ClickListener() {
                        public ChangeQuickRedirect patchRedirect;

                        @Override public void onCancel() {
                            if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 6728, new Class[0], Void.TYPE)
                                .isSupported) {
                                return;
                            }
                            dialog.dismiss();
                        }

                        @Override public void onSure() {
                            if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 6729, new Class[0], Void.TYPE)
                                .isSupported) {
                                return;
                            }
                            dialog.dismiss();
                            // 确认使用流量下载，标记为随时下载
                            downloadAnywhere.put(gameBean.getId(), true);
                            EventBus.getDefault().post(new UpdateDownloadEvent(true, gameBean.getId()));
                            requestStoragePermission();
                        }
                    });
                } else {
                    // On Wi-Fi the start is immediate with downloadAnywhere false, so a later
                    // status with downloadMode 1 pauses the task.
                    downloadMode = 2;
                    EventBus.getDefault().post(new DownloadCompleteEvent());
                    downloadAnywhere.put(gameBean.getId(), false);
                    EventBus.getDefault().post(new UpdateDownloadEvent(false, gameBean.getId()));
                    requestStoragePermission();
                }
            }

            @Override public void onSecondaryClick() {
                if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 6724, new Class[0], Void.TYPE)
                    .isSupported) {
                    return;
                }
                // Tells the user the game is paused, then pauses the task for its link.
                ToastUtils.show(gameBean.getTitle() + "已暂停下载");
                pauseDownload();
            }

            @Override public void onCancelClick() {
                if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 6725, new Class[0], Void.TYPE)
                    .isSupported) {
                    return;
                }
                resumeDownload();
            }

            @Override public void onInstallClick() {
                if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 6726, new Class[0], Void.TYPE)
                    .isSupported) {
                    return;
                }
                installApk();
            }

            @Override public void onOpenClick() {
                if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 6727, new Class[0], Void.TYPE)
                    .isSupported) {
                    return;
                }
                openGame();
            }
        });
    }

    /**
     * RxPermissions prompts when needed and emits whether WRITE_EXTERNAL_STORAGE was granted.
     * DownloadPermissionSubscriber starts the download only on true.
     */
    private void requestStoragePermission() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 6704, new Class[0], Void.TYPE).isSupported)
            return;
        new RxPermissions(this).request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            .subscribe(new DownloadPermissionSubscriber(this, BaseViewModel.get(this)));
    }

    private void pauseDownload() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 6705, new Class[0], Void.TYPE).isSupported)
            return;
        // subscribe() with no handlers sends the pause, and the result is not observed.
        // resumeDownload works the same way.
        downloader.pause(gameBean.getLink()).subscribe();
    }

    private void resumeDownload() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 6706, new Class[0], Void.TYPE).isSupported)
            return;
        downloader.resume(gameBean.getLink()).subscribe();
    }

    private void openGame() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 6707, new Class[0], Void.TYPE).isSupported)
            return;
        // Logs the same open click as the H5 path. Any exception from launching the package's
        // launch intent shows the "not installed" toast and skips AddGameHistoryEvent.
        LogEventModel model = new LogEventModel();
        model.eventId = "click";
        model.category = "bottom";
        model.evtvalue = "open";
        model.evtname = "打开";
        AnalyticsClient.getInstance().trackEvent(model);
        try {
            startActivity(getPackageManager().getLaunchIntentForPackage(gameBean.getPackageX()));
            EventBus.getDefault().post(new AddGameHistoryEvent(gameBean.getId()));
        } catch (Exception e) {
            Toast.makeText(this, "没有安装", Toast.LENGTH_LONG).show();
        }
    }

    private void installApk() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 6708, new Class[0], Void.TYPE).isSupported)
            return;

        File[] results = downloader.findFiles(
            gameBean.getTitle() + ".apk",
            Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOWNLOADS)
                .getPath());

        if (results != null) {
            Uri uri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(BaseApplication.getApplication(),
                    getApplicationInfo()
                        .packageName
                        + ".fileprovider",
                    results[0]);
            } else {
                uri = Uri.fromFile(results[0]);
            }

            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            startActivity(intent);
        } else {
            Toast.makeText(this, "File not exists", Toast.LENGTH_SHORT).show();
        }
    }

}
