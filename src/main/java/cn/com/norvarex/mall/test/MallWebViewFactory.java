/*
 * Drives one MallWebView kept in a static field. Each call to initMallWebView replaces that view,
 * and screenChanged, gone and open act on the latest one. initMallWebView must run first, because
 * the others dereference the field without a null check.
 */
package cn.com.norvarex.mall.test;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import cn.com.norvarex.common.interf.IPlatformLoginInterface;
import cn.com.norvarex.common.utils.NorvarexUIUtil;
import cn.com.norvarex.mall.view.MallWebView;

public class MallWebViewFactory {
    private static MallWebView webView;



    public static View initMallWebView(Context context, IPlatformLoginInterface platformLoginInterface) {
        webView = new MallWebView(context);
        int screenWidth = NorvarexUIUtil.getScreenWidth(context);
        // The view is 500 dp tall, converted to pixels; with Gravity.BOTTOM it sits at the bottom
        // of a FrameLayout parent.
        int screenHeight = NorvarexUIUtil.dip2px(context, 500);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(screenWidth, screenHeight);
        lp.gravity = Gravity.BOTTOM;
        webView.setLayoutParams(lp);
        webView.setPlatformLoginInterface(platformLoginInterface);
        return webView;
    }

    /**
     * The session id and URL both come from changedInfo; the view is made visible before loading.
     */
    public static void screenChanged(IPlatformLoginInterface.ScreenChangedInfo changedInfo) {
        // 设置ssid
        webView.setSsId(changedInfo.ssid);
        webView.setVisibility(View.VISIBLE);
        webView.loadUrl(changedInfo.url);
    }

    /**
     * Hides the view and loads an empty URL.
     */
    public static void gone() {
        webView.setVisibility(View.GONE);
        webView.loadUrl("");
    }

    /**
     * Unlike screenChanged, this makes its own session id from the current time in ms.
     */
    public static void open(String url) {
        webView.setSsId(System.currentTimeMillis() + "");
        webView.setVisibility(View.VISIBLE);
        webView.loadUrl(url);
    }

}
