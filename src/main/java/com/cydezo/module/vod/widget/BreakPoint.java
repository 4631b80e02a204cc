/*
 * A RectF tagged with an integer position, so each break point carries its drawn bounds and which
 * point it marks.
 */
package com.cydezo.module.vod.widget;

import android.graphics.RectF;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class BreakPoint extends RectF {
    public static ChangeQuickRedirect changeQuickRedirect;
    public int postion;// 一个断点有一个位置，postion用于标识这个位置

    /**
     * The no-argument RectF constructor leaves all four bounds at zero until the caller sets them.
     */
    public BreakPoint(int p) {
        super();
        postion = p;
    }

    @Override
    public String toString() {
        // Returns the redirected string when changeQuickRedirect supports the call; otherwise
        // lists the position and bounds.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16438, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return "BreakPoint [postion=" + postion + ", left=" + left + ", top="
                + top + ", right=" + right + ", bottom=" + bottom
                + "]";
    }

}
