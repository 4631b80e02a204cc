package com.dalnolia.live.tv.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.sylarix.FrameApplication;
import com.sylarix.widget.TopBar;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.logger.LogHelper;
import com.dalnolia.live.tv.service.DownloadGameService;
import com.dalnolia.live.tv.ui.popupwindow.WebSharePopupWindow;
import com.dalnolia.live.tv.utils.LinkUtil;
import com.dalnolia.live.tv.utils.tracking.PageTracker;
import com.cydezo.lib.util.StatusBarUtil;
import com.cydezo.lib.widget.MultiStateView;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.util.share.ShareDataH5;
import com.util.share.ShareChannels;
import com.util.share.ShareDialogBuilder;
import com.obrora.webview.JsCallListener;
import com.obrora.webview.QMBaseWebview;
import com.obrora.webview.QMWebView;
import com.obrora.webview.OnLoadListener;

import la.ixlevel.live.ui.activities.BaseActivity;
import la.ixlevel.live.utils.DialogUtil;
import la.ixlevel.live.utils.ToastUtils;
import la.ixlevel.live.utils.ThreadUtils;

public class HorAdsWebActivity extends BaseActivity {
    private String tag;

    private TopBar topBar;
    private ImageView closeButton;
    private String anchorId;

    FrameLayout container;

    MultiStateView stateView;

    private String url = "";
    private QMWebView webView;
    private String title = "";
    private boolean shareable = false;
    private String shareImageUrl;

    private int loggerType = 0;

    public HorAdsWebActivity() {
        tag = VerAdsWebActivity.class.getSimpleName()
        ;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ads_web);

        StatusBarUtil.setStatusBar(this);

        Bundle bundle = getIntent().getExtras();
        url = bundle.getString("web");
        title = bundle.getString("title");
        // The "shareable" extra defaults to false, so the share icon appears only when the caller
        // asks for it.
        shareable = bundle.getBoolean("shareable", false);
        anchorId = bundle.getString("anchor_id");
        loggerType = bundle.getInt("logger_type");

        // Null extras become "" so the isEmpty and startsWith checks below cannot throw.
        if (url == null) url = "";
        if (title == null) title = "";

        topBar = findViewById(R.id.topbar);
        closeButton = findViewById(R.id.iv_close);
        closeButton.setVisibility(View.VISIBLE);
        // The top bar is hidden, but setTitle and the share icon below are still applied to it.
        topBar.setVisibility(View.GONE);
        closeButton.setOnClickListener(v -> finish());

        if (!TextUtils.isEmpty(title)) {
            topBar.setTitle(title);
        }

        if (shareable) {
            topBar.setRightImg(R.drawable.ic_share_h5_selector);
            // On a share click, the screen builds share data from the title (formatted by
            // ShareChannels), the current URL and the anchor id, then passes it to a
            // WebSharePopupWindow.
            topBar.setRightClickListener(v -> {
                ShareDataH5 shareData = new ShareDataH5();
                shareData.setTitle(ShareChannels.formatTitle(title));
                shareData.setTargetUrl(url + "");
                shareData.anchorId = anchorId;
                WebSharePopupWindow popupWindow2 = new WebSharePopupWindow(shareData, this);
            });
        }

        container = (FrameLayout) findViewById(R.id.lay_container);
        stateView = MultiStateView.attach(container);
        stateView.setShowLoading(true);
        // The lambda reads the webView field when it is clicked, not now, so assigning webView on
        // a later line still works.
        stateView.setOnClickReloadListener(() -> webView.loadUrl(url));

        webView = (QMWebView) findViewById(R.id.wv_my_adsweb);

