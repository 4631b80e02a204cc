/*
 * Full-screen web page with a close button, opened by route with a URL, a title, a share flag and
 * an anchor id. onCreate injects the extras, defaults a missing URL and title to empty, and wires
 * the close, share and reload listeners. It then either hands a URL in the app's own scheme to
 * another activity, or loads the URL in the web view with a BridgeDispatcher bound to this
 * activity. The dispatcher routes the page's shareApp message to handleShareApp. Pause and resume
 * drive the web view's timers and log the page leave and view events.
 */
package com.cydezo.module.h5;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.biz.core.base.BaseApplication;
import com.cydezo.biz.core.base.activity.BaseActivity;
import com.cydezo.biz.sharepanel.H5ScreenSharePopWindow;
import com.cydezo.biz.sharepanel.content.ShareHelper;
import com.cydezo.biz_webview.BaseQMX5WebView;
import com.cydezo.biz_webview.QMWebView;
import com.cydezo.biz_webview.UrlCallback;
import com.cydezo.biz_webview.message.MessageQueue;
import com.cydezo.biz_webview.bridge.business.model.ShareModel;
import com.cydezo.biz_webview.util.ShareUtil;
import com.cydezo.bridge.dispatch.Envelope;
import com.cydezo.lib.util.StatusBarUtil;
import com.cydezo.lib.widget.MultiStateView;
import com.cydezo.lib.widget.topbar.TopBar;
import com.cydezo.msg_data_annotation.HandlerRegister;
import com.cydezo.tellenex.ShareContent;
import com.tencent.smtt.sdk.WebView;

import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.analytics.LogEventModel;

