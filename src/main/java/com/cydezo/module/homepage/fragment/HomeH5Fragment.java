/*
 * Hosts a web page inside a home-page tab and serves JavaScript bridge calls for sharing, payment
 * and noble selection. It loads webUrl lazily, once its view exists and the tab is visible, and
 * shows loading or reload states through a MultiStateView. ARouter injects the arguments in
 * onCreateView, setupWebView then wires the chrome client, bridges and load listeners, and
 * loadIfVisible gates the first load on viewCreated, userVisible and pageLoaded. Small listener
 * and Runnable classes in this package call back into its package-private methods. onDestroyView
 * releases the bridges and web view and clears the flags, so a recreated view loads again.
 */
package com.cydezo.module.homepage.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.cydezo.biz.core.base.BaseApplication;
import com.cydezo.biz.core.base.fragment.BaseH5Fragment;
import com.cydezo.biz.sharepanel.H5ScreenSharePopWindow;
import com.cydezo.biz.sharepanel.content.ShareHelper;
import com.cydezo.biz.strategy.WebUrls;
import com.cydezo.biz.strategy.navigation.RoutePaths;
import com.cydezo.biz_webview.BaseQMX5WebView;
import com.cydezo.biz_webview.QMWebView;
import com.cydezo.biz_webview.UrlCallback;
import com.cydezo.biz_webview.message.MessageQueue;
import com.cydezo.biz_webview.message.TextMessage;
import com.cydezo.biz_webview.bridge.business.GameCenterBridge;
import com.cydezo.biz_webview.bridge.business.model.SelectedNobleType;
import com.cydezo.biz_webview.bridge.business.model.ShareModel;
import com.cydezo.biz_webview.util.ShareUtil;
import com.cydezo.bridge.dispatch.Envelope;
import com.cydezo.lib.util.DensityUtils;
import com.cydezo.lib.util.NetworkUtils;
import com.cydezo.lib.util.ThreadUtils;
import com.cydezo.lib.widget.MultiStateView;
import com.cydezo.module.homepage.R;
import com.cydezo.module.homepage.listener.RefreshListener;
import com.cydezo.msg_data_annotation.HandlerRegister;
import com.cydezo.tellenex.ShareContent;
import com.cydezo.tellenex.TelleNex;
import com.tencent.smtt.sdk.WebView;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 首页中承载H5页面的Fragment
 */
@Route(path = "/homepage/to/home/h5")
public class HomeH5Fragment extends BaseH5Fragment implements RefreshListener {
    private static final String       TAG           = "HomeH5Fragment";
    private              QMWebView    webView;

    public static final  int    STATE_LOADING = 0;
    public static final  int    STATE_CONTENT = 1;
    public static final  int    STATE_RELOAD  = 1;

    private FrameLayout     container;
    private String          pageTitle;
    private MultiStateView  stateView;
    @Autowired(name = "web")
    String                  webUrl        = "";
    @Autowired(name = "anchor_id")
    String                  anchorId;
    @Autowired(name = "logger_type")
    int                     loggerType = 0;
    /** 网页回传的贵族选择项 */
    int                     selectedNobleItem = 0;
    @Autowired(name = "h5_fragment_needheader")
    boolean                 needHeader;

