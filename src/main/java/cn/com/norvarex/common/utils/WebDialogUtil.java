package cn.com.norvarex.common.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;

import cn.com.norvarex.mall.view.MallH5View;

/**
 * Shows a web page of the mall in a dialog over the screen.
 */
public final class WebDialogUtil {
    private WebDialogUtil() {
    }

    public static Dialog openWebDialog(Context context, String url) {
        Dialog dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
        MallH5View webView = new MallH5View(context);
        dialog.setContentView(webView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        webView.loadUrl(url);
        dialog.show();
        return dialog;
    }
}
