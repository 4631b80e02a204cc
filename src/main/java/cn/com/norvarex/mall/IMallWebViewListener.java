package cn.com.norvarex.mall;

import com.tencent.smtt.sdk.WebView;

/**
 * Follows the loading of a mall page.
 */
public interface IMallWebViewListener {
    void onProgressChanged(WebView view, int newProgress);

    void onPageStarted(WebView view, String url);

    void onPageFinished(WebView view, String url);

    void onPageError(WebView view, int errorCode, String description, String failingUrl);
}
