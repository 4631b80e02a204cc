/*
 * Static display helpers that read a Context's resources: the screen height and width in pixels, a
 * dp-to-pixel conversion, and a search through ContextWrapper base contexts for the owning
 * Activity. Each method first passes its arguments to Robust's PatchProxy, and when the result is
 * marked supported it returns that result instead of running its own body.
 */
package com.cydezo.module.vod.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.TypedValue;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ScreenUtil {
    /**
     * Shared redirect that every PatchProxy.proxy call in this class receives.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static int getScreenHeight(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 16394, new Class[]{Context.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // The value is read from the Resources' DisplayMetrics, so it follows the current
        // orientation rather than a fixed panel size.
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getScreenWidth(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 16395, new Class[]{Context.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * The int cast truncates the result, so 10dp at density 2.75 gives 27, not 28.
     */
    public static int dp2px(Context context, float f) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, new Float(f)}, null, changeQuickRedirect, true, 16396, new Class[]{Context.class, Float.TYPE}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // applyDimension multiplies f by the metrics' density. The cast drops the fraction toward
        // zero, so a negative input rounds up: -10dp at density 2.75 gives -27.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, f, context.getResources().getDisplayMetrics());
    }

    public static Activity scanForActivity(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 16397, new Class[]{Context.class}, Activity.class);
        if (proxy.isSupported) {
            return (Activity) proxy.result;
        } else if (context == null) {
            return null;
        } else {
            // Activity is tested before ContextWrapper because an Activity is itself a
            // ContextWrapper. Testing in the reverse order would unwrap past it.
            if (context instanceof Activity) {
                return (Activity) context;
            }
            if (context instanceof ContextWrapper) {
                return scanForActivity(((ContextWrapper) context).getBaseContext());
            }
            // Reached when the chain ends in a context that is neither type, such as the base
            // context of an Application.
            return null;
        }
    }
}