@Route(path = "/h5/hor/ads/web")
public class HorAdsWebActivity extends BaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    // MARK: - Properties

    @Autowired(name = "web")
    String webUrl;

    @Autowired(name = "title")
    String title;

    @Autowired(name = "anchor_id")
    String anchorId;

    FrameLayout container;

    MultiStateView stateView;

    private TopBar topBar;
    private ImageView closeButton;

    private String pageUrl;
    private String tag = VerAdsWebActivity.class.getSimpleName();


    @Autowired(name = "shareable")
    boolean shareable = false;

    private QMWebView webView;
    private int pageState = 0;
    private BridgeDispatcher bridgeDispatcher;

    private static final String EMPTY = "";

    // MARK: - Life Cycle

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 7089, new Class[]{Bundle.class}, Void.TYPE).isSupported)
            return;
        super.onCreate(savedInstanceState);
        // Injection must come before the null checks below, which read the injected fields.
        ARouter.getInstance().inject(this);
        setContentView(R.layout.h5_activity_ads_web);
        StatusBarUtil.applyStyle(this);

        // Defaulting to empty keeps the startsWith call below free of nulls when an extra was
        // absent.
        if (webUrl == null) {
            webUrl = EMPTY;
        }
        if (title == null) {
            title = EMPTY;
        }

        topBar = (TopBar) findViewById(R.id.topbar);
        closeButton = (ImageView) findViewById(R.id.iv_close);
        closeButton.setVisibility(View.VISIBLE);
        // The top bar starts hidden and only the close button shows, so the title and share setup
        // below is applied to a hidden bar.
        topBar.setVisibility(View.GONE);
        closeButton.setOnClickListener(new CloseClickListener(this));

        if (!TextUtils.isEmpty(title)) {
            topBar.setTitle(title);
        }
        if (shareable) {
            topBar.setRightImg(R.drawable.ic_share_h5_selector);
            topBar.setRightClickListener(new ShareClickListener(this));
        }

        container = (FrameLayout) findViewById(R.id.lay_container);
        stateView = MultiStateView.attachTo(container);
        stateView.setShowLoading(true);
        stateView.setOnClickReloadListener(new ReloadClickListener(this));

        webView = (QMWebView) findViewById(R.id.wv_my_adsweb);
        BaseQMX5WebView.LoggingChromeClient webChromeClient = new BaseQMX5WebView.LoggingChromeClient() {
            @Override
            public void onReceivedTitle(WebView webView, String s) {
                if (PatchProxy.proxy(new Object[]{webView, s}, this, changeQuickRedirect, false, 7099, new Class[]{WebView.class, String.class}, Void.TYPE).isSupported)
                    return;
                super.onReceivedTitle(webView, s);
                // 标题名如果已经在外部设置，则无需在页面之内再设置
                if (TextUtils.isEmpty(title)) {
                    topBar.setTitle(s);
                }

            }
        };
        webView.setWebChromeClient(webChromeClient);
        // URLs in the app's own scheme are not loaded here. They are opened with an ACTION_VIEW
        // intent, and this activity finishes.
        if (webUrl.startsWith("livestream://")) {
            try {
                Uri uri = Uri.parse(webUrl);
                Intent actionIntent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(actionIntent);
                finish();
            }catch (Exception e){
                ThrowableExtension.printStackTrace(e);
            }
            // This return runs even when starting the intent fails, so no dispatcher is created
            // and no page is loaded, and bridgeDispatcher stays null for the lifecycle methods.
            return;
        }
        // The dispatcher is created before loading, so its background setup starts while the page
        // loads.
        bridgeDispatcher = new BridgeDispatcher(webView.getBridgeInterface(),this);
        webView.loadUrl(webUrl);
        webView.setOnLoadListener(new UrlCallback() {

            @Override
            public void onCompleted() {
                if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 7100, new Class[]{}, Void.TYPE).isSupported)
                    return;
                stateView.setShowLoading(false);
            }

            @Override
            public void onUrlChanged(@NonNull String url) {
                if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 7101, new Class[]{String.class}, Void.TYPE).isSupported)
                    return;
                // Any URL change switches the state view to its reload state.
                stateView.setShowReload(true);
            }
        });

        MessageQueue.getInstance().clear();
    }

    final void onCloseClicked(View view) {
        this.finish();
    }

    final void onShareClicked(View view) {
        // Share content uses the injected title, a default slogan and the injected URL, not the
        // URL the page has since navigated to.
        ShareContent info = ShareHelper.createShareInfo(title, ShareHelper.getDefaultSlogan(), webUrl + "", null, R.drawable.ic_launcher);
        new H5ScreenSharePopWindow.Builder(this)
                .setShareInfo(info)
                .build().show();
    }

    final void reloadPage() {
        webView.loadUrl(webUrl);
    }

    /**
     * BridgeDispatcher finds this method through the annotation. It must stay public and take a
     * single Envelope to be found and invoked.
     */
    @HandlerRegister("shareApp")
    public void handleShareApp(Envelope<ShareModel> shareModel) {
        if (PatchProxy.proxy(new Object[]{shareModel}, this, changeQuickRedirect, false, 7090, new Class[]{Envelope.class}, Void.TYPE).isSupported)
            return;
        ShareUtil.share(this, shareModel);
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7091, new Class[0], Void.TYPE).isSupported) return;
        if (webView != null) {
            webView.onPause();
            webView.pauseTimers();
        }
        super.onPause();
        // When finishing, the X5 web view is destroyed here rather than in onDestroy.
        if (isFinishing()) {
            //退出时，在这里回收X5
            BaseApplication.getApplication().unregisterComponentCallbacks(this);
            if (webView != null) {
                webView.destroyWebView();
            }
        }
        logPageLeave();
        // This second finishing block releases the bridge, then destroys the web view.
        // bridgeDispatcher is null after a scheme hand-off, which is why the null check is needed.
        if (isFinishing()) {
            if (bridgeDispatcher != null) {
                bridgeDispatcher.release();
            }
            if (webView != null) {
                webView.onPause();
                webView.destroy();
            }
            BaseApplication.getApplication().unregisterComponentCallbacks(this);
        }
    }

    @Override
    protected void onDestroy() {
        // When the activity is destroyed without finishing, onPause did no teardown, so the bridge
        // release and web view destroy run here.
        if (!isFinishing() && bridgeDispatcher != null) {
            bridgeDispatcher.release();
            webView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7092, new Class[0], Void.TYPE).isSupported) return;
        super.onResume();
        if (webView != null) {
            webView.onResume();
            webView.resumeTimers();
        }
        // Each resume logs a page view, paired with the leave event that every pause logs.
        logPageView();
    }

    private void logPageView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7093, new Class[0], Void.TYPE).isSupported)
            return;
        LogEventModel model = new LogEventModel();
        model.c = "page";
        model.a = "view";
        // The view event carries the title in its url and v2 fields; the leave event below carries
        // neither.
        model.url = "m.livestream.example/act/" + title;
        model.v1 = "web";
        model.v2 = title;
        AnalyticsClient.getInstance().trackEvent(model);
    }

    private void logPageLeave() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7094, new Class[0], Void.TYPE).isSupported)
            return;
        LogEventModel model = new LogEventModel();
        model.c = "page";
        model.a = "leave";
        model.v1 = "web";
        AnalyticsClient.getInstance().trackEvent(model);
    }
}
