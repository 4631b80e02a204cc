package com.dalnolia.live.tv.utils.gt_sdk;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows the captcha provider's puzzle page for one challenge in a WebView. The page reports the
 * solved result (a JSON text with geetest_challenge, geetest_validate and geetest_seccode) or its
 * closing through the "JSInterface" bridge, and the dialog passes that on to its GtListener.
 */
public class GtDialog extends Dialog {

    /** The provider's page for the mobile puzzle. */
    private static final String PAGE_URL = "https://static.geetest.com/static/appweb/app-index.html";

    public interface GtListener {
        void gtResult(boolean success, String result);

        void closeGt();
    }

    private final String captcha;
    private final String challenge;
    private final boolean success;
    private GtListener gtListener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public GtDialog(Context context, String captcha, String challenge, boolean success) {
        super(context);
        this.captcha = captcha;
        this.challenge = challenge;
        this.success = success;
    }

    public void setGtListener(GtListener listener) {
        this.gtListener = listener;
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(getContext());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.addJavascriptInterface(new JSInterface(), "JSInterface");
        setContentView(webView);
        webView.loadUrl(PAGE_URL + "?gt=" + captcha + "&challenge=" + challenge + "&success=" + (success ? 1 : 0));
    }

    private class JSInterface {

        /** code "1" means solved; result is the JSON text of the answer. */
        @JavascriptInterface
        public void gtCallBack(final String code, final String result, String message) {
            handler.post(() -> {
                if (gtListener != null) {
                    gtListener.gtResult("1".equals(code), result);
                }
                dismiss();
            });
        }

        @JavascriptInterface
        public void gtCloseWindow() {
            handler.post(() -> {
                if (gtListener != null) {
                    gtListener.closeGt();
                }
                dismiss();
            });
        }
    }
}
