/*
 * Maps an integer status code to the texts for a mobile-data reminder: title, message and three
 * button labels (a help or flow-free action, stop, continue). Codes 1 and 2 give the plain
 * non-WiFi prompt. Codes 4 to 10 describe targeted data-package problems, some embedding the
 * device model, OS release or phone number read at call time. Code 3 returns a one-element array
 * instead of five, and any other code returns null, so callers must handle both shapes.
 */
package com.cydezo.biz.strategy.wspx;

import android.os.Build;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.tm.sdk.proxy.Proxy;

public class RemindTextProvider {
    public static ChangeQuickRedirect quickRedirect;

    public static String[] getRemindTexts(int error) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(error)}, null, quickRedirect, true, 4999, new Class[]{Integer.TYPE}, String[].class);
        if (result.isSupported) {
            return (String[]) result.result;
        }
        // Only case 3 keeps this initial single-element array, because its break skips every
        // reassignment.
        String[] TEXTS = {""};
        switch (error) {
            case 3:
                break;
            case 4:
            case 5:
                TEXTS = new String[]{"定向流量包服务异常",
                        "检测到定向流量服务异常，继续播放将消耗通用流量，是否继续",
                        "联系客服", "停止播放", "继续播放"};
                break;
            case 6:
                TEXTS = new String[]{"定向流量包服务异常",
                        "您订购的定向流量包暂不支持当前设备" + Build.MODEL + "，继续播放将消耗通用流量，给您带来的不便望请谅解！",
                        "联系客服", "停止播放", "继续播放"};
                break;
            case 7:
                TEXTS = new String[]{"定向流量包服务异常",
                        "您订购的定向流量包暂不支持当前系统" + Build.VERSION.RELEASE + "，继续将消耗通用流量，给您带来的不便望请谅解！",
                        "联系客服", "停止播放", "继续播放"};
                break;
            case 8:
            case 9:
                TEXTS = new String[]{"定向流量包服务异常",
                        "检测到您可能已换卡，" + Proxy.getWspxPhoneNumber() + "号码所订购定向流量包服务不可使用",
                        "重新激活验证", "停止播放", "继续播放"};
                break;
            case 10:
                TEXTS = new String[]{"提示",
                        "检测到您可能处于漫游状态，" + Proxy.getWspxPhoneNumber() + "号码所订购定向流量包服务不可使用",
                        "联系客服", "停止播放", "继续播放"};
                break;
            case 1:
                case 2:
                TEXTS = new String[]{"提示",
                        "当前非WIFI网络，继续播放可能产生流量消耗，是否继续播放?",
                        "我要免流量", "停止播放", "继续播放"};
                break;
            default:
                // Unknown codes, including 0 and negatives, return null rather than an array.
                return null;
        }
        return TEXTS;
    }


    /**
     * True for every value except 0; for example, isNonZero(-1) is true.
     */
    public static boolean isNonZero(int value) {
        return value != 0;
    }

}
