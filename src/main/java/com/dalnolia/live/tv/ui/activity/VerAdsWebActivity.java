package com.dalnolia.live.tv.ui.activity;
import la.ixlevel.live.callback.UserInfoCache;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.appeal.AppealHelper;
import com.sylarix.FrameApplication;
import com.sylarix.widget.TopBar;
import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.service.DownloadGameService;
import com.dalnolia.live.tv.tracker.PageTracker;
import com.dalnolia.live.tv.ui.popupwindow.WebSharePopupWindow;
import com.dalnolia.live.tv.utils.LinkUtil;
import com.dalnolia.live.tv.utils.UrlUtils;
import com.cydezo.lib.util.JsonUtils;
import com.cydezo.lib.util.NetworkUtils;
import com.cydezo.lib.util.StatusBarUtil;
import com.cydezo.lib.util.log.Logger;
import com.cydezo.lib.widget.MultiStateView;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.tellenex.ShareContent;
import com.tellenex.TelleNex;
import com.util.share.ShareChannels;
import com.util.share.ShareDataH5;
import com.util.share.ShareDialogBuilder;
import com.util.share.ShareMediaHelper;
import com.obrora.webview.JsCallListener;
import com.obrora.webview.OnLoadListener;
import com.obrora.webview.QMBaseWebview;
import com.obrora.webview.QMWebView;

import java.util.ArrayList;
import java.util.List;