    /**
     * Together with pageLoaded and userVisible, this decides in loadIfVisible whether the first
     * load may start. pageLoaded stops the load from repeating once onCompleted has run.
     */
    private boolean         viewCreated;
    private boolean         pageLoaded;
    private boolean         userVisible;
    private WebBridgeDispatcher jsBridge;
    private GameCenterBridge gameCenterBridge;//游戏中心桥

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Reset for each new view, so onRefresh ignores refreshes until the first page load
        // completes.
        firstLoadPending = true;
        View view = inflater.inflate(R.layout.fragment_h5, container, false);
        // Injection must come before the needHeader check below, because that field only gets its
        // value here.
        ARouter.getInstance().inject(this);
        if (needHeader) {
            // Pads the content down by 64 dp when the argument asks for a header.
            view.setPadding(0, DensityUtils.dp2px(64.0F), 0, 0);
        }
        webView = view.findViewById(R.id.wv_my_adsweb);
        this.container = view.findViewById(R.id.lay_container);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // setupWebView needs the inflated root and web view, so it runs here. viewCreated is set
        // only afterwards, so an earlier setUserVisibleHint call cannot start a load.
        setupWebView();
        viewCreated = true;
        loadIfVisible();
    }

    /**
     * Visibility can arrive before or after the view exists, and recording it here covers both
     * orders. For example, a hint of true that arrives before onViewCreated is stored, and the
     * load then starts from onViewCreated.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        userVisible = isVisibleToUser;
        loadIfVisible();
    }

    /**
     * Starts the first load only when the view exists, the tab is visible and no page has
     * completed. When offline, it shows the reload state so the retry listener can try again.
     */
    private void loadIfVisible() {
        if (!viewCreated || !userVisible || pageLoaded) return;
        if (NetworkUtils.isNetworkAvailable()) {
            stateView.setShowLoading(true);
            webView.loadUrl(webUrl);
        } else {
            stateView.setShowReload(true);
        }
    }

    private void setupWebView() {
        // The state view is attached to the fragment's root view here and must exist before any
        // load shows loading or reload.
        stateView = MultiStateView.attachTo((ViewGroup) rootView);
        BaseQMX5WebView.LoggingChromeClient mWebChromeClient = new BaseQMX5WebView.LoggingChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                pageTitle = title;
            }
        };
        webView.setWebChromeClient(mWebChromeClient);
        // A custom-scheme URL is handed to the system as a VIEW intent, and startActivity failures
        // are only printed. The method then returns early without creating bridges or load
        // listeners, which is why later code null-checks jsBridge and gameCenterBridge.
        if (webUrl.startsWith("fennevel://")) {
            try {
                Uri uri = Uri.parse(webUrl);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }

        jsBridge = new WebBridgeDispatcher(webView.getBridgeInterface(), this);
        // The game center bridge is tied to the fragment lifecycle. It reloads the page through
        // HomeH5GameCenterListener when it reports an uninstall.
        gameCenterBridge = new GameCenterBridge(getActivity(), webView.getBridgeInterface(), getLifecycle(), new HomeH5GameCenterListener(this));
        webView.setOnLoadListener(new UrlCallback() {
            @Override
            public void onUrlChanged(@NonNull String url) {
                stateView.setShowReload(true);
            }

            // Completion hides the state view and marks the page loaded so loadIfVisible stops. It
            // then tells a game index page that it resumed, and finally clears firstLoadPending so
            // later onRefresh calls are honoured.
            @Override
            public void onCompleted() {
                stateView.hide();
                pageLoaded = true;
                notifyPageResumed();
                firstLoadPending = false;
            }
        });
        stateView.setOnClickReloadListener(new HomeH5RetryListener(this));
        webView.setPageLoadListener(new HomeH5PageListener(this));
        // Clears the process-wide MessageQueue singleton, dropping any messages queued before this
        // setup.
        MessageQueue.getInstance().clear();
    }

    /**
     * Reloads whatever page is currently shown, not webUrl, by queueing a JavaScript location
     * reload as a pending web view task.
     */
    final void reloadWebView() {
        TextMessage textMessage = new TextMessage(2, "javascript:window.location.reload();");
        webView.addPendingTask(textMessage);
    }

    /**
     * Reached from the reload button. It loads webUrl again from the start and shows loading,
     * without checking connectivity first.
     */
    final void loadUrlWithLoading() {
        webView.loadUrl(webUrl);
        stateView.setShowLoading(true);
    }

    /**
     * webview开始加载内容
     *
     * @param webView webView
     * @param s       加载的url
     * @param bitmap  icon
     */
    final void onPageStartedCallback(WebView webView, String s, Bitmap bitmap) {
        // Drops game center subscriptions at each page start. The bridge is null when setupWebView
        // returned early for a custom scheme.
        if (gameCenterBridge != null) {
            gameCenterBridge.clearSubscriptions();
        }
    }

    /**
     * Calls the page's notifyOnResumed bridge method only when the current URL starts with the
     * game index URL. A null or empty URL is skipped.
     */
    private void notifyPageResumed() {
        String url = webView.getUrl();
        if (!TextUtils.isEmpty(url) && url.startsWith(WebUrls.BootUrls.GAME_INDEX_URL)) {
            webView.getBridgeInterface().invoke("notifyOnResumed", (Object) null);
        }
    }

    @Override
    public void onPause() {
        // The web view is paused before the superclass pause, while onResume resumes it after
        // super.
        if (webView != null) {
            webView.onPause();
            webView.pauseTimers();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
            webView.resumeTimers();
        }
    }

    @Override
    public void onDestroyView() {
        // Teardown order: share SDK, bridges, container children, then the web view itself. The
        // flags are reset last so a new view starts with a fresh first load. The null checks cover
        // a view whose setup never finished.
        super.onDestroyView();
        TelleNex.INSTANCE.release(getActivity());
        if (jsBridge != null) {
            jsBridge.release();
        }
        if (gameCenterBridge != null) {
            gameCenterBridge.release();
        }
        if (container != null) {
            container.removeAllViews();
        }
        if (webView != null) {
            webView.onPause();
            webView.destroy();
        }
        if (stateView != null) {
            stateView.reset();
        }
        BaseApplication.getApplication().unregisterComponentCallbacks(this);
        viewCreated = false;
        pageLoaded = false;
    }

    private boolean firstLoadPending;
    private String  pendingUrl;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 with RESULT_OK loads pendingUrl when online and non-empty. Every other
        // result goes to TelleNex so the share SDK receives its callbacks.
        if (Activity.RESULT_OK == resultCode && 1 == requestCode) {
            if (NetworkUtils.isNetworkAvailable()) {
                if (!TextUtils.isEmpty(pendingUrl)) {
                    webView.loadUrl(pendingUrl);
                }
            }
        } else {
            TelleNex.INSTANCE.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean handleBackPress() {
        // Consumes the back press by stepping back in web history when possible. Otherwise it
        // returns false so the host handles the press.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    @HandlerRegister("shareTo")
    public void handleShareTo(Envelope envelope) {
        ThreadUtils.postOnMainHandler(new ShareTask(this, envelope));
    }

    /**
     * Builds the share content from the page title, or from the default slogan if no title was
     * received, with webUrl as the link. It reports the outcome to the page as 1 on success and 0
     * on error or cancel, each with code 200.
     */
    final void showSharePanel(Envelope envelope) {
        ShareContent shareContent = ShareHelper.createShareInfo(TextUtils.isEmpty(pageTitle) ? ShareHelper.getDefaultSlogan() : pageTitle,
                ShareHelper.getDefaultSlogan(),
                webUrl + "",
                null,
                R.drawable.ic_launcher);
        H5ScreenSharePopWindow panel = new H5ScreenSharePopWindow.Builder(getContext())
                .setShareInfo(shareContent)
                .setShareListener(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {
                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        envelope.callback.respond(1, 200, null);
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        envelope.callback.respond(0, 200, null);
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        envelope.callback.respond(0, 200, null);
                    }
                }).build();
        panel.show();
    }

    @HandlerRegister("shareApp")
    public void handleShareApp(Envelope<ShareModel> envelope) {
        ShareUtil.share(getActivity(), envelope);
    }

    @HandlerRegister("onCallNativePay")
    public void handleNativePay(Envelope envelope) {
        envelope.callback.respond(null, 200, null);
        ThreadUtils.runOnUiThread(new MoneyPageTask(this));
    }

    @HandlerRegister("_webview_getNobleType")
    public void handleGetNobleType(Envelope<SelectedNobleType> envelope) {
        if (envelope.value == null) {
            envelope.callback.respond(null, 300, "data empty");
            return;
        }
        selectedNobleItem = envelope.value.selectItem;
        envelope.callback.respond(null, 200, null);
    }

    @JavascriptInterface
    public void webviewPaySuccess(String value) {

    }

    /**
     * Navigates by route path; MoneyPageTask calls this.
     */
    public void openMoneyPage() {
        RoutePaths.navigate("/money/my/money");
    }

    @Override
    public void onRefresh() {
        if (!firstLoadPending) {
            notifyPageResumed();
        }
    }
}
