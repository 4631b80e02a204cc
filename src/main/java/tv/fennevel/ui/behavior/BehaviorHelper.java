package tv.fennevel.ui.behavior;

import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.view.ViewGroup;

/**
 * Reads the CoordinatorLayout behavior attached to a view.
 */
public final class BehaviorHelper {

    private BehaviorHelper() {
    }

    /**
     * The behavior of a direct CoordinatorLayout child, or null for any other view.
     */
    @Nullable
    public static CoordinatorLayout.Behavior getBehavior(@Nullable View view) {
        ViewGroup.LayoutParams params = view == null ? null : view.getLayoutParams();
        if (params instanceof CoordinatorLayout.LayoutParams) {
            return ((CoordinatorLayout.LayoutParams) params).getBehavior();
        }
        return null;
    }
}
