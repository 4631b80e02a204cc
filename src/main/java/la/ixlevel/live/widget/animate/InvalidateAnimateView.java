/*
 * Animates by redrawing itself continuously: while animating is set, each onDraw passes the canvas
 * and the last known size to drawContent and at once posts another invalidate. Subclasses override
 * drawContent; startAnimating starts the cycle, and stopAnimating lets it end after the pending
 * frame.
 */
package la.ixlevel.live.widget.animate;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

public class InvalidateAnimateView extends View {

    private int viewWidth, viewHeight;

    private boolean animating = false;

    public InvalidateAnimateView(Context context) {
        super(context);
        if (!isInEditMode())
            init(context);
    }

    public InvalidateAnimateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode())
            init(context);
    }

    public InvalidateAnimateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (!isInEditMode())
            init(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public InvalidateAnimateView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        if (!isInEditMode())
            init(context);
    }

    private void init(Context context) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Width and height stay 0 until the first onSizeChanged.
        drawContent(canvas, viewWidth, viewHeight);
        if (animating) postInvalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.viewWidth = w;
        this.viewHeight = h;
    }

    protected void drawContent(Canvas canvas, int w, int h) {

    }

    public void startAnimating() {
        this.animating = true;
        // postInvalidate works from any thread, so this may be called off the UI thread.
        postInvalidate();
    }

    public void stopAnimating() {
        this.animating = false;
    }
}
