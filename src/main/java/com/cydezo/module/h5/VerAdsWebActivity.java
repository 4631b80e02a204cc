package com.cydezo.module.h5;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.NotificationManagerCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.cydezo.biz.core.base.BaseApplication;
import com.cydezo.biz.core.base.activity.BaseActivity;
import com.cydezo.biz.core.base.service.BrowserService;
import com.cydezo.biz.core.event.CommonEvent;
import com.cydezo.biz.core.event.GuardBuyEvent;
import com.cydezo.biz.core.report.UrlHelper;
import com.cydezo.biz.sharepanel.H5ScreenSharePopWindow;
import com.cydezo.biz.sharepanel.content.ShareHelper;
import com.cydezo.biz.strategy.WebUrls;
import com.cydezo.biz.strategy.navigation.RoutePaths;
import com.cydezo.biz_webview.BaseQMX5WebView;
import com.cydezo.biz_webview.QMWebView;
import com.cydezo.biz_webview.UrlCallback;
import com.cydezo.biz_webview.data.StringHolder;
import com.cydezo.biz_webview.message.MessageQueue;
import com.cydezo.biz_webview.message.TextMessage;
import com.cydezo.biz_webview.bridge.business.GameCenterBridge;
import com.cydezo.biz_webview.bridge.business.model.Money;
import com.cydezo.biz_webview.bridge.business.model.NobleDescNavigation;
import com.cydezo.biz_webview.bridge.business.model.OpenUrl;
import com.cydezo.biz_webview.bridge.business.model.RecommStatus;
import com.cydezo.biz_webview.bridge.business.model.SelectedNobleType;
import com.cydezo.biz_webview.bridge.business.model.ShareModel;
import com.cydezo.biz_webview.util.ShareUtil;
import com.cydezo.bridge.dispatch.Envelope;
import com.cydezo.bridge.callback.Responder;
import com.cydezo.lib.util.JsonUtils;
import com.cydezo.lib.util.log.Logger;
import com.cydezo.lib.util.NetworkUtils;
import com.cydezo.lib.util.StatusBarUtil;
import com.cydezo.lib.util.ThreadUtils;
import com.cydezo.lib.widget.MultiStateView;
import com.cydezo.lib.widget.topbar.TopBar;
import com.cydezo.module.awesome.dialog.OpenNobleDialog;
import com.cydezo.module.h5.dialog.OpenNotificationDialog;
import com.cydezo.module.h5.model.NativeShareConfig;
import com.cydezo.msg_data_annotation.HandlerRegister;
import com.cydezo.tellenex.ShareContent;
import com.cydezo.tellenex.TelleNex;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import la.ixlevel.live.callback.UserInfoCache;
import la.ixlevel.live.models.User;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.analytics.LogEventModel;

/**
 * openTabWebView, openWebView, openTitledWebView and onToNobleDesc use this same route, so each of
 * them opens a fresh instance of this screen with new extras.
 */
@Route(path = "/h5/common/webview")
public class VerAdsWebActivity extends BaseActivity {

    private static final String TAG = "VerAdsWebActivity";

    /**
     * The page to load. onCreate may replace it with the game center URL or append a tab type
     * parameter, and each tab selection rewrites it before loading again.
     */
    @Autowired(name = "web")
    String webUrl = "";
    @Autowired(name = "title")
    String title = "";
    /**
     * When true, the status bar is tinted according to blackToolBar; when false, the window gets a
     * transparent status bar instead.
     */
    @Autowired(name = "status_bar_visible")
    boolean statusBarVisible = true;
    /**
     * 标题栏是否为黑色样式，默认为false
     */
    @Autowired(name = "black_tool_bar")
    boolean blackToolBar = false;
    /**
     * 标题栏是否显示
     */
    @Autowired(name = "show_tool_bar")
    boolean showToolBar = true;
    /**
     * 是否可分享
     */
    @Autowired(name = "shareable")
    boolean shareable = true;
    /**
     * If this is not injected and the launch is not a VIEW intent, onCreate takes it from the
     * anchorID query parameter of webUrl. onOpenNobleClick sends it as an int, falling back to 0.
     */
    @Autowired(name = "anchor_id")
    String anchorId;
    @Autowired(name = "category_id")
    String categoryId;
    @Autowired(name = "noble_h5_right_btn")
    boolean nobleRightBtn = false;
    @Autowired(name = "logger_type")
    int loggerType = 0;
    private final int defaultState = 1;
    private TopBar topBar;
    private QMWebView webView;
    private MultiStateView multiStateView;
    private FrameLayout layoutContainer;
    /**
     * The noble tier chosen on the page. The _webview_getNobleType bridge call stores it, and it
     * is forwarded as noble_select when the gift button is tapped.
     */
    int selectItem = 0;

