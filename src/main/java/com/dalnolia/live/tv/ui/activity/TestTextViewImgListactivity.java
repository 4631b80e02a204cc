/*
 * Loads the barrage web view's page, then calls the JavaScript function onReceive ten times with
 * one fixed JSON message, so the view's handling of repeated incoming messages can be watched.
 */
package com.dalnolia.live.tv.ui.activity;

import android.app.Activity;
import android.os.Bundle;

import com.dalnolia.live.tv.R;
import com.obrora.webview.HorLiveBarrageWebView;

public class TestTextViewImgListactivity extends Activity {

    private HorLiveBarrageWebView webview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_testtextviewlist);
        webview = (HorLiveBarrageWebView) findViewById(R.id.webview);
        webview.loadPage(false);


        // The delay is i*3000 ms, so the first call is posted with no delay and the tenth runs
        // 27000 ms after onCreate.
        for (int i=0;i<10;i++){
            webview.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The JSON is placed inside single quotes in the JavaScript call, so it must
                    // contain no unescaped single quote.
                    webview.loadUrl("javascript:onReceive('{\"room\":333,\"text\":\"6666666666666\",\"type\":0," +
                            "\"time\":1469071426031," +
                            "\"customColor\":\"\"," +
                            "\"user\":{\"id\":\"4036715\",\"avatar\":\"\"," +
                            "\"nick\":\"\\u66f0\\u4f60\\u5634\\u5df4\",\"uman\":0}}');//");
                }
            },i*3000);
        }
    }
}