import la.ixlevel.live.cache.UserCache;
import la.ixlevel.live.http.ApiClient;
import com.cydezo.biz.strategy.WebUrls;
import la.ixlevel.live.models.User;
import la.ixlevel.live.ui.activities.BaseActivity;
import la.ixlevel.live.ui.activities.MyMoneyActivity;
import la.ixlevel.live.ui.activities.VerifyMobileActivity;
import la.ixlevel.live.utils.DialogUtil;
import la.ixlevel.live.utils.ThreadUtils;
import la.ixlevel.live.utils.ToastUtils;
import la.ixlevel.live.utils.event.NobleChangedEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class VerAdsWebActivity extends BaseActivity {
    /**
     * the topBar type of custom html
     */
    public static final int TOPBAR_TYPE_DEFAULT = 0;
    /**
     * The only non-default type onCreate acts on, and only when topBarData is non-empty.
     */
    public static final int TOPBAR_TYPE_TABBAR = 1;
    private final int pageType = 1;
    /**
     * Current page address; tab selection rewrites it by appending a type query parameter, and
     * sharing, reload, the gift button and payment handling read it.
     */
    private String url = "";
    private String title = "";
    /**
     * From the anchor_id extra, otherwise the anchorID query parameter of url; may stay null.
     */
    private String anchorId;
    private boolean blackToolBar = false;
    private boolean showToolBar = true;
    private boolean nobleRightButton = false;
    /**
     * 7 selects the game-center page name in getPageTitleResId; any other value uses the generic
     * H5 name.
     */
    private int loggerType = 0;
    /**
     * Set by the page through _webview_getNobleType and passed as noble_select when the gift
     * button opens the purchase screen.
     */
    private int nobleType = 0;
    private MultiStateView stateView;
    private FrameLayout container;
    private QMWebView webView;
    private TopBar topBar;
    private static final String TAG = VerAdsWebActivity.class.getSimpleName();
    /**
     * Two entries once parseTabData succeeds; index 0 and 1 match the tab positions.
     */
    private List<String> tabTypes;
    private List<String> tabTitles;
    private int defaultTab;
    private String topBarData;
    /**
     * Set to false in tab-bar mode, so back and the left arrow close the screen instead of walking
     * web history, and the close icon stays hidden.
     */
    private boolean webBackEnabled = true;

    private int topBarType = 0;
    private String shareImageUrl;
    private boolean shareable;

    /**
     * Set by invokeNativePay and reloaded when the charge screen returns RESULT_OK for request
     * code 1.
     */
    private String payReturnUrl;

    /**
     * Same as start with sharing off, the default top bar and no top-bar data.
     */
    public static void launch(Context context, String title, String url) {
        start(context, title, url, false, 0, null);
    }

    public static void launchWithTopBar(Context context, String title, String url, int topBarType, String topBarData) {
        launchWithOptions(context, title, url, false, topBarType, topBarData);
    }

    public static void launchShareable(Context context, String title, String url, boolean shareable) {
        launchWithOptions(context, title, url, shareable, 0, null);
    }

    /**
     * Writes the extras that the non-deep-link branch of onCreate reads; a null title becomes
     * empty and the gift button is always off from this path.
     */
    public static void launchWithOptions(Context context, String title, String url, boolean shareable, int topBarType,
                                         String topBarData) {
        Intent intent = new Intent(context, VerAdsWebActivity.class);
        intent.putExtra("title", title == null ? "" : title);
        // The URL passes through UrlUtils.appendParams with no extra parameters before it is
        // stored under "web".
        intent.putExtra("web", UrlUtils.appendParams(url, null));
        intent.putExtra("noble_h5_right_btn", false);

        intent.putExtra("shareable", shareable);
        intent.putExtra("adsweb_top_bar_type", topBarType);
        intent.putExtra("adsweb_top_bar_data", topBarData);
        context.startActivity(intent);
    }

    /**
     * Builds the same intent as launchWithOptions with the same keys and defaults.
     */
    public static void start(Context context, String title, String url, boolean shareable, int topBarType,
                             String topBarData) {
        Intent intent = new Intent(context, VerAdsWebActivity.class);
        intent.putExtra("title", title == null ? "" : title);
        intent.putExtra("web", UrlUtils.appendParams(url, null));
        intent.putExtra("noble_h5_right_btn", false);

        intent.putExtra("shareable", shareable);
        intent.putExtra("adsweb_top_bar_type", topBarType);
        intent.putExtra("adsweb_top_bar_data", topBarData);
        context.startActivity(intent);
    }


    /**
     * H5 唤起原生支付时传入的参数
     */
    @Keep
    static class Money {
        /**
         * invokeNativePay opens the charge screen only when this amount is positive; return_url is
         * kept in payReturnUrl for the reload after payment.
         */
        int money;
        int type;
        String return_url;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ads_web);
        // Paired with the unregister in onDestroy; a NobleChangedEvent closes this screen.
        EventBus.getDefault().register(this);

        /// 获取前个页面传来的参数（URL和title）
        if (Intent.ACTION_VIEW.equals("" + getIntent().getAction())) {
            Uri data = getIntent().getData();
            if (data != null) {
                String path = data.getPath();
                Logger.log(TAG, data.toString());
                // Only the /gamecenter path is recognised; any other deep link leaves url and
                // title empty.
                if (TextUtils.equals(path, "/gamecenter")) {
                    // Logged-out users are sent to login and this screen closes before any UI is
                    // set up.
                    if (!UserCache.isLogin()) {
                        LoginActivity.start(this);
                        finish();
                        return;
                    }
                    url = UrlUtils.appendParams(WebUrls.BootUrls.GAME_URL, null);
                    title = getString(R.string.my_getseed);
                    shareable = false;
                    loggerType = 7;
                }
            }
        } else {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                url = bundle.getString("web");
                title = bundle.getString("title");
                shareable = bundle.getBoolean("shareable", false);
                anchorId = bundle.getString("anchor_id");
                // Missing logger_type and adsweb_top_bar_type read as 0, which means generic page
                // name and default top bar.
                loggerType = bundle.getInt("logger_type");
                nobleRightButton = bundle.getBoolean("noble_h5_right_btn", false);
                blackToolBar = bundle.getBoolean("black_tool_bar", false);
                showToolBar = bundle.getBoolean("show_tool_bar", true);
                topBarType = bundle.getInt("adsweb_top_bar_type");
                topBarData = bundle.getString("adsweb_top_bar_data");

                // Falls back to the page URL's anchorID parameter; any parse error is swallowed
                // and anchorId stays empty.
                if (TextUtils.isEmpty(anchorId)) {
                    try {
                        anchorId = Uri.parse(url).getQueryParameter("anchorID");
                    } catch (Exception ignored) {
                    }
                }
            }
        }
        if (url == null) {
            url = "";   // 先置空，避免访问异常
        }
        if (title == null) {
            title = "";
        }
        /// 设置标题栏的样式
        topBar = (TopBar) findViewById(R.id.topbar);


        // The tab bar is used only for type 1 with non-empty data; otherwise the plain title
        // shows, left blank when none was passed so onReceivedTitle can fill it.
        if (topBarType == 0 || TextUtils.isEmpty(topBarData)) {
            topBar.setTitleVisibility(View.VISIBLE);
            topBar.getSegmentTabLayoutTitle().setVisibility(View.GONE);
            if (!TextUtils.isEmpty(title)) {
                topBar.setTitle(title);
            }
        } else {
            switch (topBarType) {
                case TOPBAR_TYPE_TABBAR:
                    webBackEnabled = false;
                    // Also appends the default tab's type to url, so the first load already shows
                    // that tab.
                    parseTabData();
                    topBar.setTitleVisibility(View.GONE);
                    SegmentTabLayout segmentTabLayout = topBar.getSegmentTabLayoutTitle();
                    segmentTabLayout.setVisibility(View.VISIBLE);
                    tabTitles.toArray();
                    // Tab labels come from tabTitles in order, and setCurrentTab selects the one
                    // parseTabData read as defaultColumn.
                    segmentTabLayout.setTabData(tabTitles.toArray(new String[tabTitles.size()]));

                    segmentTabLayout.setCurrentTab(defaultTab);
                    segmentTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
                        @Override
                        public void onTabSelect(int position) {
                            // Each tap appends another type parameter to the current url, e.g.
                            // page?type=a becomes page?type=a&type=b after picking tab 1;
                            // positions other than 0 and 1 reload url as it is.
                            Uri uri = Uri.parse(url);
                            Uri.Builder builder = uri.buildUpon();
                            if (position == 0) {
                                builder.appendQueryParameter("type", tabTypes.get(0));
                            } else if (position == 1) {
                                builder.appendQueryParameter("type", tabTypes.get(1));
                            }
                            url = builder.build().toString();
                            webView.loadUrl(url);
                        }

                        @Override
                        public void onTabReselect(int position) {

                        }
                    });

                    break;
            }
        }


        ///　设置关于贵族送好友
        if (nobleRightButton) {
            topBar.setRightText("赠送好友");
            topBar.setRightTextColor(R.color.noble_right_btn_color);
            topBar.showRightText();
            //把bar的颜色变成黑色
            blackToolBar = true;
            topBar.setRightClickListener(v -> {
                // Stays 0 when anchorId is null or not a number.
                int anchorId2 = 0;
                try {
                    anchorId2 = Integer.parseInt(anchorId);
                } catch (Exception ignored) {
                }

                Intent intent = new Intent();
                intent.setClass(VerAdsWebActivity.this, OpenNobleActivity.class);
                intent.putExtra("intent_is_actjump", false);
                // 贵族直接购买和赠送
                intent.putExtra("noble_select", nobleType);
                intent.putExtra("noble_send", true);
                intent.putExtra("noble_anchor_uid", anchorId2);


                try {
                    // Passes the current page address to the purchase screen as its data.
                    intent.setData(Uri.parse(url));
                } catch (Exception ignored) {

                }

                startActivity(intent);
            });

        }


        // Must run after the gift-button block, which can switch blackToolBar on.
        if (blackToolBar) {
            topBar.setBackgroundColor(Color.parseColor("#1f1d18"));
            StatusBarUtil.setColor(this, Color.parseColor("#1f1d18"));
            topBar.setTitleTextColor(Color.parseColor("#e9cf9e"));
            topBar.setLeftImg(R.mipmap.btn_webview_back);
            topBar.setCloseImg(R.mipmap.btn_browser_close);
            StatusBarUtil.setDarkMode(this);
        } else {
            StatusBarUtil.setLightMode(this);
        }


        if (!showToolBar) {
            topBar.setVisibility(View.GONE);
        }
        /// 设置关闭按钮的响应
        topBar.setCloseClickListener(v -> {
            finish();
        });
        // Walks back through web history first when allowed, the same rule onBackPressed and
        // onKeyDown use.
        topBar.setLeftClickListener(v -> {
            if (webBackEnabled && webView != null && webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
        });

        /// 设置分享按钮
        if (shareable) {
            topBar.setRightImg(R.drawable.ic_share_h5_selector);
            // Shares the page as it stands, including any tab type parameter appended to url; the
            // title gets a fixed suffix.
            topBar.setRightClickListener(v -> {
                ShareDataH5 data = new ShareDataH5();
                data.setTitle(title + "_全民直播，做年轻人爱看的直播");
                data.setTargetUrl(url + "");
                data.anchorId = anchorId;
                new WebSharePopupWindow(data, VerAdsWebActivity.this);
            });
        }

        container = (FrameLayout) findViewById(R.id.lay_container);
        // Wraps the container so loading and reload states overlay the web view; reload retries
        // the current url.
        stateView = MultiStateView.wrap(container);
        stateView.setShowLoading(true);
        stateView.setOnClickReloadListener(() -> {
            webView.loadUrl(url);
        });
        webView = (QMWebView) findViewById(R.id.wv_my_adsweb);

        QMBaseWebview.BaseChromeClient chromeClient = new QMBaseWebview.BaseChromeClient() {
            /**
             * 若没有传入标题，则使用网页的标题
             */
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Fills the title only when none came from the launch, so an explicit title is
                // never replaced by the page's.
                if (TextUtils.isEmpty(VerAdsWebActivity.this.title)) {
                    VerAdsWebActivity.this.title = title;
                    VerAdsWebActivity.this.topBar.setTitle(title);
                }
            }
        };
        webView.setWebChromeClient(chromeClient);

        // A URL with this scheme is handed to whichever activity handles it and this screen
        // closes; the JS bridge, load listener and page tracking are then not set up.
        if (url.startsWith("fennevel://")) {
            try {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
                finish();
            } catch (Exception e) {
                // If no activity can take the URL, the screen stays open with nothing loaded.
                com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
            }
        } else {
            webView.setJSCallListener(new JsInteraction());
            // When offline at start the reload state shows instead of a load; tapping reload tries
            // again.
            if (NetworkUtils.isConnected()) {
                webView.loadUrl(url);
            } else {
                stateView.setShowReload(true);
            }
            webView.setOnLoadListener(new OnLoadListener() {
                @Override
                public void onSucces() {
                    // The close icon is shown only when there is web history to go back through
                    // and history navigation is enabled.
                    stateView.setShowLoading(false);
                    if (webBackEnabled && webView.canGoBack()) {
                        topBar.setCloseImgVisiblity(View.VISIBLE);
                    } else {
                        topBar.setCloseImgVisiblity(View.GONE);
                    }
                }

                @Override
                public void onError() {
                    // A failed load swaps the loading state for the reload state, which retries
                    // url on tap.
                    stateView.setShowReload(true);
                    if (webBackEnabled && webView.canGoBack()) {
                        topBar.setCloseImgVisiblity(View.VISIBLE);
                    } else {
                        topBar.setCloseImgVisiblity(View.GONE);
                    }
                }
            });
            // Applies the close-icon rule before any load has finished, using the same test as the
            // load listener.
            if (webBackEnabled && webView.canGoBack()) {
                topBar.setCloseImgVisiblity(View.VISIBLE);
            }
            PageTracker.trackPage(url);
        }
    }

    /**
     * Reads category1/category2 and title1/title2 from topBarData into the two lists and
     * defaultColumn into defaultTab, then appends the default type to url; e.g.
     * {"category1":"a","category2":"b","defaultColumn":1} appends type=b. Missing keys give empty
     * strings or 0, and a JSON error is swallowed, keeping whatever was built so far.
     */
    private void parseTabData() {

        if (!TextUtils.isEmpty(topBarData)) {
            try {
                tabTypes = new ArrayList<>();
                tabTitles = new ArrayList<>();
                JSONObject jsonObject = new JSONObject(topBarData);
                String type1 = jsonObject.optString("category1");
                String type2 = jsonObject.optString("category2");
                String title1 = jsonObject.optString("title1");
                String title2 = jsonObject.optString("title2");
                tabTypes.add(type1);
                tabTypes.add(type2);
                tabTitles.add(title1);
                tabTitles.add(title2);
                defaultTab = jsonObject.optInt("defaultColumn");
                Uri uri = Uri.parse(url);
                Uri.Builder builder = uri.buildUpon();
                if (defaultTab == 0) {
                    builder.appendQueryParameter("type", tabTypes.get(0));
                } else if (defaultTab == 1) {
                    builder.appendQueryParameter("type", tabTypes.get(1));
                }
                url = builder.build().toString();
            } catch (Exception ignored) {
            }
        }
    }


    /**
     * Reached from onCallNativePay after being posted to the main thread.
     */
    public void openMoneyPage() {
        MyMoneyActivity.start(this);
    }


    @Override
    protected void onPause() {
        if (webView != null) {
            webView.onPause();
            // pauseTimers acts on every web view in the process, so onResume must call
            // resumeTimers to undo it.
            webView.pauseTimers();
        }
        // Ends the tracked page, so each onResume/onPause pair reports one visit under the same
        // page name.
        reportPageLeave();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
            webView.resumeTimers();
        }

        reportPageEnter();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the share helper that zyShareToType and the activity results use.
        TelleNex.INSTANCE.release(this);
        EventBus.getDefault().unregister(this);
        // Detaches the web view from its container before it is paused and destroyed.
        if (container != null) {
            container.removeAllViews();
        }

        if (webView != null) {
            webView.onPause();
            webView.destroy();
        }
        FrameApplication.getApp().unregisterComponentCallbacks(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 comes only from invokeNativePay, so a successful charge reloads the
        // page's return URL; every other result is handed to the share helper.
        if (RESULT_OK == resultCode && 1 == requestCode) {
            if (NetworkUtils.isConnected()) {
                //刷新页面
                webView.loadUrl(payReturnUrl);
            } else {
                stateView.setShowReload(true);
            }
        } else {
            TelleNex.INSTANCE.onActivityResult(requestCode, resultCode, data);

        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key only while web history navigation applies; otherwise the default
        // key handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && webBackEnabled && webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // Mirrors onKeyDown so the system back gesture behaves the same as the back key.
        if (webBackEnabled && webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    /**
     * Registered with setJSCallListener; page script calls these methods off the main thread, so
     * UI work is posted through ThreadUtils.
     */
    class JsInteraction extends JsCallListener {
        @Override
        @JavascriptInterface
        public void downloadAPK_new(String codeUrl, String fileName) {
            // No file name means no download and no permission prompt.
            if (TextUtils.isEmpty(fileName)) {
                return;
            }
            // The permission request and toasts need the main thread and an activity that is not
            // finishing.
            ThreadUtils.runOnUiThread(() -> {
                        if (!isFinishing()) {
                            new RxPermissions(VerAdsWebActivity.this)
                                    .request("android.permission.WRITE_EXTERNAL_STORAGE")
                                    .subscribe(granted -> {
                                        if (granted) {
                                            ToastUtils.show(VerAdsWebActivity.this.getApplication(),
                                                    VerAdsWebActivity.this.getString(R.string.start_download));
                                            startService(new Intent(VerAdsWebActivity.this,
                                                    DownloadGameService.class));
                                            // The game downloader is called 500 ms after the
                                            // DownloadGameService start request.
                                            webView.postDelayed(() -> {
                                                FrameApplication.getApp().getGameDownloader().download(codeUrl, fileName);
                                            }, 500);
                                        } else {
                                            ToastUtils.show(VerAdsWebActivity.this.getApplicationContext(),
                                                    VerAdsWebActivity.this.getString(R.string.permission_denied));
                                        }
                                    }, com.google.devtools.build.android.desugar.runtime.ThrowableExtension::printStackTrace);

                        }
                    }
            );
        }

        /**
         * js 调用到这里来时是子线程
         */
        @Override
        @JavascriptInterface
        public void zyShareToType(String result) {
            try {
                JSONObject json = new JSONObject(result);

                // channel stays null and type stays 0 when their keys are absent; malformed JSON
                // drops the request with no reply to the page.
                String channel = null;
                if (json.has("channel")) {
                    channel = json.optString("channel");
                }
                int type = 0;
                if (json.has("type")) {
                    type = json.optInt("type");
                }

                final String channelFinal = channel;
                final int typeFinal = type;
                ThreadUtils.post(() -> share(channelFinal, typeFinal));
            } catch (Exception ignored) {
            }
        }

        private void share(String channel, int type) {
            // The channel string is mapped to a media value and back to a share channel to build
            // the content for that target.
            SHARE_MEDIA share_media = ShareMediaHelper.toMedia(channel);
            ShareContent shareContent = ShareMediaHelper.createContent(ShareChannels.fromMedia(share_media), 6);
            TelleNex.INSTANCE.share(VerAdsWebActivity.this, shareContent, share_media, new UMShareListener() {
                @Override
                public void onStart(SHARE_MEDIA share_media) {
                }

                @Override
                public void onResult(SHARE_MEDIA share_media) {
                    // Each outcome is posted to the main thread before calling back into the page,
                    // since loadUrlRaw touches the web view.
                    ThreadUtils.post(() -> callbackResult(1));
                }

                @Override
                public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                    ThreadUtils.post(() -> callbackResult(2));
                }

                @Override
                public void onCancel(SHARE_MEDIA share_media) {
                    ThreadUtils.post(() -> callbackResult(3));
                }
            });
        }

        /** Hands a share result to the page's zyShareToType callback. */
        private void callbackToJs(String json) {
            // The guard makes this a no-op when the page defines no callback; json is inserted as
            // a literal object, e.g. {"result":1}.
            webView.loadUrlRaw("javascript:if(window.zyShareToTypeCallback){zyShareToTypeCallback(" + json + ");}");
        }

        /**
         * @param resultInt 结果码，取值为：1-成功、2-失败、3-取消
         */
        private void callbackResult(int resultInt) {
            JSONObject result = new JSONObject();
            try {
                // Only put can throw here, so a failure means no callback reaches the page.
                result.put("result", resultInt);
                callbackToJs(result.toString());
            } catch (JSONException e) {
                com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
            }
        }

        @Override
        public void showAlert(String string) {
            ThreadUtils.post(() -> {
                        // Shows a native alert with the text; a null string shows as "null"
                        // through the concatenation.
                        if (!isFinishing()) {
                            DialogUtil.alert(VerAdsWebActivity.this,
                                    "" + string).subscribe(i -> { }, Throwable::printStackTrace);
                        }
                    }
            );
        }

        @Override
        public void shareTo() {
            ThreadUtils.runOnUiThread(() -> {
                        ShareDataH5 shareData = new ShareDataH5();
                        shareData.setTitle(title + "_全民直播，做年轻人爱看的直播");
                        shareData.setTargetUrl(url + "");
                        // Same popup as the top-bar share button, except anchorId is turned into
                        // text, so a null becomes "null".
                        shareData.anchorId = anchorId + "";
                        new WebSharePopupWindow(shareData, VerAdsWebActivity.this);
                    }
            );

        }

        @JavascriptInterface
        public void invokeNativePay(String parames) {
            Logger.log("invokeNativePay", parames);
            // Only a positive money value opens the charge screen with that amount; the result
            // returns through onActivityResult under request code 1, which reloads return_url.
            Money money = JsonUtils.fromJson(parames, Money.class);
            if (money.money > 0) {
                payReturnUrl = money.return_url;
                Intent intent = MyMoneyActivity.createIntent(VerAdsWebActivity.this);
                intent.putExtra(MyMoneyActivity.customMoneyExtra, money.money);
                intent.putExtra(MyMoneyActivity.chargeExtra, true);
                startActivityForResult(intent, 1);
            }
        }


        @JavascriptInterface
        @Override
        public void shareApp(final String type_name, final String shareTitle, final String shareDesc,
                             final String shareUrl, String defaultText) {
            ThreadUtils.runOnUiThread(() -> {
                        int shareType = 0;
                        ShareDataH5 shareData = new ShareDataH5();
                        shareData.setTitle(ShareChannels.formatTitle(shareTitle));
                        shareData.setTargetUrl(shareUrl);
                        shareData.anchorId = anchorId;
                        // Maps the page's channel name to a share type, e.g. "weChat" gives 2;
                        // unknown names keep 0.
                        switch (type_name) {
                            case "Qzone":
                                shareType = 1;
                                break;
                            case "weChat":
                                shareType = 2;
                                break;
                            case "weChatTimeLine":
                                shareType = 3;
                                break;
                            case "sina":
                                // Only the sina case updates shareImageUrl; other channels reuse
                                // whatever value was stored last.
                                shareImageUrl = shareData.imageUrl;
                                shareType = 4;
                                break;
                        }
                        // Tracks the chosen share type before the dialog is built.
                        PageTracker.onShare(shareType);
                        // The link combines shareUrl with anchorId through LinkUtil; the title is
                        // formatted by ShareChannels.
                        new ShareDialogBuilder.Builder(VerAdsWebActivity.this)//
                                .setChannels(ShareChannels.all())//
                                .setTitle(shareData.getTitle())//
                                .setUrl(LinkUtil.buildShareUrl(shareData.getTargetUrl(), shareData.anchorId))//
                                .setImage(shareImageUrl)
                                .build()//
                                .share(shareType, 3);
                    }
            );
        }

        @JavascriptInterface
        @Override
        public void qmliveClosePage() {
            // Finishes the screen before running the inherited close handling.
            VerAdsWebActivity.this.finish();
            super.qmliveClosePage();
        }

        /**
         * 唤起原生界面
         */
        @JavascriptInterface
        @Override
        public void onCallNativePay() {
            // Opening the money page is posted to the main thread before the inherited handling
            // runs.
            ThreadUtils.post(VerAdsWebActivity.this::openMoneyPage);
            super.onCallNativePay();
        }


        @JavascriptInterface
        @Override
        public void appLoginInfo(String s, String sidValue, String uidValue) {
            // Returns the token, sid and uid to the caller as extras under result code 1998 and
            // closes the screen.
            Intent retIntent = new Intent();
            retIntent.putExtra("token", s);
            retIntent.putExtra("sid", sidValue);
            retIntent.putExtra("uid", uidValue);
            setResult(1998, retIntent);

            finish();
        }


        @JavascriptInterface
        @Override
        public void _webview_getNobleType(int noble) {
            // Remembered until the gift button is pressed, where it selects the noble level.
            nobleType = noble;
        }

        @JavascriptInterface
        @Override
        public void bindPhoneWithType(String jsonStr) {

            try {
                // A missing type gives 0 from optInt; invalid JSON opens nothing.
                JSONObject jsonObject = new JSONObject(jsonStr);
                int bindSelectTab = jsonObject.optInt("type");
                VerAdsWebActivity.this.startActivity(VerifyMobileActivity.createIntent(VerAdsWebActivity.this, bindSelectTab));
            } catch (Exception ignored) {

            }
        }

        @JavascriptInterface
        @Override
        public void postAppeal(String appealMsg) {
            try {
                JSONObject jsonObject = new JSONObject(appealMsg);
                // reasonId defaults to 0 and reason and orderId to null when their keys are
                // absent; invalid JSON submits nothing.
                int reasonIdEntry = 0;
                if (jsonObject.has("reasonId")) {
                    reasonIdEntry = jsonObject.optInt("reasonId");
                }
                String reasonEntry = null;

                if (jsonObject.has("reason")) {
                    reasonEntry = jsonObject.optString("reason");
                }

                String orderId = null;
                if (jsonObject.has("orderId")) {
                    orderId = jsonObject.optString("orderId");
                }

                AppealHelper.submit(VerAdsWebActivity.this, reasonIdEntry, reasonEntry, orderId);
            } catch (Exception ignored) {

            }
        }

        /**
         * 充值成功回调
         */
        @JavascriptInterface
        public void webviewPaySuccess(String orderId) {
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NobleChangedEvent event) {
        // Any noble change closes this page on the main thread.
        finish();
    }

    private void reportPageEnter() {
        // Reports the page name chosen by loggerType together with the current title.
        PageTracker.onPageStart(getString(getPageTitleResId()), title);
    }

    private void reportPageLeave() {
        PageTracker.onPageEnd(getString(getPageTitleResId()));
    }

    /**
     * loggerType 7, set by the game-center deep link, gives the game-center page name; every other
     * value gives the generic H5 name.
     */
    private int getPageTitleResId() {
        int pagerTitleResId = R.string.page_h5;
        switch (loggerType) {
            case 7:
                pagerTitleResId = R.string.page_h5_game_center;
                break;
            default:
                break;
        }

        return pagerTitleResId;
    }

    /**
     * Stores the fetched user in UserInfoCache; a request error closes the screen.
     */
    private void fetchUserInfo() {
        ApiClient.getInstance().fetchCurrentUser()
                .subscribe(generalResponse -> {
                    generalResponse.assertSuccessful();
                    User user = generalResponse.data;
                    UserInfoCache.setCurrentUser(user);
                }, throwable -> {
                    finish();
                });
    }
}
