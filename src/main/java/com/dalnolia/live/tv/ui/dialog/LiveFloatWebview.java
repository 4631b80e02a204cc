/*
 * A transparent web-view overlay mainly used for the report page. setShow(true) resizes it to the
 * display size and makes it visible. setShow(false) shrinks it to 1x1, loads a blank page and
 * hides it. Every loadUrl call binds a fresh JavaScript bridge: its closeWebView posts the
 * collapse to the UI thread, and reportSuccess shows a toast and then closes. An optional close
 * image follows the view's visibility. addTo builds an instance and attaches it to a parent.
 */
package com.dalnolia.live.tv.ui.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;

import com.dalnolia.live.tv.utils.ToastUtil;
import com.dalnolia.live.tv.utils.Urls;
import com.dalnolia.live.tv.utils.gt_sdk.DimenTool;
import com.obrora.webview.JSCallListener;
import com.obrora.webview.QMWebview;

public class LiveFloatWebview extends QMWebview {
    /**
     * Built once per instance from the base URL at construction time.
     */
    final String url_report = Urls.getBaseJsonUrl() + "/static/pages/report.html";
    private ImageView img_close;

    public LiveFloatWebview(Context context) {
        super(context);
        initview();
    }

    public LiveFloatWebview(Context context, AttributeSet attrs) {
        super(context, attrs);
        initview();
    }

    public LiveFloatWebview(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initview();
    }


    @Override
    public void loadUrl(String url) {
        //每次加载前重新创建并绑定js回调
        ReportWebController jsCall = new ReportWebController(getContext());
        // This path also runs for the about:blank load in setShow(false), so hiding binds a new
        // bridge as well.
        jsCall.bindInterface(this);
        super.loadUrl(url);
    }

    public void setCloseImg(ImageView imv) {
        img_close = imv;
        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setShow(false);
            }
        });
    }

    private void initview() {
        setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * Every visibility change, including those made by setShow, is mirrored onto the close image
     * once one is set.
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (img_close != null) {
            img_close.setVisibility(visibility);
        }
    }

    public void showReportView(String id, String nick, String roomtitle) {
        setShow(true);
        // Only nick and roomtitle are URI-encoded; id is inserted as is. For example, nick "a b"
        // becomes nick=a%20b. t is the calling thread's CPU time in milliseconds, which gives
        // successive calls different URLs.
        showUrl(url_report + "?id=" + id + "&nick=" + Uri.encode(nick) + "&roomtitle=" + Uri.encode(roomtitle) + "&t=" + SystemClock.currentThreadTimeMillis());
    }

    public void showUrl(String url) {
        loadUrl(url);
    }


    public void setShow(boolean isShow) {
        if (isShow) {
            setVisibility(View.VISIBLE);
            // This requires layout params, which exist once the view has been added to a parent,
            // for example through addTo; otherwise params is null and this throws.
            ViewGroup.LayoutParams params = this.getLayoutParams();
            int height = DimenTool.getHeightPx(getContext());
            int width = DimenTool.getWidthPx(getContext());
            // Width is updated only when the height differs, so a width change alone with an
            // unchanged height is not applied.
            if (height != params.height) {
                params.height = height;
                params.width = width;
            }
            setLayoutParams(params);
            // measure(0, 0) passes UNSPECIFIED specs to both dimensions.
            measure(0, 0);
        } else {
            ViewGroup.LayoutParams params = this.getLayoutParams();
            // The view is shrunk to 1x1 and the page cleared before hiding, so it no longer
            // displays the previous page's content.
            params.height = 1;
            params.width = 1;
            setLayoutParams(params);
            measure(0, 0);
            loadUrl("about:blank");
            setVisibility(View.GONE);
        }
    }

    @SuppressLint("JavascriptInterface")
    public class ReportWebController extends JSCallListener {
        Context mContxt;

        public ReportWebController() {
            super();
        }

        public ReportWebController(Context context) {
            super();
            mContxt = context;
        }

        @Override
        @JavascriptInterface
        public void closeWebView() {
            // JavascriptInterface methods run on a WebView background thread, so the view changes
            // are posted to the UI thread.
            post(new Runnable() {
                @Override
                public void run() {
                    setShow(false);
                }
            });
        }

        @Override
        @JavascriptInterface
        public void reportSuccess() {
            ToastUtil.showToast(mContxt, "举报成功");
            // Closing goes through the posted path above, so the hide happens on the UI thread.
            closeWebView();
        }

        @JavascriptInterface
        public void downloadAPK(String url) {
        }
    }


    /**
     * The view is added with the parent's default layout params, which setShow later resizes.
     */
    public static LiveFloatWebview addTo(ViewGroup parent) {
        final LiveFloatWebview liveFloatWebview = new LiveFloatWebview(parent.getContext());
        liveFloatWebview.setHorizontalScrollBarEnabled(false);
        liveFloatWebview.setVerticalScrollBarEnabled(false);
        parent.addView(liveFloatWebview);
        return liveFloatWebview;
    }
}
