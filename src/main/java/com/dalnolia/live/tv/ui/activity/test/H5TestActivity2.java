/*
 * Loads a bundled HTML page into a web view and answers the page's showCookies call. The answer
 * reads the cookies saved in preferences and sends their text back by running the page's show
 * function. It also logs how many cookies there are and the names of the first two.
 */
package com.dalnolia.live.tv.ui.activity.test;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.compment.helper.PreferencesCookieStore;
import com.obrora.webview.JSCallListener;
import com.obrora.webview.QMWebview;

import java.util.List;

import org.apache.http.cookie.Cookie;

/**
 * H5交互
 *
 */
public class H5TestActivity2 extends FragmentActivity {

    private QMWebview mWebview;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_h5test2);
        initAllViews();
    }

    private void initAllViews() {
        mWebview = (QMWebview) findViewById(R.id.webview);
        // The listener is set before the page load at the end of this method, so it is in place
        // for the page's first call.
        mWebview.setJSCallListener(new JSCallListener() {

            @JavascriptInterface
            @Override
            public void showCookies() {
                // The list is read on the thread that delivered the call, and is captured as final
                // for the runnable below.
                final List<Cookie> cookies = new PreferencesCookieStore(H5TestActivity2.this).getCookies();
                // runOnUiThread moves the reply onto the UI thread, since a WebView must be driven
                // from that thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // escape backslashes and quotes so the text stays inside the JS string literal
                        mWebview.loadUrl("javascript:show('"
                                + cookies.toString().replace("\\", "\\\\").replace("'", "\\'") + "')");

                        Log.i("h5test", "" + cookies.size());
                        // The size checks keep an empty or one-element list from throwing on
                        // get(0) or get(1).
                        if (cookies.size() > 0) {
                            Log.i("h5test", cookies.get(0).getName());
                        }
                        if (cookies.size() > 1) {
                            Log.i("h5test", cookies.get(1).getName());
                        }
                    }
                });
            }
        });
        mWebview.loadUrl("file:///android_asset/html/h5test.html");
    }

    @Override
    public void finish() {
        // finish adds nothing to the default behaviour.
        super.finish();
    }
}
