/*
 * Static check of whether an activity's current configuration reports landscape orientation, with
 * the usual PatchProxy check in front.
 */
package com.dalnolia.live.tv.ui.live.hybrid;

import android.app.Activity;
import android.content.res.Configuration;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class OrientationHelper {
    public static ChangeQuickRedirect patchRedirect;

    public static boolean isLandscape(Activity activity) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{activity}, null, patchRedirect, true, 309, new Class[]{Activity.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        // Reads the current resources configuration, so portrait, square or undefined orientation
        // all return false.
        return Configuration.ORIENTATION_LANDSCAPE == activity.getResources().getConfiguration().orientation;
    }

}
