/*
 * Wraps a MallH5View in a FrameLayout and lays a thin NumberProgressBar across its top edge, so
 * page-load progress shows over the content. Both children are built in the constructor, and every
 * public method here passes straight through to one of them. Progress reaches the bar through the
 * IMallWebViewListener installed in initWebView. The bar is shown and advanced while a page loads
 * and hidden once progress reaches 100. A default close handler hides this whole container and
 * calls loadUrl with an empty string on the inner view.
 */
package cn.com.norvarex.mall.view;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import cn.com.norvarex.common.debug.DebugView;
import cn.com.norvarex.common.interf.IPlatformLoginInterface;
import cn.com.norvarex.common.widget.NumberProgressBar;
import cn.com.norvarex.mall.IMallWebViewListener;
import cn.com.norvarex.mall.cache.GoodCacheHelper;
import cn.com.norvarex.mall.js.MallH5ToJs;

import com.tencent.smtt.sdk.WebView;

public class MallWebView extends FrameLayout {

    /**
     * Kept so the init methods can create child views; each constructor assigns it before initView
     * runs.
     */
    private Context mContext;
    private MallH5View mNorvarexWebView;
    private NumberProgressBar mNumberProgressBar;

    public MallWebView(@NonNull Context context) {
        super(context);
        this.mContext = context;
        initView();

    }

    public MallWebView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initView();
    }

    public void setPlatformLoginInterface(IPlatformLoginInterface platformLoginInterface) {
        mNorvarexWebView.setPlatformLoginInterface(platformLoginInterface);
    }

    public boolean canGoBack() {
        return mNorvarexWebView.canGoBack();
    }

    public void goBack() {
        mNorvarexWebView.goBack();
    }

    /**
     * The web view is added before the progress bar, so the bar comes later in child order and
     * draws over the top of the page. Both init methods must run before the addView calls, because
     * those read the fields the init methods set.
     */
    private void initView() {
        initNumberProgressBar();
        initWebView();
        addView(mNorvarexWebView);
        addView(mNumberProgressBar);
        new DebugView(this, null);
    }

    public void loadUrl(String url) {
        mNorvarexWebView.loadUrl(url);
    }

    /**
     * Configures a minimal bar: no percentage text, no unreached track, the reached segment on
     * top, full width at the top edge and only as tall as its content.
     */
    private void initNumberProgressBar() {
        mNumberProgressBar = new NumberProgressBar(mContext);
        mNumberProgressBar.setProgressTextVisibility(NumberProgressBar.ProgressTextVisibility.Invisible);
        mNumberProgressBar.mDrawUnreachedBar = false;
        mNumberProgressBar.mIsReachedBarOnTop = true;
        mNumberProgressBar.setReachedBarColor(Color.parseColor("#E9595E"));
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.TOP;
        mNumberProgressBar.setLayoutParams(params);
    }

    public void setSsId(String ssId) {
        mNorvarexWebView.setSsId(ssId);
    }

    public void setProgressTextSize(float size) {
        mNumberProgressBar.setProgressTextSize(size);
    }

    public void setProgressTextColor(int progressTextColor) {
        mNumberProgressBar.setProgressTextColor(progressTextColor);
    }

    public void setUnreachedBarColor(int color) {
        mNumberProgressBar.setUnreachedBarColor(color);
    }

    /**
     * Sets the same reached-segment colour that setBarColor sets.
     */
    public void setRrogressBarColor(int color) {
        mNumberProgressBar.setReachedBarColor(color);
    }

    public void setProgressTextVisibility(NumberProgressBar.ProgressTextVisibility visibility) {
        mNumberProgressBar.setProgressTextVisibility(visibility);
    }

    /**
     * True makes the bar draw the unreached part of the track as well; initNumberProgressBar
     * starts this at false.
     */
    public void setUnReadBar(boolean isUnReadBar) {
        mNumberProgressBar.mDrawUnreachedBar = isUnReadBar;
    }

    public void setBarColor(int color) {
        mNumberProgressBar.setReachedBarColor(color);

    }

    /**
     * Goes to the same inner-view setter that initWebView uses to install the handler that hides
     * this container.
     */
    public void setWebViewCloseListener(MallH5ToJs.WebViewCloseListener webViewCloseListener) {
        mNorvarexWebView.setWebViewCloseListener(webViewCloseListener);
    }


    public void setGoodCacheHelper(GoodCacheHelper goodCacheHelper) {
        mNorvarexWebView.setGoodCacheHelper(goodCacheHelper);
    }

    public void setJsCallNativeCallback(MallH5ToJs.JsCallNativeCallback jsCallNativeCallback) {
        mNorvarexWebView.setJsCallNativeCallback(jsCallNativeCallback);
    }

    private void initWebView() {
        mNorvarexWebView = new MallH5View(mContext);
        mNorvarexWebView.setWebViewCloseListener(new MallH5ToJs.WebViewCloseListener() {
            @Override
            public void onClose(MallH5ToJs.WebViewCloseListener.CloseType type) {
                setVisibility(GONE);
                mNorvarexWebView.loadUrl("");
            }
        });
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        mNorvarexWebView.setLayoutParams(params);
        mNorvarexWebView.setWebViewListener(new IMallWebViewListener() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Example: progress 40 makes a hidden bar visible and sets it to 40. Progress 100
                // only hides the bar, so the next load that reports less than 100 shows it again.
                if (newProgress == 100) {
                    mNumberProgressBar.setVisibility(View.GONE);
                } else {
                    if (View.GONE == mNumberProgressBar.getVisibility()) {
                        mNumberProgressBar.setVisibility(View.VISIBLE);
                    }
                    mNumberProgressBar.setProgress(newProgress);
                }
            }

            @Override
            public void onPageStarted(WebView view, String url) {

            }

            @Override
            public void onPageFinished(WebView view, String url) {

            }

            @Override
            public void onPageError(WebView view, int errorCode, String description, String failingUrl) {
            }
        });
    }
}
