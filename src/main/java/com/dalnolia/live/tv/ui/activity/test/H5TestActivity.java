/*
 * Test screen that shows a single web view and loads a bundled HTML page from the app's assets
 * into it as soon as the activity is created.
 */
package com.dalnolia.live.tv.ui.activity.test;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.dalnolia.live.tv.R;
import com.obrora.webview.QMWebview;

public class H5TestActivity extends AppCompatActivity {

    private QMWebview webView;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_h5test);
        webView = (QMWebview) findViewById(R.id.webview);
        webView.loadUrl("file:///android_asset/html/h5test.html");
    }
}
