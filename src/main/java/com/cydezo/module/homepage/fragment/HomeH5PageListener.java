/*
 * Forwards the web view's page-started event, with its view, URL and icon, to HomeH5Fragment. The
 * fragment uses it to drop game center subscriptions before the new page runs.
 */
package com.cydezo.module.homepage.fragment;

import android.graphics.Bitmap;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.biz_webview.BaseQMX5WebView;
import com.tencent.smtt.sdk.WebView;

/**
 * 页面开始加载
 */
public final class HomeH5PageListener implements BaseQMX5WebView.PageLoadListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final HomeH5Fragment fragment;

    HomeH5PageListener(HomeH5Fragment homeH5Fragment) {
        this.fragment = homeH5Fragment;
    }

    @Override
    public void onPageStarted2(WebView webView, String s, Bitmap bitmap) {
        // If a patch handles the call, the fragment is not notified.
        if (PatchProxy.proxy(new Object[]{webView, s, bitmap}, this, changeQuickRedirect, false, 7678, new Class[]{WebView.class, String.class, Bitmap.class}, Void.TYPE).isSupported) {
            return;
        }
        fragment.onPageStartedCallback(webView, s, bitmap);
    }
}
