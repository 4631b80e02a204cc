/*
 * Shows a game detail web page in a QMWebView with a configurable top bar, plus a bottom action
 * button that starts, downloads, pauses, resumes, installs or opens the game passed in as a bean.
 * onCreate fills the fields from either a deep-link VIEW intent or intent extras, styles the top
 * bar, wires a JavaScript bridge for sharing, paying, closing and returning login data, and then
 * loads the URL. Download progress flows from downloader.observeStatus through
 * subscribeDownloadStatus into progressHelper. downloadState and mobileDownloadAllowed are set by
 * the button's start action and by EventBus events, and together they decide whether a download
 * running on mobile data is paused. onResume re-subscribes to progress, and onDestroy releases the
 * web view and the subscription.
 */
package com.dalnolia.live.tv.ui.activity;

import android.content.Context;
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
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sylarix.FrameApplication;
import com.sylarix.widget.TopBar;
import com.liulishuo.magicprogresswidget.MagicProgressBar;
import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.model.GameCenterModel;
import com.dalnolia.live.tv.model.LogEventModel;
import com.dalnolia.live.tv.service.DownloadGameService;
import com.dalnolia.live.tv.ui.dialog.GameTipsDialog;
import com.dalnolia.live.tv.ui.popupwindow.WebSharePopupWindow;
import com.dalnolia.live.tv.utils.DownloadActionButton;
import com.dalnolia.live.tv.utils.LinkUtil;
import com.dalnolia.live.tv.utils.UrlUtils;
import com.cydezo.biz_webview.message.MessageQueue;
import com.dalnolia.live.tv.stats.EventLogger;
import com.dalnolia.live.tv.stats.PageTracker;
import com.netease.nim.uikit.common.util.sys.NetworkUtil;
import com.cydezo.lib.rxdownload.DownloadClient;
import com.cydezo.lib.rxdownload.function.SubscriptionUtils;
import com.cydezo.lib.util.NetworkUtils;
import com.cydezo.lib.util.StatusBarUtil;
import com.cydezo.lib.util.DeviceUtils;
import com.cydezo.lib.widget.MultiStateView;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.util.DownloadManagerFactory;
import com.util.share.ShareChannels;
import com.util.share.ShareDataH5;
import com.util.share.ShareDialogBuilder;
import com.obrora.webview.JsCallListener;
import com.obrora.webview.OnLoadListener;
import com.obrora.webview.QMBaseWebview;
import com.obrora.webview.QMWebView;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import la.ixlevel.live.cache.UserCache;
import la.ixlevel.live.http.ApiClient;
import com.cydezo.biz.strategy.WebUrls;
import tv.fennevel.api.impl.model.BaseResponse;
import la.ixlevel.live.ui.activities.BaseActivity;
import la.ixlevel.live.ui.activities.MyMoneyActivity;
import la.ixlevel.live.utils.DialogUtil;
import la.ixlevel.live.utils.ToastUtils;
import la.ixlevel.live.utils.ThreadUtils;
import com.cydezo.lib.util.log.Logger;
import la.ixlevel.live.utils.event.DownloadStartEvent;
import la.ixlevel.live.utils.event.DownloadResumeEvent;
import la.ixlevel.live.utils.event.GameDownloadPermissionEvent;
import la.ixlevel.live.utils.event.DownloadPauseEvent;
import la.ixlevel.live.utils.event.GameClickEvent;
import la.ixlevel.live.utils.event.GameLaunchedEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Implements View.OnClickListener so that clicks on the bottom action button are routed to
 * onClick.
 */
