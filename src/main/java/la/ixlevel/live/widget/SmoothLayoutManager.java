/*
 * Provides a linear layout manager whose smooth scrolls run slower than the platform default and
 * use their own vertical snap offset. createSmoothScroller hands each scroll request a
 * SnapSmoothScroller bound to this manager. That scroller gets its scroll vector from the manager,
 * derives a per-pixel duration from screen density and caps the travel time. Once the target view
 * is laid out, it computes the final offset with its own fit rule.
 */
package la.ixlevel.live.widget;

import android.content.Context;
import android.graphics.PointF;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import com.cydezo.lib.widget.LinearLayoutManagerWraper;

/**
 * Description: 用以降低快速滚动的值
 */

public class SmoothLayoutManager extends LinearLayoutManagerWraper {
    public SmoothLayoutManager(Context context) {
        super(context);
    }

    public SmoothLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public SmoothLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected RecyclerView.SmoothScroller createSmoothScroller(RecyclerView recyclerView) {
        // Each call builds a new scroller from the RecyclerView's context, so the per-pixel speed
        // matches that display's density.
        return new SnapSmoothScroller(recyclerView.getContext(), this);
    }

    private static class SnapSmoothScroller extends LinearSmoothScroller {
        private float millisecondsPerPixel;
        /**
         * Milliseconds per density-independent pixel: with 2 and a density of 2 the speed is 1 ms
         * per physical pixel, so raising this value slows every scroll in proportion.
         */
        private float speedScale = 2f;
        private LinearLayoutManager layoutManager;

        @Nullable
        @Override
        public RecyclerView.LayoutManager getLayoutManager() {
            return getLinearLayoutManager();
        }

        public SnapSmoothScroller(Context context, LinearLayoutManager layoutManager) {
            super(context);
            // Recomputed after super() because field initialisers, speedScale included, only run
            // once the superclass constructor has returned.
            millisecondsPerPixel = calculateSpeedPerPixel(context.getResources().getDisplayMetrics());
            this.layoutManager = layoutManager;
        }

        @Nullable
        public LinearLayoutManager getLinearLayoutManager() {
            return layoutManager;
        }

        @Override
        public PointF computeScrollVectorForPosition(int targetPosition) {
            // Delegates to the layout manager, so the direction follows its orientation and
            // reverse-layout setting.
            return getLinearLayoutManager().computeScrollVectorForPosition(targetPosition);
        }

        @Override
        protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
            return speedScale / displayMetrics.density;
        }

        @Override
        protected int calculateTimeForScrolling(int dx) {
            // Duration grows linearly with distance: at 1 ms per pixel, a dx of 3000 takes 3000
            // ms, while a dx of 8000 would take 8000 ms and is clamped to 5000 below.
            int time = (int) Math.ceil(Math.abs(dx) * millisecondsPerPixel);
            return time > 5000 ? 5000 : time;
        }

        @Override
        protected void onTargetFound(View targetView, RecyclerView.State state, Action action) {
            // The horizontal offset uses the stock rule, while the vertical one goes through
            // calculateDyToSnap and this class's fit rule.
            final int dx = this.calculateDxToMakeVisible(targetView, this.getHorizontalSnapPreference());
            final int dy = this.calculateDyToSnap(targetView, this.getVerticalSnapPreference());
            // Straight-line length of the move, e.g. dx 30 and dy -40 give 50; it sets the
            // deceleration time.
            final int distance = (int) Math.sqrt((double) (dx * dx + dy * dy));
            final int time = this.calculateTimeForDeceleration(distance);
            // The decelerating move is issued only for a negative dy with a positive time;
            // otherwise no final move is set here.
            if (dy < 0 && time > 0) {
                action.update(-dx, -dy, time, this.mDecelerateInterpolator);
            }
        }

        /**
         * Returns 0 when there is no manager or it cannot scroll vertically; otherwise it compares
         * the view's top and bottom, margins included, with the padded viewport.
         */
        public int calculateDyToSnap(View targetView, int snapPreference) {
            LinearLayoutManager layoutManager = getLinearLayoutManager();
            if (layoutManager != null && layoutManager.canScrollVertically()) {
                final RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) targetView.getLayoutParams();
                int top = layoutManager.getDecoratedTop(targetView) - layoutParams.topMargin;
                int bottom = layoutManager.getDecoratedBottom(targetView) + layoutParams.bottomMargin;
                int start = layoutManager.getPaddingTop();
                int end = layoutManager.getHeight() - layoutManager.getPaddingBottom();
                return this.calculateDtToFit(top, bottom, start, end, snapPreference);
            } else {
                return 0;
            }
        }

        @Override
        public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
            // All three listed preferences resolve to boxStart minus viewStart, e.g. a view top at
            // 120 in a box starting at 20 gives -100.
            switch (snapPreference) {
                case SNAP_TO_START:
                    return boxStart - viewStart;
                case SNAP_TO_END:
                    return boxStart - viewStart;
                case SNAP_TO_ANY:
                    final int dtStart = boxStart - viewStart;
                    if (dtStart > 0) {
                        return dtStart;
                    }
                    final int dtEnd = boxStart - viewStart;
                    if (dtEnd < 0) {
                        return dtEnd;
                    }
                    return 0;
                default:
                    // Any other preference value is rejected.
                    throw new IllegalArgumentException("snap preference should be one of the"
                            + " constants defined in SmoothScroller, starting with SNAP_");
            }
        }
    }
}
