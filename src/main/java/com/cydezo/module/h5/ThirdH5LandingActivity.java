/*
 * Bare landing activity routed at /h5/third. It injects its URL and title extras and loads the URL
 * into a BaseX5WebView, with no bridge, loading state or web view lifecycle handling.
 */
package com.cydezo.module.h5;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.biz_webview.BaseX5WebView;

@Route(path = "/h5/third")
public class ThirdH5LandingActivity extends AppCompatActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    @Autowired(name = "web")
    String webUrl = "";

    @Autowired(name = "title")
    String title = "";

    private BaseX5WebView webView;

    @Override
    public void onCreate( Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 7109, new Class[]{Bundle.class}, Void.TYPE).isSupported)
            return;
        super.onCreate(savedInstanceState);
        // Injection must come before loadUrl, which reads the injected webUrl.
        ARouter.getInstance().inject(this);
        setContentView(R.layout.h5_activity_third_h5_landing);
        webView = (BaseX5WebView)findViewById(R.id.webview_third_h5);
        webView.loadUrl(webUrl);
    }
}
