/*
 * A coordinator behavior for an app bar that refuses every drag, so the bar moves only through the
 * scrolling content. Only the constructor used when the behavior is inflated from layout
 * attributes installs that refusal.
 */
package tv.fennevel.ui.behavior;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.util.AttributeSet;

/**
 * Disables dragging of the AppBarLayout.
 */

public class AppBarBehavior extends AppBarLayout.Behavior {
    String tag = getClass().getSimpleName();
    public AppBarBehavior() {
    }

    public AppBarBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The callback answers false for any bar, so a drag that starts on the bar itself never
        // moves it.
        setDragCallback(new DragCallback() {
            @Override
            public boolean canDrag(@NonNull AppBarLayout appBarLayout) {
                return false;
            }
        });
    }
}
