/*
 * Draws eight coloured dots at fixed spots on its canvas, laid out from one spacing value computed
 * when the view is created. The spacing and the dot radius are static fields, so every instance
 * shares them and the most recently constructed BallView sets the spacing that all of them draw
 * with.
 */
package com.cydezo.module.live_room.widget.send_gift_combo;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.module_live_room.R;

public class BallView extends View {

    public static ChangeQuickRedirect patchRedirect;

    private Paint paint;

    /**
     * Radius in raw pixels, not converted from dp, so the dots keep the same pixel size at every
     * screen density.
     */
    public static float ballRadius = 5;
    public static float ballOffset;

    public BallView(Context context) {
        super(context);
        initSizes();
    }

    public BallView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initSizes();
    }

    public BallView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initSizes();
    }

    private void initSizes() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 12468, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // 31 dp in pixels; at density 2.0 that is 31 * 2 + 0.5 = 62.5, cut to 62, which puts the
        // right-hand dot at x = 124 and the bottom dot at y = 105.4.
        ballOffset = dpToPx(31);
        paint = new Paint();
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, patchRedirect, false, 12469, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onDraw(canvas);
        paint.setColor(getResources().getColor(R.color.color_31A8FF));
        // Only this dot uses a literal y of 5 px instead of a multiple of ballOffset, so its
        // height does not grow with density.
        canvas.drawCircle(ballOffset, 5, ballRadius, paint);

        paint.setColor(getResources().getColor(R.color.color_FFD931));
        canvas.drawCircle(ballOffset, 1.7f * ballOffset, ballRadius, paint);
        paint.setColor(getResources().getColor(R.color.color_FF3175));
        canvas.drawCircle(0.3f * ballOffset, ballOffset, ballRadius, paint);
        paint.setColor(getResources().getColor(R.color.color_9024FF));
        canvas.drawCircle(2 * ballOffset, ballOffset, ballRadius, paint);
        paint.setColor(getResources().getColor(R.color.color_9024FF));
        canvas.drawCircle(0.32f * ballOffset, 0.32f * ballOffset, ballRadius, paint);

        paint.setColor(getResources().getColor(R.color.color_FFD931));
        canvas.drawCircle(1.6f * ballOffset, 0.3f * ballOffset, ballRadius, paint);

        paint.setColor(getResources().getColor(R.color.color_31A8FF));
        canvas.drawCircle(0.3f * ballOffset, 1.6f * ballOffset, ballRadius, paint);
        paint.setColor(getResources().getColor(R.color.color_FF3175));
        canvas.drawCircle(1.6f * ballOffset, 1.6f * ballOffset, ballRadius, paint);
    }

    public int dpToPx(float dp) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{dp}, this, patchRedirect, false, 12470, new Class[]{Float.TYPE}, Integer.TYPE);
        // Adding 0.5 before the int cast rounds to the nearest pixel for non-negative dp, since
        // the cast truncates toward zero.
        return proxyResult.isSupported ? (Integer) proxyResult.result : (int) (dp * (getContext().getResources().getDisplayMetrics().density) + 0.5f);
    }
}