public class VerGameDetailWebActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = VerGameDetailWebActivity.class.getSimpleName();

    private TopBar topBar;
    private QMWebView webView;
    /**
     * Starts as "" and is reset to "" if the extras hold no URL, because later code calls
     * webUrl.startsWith without a null check.
     */
    private String webUrl = "";
    private String title = "";
    private boolean shareable = false;
    private String anchorId;
    private FrameLayout container;
    private MultiStateView stateView;
    private boolean blackToolBar = false;
    private boolean showToolBar = true;
    private boolean nobleRightButton = false;
    /**
     * Set to 7 only by the /gamecenter deep link; otherwise it is read from the "logger_type"
     * extra, which defaults to 0.
     */
    private int loggerType = 0;
    /**
     * Filled by the page through the _webview_getNobleType bridge call, and sent as "noble_select"
     * when the noble right button opens OpenNobleActivity.
     */
    private int nobleType = 0;
    /**
     * 游戏区域
     */
    private TextView actionButton;
    private MagicProgressBar progressBar;
    private DownloadClient downloader;
    /**
     * Created only for games of type 2, so it stays null for every other game, and
     * subscribeDownloadStatus returns early in that case.
     */
    private DownloadActionButton progressHelper;
    private GameCenterModel.GameBean gameBean;
    /**
     * Holds the current progress subscription; it is replaced on each subscribeDownloadStatus call
     * and released in onDestroy.
     */
    private Subscription subscription;
    private int downloadState = 0;// 0 默认，1 移动网络下载，2 WiFi 下载
    /**
     * Keeps the last progress flag seen for each game id; onClick reads it to decide whether to
     * report the download.
     */
    private Map<Integer, Integer> downloadStatusMap = new HashMap();
    /**
     * Maps a game id to whether mobile-data downloading was explicitly allowed. Only an entry that
     * is present and false turns on the auto-pause check in subscribeDownloadStatus.
     */
    private Map<Integer, Boolean> mobileDownloadAllowed = new HashMap<>();
    /**
     * Set from the share data's imageUrl only when shareApp is called with the type "sina".
     */
    private String sinaImageUrl;

    /**
     * Same as the four-argument start, with sharing turned on.
     */
    public static void start(Context context, String s, String s1) {
        start(context, s, s1, true);
    }

    /**
     * Builds the launch intent. A null title becomes "", the URL goes through
     * UrlUtils.appendCommonParams, and the noble right button is always turned off.
     */
    public static void start(Context context, String s, String s1, boolean shareable) {
        Intent intent = new Intent(context, VerGameDetailWebActivity.class);
        intent.putExtra("title", s == null ? "" : s);
        intent.putExtra("web", UrlUtils.appendCommonParams(s1, null));
        intent.putExtra("noble_h5_right_btn", false);
        intent.putExtra("shareable", shareable);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_web);
        downloader = DownloadManagerFactory.getDownloader();

        // Appending "" turns a null action into the string "null", which never matches, so such
        // intents take the extras branch.
        if (Intent.ACTION_VIEW.equals(getIntent().getAction() + "")) {
            Uri uri = getIntent().getData();

            if (uri != null) {
                String path = uri.getPath();
                Logger.debug(TAG, uri.toString());
                // Only the /gamecenter path fills the fields. Any other path leaves webUrl and
                // title as "", and that empty URL is what gets loaded later.
                if (TextUtils.equals(path, "/gamecenter")) {
                    // A logged-out user is sent to login, and the activity finishes and returns
                    // before any view is set up.
                    if (!UserCache.isLogin()) {
                        LoginActivity.start(this);
                        finish();
                        return;
                    }
                    webUrl = UrlUtils.appendCommonParams(WebUrls.BootUrls.GAME_URL, null);
                    title = getString(R.string.my_getseed);
                    shareable = false;
                    loggerType = 7;
                }
            }
        } else {
            Bundle data = getIntent().getExtras();
            if (data != null) {
                webUrl = data.getString("web");
                title = data.getString("title");
                shareable = data.getBoolean("shareable", false);
                anchorId = data.getString("anchor_id");
                loggerType = data.getInt("logger_type");
                nobleRightButton = data.getBoolean("noble_h5_right_btn", false);
                blackToolBar = data.getBoolean("black_tool_bar", false);
                showToolBar = data.getBoolean("show_tool_bar", true);
                gameBean = (GameCenterModel.GameBean) getIntent().getSerializableExtra("game_bean");
                // If no anchor id was passed, it falls back to the URL's "anchorID" query
                // parameter. Parse errors are swallowed, so anchorId may stay null.
                if (TextUtils.isEmpty(anchorId)) {
                    try {
                        Uri uri = Uri.parse(webUrl);
                        anchorId = uri.getQueryParameter("anchorID");
                    } catch (Exception e) {
                    }
                }

            }
        }

        if (webUrl == null) {
            webUrl = "";
        }

        if (title == null) {
            title = "";
        }

        topBar = (TopBar) findViewById(R.id.game_detail_topbar);
        if (!TextUtils.isEmpty(title)) {
            topBar.setTitle(title);
        }

        // This must run before the blackToolBar check, because it forces blackToolBar to true so
        // that the noble button always gets the dark styling below.
        if (nobleRightButton) {
            topBar.setRightText("赠送好友");
            topBar.setRightTextColor(R.color.noble_right_btn_color);
            topBar.showRightText();
            blackToolBar = true;
            topBar.setRightClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A null or non-numeric anchorId leaves the uid at 0. For example, "abc" sends
                    // noble_anchor_uid 0.
                    int an = 0;
                    try {
                        an = Integer.parseInt(anchorId);
                    } catch (Exception e) {
                    }
                    Intent intent = new Intent();
                    intent.setClass(VerGameDetailWebActivity.this, OpenNobleActivity.class);
                    intent.putExtra("intent_is_actjump", false);
                    intent.putExtra("noble_select", nobleType);
                    intent.putExtra("noble_send", true);
                    intent.putExtra("noble_anchor_uid", an);
                    try {
                        intent.setData(Uri.parse(webUrl));
                    } catch (Exception e) {
                    }
                    startActivity(intent);
                }
            });
        }

        // Applies the dark theme to the bar and the status bar, with light status icons. Otherwise
        // dark icons are used over the default bar.
        if (blackToolBar) {
            topBar.setBackgroundColor(Color.parseColor("#1f1d18"));
            StatusBarUtil.setColor(this, Color.parseColor("#1f1d18"));
            topBar.setTitleTextColor(Color.parseColor("#e9cf9e"));
            topBar.setLeftImg(R.mipmap.btn_webview_back);
            topBar.setCloseImg(R.mipmap.btn_browser_close);
            StatusBarUtil.setLightStatusBarIcons(this);
        } else {
            StatusBarUtil.setDarkStatusBarIcons(this);
        }

        if (!showToolBar) {
            topBar.setVisibility(View.GONE);
        }

        topBar.setCloseClickListener(v -> finish());
        // The back arrow walks back through the web history first and closes the activity only
        // when there is no page to return to.
        topBar.setLeftClickListener(v -> {
            if (webView != null && webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
        });

        if (shareable) {
            topBar.setRightImg(R.drawable.ic_share_h5_selector);
            topBar.setRightClickListener(v -> {
                ShareDataH5 shareDataH5 = new ShareDataH5();
                // The shared title is the page title plus a fixed suffix, and the target is
                // webUrl. Appending "" turns a null URL into "null".
                shareDataH5.setTitle(title + "_ExampleLive，做年轻人爱看的直播");
                shareDataH5.setTargetUrl(webUrl + "");
                shareDataH5.anchorId = anchorId;
                new WebSharePopupWindow(shareDataH5, this);
            });
        }
        container = (FrameLayout) findViewById(R.id.game_detail_lay_container);
        progressBar = (MagicProgressBar) findViewById(R.id.game_detail_progress);
        // The container is wrapped so it can show a loading view until the page reports success,
        // or a reload view on error or when offline.
        stateView = MultiStateView.wrap(container);
        stateView.setShowLoading(true);
        // The reload action reloads webUrl. It depends on webView, which is assigned a few lines
        // below, before the user can tap reload.
        stateView.setOnClickReloadListener(
                () -> webView.loadUrl(webUrl));

        webView = (QMWebView) findViewById(R.id.game_detail_wv_my_adsweb);

        QMBaseWebview.QMWebChromeClient chromeClient = new QMBaseWebview.QMWebChromeClient() {

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // The page's own title is used only when no title was supplied. Once it is stored,
                // the field is no longer empty, so later page titles are ignored.
                if (TextUtils.isEmpty(VerGameDetailWebActivity.this.title)) {
                    VerGameDetailWebActivity.this.title = title;
                    topBar.setTitle(title);
                }
            }
        };

        webView.setWebChromeClient(chromeClient);

        // A URL with this custom scheme is handed to the system as a VIEW intent and the activity
        // finishes. In this branch the bridge, page load and game button are never set up. If the
        // launch throws, the activity stays on its loading view.
        if (webUrl.startsWith("fennevel://")) {

            try {
                Uri uri = Uri.parse(webUrl);
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
                finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            webView.setJSCallListener(new JsCallListener() {

                @JavascriptInterface
                @Override
                public void downloadAPK_new(String apkUrl, String name) {
                    // Calls with an empty name are ignored. The permission request runs on the UI
                    // thread and is skipped if the activity is already finishing.
                    if (!TextUtils.isEmpty(name)) {
                        ThreadUtils.runOnUiThread(() -> {
                            if (!isFinishing()) {
                                new RxPermissions(VerGameDetailWebActivity.this)
                                        .request("android.permission.WRITE_EXTERNAL_STORAGE")
                                        .subscribe(granted -> {
                                            if (granted) {
                                                ToastUtils.show(getApplication(), getString(R.string.start_download));
                                                // The download service is started first, and the
                                                // download itself is posted 500 ms later through the
                                                // web view's handler.
                                                startService(new Intent(VerGameDetailWebActivity.this,
                                                        DownloadGameService.class));
                                                webView.postDelayed(() -> FrameApplication.getApp().getGameDownloader()
                                                        .download(apkUrl, name), 500);
                                            } else {
                                                ToastUtils.show(getApplicationContext(),
                                                        getString(R.string.permission_denied));
                                            }
                                        }, Throwable::printStackTrace);
                            }
                        });
                    }
                }

                @Override
                public void showAlert(String message) {
                    // The alert is not shown if the activity is finishing. Concatenating with ""
                    // turns a null message into the text "null".
                    ThreadUtils.post(() -> {
                        if (!isFinishing()) {
                            DialogUtil.alert(VerGameDetailWebActivity.this,
                                    "" + message).subscribe(i -> { }, Throwable::printStackTrace);
                        }
                    });
                }

                @Override
                public void shareTo() {

                    // Builds the same share popup as the top bar button, except that anchorId + ""
                    // sends "null" when no anchor id is set.
                    ThreadUtils.runOnUiThread(() -> {
                        ShareDataH5 shareDataH5 = new ShareDataH5();
                        shareDataH5.setTitle(title + "_ExampleLive，做年轻人爱看的直播");
                        shareDataH5.setTargetUrl("" + webUrl);
                        shareDataH5.anchorId = anchorId + "";
                        new WebSharePopupWindow(shareDataH5, VerGameDetailWebActivity.this);
                    });
                }

                @Override
                @JavascriptInterface
                public void shareApp(String type, String title, String sharetitle, String redirectUrl, String imgPath) {

                    ThreadUtils.runOnUiThread(() -> {
                        // t holds the channel code and defaults to 0. For example, "weChat" gives
                        // 2, "weChatTimeLine" 3, "Qzone" 1 and "sina" 4, while "QQ" and any
                        // unlisted type keep 0. The same code goes to PageTracker.onShare and to
                        // share(t, 3).
                        int t = 0;
                        ShareDataH5 shareDataH5 = new ShareDataH5();
                        shareDataH5.setTitle(ShareChannels.formatTitle(title));
                        shareDataH5.setTargetUrl(redirectUrl);
                        shareDataH5.anchorId = anchorId;

                        switch (type) {
                            case "weChat":
                                t = 2;
                                break;
                            case "weChatTimeLine":
                                t = 3;
                                break;
                            case "QQ":
                                break;
                            case "Qzone":
                                t = 1;
                                break;
                            case "sina":
                                t = 4;
                                sinaImageUrl = shareDataH5.imageUrl;
                                break;
                        }

                        PageTracker.onShare(t);
                        new ShareDialogBuilder.Builder(VerGameDetailWebActivity.this)
                                .setChannels(ShareChannels.getChannels())
                                .setTitle(shareDataH5.getTitle())
                                .setUrl(LinkUtil.appendAnchorId(shareDataH5.getTargetUrl(), shareDataH5.anchorId))
                                .setImage((Object) imgPath)
                                .build()
                                .share(t, 3);
                    });
                }

                @JavascriptInterface
                @Override
                public void qmliveClosePage() {
                    // Finishes the activity before handing the close request to the base listener.
                    VerGameDetailWebActivity.this.finish();
                    super.qmliveClosePage();
                }

                @Override
                public void execute(String schemeUrl, String schemeTitle) {
                    // Closes this page before the base listener handles the scheme URL.
                    VerGameDetailWebActivity.this.finish();
                    super.execute(schemeUrl, schemeTitle);
                }

                @JavascriptInterface
                @Override
                public void onCallNativePay() {

                    // The money screen is opened through ThreadUtils.post rather than directly
                    // from the bridge callback.
                    ThreadUtils.post(() -> {
                        VerGameDetailWebActivity.this.openMyMoney();
                    });
                    super.onCallNativePay();
                }

                @JavascriptInterface
                @Override
                public void appLoginInfo(String token, String sid, String uid) {
                    // Returns the page's token, sid and uid to the caller in the result intent
                    // with code 1998, then closes.
                    Intent intent = new Intent();
                    intent.putExtra("token", token);
                    intent.putExtra("sid", sid);
                    intent.putExtra("uid", uid);
                    VerGameDetailWebActivity.this.setResult(1998, intent);
                    VerGameDetailWebActivity.this.finish();
                }

                @JavascriptInterface
                @Override
                public void _webview_getNobleType(int type) {
                    nobleType = type;
                }
            });

            // The page is loaded only when there is a connection. When offline, the reload view is
            // shown instead, and tapping it calls loadUrl.
            if (NetworkUtils.isConnected()) {
                webView.loadUrl(webUrl);
            } else {
                stateView.setShowReload(true);
            }

            webView.setOnLoadListener(new OnLoadListener() {

                @Override
                public void onSucces() {
                    // success
                    stateView.setShowLoading(false);
                    // The close icon is visible only when there is web history to leave, which is
                    // the case where the back arrow would navigate back instead of closing.
                    if (webView.canGoBack()) {
                        topBar.setCloseImgVisiblity(View.VISIBLE);
                    } else {
                        topBar.setCloseImgVisiblity(View.GONE);
                    }

                }

                @Override
                public void onError() {
                    stateView.setShowReload(true);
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

            //游戏
            actionButton = (TextView) findViewById(R.id.game_detail_btn);
            // With no network at creation time, both the action button and the progress bar are
            // hidden.
            if (!NetworkUtil.isNetAvailable(this)) {
                actionButton.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
            }
            actionButton.setOnClickListener(this);
            // Type 1 gets a static start button with no progress bar. Type 2 gets a
            // DownloadActionButton and a live status subscription. Any other type keeps the layout
            // defaults and has no helper.
            if (gameBean != null) {
                if (gameBean.getType() == 1) {
                    progressBar.setVisibility(View.GONE);
                    actionButton.setText("开始");
                    actionButton.setBackgroundResource(R.drawable.shape_game_app_begin);
                    actionButton.setTextColor(Color.parseColor("#ff3333"));
                } else if (gameBean.getType() == 2) {
                    // A separate TextView is created here and passed as the helper's first view;
                    // it is not attached to the layout.
                    progressHelper = new DownloadActionButton(new TextView(this), actionButton, progressBar);
                    subscribeDownloadStatus();
                }
            }


        }

    }


    /**
     * Returns early when there is no bean or no helper, so onResume does nothing for non-download
     * games. Any previous subscription is dropped first, so that calling this from onCreate and
     * then onResume does not leave two observers updating the button.
     */
    private void subscribeDownloadStatus() {
        if (gameBean == null || progressHelper == null) {
            return;
        }

        SubscriptionUtils.unsubscribe(subscription);
        // Status is keyed by the game link and delivered on the main thread, because each update
        // changes views.
        subscription = downloader.observeStatus(gameBean.getLink()).observeOn(AndroidSchedulers.mainThread()).subscribe(progress -> {
            if (progress.getFlag() == 9996) {
                Log.w("Error", progress.getError());
            }

            // The check runs only when the map holds an explicit false for this game, which the
            // WiFi path of onStart or a GameDownloadPermissionEvent sets. For example, a download
            // started on WiFi and then followed by a DownloadPauseEvent has downloadState 1, so
            // its next 9992 update shows the toast and pauses the task.
            if (mobileDownloadAllowed != null && mobileDownloadAllowed.get(gameBean.getId()) != null && !mobileDownloadAllowed.get(gameBean.getId())) {//没有指定允许移动数据下载
                // Under that condition, flag 9996 is rewritten to 9991 so that it also falls into
                // the pause branch below.
                if (downloadState == 1 && progress.getFlag() == 9996) {
                    progress.setFlag(9991);
                }
                if (downloadState == 1 && (progress.getFlag() == 9992 || progress.getFlag() == 9991)) {
                    ToastUtils.show("下载任务已暂停，建议接入无线网络后继续下载");
                    pauseDownload();
                }

            }

            // Once the package is found, observing stops and the flag is forced to 9998. Otherwise
            // a 9998 from the downloader is rewritten to 9990, so the helper sees 9998 only when
            // the package is actually installed.
            if (isPackageInstalled()) {// if the apk is installed, delete it from the download db and the file system
                try {
                    SubscriptionUtils.unsubscribe(subscription);
                    // After the stored record is deleted, a DownloadStartEvent is posted. Failures
                    // here are swallowed.
                    downloader.delete(gameBean.getLink()).subscribe(aBoolean -> EventBus.getDefault().post(new DownloadStartEvent()));// delete db data
                } catch (Exception e) {
                }
                progress.setFlag(9998);
            } else {
                if (progress.getFlag() == 9998) {
                    progress.setFlag(9990);
                }
            }

            progressHelper.setStatus(progress);
            // The possibly rewritten flag is the one recorded, so onClick sees the same value the
            // button displays.
            downloadStatusMap.put(gameBean.getId(), progress.getFlag());

        }, throwable -> {
            Log.w(TAG, throwable);
        });
    }

    /**
     * Marks the download as running on mobile data, which is one of the conditions for the
     * auto-pause in subscribeDownloadStatus.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DownloadPauseEvent downloadPauseEvent) {
        downloadState = 1;
    }

    /**
     * Marks the download as running on WiFi, which turns off the auto-pause condition.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DownloadResumeEvent downloadResumeEvent) {
        downloadState = 2;
    }

    /**
     * Keeps this screen's per-game permission in step with permission changes posted on the
     * EventBus.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GameDownloadPermissionEvent downloadPermissionEvent) {
        if (mobileDownloadAllowed != null) {
            mobileDownloadAllowed.put(downloadPermissionEvent.gameId, downloadPermissionEvent.allowed);
        }
    }

    /**
     * Returns true unless the package manager throws NameNotFoundException for the bean's package
     * name.
     */
    private boolean isPackageInstalled() {
        boolean installed = true;
        try {
            getPackageManager().getPackageInfo(gameBean.getPackageX(), PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
            e.printStackTrace();
        }
        return installed;
    }

    public void openMyMoney() {
        MyMoneyActivity.start(this);
    }

    @Override
    protected void onPause() {
        if (webView != null) {
            webView.onPause();
            webView.pauseTimers();
        }
        endPageLog();
        super.onPause();


    }

    @Override
    protected void onResume() {
        // Re-subscribing replaces the existing subscription rather than adding another one.
        super.onResume();
        if (webView != null) {
            webView.onResume();
            webView.resumeTimers();
        }
        subscribeDownloadStatus();
        beginPageLog();
    }

    @Override
    public void onDestroy() {
        // The container's children are removed before the web view is paused and destroyed. The
        // subscription is released so later status updates no longer touch destroyed views.
        super.onDestroy();
        if (container != null) {
            container.removeAllViews();
        }
        if (webView != null) {
            webView.onPause();
            webView.destroy();
        }
        SubscriptionUtils.unsubscribe(subscription);
        FrameApplication.getApp().unregisterComponentCallbacks(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed while there is web history. Any other key, or back with no
        // history, goes to the default handling.
        boolean result = true;
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    @Override
    public void onBackPressed() {
        // Same rule as the back arrow in the top bar: go back in the web history if possible,
        // otherwise close.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    /**
     * The page name combines a fixed string resource with the current title.
     */
    private void beginPageLog() {
        EventLogger.getInstance().onPageStart(getString(R.string.url_game_center_detail) + title);
    }

    private void endPageLog() {
        EventLogger.getInstance().onPageEnd();
    }

    private int getPageTitleRes() {
        int s = R.string.page_h5;
        loggerType = 0;
        switch (loggerType) {
            case 7:
                s = R.string.page_h5_game_center;
                break;
            default:
                break;
        }
        return s;
    }

    @Override
    public void onClick(View v) {
        if (!NetworkUtil.isNetAvailable(this)) {
            ToastUtils.show(R.string.game_no_net);
        } else if (gameBean == null) {
            return;
        } else {

            if (gameBean.getType() == 1) {
                LogEventModel logEventModel = new LogEventModel();
                logEventModel.c = "bottom";
                logEventModel.evtvalue = "open";
                logEventModel.evtname = "打开";
                EventLogger.getInstance().logEvent(logEventModel);
                EventBus.getDefault().post(new GameClickEvent(gameBean));
            } else {
                if (isPackageInstalled()) {
                    openGame();
                } else {
                    setupButtonActions();
                    // statistics
                    if (downloadStatusMap != null) {
                        if (downloadStatusMap.get(gameBean.getId()) != null &&
                                (downloadStatusMap.get(gameBean.getId()) == 9990 || downloadStatusMap.get(gameBean.getId()) == 9996 || downloadStatusMap.get(gameBean.getId()) == 9999)) {
                            // The report's result is checked with assertSuccessful, and any error
                            // is dropped silently.
                            ApiClient.getInstance().reportGameDownload(gameBean.getId(), 2, 1, DeviceUtils.getDeviceId())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(BaseResponse::assertSuccessful, throwable -> {
                                    });
                        }
                    }
                }
            }
        }
    }

    /**
     * Attaches the listener that the helper calls for its start, pause, resume, install and open
     * actions.
     */
    private void setupButtonActions() {
        progressHelper.setActionListener(new DownloadActionButton.ActionListener() {
            @Override
            public void onStart() {
                // With no network, only a toast is shown. On mobile data, the download waits for
                // the tips dialog: confirming marks the game as allowed, which skips the
                // auto-pause, while cancelling starts nothing. On WiFi, the game is marked as not
                // allowed, so a later switch to mobile data pauses it.
                if (!NetworkUtil.isNetAvailable(VerGameDetailWebActivity.this)) {
                    ToastUtils.show(R.string.net_error);
                } else if (!NetworkUtil.isWifi(VerGameDetailWebActivity.this)) {
                    //移动网络
                    downloadState = 1;
                    EventBus.getDefault().post(new DownloadPauseEvent());
                    GameTipsDialog tipsDialog = GameTipsDialog.newInstance(2);
                    tipsDialog.show(VerGameDetailWebActivity.this.getFragmentManager(), "GameTipsDialog");
                    tipsDialog.setListener(new GameTipsDialog.OnCancelSureListener() {
                        @Override
                        public void onCancel() {
                            tipsDialog.dismiss();
                        }

                        @Override
                        public void onSure() {
                            tipsDialog.dismiss();
                            mobileDownloadAllowed.put(gameBean.getId(), true);
                            EventBus.getDefault().post(new GameDownloadPermissionEvent(true, gameBean.getId()));
                            startDownload();
                        }
                    });

                } else {
                    downloadState = 2;
                    EventBus.getDefault().post(new DownloadResumeEvent());
                    mobileDownloadAllowed.put(gameBean.getId(), false);
                    EventBus.getDefault().post(new GameDownloadPermissionEvent(false, gameBean.getId()));
                    startDownload();
                }
            }

            @Override
            public void onPause() {
                ToastUtils.show(gameBean.getTitle() + "已暂停下载");
                pauseDownload();
            }

            @Override
            public void onResume() {
                resumeDownload();
            }

            @Override
            public void onInstall() {
                installApk();
            }

            @Override
            public void onOpen() {
                openGame();
            }
        });

    }


    /**
     * If storage permission is denied, doOnNext shows a toast and throws "no permission". The
     * error handler matches that message so the failure toast is not shown a second time. The file
     * is named title + ".apk", together with the link, logo, package name and id.
     */
    private void startDownload() {

        new RxPermissions(VerGameDetailWebActivity.this)
                .request("android.permission.WRITE_EXTERNAL_STORAGE")
                .doOnNext(granted -> {
                    if (!granted) {
                        ToastUtils.show(this, "没有读写外部存储权限, 请在设置中打开");
                        throw new RuntimeException("no permission");
                    }
                })
                .compose(downloader.downloadTransformer(gameBean.getLink(), gameBean.getTitle() + ".apk", null, gameBean.getLogo(), gameBean.getPackageX(), gameBean.getId()))
                .subscribe(s -> {
                    ToastUtils.show(gameBean.getTitle() + "已经开始下载，请耐心等待");
                    EventBus.getDefault().post(new DownloadStartEvent());
                }, throwable -> {
                    if (!"no permission".equals(throwable.getMessage())) {
                        ToastUtils.show(gameBean.getTitle() + "下载失败，请稍后重试");
                    }
                });
    }

    private void pauseDownload() {
        // Fire-and-forget: the result and any error of the pause are not observed.
        downloader.pause(gameBean.getLink()).subscribe();
    }

    private void resumeDownload() {
        // Fire-and-forget, like pauseDownload.
        downloader.resume(gameBean.getLink()).subscribe();
    }

    /**
     * An open event is logged before the launch. Any exception while getting or starting the
     * launch intent shows the "not installed" toast, and GameLaunchedEvent is then not posted.
     */
    private void openGame() {

        LogEventModel logEventModel = new LogEventModel();
        logEventModel.c = "bottom";
        logEventModel.evtvalue = "open";
        logEventModel.evtname = "打开";
        EventLogger.getInstance().logEvent(logEventModel);

        try {
            Intent intent = this.getPackageManager().getLaunchIntentForPackage(gameBean.getPackageX());
            startActivity(intent);
            EventBus.getDefault().post(new GameLaunchedEvent(gameBean.getId()));
        } catch (Exception e) {
            Toast.makeText(this, "没有安装", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Looks for title + ".apk" in the public Downloads folder and installs the first match.
     * Android N and later need a FileProvider content Uri instead of a file Uri, and the
     * read-permission flag lets the installer open it. The new-task flag starts the installer in
     * its own task.
     */
    private void installApk() {
        File[] files = downloader.findFiles(gameBean.getTitle() + ".apk", Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath());
        if (files != null) {
            Uri apk;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//在AndroidManifest中的android:authorities值
                apk = FileProvider.getUriForFile(FrameApplication.getApp(),
                        getApplicationInfo().packageName + ".fileprovider",
                        files[0]);
            } else {
                apk = Uri.fromFile(files[0]);
            }
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(apk, "application/vnd.android.package-archive");
            startActivity(intent);
        } else {
            Toast.makeText(this, "File not exists", Toast.LENGTH_SHORT).show();
        }
    }

}
