/*
 * Draws a dimmed full-view overlay with a circular spotlight around a target view, plus a tip
 * image and an arrow beside it. setShadowView turns the target into a screen rect through
 * computeViewRect, stores it and invalidates. onDraw paints nothing until that rect exists.
 */
package com.cydezo.module.stream.widget;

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

import com.cydezo.lib.util.DensityUtilsAliases;
import com.cydezo.module.stream.R;

public class PushSettingGuideView extends View {

    Paint paint;
    Paint tipPaint;
    Paint arrowPaint;
    RadialGradient gradient;
    private Rect shadowRect;

    public PushSettingGuideView(Context context) {
        super(context);
        initPaint();
    }

    public PushSettingGuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public PushSettingGuideView(Context context, AttributeSet attrs,
                                int defStyle) {
        super(context, attrs, defStyle);
        initPaint();
    }

    public void initPaint() {
        // A software layer gives onDraw an offscreen bitmap, so the DST_ATOP circle combines with
        // the overlay drawn just before it rather than with whatever lies behind this view.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        paint = new Paint();
        tipPaint = new Paint();
        arrowPaint = new Paint();
        paint.setAntiAlias(true);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (shadowRect != null) {
            try {
                int c = 135;
                float radius = DensityUtilsAliases.dp2px(c);
                // The gradient is centred on the target and runs from R.color.transparent at the
                // centre to R.color.guide_back_80 at the 135 dp rim, the same colour used for the
                // overlay below.
                gradient = new RadialGradient(shadowRect.centerX(), shadowRect.centerY(), radius,
                        new int[]{getResources().getColor(R.color.transparent), getResources().getColor(R.color.guide_back_80)}, null, Shader.TileMode.CLAMP);
                paint.setShader(gradient);
                Paint blackPaint = new Paint();
                blackPaint.setColor(getResources().getColor(R.color.guide_back_80));
                canvas.drawRect(0, 0, canvas.getWidth(), canvas.getHeight(), blackPaint);
                // With DST_ATOP, the overlay keeps its colour but takes the circle's alpha
                // wherever the circle is drawn, so inside the radius it fades in toward the rim
                // and outside it stays untouched.
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_ATOP));
                canvas.drawCircle(shadowRect.centerX(), shadowRect.centerY(), radius, paint);//画出中间透明圆
                //画出图片
                canvas.drawBitmap(
                        BitmapFactory.decodeResource(getResources(), R.drawable.img_kaibo_tishi),
                        shadowRect.left - shadowRect.width() + DensityUtilsAliases.dp2px(45),
                        shadowRect.bottom + DensityUtilsAliases.dp2px(10),
                        tipPaint);
                // The tip image above sits 10 dp below the target, its left edge at the target's
                // left minus its width plus 45 dp; the arrow sits 14 dp left of and 4 dp above the
                // target's top-left corner. Both are positioned from screen coordinates, so they
                // line up only when this view's origin is the screen origin.
                canvas.drawBitmap(
                        BitmapFactory.decodeResource(getResources(), R.drawable.img_kaibo_tishi_jt),
                        shadowRect.left - DensityUtilsAliases.dp2px(14),
                        shadowRect.top - DensityUtilsAliases.dp2px(4),
                        arrowPaint);
            } catch (Exception | OutOfMemoryError e) {
                // Any exception or out-of-memory error from decoding or drawing is logged and the
                // rest of the frame is skipped; the next invalidate tries again.
                Log.i("PushSetting", "OOM", e);
            }
        }
    }

    public void setShadowView(View view) {
        // A null view yields a null rect, which leaves the next draw empty.
        shadowRect = computeViewRect(view);
        invalidate();
    }

    public Rect computeViewRect(View view) {
        if (view != null) {
            //两个系统版本对应判断
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                int[] layout = new int[2];
                view.getLocationOnScreen(layout);
                // The rect uses the measured size, so for a view not yet measured it collapses to
                // a point at the view's location.
                return new Rect(layout[0], layout[1], layout[0] + view.getMeasuredWidth(), layout[1] + view.getMeasuredHeight());
            } else {
                int[] layout = new int[2];
                view.getLocationOnScreen(layout);
                // From Android M on, both edges move up by 28 dp: a 50 x 40 view at screen (100,
                // 300) gives (100, 300 - 28dp, 150, 340 - 28dp), against (100, 300, 150, 340)
                // before M.
                return new Rect(layout[0], layout[1] - DensityUtilsAliases.dp2px(28), layout[0] + view.getMeasuredWidth(), layout[1] + view.getMeasuredHeight() - DensityUtilsAliases.dp2px(28));
            }
        } else {
            return null;
        }
    }
}
