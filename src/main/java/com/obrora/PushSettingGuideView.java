/*
 * Draws a dimmed overlay with a soft transparent spotlight over a target view, plus a tip image
 * and an arrow placed relative to that target. setShadowView records the target's screen rectangle
 * and invalidates the view. onDraw then paints the dark fill, cuts the spotlight with a radial
 * gradient and draws the two bitmaps. Nothing is drawn until a target rectangle is set.
 */
package com.obrora;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.Shader;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.dalnolia.live.tv.R;
import com.util.DensityUtils;

/**
 * 设置提示界面
 */
public class PushSettingGuideView extends View {

    Paint circlePaint;
    Paint iconPaint;
    Paint arrowPaint;
    private Rect shadowRect;
    RadialGradient gradient;


    public PushSettingGuideView(Context context) {
        super(context);
        initPaints();
    }

    public PushSettingGuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public PushSettingGuideView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    public void initPaints() {
        // Draws on a software layer, where the DST_ATOP circle in onDraw is blended against the
        // dark fill drawn just before it.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        circlePaint = new Paint();
        iconPaint = new Paint();
        arrowPaint = new Paint();

        circlePaint.setAntiAlias(true);
    }


    @Override
    protected void onDraw(Canvas canvas) {

        if (shadowRect != null) {
            try {
                // The 135 dp radius is used for both the gradient and the circle, so the gradient
                // reaches its outer colour exactly at the circle's edge.
                float a = DensityUtils.dpToPx(135.0F);

                gradient = new RadialGradient(shadowRect.centerX(), shadowRect.centerY(),
                        a, new int[]{getResources().getColor(R.color.transparent), getResources().getColor(R.color.guide_back_80)}, null, Shader.TileMode.CLAMP);


                circlePaint.setShader(gradient);
                Paint originPaint = new Paint();
                originPaint.setColor(getResources().getColor(R.color.guide_back_80));
                canvas.drawRect(0, 0, canvas.getWidth(), canvas.getHeight(), originPaint);

                // With DST_ATOP the result takes the source alpha. The gradient's transparent
                // centre clears the dark fill, its edge colour keeps it dark, and pixels outside
                // the circle keep the plain fill.
                circlePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_ATOP));
                canvas.drawCircle(shadowRect.centerX(), shadowRect.centerY(), a, circlePaint);
                // The tip's left edge sits at target left minus target width plus 45 dp, and its
                // top is 10 dp below the target. The arrow below is placed 14 dp left of and 4 dp
                // above the target's top-left corner.
                canvas.drawBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.img_kaibo_tishi),
                        shadowRect.left - shadowRect.width() + DensityUtils.dpToPx(45.0F), shadowRect.bottom + DensityUtils.dpToPx(10.0F),
                        iconPaint);

                canvas.drawBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.img_kaibo_tishi_jt),
                        shadowRect.left - DensityUtils.dpToPx(14.0F), shadowRect.top - DensityUtils.dpToPx(4.0F),
                        arrowPaint
                );
            } catch (Exception | OutOfMemoryError e) {
                // The gradient and both bitmaps are created on every draw. Any exception or
                // OutOfMemoryError is logged, and the frame stays partly drawn.
                Log.i("PushSetting", "OOM", e);
            }
        }
    }


    /**
     * Call this only after v has been laid out, since getViewRect reads its measured size and
     * screen position. Passing null clears the target, so nothing is drawn.
     */
    public void setShadowView(View v) {
        shadowRect = getViewRect(v);
        invalidate();
    }

    public Rect getViewRect(View view) {
        Rect rect = null;
        if (view != null) {
            // Below Android M the rectangle is the view's screen bounds: a 60x60 view at (100,
            // 500) gives (100, 500, 160, 560). From M on, the same rectangle is shifted up by 28
            // dp.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                int[] location = new int[2];
                view.getLocationOnScreen(location);
                rect = new Rect(location[0], location[1], location[0] + view.getMeasuredWidth(),
                        location[1] + view.getMeasuredHeight());
            } else {
                int[] location = new int[2];
                view.getLocationOnScreen(location);
                rect = new Rect(location[0], location[1] - DensityUtils.dpToPx(28.0F), location[0] + view.getMeasuredWidth(),
                        location[1] + view.getMeasuredHeight() - DensityUtils.dpToPx(28.0F));
            }
        }
        return rect;
    }
}
