/*
 * A coordinator behavior that pushes its view below the status bar by setting the view's top
 * margin to the system status bar height when the behavior is attached. When that height can't be
 * found, a 24 dp fallback converted to pixels is used.
 */
package tv.fennevel.ui.behavior;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

public class InsetBehavior<V extends View> extends CoordinatorLayout.Behavior<V> {

    public InsetBehavior() {
    }

    public InsetBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onAttachedToLayoutParams(@NonNull CoordinatorLayout.LayoutParams params) {
        params.topMargin = getStatusBarHeight();
    }

    /**
     * Looks up the platform's own status bar dimension; a missing identifier or a zero size both
     * fall back to 24 dp.
     */
    public int getStatusBarHeight() {
        int result = 0;
        int resourceId = Resources.getSystem().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = Resources.getSystem().getDimensionPixelSize(resourceId);
        }

        if (result == 0) result = dpToPx(24);

        return result;
    }

    public int dpToPx(float dp) {
        DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
        // Adding 0.5 before truncating rounds to the nearest pixel, for example 3 dp at density
        // 2.5 gives 7.5 + 0.5 = 8.
        return (int) ((dp * displayMetrics.density) + 0.5f);
    }
}
