/*
 * Maps a user's emotion code to its localized label from the module's string resources. Codes 1 to
 * 4 select EMOTION1 to EMOTION4, and a null user or any other code falls back to EMOTION0.
 */
package com.cydezo.module.userpage.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.biz.core.base.BaseApplication;
import com.cydezo.module.userpage.R;

import la.ixlevel.live.models.User;

public class EmotionStrings {

    public static ChangeQuickRedirect redirect;

    /**
     * Resolves strings through BaseApplication's context, so the application context must be
     * initialized before the first call.
     */
    public static String getEmotionText(User user) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{user}, null, redirect, true, 15867, new Class[]{User.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (null == user) {
            return BaseApplication.getContext().getString(R.string.EMOTION0);
        }

        switch (user.emotion) {
            case 1:
                return BaseApplication.getContext().getString(R.string.EMOTION1);
            case 2:
                return BaseApplication.getContext().getString(R.string.EMOTION2);
            case 3:
                return BaseApplication.getContext().getString(R.string.EMOTION3);
            case 4:
                return BaseApplication.getContext().getString(R.string.EMOTION4);
            // Covers 0, negative values and anything above 4; for example, emotion 7 yields
            // EMOTION0.
            default:
                return BaseApplication.getContext().getString(R.string.EMOTION0);
        }
    }
}
