/*
 * WebView for mall pages. On construction it registers a MallH5ToJs bridge under the JavaScript
 * name Native, then configures its settings and clients. Page start, finish, error and progress
 * events go to an optional IMallWebViewListener, checked for null at each event so it can be set
 * at any time. Links with the alipays or weixin scheme are handed to an installed app. The other
 * setters pass the session id, cache helper, login interface and callbacks on to the bridge.
 */
package cn.com.norvarex.mall.view;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;

import cn.com.norvarex.common.interf.IPlatformLoginInterface;
import cn.com.norvarex.common.utils.NorvarexLog;
import cn.com.norvarex.mall.IMallWebViewListener;
import cn.com.norvarex.mall.cache.GoodCacheHelper;
import cn.com.norvarex.mall.js.MallH5ToJs;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class MallH5View extends WebView {

    /**
     * 用于js调native的桥梁,添加之后,H5和native就能互相调用
     */
    private MallH5ToJs mallH5ToJs;
    private IMallWebViewListener mWebViewListener;
    /**
     * Kept here as well as passed to the bridge by setPlatformLoginInterface.
     */
    private IPlatformLoginInterface mPlatformLoginInterface;
    public MallH5View(Context context) {
        super(context);
        initWebViewSetting();
    }

    public MallH5View(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initWebViewSetting();
    }

    public void setWebViewListener(IMallWebViewListener webViewListener) {
        mWebViewListener = webViewListener;
    }

    public void init(){

    }

    private void buildSetting() {
        // Clearing cache and history, together with LOAD_NO_CACHE below, makes page loads go to
        // the network instead of reusing stored copies.
        clearCache(true);
        clearHistory();
        WebSettings webSettings = getSettings();
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        // JavaScript must be on for the Native bridge and the pages' scripts to run. DOM storage
        // lets those pages keep localStorage data.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setNeedInitialFocus(false);
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setSupportZoom(false);
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                NorvarexLog.i("webViewUrl====" + url);
                // Returning true stops the WebView from loading the URL itself. goPay returns true
                // only when it has found an app for a payment scheme.
                return goPay(url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                if (mWebViewListener != null)
                    mWebViewListener.onPageStarted(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (mWebViewListener != null)
                    mWebViewListener.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                NorvarexLog.i("WebView load error==＝＝" + description + "   url==" + failingUrl);
                if (mWebViewListener != null)
                    mWebViewListener.onPageError(view, errorCode, description, failingUrl);
            }
            // hand alipay/weixin payment links to the installed app
            private boolean goPay(final String url) {
                boolean isApp = false;
                final Uri parseUri = Uri.parse(url);
                // TextUtils.equals accepts a null scheme, so a URL without one falls through and
                // loads normally. An https link returns false; a weixin link with a matching
                // handler returns true.
                if (parseUri != null && (TextUtils.equals(parseUri.getScheme(), "alipays") || TextUtils.equals(parseUri.getScheme(), "weixin"))) {
                    if (isPayInstall(parseUri)) {
                        // isApp is set before startApp, so the URL counts as handled even if the
                        // launch then throws and is only logged.
                        isApp = true;
                        startApp(parseUri);
                    }
                }
                return isApp;
            }

            private boolean isPayInstall(Uri uri){
                PackageManager packageManager = getContext().getPackageManager();
                Intent action = new Intent(Intent.ACTION_VIEW,uri);
                // resolveActivity returns null when no installed activity can view this URI, which
                // is how a missing payment app is detected.
                ComponentName componentName = action.resolveActivity(packageManager);
                return componentName!=null;
            }

            private void startApp(Uri uri){
                try{
                    Intent intent=new Intent();
                    intent.setData(uri);
                    intent.setAction(Intent.ACTION_VIEW);
                    getContext().startActivity(intent);

                }catch (ActivityNotFoundException e){
                    NorvarexLog.i("打开支付包出错");
                    e.printStackTrace();
                }
            }
        });

        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (mWebViewListener != null)
                    mWebViewListener.onProgressChanged(view, newProgress);

            }
        });
    }

    public void initWebViewSetting() {
        // The bridge is registered before buildSetting and before any page loads, because pages
        // call it through the Native name. The default GoodCacheHelper set here can be replaced
        // later by setGoodCacheHelper.
        mallH5ToJs = new MallH5ToJs(this);
        addJavascriptInterface(mallH5ToJs, "Native");
        mallH5ToJs.setGoodCacheHelper(new GoodCacheHelper(getContext()));
        buildSetting();
    }



    /**
     * Forwards to the bridge, which both constructors create, so this works right after the view
     * is made.
     */
    public void setSsId(String ssid){
        mallH5ToJs.setSsid(ssid);
    }


    public void setGoodCacheHelper(GoodCacheHelper goodCacheHelper) {
        mallH5ToJs.setGoodCacheHelper(goodCacheHelper);
    }

    public void setPlatformLoginInterface(IPlatformLoginInterface platformLoginInterface) {
        mPlatformLoginInterface = platformLoginInterface;
        mallH5ToJs.setPlatformLoginInterface(platformLoginInterface);
    }

    public void setJsCallNativeCallback(MallH5ToJs.JsCallNativeCallback jsCallNativeCallback) {
        mallH5ToJs.setJsCallNativeCallback(jsCallNativeCallback);
    }

    public void setWebViewCloseListener(MallH5ToJs.WebViewCloseListener webViewCloseListener) {
        // Creates and registers the bridge if it is absent, then stores the close listener.
        if(mallH5ToJs == null){
            mallH5ToJs = new MallH5ToJs(this);
            addJavascriptInterface(mallH5ToJs, "Native");
        }
        mallH5ToJs.setWebViewCloseListener(webViewCloseListener);
    }
}