    private JsBridgeDispatcher jsBridgeHelper;
    private GameCenterBridge gameCenterBridge;
    private NativeShareConfig shareConfig;
    /**
     * Cleared in tab mode, so there the back key, the back image and the close image never walk
     * web history; every history check below requires this flag.
     */
    private boolean backNavigationEnabled = true;
    /**
     * The return page stored by invokeNativePay. onActivityResult loads it once the money screen
     * comes back with RESULT_OK.
     */
    private String payReturnUrl;
    /**
     * The rid query parameter of webUrl, read once in onCreate after any tab parameter is
     * appended. The currentRoomID bridge call returns it.
     */
    private String roomId;
    /**
     * 0 shows a plain title; 1 together with non-empty topBarData shows a two-tab segment bar
     * built by parseTopBarData.
     */
    @Autowired(name = "adsweb_top_bar_type")
    int topBarType = 0;
    @Autowired(name = "adsweb_top_bar_data")
    String topBarData;
    /**
     * Filled by parseTopBarData. Index 0 belongs to TAB_FIRST and index 1 to TAB_SECOND, for both
     * the tab labels and the type parameter values.
     */
    private List<String> categoryTypes;
    private List<String> tabTitles;
    private int defaultColumn;
    public static final int TAB_FIRST = 0;
    public static final int TAB_SECOND = 1;
    /**
     * Set to 1 by a GuardBuyEvent with a true status; onResume then reloads the page once and
     * resets it to 0.
     */
    private int needReload;
    @Autowired(name = "OpenNobleActivity:noble_anchor_name")
    String nobleAnchorName;
    @Autowired(name = "OpenNobleActivity:noble_anchor_no")
    String nobleAnchorNo;
    @Autowired(name = "OpenNobleActivity:noble_from_mine_info")
    int nobleFromMineInfo;
    /**
     * Set once the page reports a subscription change; after that, later resumes rewrite the
     * notify parameter in the page URL.
     */
    private boolean notificationChanged = false;
    @Autowired(name = "markId")
    String markId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection must come first because the rest of onCreate reads the injected fields.
        ARouter.getInstance().inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.h5_activity_ads_web);
        // Registered on both the default and the top event bus; the early exits and teardown paths
        // below unregister both.
        EventBus.getDefault().register(this);
        BaseApplication.getTopEventBus().register(this);

        // Prefixing an empty string turns a null action into the text null, so such launches
        // compare unequal and take the else branch.
        if (Intent.ACTION_VIEW.equals("" + getIntent().getAction())) {
            Uri uri = getIntent().getData();
            if (uri != null) {
                String path = uri.getPath();
                Logger.log(TAG, (Object) uri.toString());
                if (TextUtils.equals(path, "/gamecenter")) {
                    // The game center deep link needs a logged-in user. Otherwise it opens login
                    // and finishes, unregistering the buses itself because onCreate stops here.
                    if (!UserInfoCache.isLoggedIn()) {
                        ARouter.getInstance().build("/login/on").navigation();
                        finish();
                        EventBus.getDefault().unregister(this);
                        BaseApplication.getTopEventBus().unregister(this);
                        return;
                    }
                    webUrl = UrlHelper.buildRoomUrl(WebUrls.BootUrls.GAME_URL, null);
                    title = getString(R.string.my_getseed);
                    shareable = false;
                    loggerType = 7;
                }
            }
        } else if (TextUtils.isEmpty(anchorId)) {
            // Any parse failure is ignored, and anchorId stays unset.
            try {
                anchorId = Uri.parse(webUrl).getQueryParameter("anchorID");
            } catch (Exception ignored) {

            }
        }

        // Absent string extras arrive as null, and the code below calls startsWith and setTitle on
        // these values.
        if (webUrl == null) webUrl = "";
        if (title == null) title = "";

        topBar = (TopBar) findViewById(R.id.topbar);
        // A topBarType other than 0 or 1 with non-empty data matches neither branch, leaving the
        // bar as the layout defines it.
        if (topBarType == 0 || TextUtils.isEmpty(topBarData)) {
            topBar.setTitleVisibility(View.VISIBLE);
            topBar.getSegmentTabLayoutTitle().setVisibility(View.GONE);
            if (!TextUtils.isEmpty(title)) {
                topBar.setTitle(title);
            }
        } else if (topBarType == 1) {
            backNavigationEnabled = false;
            // This must run before tabTitles and defaultColumn are read here. It also appends the
            // default tab's type parameter to webUrl before the first load.
            parseTopBarData();
            topBar.setTitleVisibility(View.GONE);
            SegmentTabLayout segmentTabLayout = topBar.getSegmentTabLayoutTitle();
            segmentTabLayout.setVisibility(View.VISIBLE);
            tabTitles.toArray();
            segmentTabLayout.setTabData(tabTitles.toArray(new String[tabTitles.size()]));
            segmentTabLayout.setCurrentTab(defaultColumn);
            segmentTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
                @Override
                public void onTabSelect(int position) {
                    // This builds on the current webUrl, which already carries a type parameter,
                    // so each selection appends one more; for example, ?type=a becomes
                    // ?type=a&type=b after choosing the second tab.
                    Uri.Builder builder = Uri.parse(webUrl).buildUpon();
                    if (position == TAB_FIRST) {
                        builder.appendQueryParameter("type", categoryTypes.get(0));
                    } else if (position == TAB_SECOND) {
                        builder.appendQueryParameter("type", categoryTypes.get(1));
                    }
                    webUrl = builder.build().toString();
                    webView.loadUrl(webUrl);
                }

                @Override
                public void onTabReselect(int position) {

                }
            });
        }
        //只有贵族H5有右侧按钮 其他不受影响
        if (nobleRightBtn){
            // onToNobleDesc sets this extra together with shareable false, so the share setup
            // below does not take over this right-side click listener.
            topBar.setRightText("赠送好友");
            topBar.setRightTextColor(R.color.noble_right_btn_color);
            topBar.refresh();
            // Forcing the dark style here makes the statusBarVisible block below apply the dark
            // gold colours.
            blackToolBar = true;
            topBar.setRightClickListener(this::onOpenNobleClick);

        }
        if (statusBarVisible) {
            if (blackToolBar) {
                topBar.setBackgroundColor(Color.parseColor("#1f1d18"));
                StatusBarUtil.setColor(this, Color.parseColor("#1f1d18"));
                topBar.setTitleTextColor(Color.parseColor("#e9cf9e"));
                topBar.setLeftImg(R.drawable.biz_core_ic_back);
                topBar.setCloseImg(R.drawable.biz_core_ic_close_grey);
                // refresh applies the back and close images set just above.
                topBar.refresh();
                StatusBarUtil.setDarkTheme(this);
            } else {
                topBar.setLeftImg(R.drawable.biz_core_ic_back_dark);
                StatusBarUtil.setLightTheme(this);
            }
        } else {
            StatusBarUtil.setTransparent(getWindow(), true);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                StatusBarUtil.setColor(this, Color.WHITE);
            } else {
                StatusBarUtil.setColor(this, Color.parseColor("#90000000"));
            }
        }
        if (!showToolBar) {
            topBar.setVisibility(View.GONE);
        }
        // Close always finishes the activity, whereas the back image may step back through web
        // history.
        topBar.setCloseClickListener(this::onCloseClick);
        topBar.setLeftClickListener(this::onBackClick);
        // A URL carrying isHiddenShare=1 suppresses the share button even when the shareable extra
        // is true.
        boolean isShareHidden = isShareHidden(webUrl);
        if (shareable && !isShareHidden) {
            topBar.setRightImg(R.drawable.ic_share_h5_selector);
            topBar.setRightClickListener(this::onShareClick);
        }

        layoutContainer = findViewById(R.id.lay_container);
        multiStateView = MultiStateView.attachTo(layoutContainer);
        // The loading overlay stays up until the web view reports onCompleted.
        multiStateView.setShowLoading(true);
        multiStateView.setOnClickReloadListener(new VerAdsReloadListener(this));

        webView = (QMWebView) findViewById(R.id.wv_my_adsweb);
        BaseQMX5WebView.LoggingChromeClient loggingChromeClient = new BaseQMX5WebView.LoggingChromeClient() {
            @Override
            public void onReceivedTitle(com.tencent.smtt.sdk.WebView view, String webTitle) {
                super.onReceivedTitle(view, webTitle);
                // The page's own title is used only while title is empty; once set, later title
                // callbacks leave it unchanged.
                if (TextUtils.isEmpty(title)) {
                    title = webTitle;
                    topBar.setTitle(title);
                }
            }
        };
        webView.setWebChromeClient(loggingChromeClient);
        // 预先注册setNativeShareConfig接口的数据类型
        webView.getBridgeInterface().registerType("setNativeShareConfig", NativeShareConfig.class);
        // Both bridge helpers wrap the same bridge interface and hold this activity, and the
        // teardown blocks below release them.
        jsBridgeHelper = new JsBridgeDispatcher(webView.getBridgeInterface(), this);
        gameCenterBridge = new GameCenterBridge(this, webView.getBridgeInterface(), getLifecycle(), new VerAdsGameCenterCallback(this));
        if (webUrl.startsWith("liveapp://")) {
            try {
                Uri uri = Uri.parse(webUrl);
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
                finish();
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
            // Teardown runs here only when finish was reached, that is, when startActivity did not
            // throw.
            if (isFinishing()) {
                jsBridgeHelper.release();
                gameCenterBridge.release();
                EventBus.getDefault().unregister(this);
                BaseApplication.getTopEventBus().unregister(this);
                layoutContainer.removeAllViews();
                webView.destroy();
            }
            return;
        }
        roomId = getRoomId();
        // Without a network, the page is not loaded and the reload state is shown instead.
        if (NetworkUtils.isNetworkAvailable()) {
            webView.loadUrl(webUrl);
        } else {
            multiStateView.setShowReload(true);
        }
        webView.setOnLoadListener(new UrlCallback() {
            @Override
            public void onUrlChanged(@NonNull String url) {
                multiStateView.setShowReload(true);
                // The close image shows only when web history exists and back navigation is
                // allowed, because back would then step inside the page rather than leave it.
                if (backNavigationEnabled && webView.canGoBack()) {
                    topBar.setCloseImgVisiblity(View.VISIBLE);
                } else {
                    topBar.setCloseImgVisiblity(View.GONE);
                }
            }

            @Override
            public void onCompleted() {
                // Hides the loading overlay that has been shown since setup.
                multiStateView.setShowLoading(false);
                if (backNavigationEnabled && webView.canGoBack()) {
                    topBar.setCloseImgVisiblity(View.VISIBLE);
                } else {
                    topBar.setCloseImgVisiblity(View.GONE);
                }
            }
        });
        if (backNavigationEnabled && webView.canGoBack()) {
            topBar.setCloseImgVisiblity(View.VISIBLE);
        }
        // Clears the shared MessageQueue singleton as the last step of setup.
        MessageQueue.getInstance().clear();
    }

    final void onOpenNobleClick(View view){
        // rid stays 0 when anchorId is null or not numeric, because the parse exception is
        // swallowed.
        int rid = 0;
        try {
            rid = Integer.parseInt(anchorId);
        } catch (Exception ignored) {}
        ARouter.getInstance()
                .build("/awesome/open/noble")
                .withBoolean("OpenNobleActivity:noble_is_actjump", false)
                .withBoolean("OpenNobleActivity:noble_send", true)
                .withInt("OpenNobleActivity:noble_select", selectItem)
                .withInt("OpenNobleActivity:noble_anchor_uid", rid)
                .withString("OpenNobleActivity:noble_anchor_name", nobleAnchorName)
                .withString("OpenNobleActivity:noble_anchor_no", nobleAnchorNo)
                .withInt("OpenNobleActivity:noble_from_mine_info", nobleFromMineInfo)
                .setUri(Uri.parse(webUrl)).navigation();
    }

    final void onCloseClick(View view){
        finish();
    }
    final void onBackClick(View view){
        // Same rule as onBackPressed and onKeyDown: step back in web history when allowed and
        // possible, otherwise finish.
        if (backNavigationEnabled && webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }
    final void onShareClick(View view){
        String url, shareTitle, slogan, img;
        // A share config supplied by the page through setNativeShareConfig takes priority.
        // Otherwise the current URL and title are shared with an empty slogan, which the call
        // below replaces with the default slogan.
        if (shareConfig != null) {
            url = shareConfig.link;
            shareTitle = shareConfig.title;
            slogan = shareConfig.desc;
            img = shareConfig.imgUrl;
        } else {
            url = webUrl;
            shareTitle = title;
            slogan = "";
            img = "";
        }
        // Appending an empty string turns a null link into the text null rather than passing null.
        ShareContent shareContent = ShareHelper.createShareInfo(shareTitle, TextUtils.isEmpty(slogan) ? ShareHelper.getDefaultSlogan() : slogan, url + "", img, R.drawable.ic_launcher);
        new H5ScreenSharePopWindow.Builder(this).setShareInfo(shareContent).build().show();
    }
    private boolean isShareHidden(String url) {
        if (TextUtils.isEmpty(url)) return false;
        try {
            Uri uri = Uri.parse(url);
            String hiddenShare = uri.getQueryParameter("isHiddenShare");
            // Only the exact value 1 hides sharing: ?isHiddenShare=1 returns true, while
            // ?isHiddenShare=true returns false. Parse errors also give false.
            if (!TextUtils.isEmpty(hiddenShare) && "1".equals(hiddenShare)) {
                return true;
            }
        } catch (Exception e) {

        }
        return false;
    }

    private String getRoomId() {
        // Returns an empty string for an empty URL or a missing rid; for example, a query of
        // ?rid=123 gives 123.
        if (TextUtils.isEmpty(webUrl)) return "";
        String rid = null;
        try {
            Uri uri = Uri.parse(webUrl);
            rid = uri.getQueryParameter("rid");
        } catch (Exception e) {

        }
        if (rid == null) rid = "";
        return rid;
    }


    private void parseTopBarData() {
        // Expects JSON with category1, category2, title1, title2 and defaultColumn. The opt
        // getters turn missing strings into empty ones and a missing defaultColumn into 0.
        if (TextUtils.isEmpty(topBarData)) {
            return;
        }
        // A JSON error ends parsing silently, leaving webUrl unchanged and the lists as far as
        // they were filled.
        try {
            categoryTypes = new ArrayList<>();
            tabTitles = new ArrayList<>();
            JSONObject jsonObject = new JSONObject(topBarData);
            String category1 = jsonObject.optString("category1");
            String category2 = jsonObject.optString("category2");
            String title1 = jsonObject.optString("title1");
            String title2 = jsonObject.optString("title2");
            categoryTypes.add(category1);
            categoryTypes.add(category2);
            tabTitles.add(title1);
            tabTitles.add(title2);
            defaultColumn = jsonObject.optInt("defaultColumn");

            // Selects the starting tab's type. For example, defaultColumn 1 with category2 b
            // appends type=b, while a value other than 0 or 1 appends nothing.
            Uri.Builder builder = Uri.parse(webUrl).buildUpon();
            if (defaultColumn == TAB_FIRST) {
                builder.appendQueryParameter("type", categoryTypes.get(0));
            } else if (defaultColumn == TAB_SECOND) {
                builder.appendQueryParameter("type", categoryTypes.get(1));
            }
            webUrl = builder.build().toString();
        } catch (Exception e) {

        }
    }

    final void reloadPage() {
        // Loads the latest webUrl, including any tab type parameter appended so far.
        webView.loadUrl(webUrl);
    }

    /**
     * A game was uninstalled: the page reloads its current location once the view resumes.
     */
    final void reloadWebView() {
        webView.addPendingTask(new TextMessage(2, "javascript:window.location.reload();"));
    }

    public void openMyMoney() {
        RoutePaths.navigate("/money/my/money");
    }

    @Override
    public void onPause() {
        // The web view and its timers are paused on every pause, and a leave event is logged to
        // pair with the view event sent in onResume.
        if (webView != null) {
            webView.onPause();
            webView.pauseTimers();
        }
        logPageLeave();
        super.onPause();

        // A finishing activity is torn down here instead of waiting for onDestroy, which then
        // skips its own release because isFinishing is true.
        if (isFinishing()) {
            jsBridgeHelper.release();
            if (gameCenterBridge != null) {
                gameCenterBridge.release();
            }
            TelleNex.INSTANCE.release(this);
            EventBus.getDefault().unregister(this);
            if (layoutContainer != null) {
                layoutContainer.removeAllViews();
            }
            if (webView != null) {
                webView.onPause();
                webView.destroy();
            }
            BaseApplication.getApplication().unregisterComponentCallbacks(this);
            BaseApplication.getTopEventBus().unregister(this);
        }
    }

    @Override
    protected void onDestroy() {
        // Releases only when the activity is destroyed without finishing, the case in which
        // onPause's teardown did not run.
        if (!isFinishing()) {
            jsBridgeHelper.release();
            EventBus.getDefault().unregister(this);
            BaseApplication.getTopEventBus().unregister(this);
            webView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
            webView.resumeTimers();
             // Set by onGuardBuySuccess. The reload runs as page script once, and the flag is
             // cleared so that later resumes do not reload again.
             if (needReload != 0) {
                 webView.loadJsInTryCatch("javascript:window.location.reload();");
                 needReload = 0;
             }

            try {
                // After a subscription change, this pushes the current system notification
                // permission into the page URL through history.replaceState, without reloading.
                // For example, ...&notify=false becomes ...&notify=true once notifications are
                // enabled; the pattern takes everything after notify= to the end of the URL.
                if (notificationChanged) {
                    boolean status = NotificationManagerCompat.from(BaseApplication.getContext()).areNotificationsEnabled();
                    webView.loadJsInTryCatch("javascript:var newUrl = location.href.replace(/notify=(.*)/, 'notify=' + '" + status + "');window.history.replaceState(undefined, undefined, newUrl);");
                }
            }catch (Exception ignored){}
        }
        logPageView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the money screen launched by onInvokeNativePay. A successful return
        // loads payReturnUrl, or shows reload when offline or when no URL was stored. Every other
        // result goes to TelleNex.
        if (Activity.RESULT_OK == resultCode && 1 == requestCode) {
            if (NetworkUtils.isNetworkAvailable() && !TextUtils.isEmpty(payReturnUrl)) {
                webView.loadUrl(payReturnUrl);
            } else {
                multiStateView.setShowReload(true);
            }
        } else {
            TelleNex.INSTANCE.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key only when it can step back in web history; otherwise the default
        // handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && backNavigationEnabled && webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        if (backNavigationEnabled && webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    /**
     * Any CommonEvent on the default bus closes this screen, whatever the event contains.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CommonEvent event) {
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGuardBuySuccess(GuardBuyEvent event) {
        // A purchase event with a false status clears any pending reload set by an earlier
        // success.
        needReload = event.status ? 1 : 0;
    }

    /**
     * Sends one page view per resume, carrying the current title both in the url suffix and in v2;
     * logPageLeave sends the matching leave on each pause.
     */
    private void logPageView() {
        LogEventModel model = new LogEventModel();
        model.c = "page";
        model.a = "view";
        model.url = "m.liveapp.example/act/" + title;
        model.v1 = "web";
        model.v2 = title;
        AnalyticsClient.getInstance().trackEvent(model);
    }

    private void logPageLeave() {
        LogEventModel model = new LogEventModel();
        model.c = "page";
        model.a = "leave";
        model.v1 = "web";
        AnalyticsClient.getInstance().trackEvent(model);
    }

    @HandlerRegister("shareApp")
    public void onShareApp(final Envelope<ShareModel> evelope) {
        // Sharing the app is delegated entirely to ShareUtil, which receives the whole envelope.
        ShareUtil.share(this, evelope);
    }

    @HandlerRegister("shareTo")
    public void onShareTo(final Envelope evelope) {

        // The request value only has to be present. The shared content comes from shareConfig or
        // the current page, just as in onShareClick.
        if (evelope.value == null) {
            evelope.callback.respond(null, 300, "empty data");
            return;
        }
        final Responder responder = evelope.callback;
        String url, shareTitle, slogan, img;
        if (shareConfig != null) {
            url = shareConfig.link;
            shareTitle = shareConfig.title;
            slogan = shareConfig.desc;
            img = shareConfig.imgUrl;
        } else {
            url = webUrl;
            shareTitle = title;
            slogan = "";
            img = "";
        }
        ShareContent shareContent = ShareHelper.createShareInfo(shareTitle, TextUtils.isEmpty(slogan) ? ShareHelper.getDefaultSlogan() : slogan, url + "", img, R.drawable.ic_launcher);
        new H5ScreenSharePopWindow.Builder(VerAdsWebActivity.this).setShareInfo(shareContent).setShareListener(new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {
                // Replies carry the outcome as the result value, 1 for success and 0 for error or
                // cancel, each with code 200; onStart sends nothing.
                responder.respond(1, 200, null);
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                responder.respond(0, 200, null);
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                responder.respond(0, 200, null);
            }
        }).build().show();
    }

    @HandlerRegister("onCallNativePay")
    public void onCallNativePay(final Envelope evelope) {
        // Acknowledges before the reload is queued, so the page receives its reply first.
        evelope.callback.respond(null, 200, null);
        // 通过消息队列刷新页面
        ThreadUtils.runOnUiThread(() -> {
            TextMessage message = new TextMessage(2, "javascript:window.location.reload();");
            webView.addPendingTask(message);
        });
    }

    @HandlerRegister("qmliveClosePage")
    public void onCloseBridgePage(final Envelope evelope) {

        // Replies before finishing so that the page still receives the answer.
        evelope.callback.respond(null, 200, null);
        finish();
    }

    /**
     * 获得贵族信息
     */
    @HandlerRegister("_webview_getNobleType")
    public void onGetNobleType(final Envelope<SelectedNobleType> evelope) {

        final Responder responder = evelope.callback;
        try {
            // Stores the chosen tier for onOpenNobleClick; a NumberFormatException during
            // conversion answers 500 instead.
            selectItem = evelope.value.selectItem;
            responder.respond(null, 200, null);
        } catch (NumberFormatException e) {
            responder.respond(null, 500, "selectItem解析失败");
        }
    }

    @HandlerRegister("invokeNativePay")
    public void onInvokeNativePay(final Envelope<Money> evelope) {
        Money money = evelope.value;
        Responder responder = evelope.callback;
        if (money == null) {
            responder.respond(null, 300, "empty data");
            return;
        }
        // The amount must be positive; for example, 0 or -5 answers 300. The money screen opens
        // with request code 1 so that onActivityResult can load payReturnUrl. The 200 reply means
        // the screen was opened, not that payment finished.
        if (money.money > 0) {
            payReturnUrl = money.return_url;
            ARouter.getInstance().build("/money/my/money").withInt("MyMoneyActivity:custom_money", money.money).withBoolean("MyMoneyActivity:extra_charge", true).navigation(VerAdsWebActivity.this, 1);
            responder.respond(null, 200, null);
            return;
        }
        responder.respond(null, 300, "金额不能小于等于0");
    }

    /**
     * 消息提醒设置状态改变回调
     */
    @HandlerRegister("changeSubscribeStatus")
    public void onChangeSubscribeStatus(final Envelope<RecommStatus> evelope) {
        RecommStatus status = evelope.value;
        Responder responder = evelope.callback;

        if (status == null) {
            responder.respond(null, 300, "empty data");
            return;
        }

        // Marked before the permission check, so onResume rewrites the notify parameter even when
        // the dialog is shown.
        notificationChanged = true;

        boolean beforeStatus = status.beforeStatus;
        boolean afterStatus = status.afterStatus;
        // Before and after both false means the page found no notification permission: the
        // settings dialog opens and the reply is 500. Any other pair posts a StringHolder carrying
        // markId on the default bus and answers 200.
        if (!beforeStatus && !afterStatus) {
            new OpenNotificationDialog(this).show();
            responder.respond(null, 500, "没有通知权限");
            return;
        } else {
            if (afterStatus) {
                EventBus.getDefault().post(new StringHolder(markId));
            } else {
                EventBus.getDefault().post(new StringHolder(markId));
            }
        }
        responder.respond(null, 200, null);
    }
    /**
     * 获取当前房间ID
     */
    @HandlerRegister("currentRoomID")
    public void onGetCurrentRoomId(final Envelope evelope) {
        evelope.callback.respond(roomId == null ? "" : roomId, 200, null);
    }

    /**
     * 获取当前主播分区ID
     */
    @HandlerRegister("getCategoryID")
    public void onGetCategoryId(final Envelope evelope) {
        evelope.callback.respond(categoryId == null ? "" : categoryId, 200, null);
    }

    @HandlerRegister("openUrl")
    public void onOpenUrl(final Envelope<OpenUrl> envelope) {

        OpenUrl data = envelope.value;
        Responder responder = envelope.callback;

        // Missing data or a missing URL answers 300; otherwise 200 is sent before any navigation
        // starts.
        if (data == null || TextUtils.isEmpty(data.url)) {
            responder.respond(null, 300, "empty data or empty url");
            return;
        }
        responder.respond(null, 200, null);
        // Type 1 opens a new instance in two-tab mode, passing the whole OpenUrl serialised as its
        // topBarData, so parseTopBarData reads the category and title keys from that JSON. Other
        // types open directly, or with the decoded title when one is given.
        if (1 == data.type) {
            postOpenUrlDelayed(data.url, JsonUtils.toJson(data));
        } else {
            if (TextUtils.isEmpty(data.title)) {
                openUrlInApp(data.url);
            } else {
                openUrlWithTitle(data.url, data.title);
            }
        }
    }

    private void postOpenUrlDelayed(final String url, final String json) {
        if (webView == null) return;
        // Deferred by 200 ms through the web view's handler; nothing opens when the web view is
        // gone.
        webView.postDelayed(() -> openTabWebView(url, json), 200);
    }

    static final void openTabWebView(String url, String tabData) {
        try {
            // The title is passed as null so that the new instance falls back to the page's own
            // title.
            ARouter.getInstance().build("/h5/common/webview").withString("title", (String)null).withString("web", url).withInt("adsweb_top_bar_type", 1).withString("adsweb_top_bar_data",tabData).navigation();
        } catch (Exception e) {

        }
    }

    /**
     * 自定义协议，用app内跳转
     */
    public void openUrlInApp(final String url) {
        if (webView == null) return;
        Uri uri = null;
        try {
            uri = Uri.parse(url);
        } catch (Exception ignored) {

        }
        // Only the liveapp scheme becomes a VIEW intent; any other URL, including one that fails
        // to parse, opens in a new instance of this screen.
        if (uri != null && TextUtils.equals(uri.getScheme(), "liveapp")) {
            final Uri target = uri;
            try {
                webView.postDelayed(() -> startIntentView(target), 200);
            } catch (Exception e) {
            }
        } else {
            webView.postDelayed(() -> openWebView(url), 200);
        }
    }

    final void startIntentView(Uri uri){
        startActivity(new Intent(Intent.ACTION_VIEW, uri));

    }
    static final void openWebView(String url){
        try {
            ARouter.getInstance().build("/h5/common/webview").withString("web", url).navigation();
        } catch (Exception e) {

        }

    }

    public void openUrlWithTitle(final String url, final String title) {
        if (webView == null) return;
        String t = title;
        try {
            // The page sends the title URL-encoded; for example, Noble%20Page becomes Noble Page,
            // and a plus sign also becomes a space. If the encoding error occurs, the raw title is
            // used.
            t = URLDecoder.decode(title, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            ThrowableExtension.printStackTrace(e);

        }
        final String newTitle = t;
        webView.postDelayed(() -> openTitledWebView(newTitle, url), 200);
    }

    static final void openTitledWebView(String uTitle, String url){
         try {
             // Opens with the light bar style regardless of the caller's own setting.
             ARouter.getInstance().build("/h5/common/webview").withString("title", uTitle)
                     .withString("web", url).withBoolean("black_tool_bar", false).navigation();
         } catch (Exception e) {

         }
    }

    private SHARE_MEDIA toShareMedia(@NonNull String type) {
        // Maps a platform name to its share target without regard to case; for example,
        // WeChatTimeline gives WEIXIN_CIRCLE. Unknown names give null.
        SHARE_MEDIA shareMedia = null;
        switch (type.toLowerCase()) {
            case "qq":
                shareMedia = SHARE_MEDIA.QQ;
                break;
            case "qzone":
                shareMedia = SHARE_MEDIA.QZONE;
                break;
            case "wechat":
                shareMedia = SHARE_MEDIA.WEIXIN;
                break;
            case "wechattimeline":
                shareMedia = SHARE_MEDIA.WEIXIN_CIRCLE;
                break;
            case "sina":
                shareMedia = SHARE_MEDIA.SINA;
                break;
            default:
                break;
        }
        return shareMedia;
    }

    // 神秘人弹框
    @HandlerRegister("showMysteryDialog")
    public void onShowMysteryDialog(final Envelope<User> envelope) {
        if (envelope.value != null) {
            // Opens the dialog for the given user and answers 200.
            new OpenNobleDialog(this, envelope.value).show();
            envelope.callback.respond(null, 200, null);
        }
    }


    /**
     * Opens the fans description page through the browser service looked up by route, then answers
     * 200.
     */
    @HandlerRegister("toFansDescPage")
    public void onToFansDescPage(final Envelope envelope){
        ((BrowserService) ARouter.getInstance().build("/app/browser/activity/service").navigation()).open(this, WebUrls.BootUrls.FANS_URL);
        envelope.callback.respond(null, 200, null);
    }

    @HandlerRegister("toNobleDesc")
    public void onToNobleDesc(final Envelope<NobleDescNavigation> envelope){
        // Without a login, the user is sent to the login screen and the page receives no reply.
        if (!UserInfoCache.isLoggedIn()) {
            ARouter.getInstance().build("/login/on").navigation();
            return;
        }
        if (envelope.value == null){
            envelope.callback.respond(null, 300, "data empty");
            return;
        }
        Integer rid = envelope.value.anchorID;
        String no = envelope.value.anchorNo;
        String nickname = envelope.value.anchorName;
        // All three anchor fields are required. For example, an anchorID of 0 passes, but an empty
        // anchorNo answers 300.
        if (rid == null || TextUtils.isEmpty(no) || TextUtils.isEmpty(nickname)){
            envelope.callback.respond(null, 300, "rid, no, or nickname is empty");
            return;
        }
        // Opens the noble description page in a new instance with the gift button and no share
        // button, so the right side of the bar belongs to the gift action.
        ARouter.getInstance().build("/h5/common/webview").withString("title", "直播贵族")
                .withString("web", UrlHelper.buildAnchorUrl(WebUrls.BootUrls.NOBLE_DESC_URL, rid + "" , nickname, no, null))
                .withBoolean("noble_h5_right_btn", true).withBoolean("shareable",false).navigation();
        envelope.callback.respond(null, 200, null);
    }

    @HandlerRegister("setNativeShareConfig")
    public void onSetNativeShareConfig(final Envelope<NativeShareConfig> envelope){
        // A null config answers 300 with no message. A valid one stays until it is replaced and
        // drives both onShareClick and onShareTo.
        if (envelope.value == null) {
            envelope.callback.respond(null, 300, null);
            return;
        }
        this.shareConfig = envelope.value;
        envelope.callback.respond(null, 200, null);
    }
}
