/*
 * Looks up the UtilsService provider through ARouter by its route on every call. getAppInfo
 * returns the provider's getLiveId result, and getChannelInfo returns its getLiveTitle result.
 */
package com.cydezo.biz.strategy.util;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.cydezo.biz.core.base.service.UtilsService;

public class ServiceUtils {
    public static ChangeQuickRedirect patchRedirect;

    /**
     * @deprecated 请使用utils中的工具方法
     */
    @Deprecated
    public static String getAppInfo(Context context) {
        // The cast assumes the provider registered at this route implements UtilsService.
        return ((UtilsService) com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/app/android/utils/service").navigation()).getLiveId(context);
    }

    /**
     * @deprecated 请使用utils中的工具方法
     */
    @Deprecated
    public static String getChannelInfo(Context context) {
        // Uses the same route string, so both methods reach the same provider.
        return ((UtilsService) com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/app/android/utils/service").navigation()).getLiveTitle(context);
    }
}
