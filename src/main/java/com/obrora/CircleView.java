/*
 * Draws three filled concentric circles, a large one, a middle one and a small blurred glow on
 * top, centred on half the screen width at a fixed height. The constructor converts the dp
 * defaults to pixels before it builds the paints, because the glow's blur filter takes its radius
 * when it is created; after that onDraw only reads the paints.
 */
package com.obrora;

import android.app.Activity;
import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.dalnolia.live.tv.R;
import com.util.DensityUtils;
import com.util.ScreenSizeUtil;

public class CircleView extends View {

    /**
     * Radii, blur and centre height start in dp and hold pixels once loadDimens has run.
     */
    private int outerRadius = 85;
    private int midRadius = 58;
    private int innerRadius = 38;
    private int blurRadius = 40;
    private int centerY = 115;
    private Paint outerPaint;
    private Paint midPaint;
    private Paint glowPaint;
    private Context context;

    public CircleView(Context context) {
        this(context, null);
    }

    public CircleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Draws in software so the BlurMaskFilter on the glow paint takes effect.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        this.context = context;
        // Must run before initPaints so the blur radius is already in pixels when the filter is
        // built.
        loadDimens();
        initPaints();
    }

    public void initPaints() {
        outerPaint = new Paint();
        outerPaint.setColor(getResources().getColor(R.color.main_mine_back1));
        outerPaint.setStyle(Paint.Style.FILL);
        midPaint = new Paint();
        midPaint.setColor(getResources().getColor(R.color.main_mine_back2));
        midPaint.setStyle(Paint.Style.FILL);
        glowPaint = new Paint();
        glowPaint.setStyle(Paint.Style.FILL);
        // A SOLID blur keeps the circle's inside opaque and adds a blurred halo outside its edge,
        // spread over blurRadius pixels.
        BlurMaskFilter blur = new BlurMaskFilter(blurRadius, BlurMaskFilter.Blur.SOLID);
        glowPaint.setColor(context.getResources().getColor(R.color.main_red_alpha50));
        glowPaint.setMaskFilter(blur);
    }

    /**
     * Each call converts the current field values, so a second call would scale them again.
     */
    public void loadDimens() {
        midRadius = DensityUtils.dip2px(context, midRadius);
        outerRadius = DensityUtils.dip2px(context, outerRadius);
        innerRadius = DensityUtils.dip2px(context, innerRadius);
        blurRadius = DensityUtils.dip2px(context, blurRadius);
        centerY = DensityUtils.dip2px(context, centerY);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The x centre is half the screen width, not the view width, and the context must be an
        // Activity for the cast; on a 1080-pixel-wide screen every circle is centred at x 540. The
        // outer circle is drawn first so the smaller ones paint over it.
        canvas.drawCircle(ScreenSizeUtil.getScreenSize((Activity) context)[0] / 2, centerY, outerRadius, outerPaint);
        canvas.drawCircle(ScreenSizeUtil.getScreenSize((Activity) context)[0] / 2, centerY, midRadius, midPaint);
        canvas.drawCircle(ScreenSizeUtil.getScreenSize((Activity) context)[0] / 2, centerY, innerRadius, glowPaint);
    }
}
