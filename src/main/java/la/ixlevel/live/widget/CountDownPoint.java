/*
 * Draws a row of identical point drawables, left to right from the top-left corner. The number of
 * points shown is set through setPoint, starts at 3, and is capped at MAX_POINTS.
 */
package la.ixlevel.live.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.dalnolia.live.tv.R;
import com.cydezo.lib.util.DimenUtil;
import com.cydezo.lib.util.log.Logger;

public class CountDownPoint extends View {

    private static final String TAG = CountDownPoint.class.getSimpleName();

    private static final int MAX_POINTS = 3;

    private static final int SPACING_DP = 6;

    private int pointCount;
    private int spacing;
    private Drawable pointDrawable;

    public CountDownPoint(Context context) {
        this(context, null);
    }

    public CountDownPoint(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CountDownPoint(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Three points are shown before setPoint is first called.
        pointCount = 3;
        spacing = DimenUtil.dp2px(SPACING_DP);
        pointDrawable = getResources().getDrawable(R.drawable.countdown_point);
    }
    
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // A count of zero or less draws nothing.
        if (pointCount <= 0) {
            return;
        }

        if (pointDrawable == null) {
            return;
        }

        for (int i = 0; i < pointCount; i++) {
            drawPoint(i, canvas);
        }
    }

    private void drawPoint(int index, Canvas canvas ) {
        int width = pointDrawable.getIntrinsicWidth();
        int height = pointDrawable.getIntrinsicHeight();
        // Each point is offset by index × (width + spacing). For example, a 12 px drawable with 18
        // px spacing puts index 2 at left 60, right 72.
        int left = width * index + spacing * index;
        int right = width * index + spacing * index + width;
        pointDrawable.setBounds(left, 0, right, height);
        pointDrawable.draw(canvas);
    }

    public void setPoint(int countDown) {

        // Larger values are capped to MAX_POINTS. Zero and negative values pass through and hide
        // every point.
        if (countDown > MAX_POINTS) {
            countDown = MAX_POINTS;
        }
        Logger.d(TAG, "setPoint:" + countDown);
        this.pointCount = countDown;
        invalidate();
    }
    
}