        QMBaseWebview.BaseChromeClient webChromeClient = new QMBaseWebview.BaseChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String t) {
                super.onReceivedTitle(view, t);

                // The page's own title is used only when no "title" extra was given.
                if (TextUtils.isEmpty(title)) {
                    topBar.setTitle(t);
                }
            }
        };
        webView.setWebChromeClient(webChromeClient);


        // With this scheme the JS listener, the load listener and page tracking are not set up at
        // all. If startActivity throws, for example because no app handles the URI, the stack
        // trace is printed and the screen stays open on its loading state.
        if (url.startsWith("fennevel://")) {
            try {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
                finish();
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }

        } else {
            webView.setJSCallListener(new JsCallListener() {

                @Override
                @JavascriptInterface
                public void downloadAPK_new(String apkName, String apkUrl) {
                    // A null or empty apkUrl is ignored; the permission request and download run
                    // on the UI thread, as in the other branch.
                    if (!TextUtils.isEmpty(apkUrl)) {
                        ThreadUtils.runOnUiThread(() -> {
                            RxPermissions rxPermissions = new RxPermissions(HorAdsWebActivity.this);
                            rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(granted -> {
                                if (granted) {
                                    ToastUtils.show(getApplication(), getString(R.string.start_download));
                                    startService(new Intent(HorAdsWebActivity.this, DownloadGameService.class));
                                    webView.postDelayed(() -> {
                                        FrameApplication.getApp().getDownloadManager().download(apkName, apkUrl);
                                    }, 500);
                                } else {
                                    ToastUtils.show(getApplicationContext(), getString(R.string.permission_denied));
                                }
                            }, ThrowableExtension::printStackTrace);
                        });
                    }
                }

                @Override
                @JavascriptInterface
                public void shareApp(String mediaName, String contentTitle, String contentDesc, String contentUrl, String mediaIcon) {
                    ThreadUtils.runOnUiThread(() -> {
                        // Each channel name maps to a share position, for example "weChat" gives 2
                        // and "sina" gives 4. An unknown name keeps 0, the same as "QQ", and a
                        // null mediaName makes the string switch throw NullPointerException.
                        int pos = 0;

                        ShareDataH5 shareData = new ShareDataH5();
                        shareData.setTitle(ShareChannels.formatTitle(contentTitle));
                        shareData.setTargetUrl(contentUrl);
                        shareData.anchorId = anchorId;

                        switch (mediaName) {
                            case "weChat":
                                pos = 2;
                                break;
                            case "weChatTimeLine":
                                pos = 3;
                                break;
                            case "QQ":
                                pos = 0;
                                break;
                            case "Qzone":
                                pos = 1;
                                break;
                            case "sina":
                                pos = 4;
                                // shareImageUrl is a field, so once a "sina" share sets it, later
                                // shares on other channels still send that image.
                                shareImageUrl = mediaIcon;
                                break;
                        }

                        LogHelper.onShare(pos);

                        // The share URL comes from LinkUtil.buildShareUrl, applied to the page's
                        // contentUrl and the activity's anchorId.
                        ShareDialogBuilder dialog = new ShareDialogBuilder.Builder(HorAdsWebActivity.this)
                                .setChannels(ShareChannels.getChannels())
                                .setTitle(shareData.getTitle())
                                .setTargetUrl(LinkUtil.buildShareUrl(shareData.getTargetUrl(), shareData.anchorId))
                                .setImage((Object) shareImageUrl)
                                .build();
                        dialog.share(pos, 3);
                    });
                }

                @Override
                public void showAlert(String msg) {
                    // Concatenating with "" turns a null msg into the text "null" before the alert
                    // is shown.
                    ThreadUtils.post(() -> subscribe(DialogUtil.alert(HorAdsWebActivity.this, msg + "")));
                }
            });

            webView.loadUrl(url);
            webView.setOnLoadListener(new OnLoadListener() {
                @Override
                public void onSucces() {
                    stateView.setShowLoading(false);
                }

                @Override
                public void onError() {
                    stateView.setShowReload(true);
                }
            });
            PageTracker.getInstance().track();
        }
    }

    @Override
    protected void onPause() {
        if (webView != null) {
            webView.onPause();
            webView.pauseTimers();
        }
        super.onPause();
        trackPageExit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
            webView.resumeTimers();
        }
        trackPageEnter();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            webView.onPause();
            webView.destroy();
        }
        FrameApplication.getApp().unregisterComponentCallbacks(this);
    }

    private void trackPageEnter() {
        // Unlike page start, page end is logged without the title.
        LogHelper.onPageStart(getString(getPageResId()), title);
    }

    private void trackPageExit() {
        LogHelper.onPageEnd(getString(getPageResId()));
    }

    private int getPageResId() {
        int id = R.string.page_h5;
        // Resetting loggerType to 0 leaves the switch empty, so this always returns page_h5
        // whatever extra was passed.
        loggerType = 0;
        switch (loggerType) {
        }
        return id;
    }

}
