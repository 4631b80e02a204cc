/*
 * Exposes a download method to JavaScript running in a WebView; the method only shows the received
 * URL as a toast.
 */
package com.obrora.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.cydezo.lib.util.ToastUtils;

@SuppressLint("JavascriptInterface")
public class GameCenterController {


    Context context;

    public GameCenterController(Context context) {
        this.context = context;

    }

    /**
     * The annotation is required for page script to call this method on API 17 and later.
     */
    @JavascriptInterface
    public void download(String url){
        ToastUtils.show(context,""+url);
        if(TextUtils.isEmpty(url)){
            return;
        }
    }

    /**
     * This constructor leaves context null.
     */
    public GameCenterController() {
    }

}
