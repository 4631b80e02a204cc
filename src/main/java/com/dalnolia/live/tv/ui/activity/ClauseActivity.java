/*
 * Shows a terms page in a WebView chosen by the intentCerAgree extra, and reports page view and
 * leave events. onCreate first runs ARouter injection so the extra reaches the field. It then
 * wires the layout and WebView settings and loads a page only when the extra is
 * INTENT_REGISTER_HTML. The back text button finishes the activity. onResume and onPause resume or
 * pause the WebView and send analytics under one event id, a view on resume and a leave on pause.
 */
package com.dalnolia.live.tv.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dalnolia.live.tv.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.analytics.LogEventModel;

@Route(path = "/app/page/clause")
public class ClauseActivity extends Activity implements View.OnClickListener {
    static public ChangeQuickRedirect changeQuickRedirect;
    private TextView backButton;
    private WebView webView;
    @Autowired(
            name = "intent_cer_agree"
    )
    String intentCerAgree;
    private TextView clauseTitle;
    private RelativeLayout clauseLayout;

    public ClauseActivity() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 101, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // Must run before the switch below reads intentCerAgree, which is null until injection
        // fills it.
        ARouter.getInstance().inject(this);
        this.setContentView(R.layout.activity_clause);
        this.backButton = (TextView)this.findViewById(R.id.txt_btn_back);
        this.webView = (WebView)this.findViewById(R.id.wv_clause);
        this.backButton.setOnClickListener(this);
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        this.webView.setWebChromeClient(new WebChromeClient());
        // A plain WebViewClient keeps link clicks inside this WebView rather than handing them to
        // an external browser.
        this.webView.setWebViewClient(new WebViewClient());
        // Wide viewport plus overview mode scales the page out to fit the screen width.
        this.webView.getSettings().setUseWideViewPort(true);
        this.webView.getSettings().setLoadWithOverviewMode(true);
        this.webView.getSettings().setAllowFileAccessFromFileURLs(false);
        this.webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        this.clauseLayout = (RelativeLayout)this.findViewById(R.id.layout_clause);
        this.clauseTitle = (TextView)this.findViewById(R.id.tv_clause_title);
        String agreeType = this.intentCerAgree;
        byte typeIndex = -1;
        // Matching runs in two steps: the hash case narrows and equals confirms. For
        // INTENT_REGISTER_HTML typeIndex becomes 0 and the policy page loads; any other value
        // keeps -1 and the WebView stays blank.
        switch(agreeType.hashCode()) {
            case 1696105316:
                if (agreeType.equals("INTENT_REGISTER_HTML")) {
                    typeIndex = 0;
                }
        }

        switch(typeIndex) {
            case 0:
                this.webView.loadUrl("http://www.livestream.example/act/m/policy");
                break;
        }

    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 102, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only the back button registers this listener, so other ids are ignored.
        if (v.getId() == R.id.txt_btn_back) {
            this.finish();
        }

    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 103, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        // Undoes onPause; resumeTimers acts on every WebView in the process, not only this one.
        if (this.webView != null) {
            this.webView.onResume();
            this.webView.resumeTimers();
        }

        if (!this.intentCerAgree.isEmpty()) {
            String agreeType = this.intentCerAgree;
            byte typeIndex = -1;
            switch(agreeType.hashCode()) {
                case 1696105316:
                    if (agreeType.equals("INTENT_REGISTER_HTML")) {
                        typeIndex = 0;
                    }
                default:
                    switch(typeIndex) {
                        case 0:
                    }
            }
        }
        // withViewEvent marks the model as a page view; onPause uses the same event id with a
        // leave model.
        AnalyticsClient.getInstance().trackEvent(3320, ClauseActivity::withViewEvent);
    }

    // Fills in the page view event
    static final LogEventModel withViewEvent(LogEventModel model) {
        // Sets category and action on the given model and returns that same object.
        model.c = "page";
        model.a = "view";
        return model;
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 104, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The leave event is sent before the WebView and super are paused.
        AnalyticsClient.getInstance().trackEvent(3320, ClauseActivity::withLeaveEvent);

        if (this.webView != null) {
            this.webView.onPause();
            // pauseTimers halts JavaScript timers for all WebViews in the process, and the
            // resumeTimers call in onResume restores them.
            this.webView.pauseTimers();
        }

        if (!this.intentCerAgree.isEmpty()) {
            String agreeType = this.intentCerAgree;
            byte typeIndex = -1;
            switch(agreeType.hashCode()) {
                case 1696105316:
                    if (agreeType.equals("INTENT_REGISTER_HTML")) {
                        typeIndex = 0;
                    }
                default:
                    switch(typeIndex) {
                        case 0:
                    }
            }
        }

        super.onPause();
    }

    // Fills in the page leave event
    static final LogEventModel withLeaveEvent(LogEventModel model) {
        model.c = "page";
        model.a = "leave";
        return model;
    }
}
