/*
 * Hosts a TMWebView page under a loading and reload overlay. onCreate injects wangsuLoadAction,
 * attaches a MultiStateView to the container with loading shown, and starts a load by that action;
 * the reload button repeats the same load. The listener callbacks then hide loading when a load
 * finishes or show reload when it fails. Pause, resume and destroy are passed to the WebView that
 * the TMWebView holds as its first child.
 */
package com.dalnolia.live.tv.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.dalnolia.live.tv.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.biz.core.base.activity.BaseActivity;
import com.cydezo.lib.widget.MultiStateView;
import com.sylarix.widget.TopBar;
import com.tm.sdk.webview.TMWebView;

import com.alibaba.android.arouter.launcher.ARouter;

@Route(
        path = "/app/free/flow"
)
public class FlowActivity extends BaseActivity implements TMWebView.Listener {
    static public ChangeQuickRedirect changeQuickRedirect;
    private TMWebView webView;
    private MultiStateView multiStateView;
    private FrameLayout container;
    private TopBar topBar;
    /**
     * 网宿免流量的加载类型
     * 1001--loadUrl()
     * 1003--loadAction(action)
     */
    @Autowired(
            name = "flow_wangsu_load_action"
    )
    int wangsuLoadAction = 1001;

    public FlowActivity() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 108, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_flow_web);
        // Injection comes before loadWithAction at the end of onCreate, which reads
        // wangsuLoadAction.
        ARouter.getInstance().inject(this);
        this.webView = (TMWebView)this.findViewById(R.id.wv_flow);
        // This activity receives the start, finish and fail callbacks that drive the overlay.
        this.webView.setListener(this);
        this.topBar = (TopBar)this.findViewById(R.id.topbar);
        this.topBar.setTitle("免流量特权");
        this.container = (FrameLayout)this.findViewById(R.id.lay_container);
        // Loading stays shown until onWebViewFinishLoad clears it.
        this.multiStateView = MultiStateView.attachTo(this.container);
        this.multiStateView.setShowLoading(true);
        // Reload runs the same injected action again.
        this.multiStateView.setOnClickReloadListener(this::reload);
        this.loadWithAction(this.wangsuLoadAction);
    }

    final void reload() {
        this.loadWithAction(this.wangsuLoadAction);
    }

    private void loadWithAction(int action) {
        if (PatchProxy.proxy(new Object[]{action}, this, changeQuickRedirect, false, 109, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // 1001 calls the no-argument loadUrl and 1003 passes the code to loadAction; any other
        // value loads nothing, so the loading overlay from onCreate stays up.
        if (action == 1001) {
            this.webView.loadUrl();
        } else if (action == 1003) {
            this.webView.loadAction(action);
        }

    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 110, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        if (this.webView != null) {
            try {
                // The first child is cast to WebView; if it is missing or of another type, the
                // exception is caught and nothing is resumed.
                WebView child = (WebView)this.webView.getChildAt(0);
                child.onResume();
                child.resumeTimers();
            } catch (Exception ex) {
                ;
            }
        }

    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 111, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
        if (this.webView != null) {
            try {
                WebView child = (WebView)this.webView.getChildAt(0);
                // Paused the same way, with the same silent catch.
                child.onPause();
                child.pauseTimers();
            } catch (Exception ex) {
                ;
            }
        }

    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 112, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        if (this.webView != null) {
            try {
                // The steps run in order inside one try, so a failure in any of them skips the
                // rest, including TMWebView.onDestroy.
                WebView child = (WebView)this.webView.getChildAt(0);
                child.onPause();
                child.destroy();
                this.webView.onDestroy();
            } catch (Exception ex) {
                ;
            }
        }

    }

    @Override
    public void onWebViewStartLoad(TMWebView webView, String url) {
        if (PatchProxy.proxy(new Object[]{webView, url}, this, changeQuickRedirect, false, 113, new Class[]{TMWebView.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The null check covers a callback that arrives while multiStateView is unset.
        if (this.multiStateView != null) {
            this.multiStateView.setShowLoading(true);
        }

    }

    @Override
    public void onWebViewFinishLoad(TMWebView webView, String url) {
        if (PatchProxy.proxy(new Object[]{webView, url}, this, changeQuickRedirect, false, 114, new Class[]{TMWebView.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (this.multiStateView != null) {
            // Finishing a load hides the overlay opened by onCreate or onWebViewStartLoad.
            this.multiStateView.setShowLoading(false);
        }

    }

    @Override
    public void onWebViewFailLoad(String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 115, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (this.multiStateView != null) {
            // The reload button shown here calls reload, which repeats loadWithAction.
            this.multiStateView.setShowReload(true);
        }

    }
}
