/*
 * A scrolling-view behavior that can be switched to hand measuring and layout back to the
 * coordinator's plain handling, which skips placing the view below the app bar. The coordinator is
 * remembered on the first measure pass so that changing the switch can request a new layout. Until
 * that first pass, setting the switch only stores the flag.
 */
package tv.fennevel.ui.behavior;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.View;

public class BelowAppBarBehavior extends AppBarLayout.ScrollingViewBehavior {

    private CoordinatorLayout parent;

    private boolean customMeasure;

    public BelowAppBarBehavior() {
    }

    public BelowAppBarBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onMeasureChild(CoordinatorLayout parent, View child, int parentWidthMeasureSpec, int widthUsed, int parentHeightMeasureSpec, int heightUsed) {
        // This is captured only here, so layout requests from setCustomMeasure need at least one
        // measure pass first.
        if (this.parent == null) this.parent = parent;
        if (customMeasure) {
            // Returning true tells the coordinator the child is already measured, so its default
            // measuring is not run a second time.
            parent.onMeasureChild(child, parentWidthMeasureSpec, widthUsed, parentHeightMeasureSpec, heightUsed);
            return true;
        }
        return super.onMeasureChild(parent, child, parentWidthMeasureSpec, widthUsed, parentHeightMeasureSpec, heightUsed);
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, View child, int layoutDirection) {
        if (customMeasure) {
            parent.onLayoutChild(child, layoutDirection);
            return true;
        }
        return super.onLayoutChild(parent, child, layoutDirection);
    }

    public void setCustomMeasure(boolean customMeasure) {
        this.customMeasure = customMeasure;
        // Without a fresh layout, the new mode would not apply until something else triggered one.
        if (parent != null) parent.requestLayout();
    }
}
