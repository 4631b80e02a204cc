/*
 * Full-screen activity, routed at /game/h5/detail, that loads an intent-supplied URL in a
 * QMWebView wrapped by a MultiStateView and lets the page reach native methods through
 * JsBridgeDispatcher. onCreate injects the extras, then findViews creates webView and stateView
 * before initWebView uses both, so that order must hold. The page can close the activity through
 * closeWebView, the reload button reloads the same URL, and back presses walk the web history
 * before finishing. Each resume logs a page view and each pause logs a leave.
 */
package com.cydezo.module.game.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.bridge.dispatch.Envelope;
import com.cydezo.biz.core.base.BaseApplication;
import com.cydezo.biz_webview.QMWebView;
import com.cydezo.biz_webview.UrlCallback;
import com.cydezo.biz_webview.message.MessageQueue;
import com.cydezo.lib.util.NetworkUtils;
import com.cydezo.lib.widget.MultiStateView;
import com.cydezo.module.game.R;
import com.cydezo.msg_data_annotation.HandlerRegister;

import org.greenrobot.eventbus.EventBus;

import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.analytics.LogEventModel;

@Route(path = "/game/h5/detail")
public class H5GameActivity extends Activity {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Filled from the "web" extra by the generated injector; null when the extra is absent, and
     * loaded as-is by initWebView and loadPage.
     */
    @Autowired(name = "web")
    String webUrl;
    /**
     * Set from the "logger_type" extra and not read anywhere else in this class.
     */
    @Autowired(name = "logger_type")
    int loggerType;
    private FrameLayout container;
    private QMWebView webView;


    /**
     * Created in initWebView and released when the activity is finishing or destroyed.
     */
    private JsBridgeDispatcher bridgeDispatcher;
    private MultiStateView stateView;

    /**
     * This overload only delegates to super; layout, injection and web view setup happen in the
     * single-Bundle onCreate.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState, @Nullable PersistableBundle persistentState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState, persistentState}, this, changeQuickRedirect, false, 6666,
                new Class[]{Bundle.class, PersistableBundle.class}, void.class).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState, persistentState);

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 6667,
                new Class[]{Bundle.class}, void.class).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // The layout must be set before findViews looks up lay_container and wv_my_adsweb, and
        // injection must run before initWebView reads webUrl.
        setContentView(R.layout.module_game_activity_game_h5);
        ARouter.getInstance().inject(this);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        findViews();
        initWebView();
    }

    /**
     * JsBridgeDispatcher finds this method among public methods by its annotation value and
     * invokes it reflectively, so it must stay public and keep its single Envelope parameter; it
     * answers the page with code 200 before finishing.
     */
    @HandlerRegister("closeWebView")
    public void closeWebView(Envelope message) {
        if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 6668,
                new Class[]{Envelope.class}, void.class).isSupported) {
            return;
        }
        message.callback.respond(null, 200, null);
        finish();
    }

    private void initWebView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6669, new Class[0], void.class).isSupported) {
            return;
        }
        // The dispatcher registers its handlers on a background thread, so closeWebView may not be
        // reachable yet when the page starts loading.
        this.bridgeDispatcher = new JsBridgeDispatcher(webView.getBridgeInterface(), this);
        // Without a network the page is never loaded and the state view shows its reload button,
        // whose listener calls loadPage.
        if (NetworkUtils.isNetworkAvailable()) {
            webView.loadUrl(this.webUrl);
        } else {
            stateView.setShowReload(true);
        }
        // The loading state set in findViews is cleared when the page completes, and any URL
        // change switches the view to its reload state.
        webView.setOnLoadListener(new UrlCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onCompleted() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6679, new Class[0],
                        void.class).isSupported) {
                    return;
                }
                stateView.setShowLoading(false);
            }

            @Override
            public void onUrlChanged(@NonNull String s) {
                if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 6680,
                        new Class[]{String.class}, void.class).isSupported) {
                    return;
                }
                stateView.setShowReload(true);
            }
        });
        // Clears the process-wide MessageQueue singleton, so anything queued there by other code
        // is dropped as well.
        MessageQueue.getInstance().clear();
    }

    private void findViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6670, new Class[0], void.class).isSupported) {
            return;
        }
        container = (FrameLayout) this.findViewById(R.id.lay_container);
        this.webView = (QMWebView) findViewById(R.id.wv_my_adsweb);
        // Wrapping the container lets stateView show loading and reload states over the web view;
        // it starts out loading until onCompleted fires.
        this.stateView = MultiStateView.wrap(container);
        this.stateView.setShowLoading(true);
        this.stateView.setOnClickReloadListener(new H5ReloadListener(this));
    }

    /**
     * Must be called while webView is non-null, that is, before the teardown in onPause or
     * onDestroy sets it to null.
     */
    final void loadPage() {
        webView.loadUrl(this.webUrl);
    }

    /**
     * Pauses the web view and logs a leave on every pause; the bridge, views and web view are torn
     * down here only when the activity is finishing, otherwise in onDestroy.
     */
    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6671, new Class[0], void.class).isSupported) {
            return;
        }
        // pauseTimers pauses timers for every WebView in the process, not just this one, and
        // onResume resumes both the view and its timers.
        if (webView != null) {
            webView.onPause();
            webView.pauseTimers();
        }
        logPageLeave();
        super.onPause();
        // Each field is set to null after it is released, so the null checks in onDestroy skip
        // work that has already been done.
        if (isFinishing()) {
            if(bridgeDispatcher != null){
                bridgeDispatcher.release();
                bridgeDispatcher = null;
            }
            EventBus.getDefault().unregister(this);
            if (container != null) {
                this.container.removeAllViews();
            }
            if (webView != null) {
                webView.onPause();
                webView.destroy();
                webView = null;
            }
            BaseApplication.getApplication().unregisterComponentCallbacks(this);
        }
    }

    /**
     * Releases the bridge and web view when onPause did not already do so, such as on recreation.
     */
    @Override
    protected void onDestroy() {
        if (bridgeDispatcher != null) {
            bridgeDispatcher.release();
            bridgeDispatcher = null;
        }
        if (webView != null) {
            if (container != null) {
                this.container.removeAllViews();
            }
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6672, new Class[0], void.class).isSupported) {
            return;
        }
        super.onResume();
        if (webView != null) {
            webView.onResume();
            webView.resumeTimers();
        }
        logPageView();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(keyCode), event}, this, changeQuickRedirect,
                false, 6673, new Class[]{int.class, KeyEvent.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // The back key steps through web history and consumes the event; only when there is no
        // history, or the web view has been torn down, does default handling run.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView != null && webView.canGoBack()) {
            webView.goBack();// 返回前一个页面
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6674, new Class[0], void.class).isSupported) {
            return;
        }
        // Same history check as onKeyDown: with no history, or after teardown has set webView to
        // null, the activity finishes.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    private void logPageView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6675, new Class[0], void.class).isSupported) {
            return;
        }
        // The view event carries a fixed category, event id, url and v1, while logPageLeave sends
        // the matching leave event without a url.
        LogEventModel model = new LogEventModel();
        model.category = "page";
        model.eventId =  "view";
        model.url =  "m.live.example/act/";
        model.v1 = "web";
        AnalyticsClient.getInstance().trackEvent(model);
    }
    private void logPageLeave() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6676, new Class[0], void.class).isSupported) {
            return;
        }
        LogEventModel model = new LogEventModel();
        model.category = "page";
        model.eventId =  "leave";
        model.v1 = "web";
        AnalyticsClient.getInstance().trackEvent(model);
    }
}
