package tv.fennevel.ui.behavior;

import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.view.View;

/**
 * Same as {@link BehaviorHelper}.
 */
public final class BehaviorUtils {

    private BehaviorUtils() {
    }

    @Nullable
    public static CoordinatorLayout.Behavior getBehavior(@Nullable View view) {
        return BehaviorHelper.getBehavior(view);
    }
}
