/*
 * Static helpers for the send panel's user feedback: toasts with built-in default messages,
 * routing to a web page when a URL is supplied, and compact formatting of item counts. Both toast
 * methods substitute their default text when the message is null or empty.
 */
package com.cydezo.biz.sendpanel.giftbag.helper;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.lib.util.ToastUtils;

/** 礼物助手 **/
public class GiftBagNotifier {
    public static ChangeQuickRedirect patchRedirect;
    public static final int ERROR_CODE = -1200;

    /** 显示是否能在背包中使用 **/
    public static void showBagToast(String msg) {
        if (PatchProxy.proxy(new Object[]{msg}, null, patchRedirect, true, 4113, new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        ToastUtils.show(TextUtils.isEmpty(msg) ? "不能在背包中使用" : msg);
    }

    /** 显示专属礼物不能在本直播间使用 **/
    public static void showExclusiveToast(String msg) {
        if (PatchProxy.proxy(new Object[]{msg}, null, patchRedirect, true, 4114, new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        ToastUtils.show(TextUtils.isEmpty(msg) ? "专属礼物，不能在本直播间使用" : msg);
    }

    /**
     * Opens the shared web view route with the URL passed under the key "web". With no URL, it
     * falls back to showBagToast, so an empty defaultTips still shows that method's default
     * message.
     */
    public static void showWebOrToast(Context activity, String url, String defaultTips) {
        if (PatchProxy.proxy(new Object[]{activity, url, defaultTips}, null, patchRedirect, true, 4115, new Class[]{Context.class, String.class, String.class}, void.class).isSupported) {
            return;
        }
        if (!TextUtils.isEmpty(url)) {
            ARouter.getInstance().build("/h5/common/webview")
                    .withString("web", url)
                    .navigation();
        } else {
            GiftBagNotifier.showBagToast(defaultTips);
        }
    }


    /**
     * Counts of 1000 and up are shown in thousands, truncated rather than rounded. For 1234, the
     * integer part is 1 and (1234 / 100) % 10 = 2, giving "1.2k", while 1999 gives "1.9k". From
     * 10000 on the decimal is dropped, so 12345 gives "12k". Smaller values, including negatives,
     * are printed as they are.
     */
    public static String formatCount(int amount) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(amount)}, null, patchRedirect, true, 4116, new Class[]{int.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String countText;
        if (amount >= 1000) {
            int temp = amount / 1000;
            if (temp >= 10) {
                countText = temp + "k";
            } else {
                countText = temp + "." + (amount / 100) % 10 + "k";
            }
        } else {
            countText = amount + "";
        }
        return countText;
    }

}
