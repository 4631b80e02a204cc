/*
 * A CoordinatorLayout behavior that slides its child down out of view when content scrolls down
 * and brings it back when content scrolls up. It accepts vertical nested scrolls and acts on the
 * consumed vertical distance in onNestedScroll. hide moves the child down by its own height and
 * sets it INVISIBLE only once the animation ends. show makes the child visible first and then
 * animates it back to zero translation.
 */
package la.ixlevel.live.widget;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorListener;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;

public class ScrollAwareBehavior extends CoordinatorLayout.Behavior {
    private final static Interpolator interpolator = new FastOutSlowInInterpolator();
    /**
     * Set while a hide animation is running; cancel and end both clear it.
     */
    private boolean hiding = false;

    /**
     * CoordinatorLayout calls this two-argument constructor when the behavior is named in layout
     * XML.
     */
    public ScrollAwareBehavior(Context context, AttributeSet attrs) {
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, View child, View directTargetChild, View target, int nestedScrollAxes) {
        // The equality test accepts an axes mask that is exactly vertical; any other mask is left
        // to the default behavior.
        return ((nestedScrollAxes == ViewCompat.SCROLL_AXIS_VERTICAL) || (super.onStartNestedScroll(coordinatorLayout, child, directTargetChild, target, nestedScrollAxes)));
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, View child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);

        if (!child.isEnabled()) {
            return;
        }

        // The hiding flag stops each scroll event from restarting the hide. Visibility only turns
        // INVISIBLE when the hide ends.
        if (dyConsumed > 0 && !this.hiding && child.getVisibility() == View.VISIBLE) {
            hide(child);
        } else if (dyConsumed < 0 && child.getVisibility() != View.VISIBLE) {
            show(child);
        }
    }

    private void hide(final View view) {
        ViewCompat.animate(view)
                .translationY(view.getHeight())
                .setInterpolator(interpolator)
                .withLayer()
                .setListener(new ViewPropertyAnimatorListener() {
                    @Override
                    public void onAnimationStart(View v) {
                        ScrollAwareBehavior.this.hiding = true;
                    }

                    @Override
                    public void onAnimationCancel(View v) {
                        ScrollAwareBehavior.this.hiding = false;
                    }

                    @Override
                    public void onAnimationEnd(View v) {
                        ScrollAwareBehavior.this.hiding = false;
                        v.setVisibility(View.INVISIBLE);
                    }
                })
                .start();
    }

    private void show(View view) {
        view.setVisibility(View.VISIBLE);
        ViewCompat.animate(view)
                .translationY(0F)
                .setInterpolator(interpolator)
                .withLayer()
                .setListener(null)
                .start();
    }
}
