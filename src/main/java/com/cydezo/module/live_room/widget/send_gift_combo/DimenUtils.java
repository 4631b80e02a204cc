/*
 * Static helpers for colour lookup and dp-to-pixel conversion; each first asks PatchProxy and
 * returns its boxed result when supported, otherwise computes the value itself.
 */
package com.cydezo.module.live_room.widget.send_gift_combo;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class DimenUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    @ColorInt
    public static int getColorCompat(@NonNull Context context, @ColorRes int colorRes) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, new Integer(colorRes)}, null, changeQuickRedirect, true, 12504,
                new Class[]{Context.class, int.class}, int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Context.getColor exists from API 23 and resolves against the context theme; older
        // releases fall back to the deprecated Resources.getColor.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return context.getColor(colorRes);
        } else {
            //noinspection deprecation
            return context.getResources().getColor(colorRes);
        }
    }

    public static int dpToPx(float dp) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Float(dp)}, null, changeQuickRedirect, true, 12505,
                new Class[]{float.class}, int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // System resources supply the display metrics, so no Context is needed and any per-context
        // density is ignored.
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        // The float result is truncated toward zero: 1 dp at density 0.75 gives 0, which callers
        // such as WavePathBuilder clamp.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics);
    }
}
