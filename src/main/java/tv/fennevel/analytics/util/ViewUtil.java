/*
 * Converts dp to pixels with the system display metrics, and finds the touchable view under a
 * point given in screen coordinates.
 */
package tv.fennevel.analytics.util;

import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

import java.util.ArrayList;

public class ViewUtil {

    public static float dpToPx(float dp) {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                metrics);
    }

    public static View findTouchableAt(View root, float targetX, float targetY) {
        View view;
        ArrayList<View> touches = root.getTouchables();
        // Scans from the end of getTouchables, so a later view wins where bounds overlap; returns
        // null when no view contains the point.
        for (int i = touches.size() - 1; i >= 0; i--) {
            view = touches.get(i);
            if (isPointInView(view, targetX, targetY)) {
                return view;
            }
        }
        return null;
    }

    public static boolean isPointInView(@NonNull View v, float targetX, float targetY) {
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        int viewX = location[0];
        int viewY = location[1];
        // Bounds come from the on-screen position plus the measured size and include every edge,
        // so a 100-px-wide view at x = 0 accepts x = 100.
        int right = viewX + v.getMeasuredWidth();
        int bottom = viewY + v.getMeasuredHeight();
        //判断坐标是否在 View 区域内
        if (targetX >= viewX && targetX <= right && targetY >= viewY && targetY <= bottom) {
            return true;
        }
        return false;
    }
}
