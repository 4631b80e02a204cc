package la.ixlevel.live.widget;

import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Redraws a tab's title view when an icon inside its title changes (for example when the icon's
 * image has loaded).
 */
public class TabBadge implements Drawable.Callback {

    private final View view;

    public TabBadge(View view) {
        this.view = view;
    }

    @Override
    public void invalidateDrawable(Drawable who) {
        if (view != null) {
            view.invalidate();
            view.requestLayout();
        }
    }

    @Override
    public void scheduleDrawable(Drawable who, Runnable what, long when) {
        if (view != null) {
            view.postDelayed(what, when - android.os.SystemClock.uptimeMillis());
        }
    }

    @Override
    public void unscheduleDrawable(Drawable who, Runnable what) {
        if (view != null) {
            view.removeCallbacks(what);
        }
    }
}
