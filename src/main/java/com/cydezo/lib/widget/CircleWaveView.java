/*
 * Draws expanding, fading circles ("waves") centred horizontally in the view. Each wave is started
 * by addWave and lives for duration milliseconds. onDraw walks the wave list and draws each live
 * wave with an alpha and radius computed from its age through the shared interpolator. It removes
 * expired waves and keeps redrawing every 10 ms while any remain. Radius grows from initialRadius
 * to maxRadius, and maxRadius comes from onSizeChanged unless setMaxRadius fixed it.
 */
package com.cydezo.lib.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CircleWaveView extends View {

  private static final String TAG          = "CircleWaveView";
  /**
   * Fraction of the smaller view side used as the maximum diameter; it is read only in
   * onSizeChanged.
   */
  private float               maxRadiusRate = 1.0f;
  private float initialRadius;
  /**
   * Raw list holding Wave objects, cast back in onDraw; addWave appends to it and onDraw prunes
   * it.
   */
  private List waves = new ArrayList<>();
  /**
   * Once true, onSizeChanged no longer overwrites maxRadius.
   */
  private boolean maxRadiusSet;
  /**
   * Lifetime of each wave in milliseconds, and also the divisor that turns a wave's age into
   * animation progress.
   */
  private long    duration = 1200;
  private Paint paint;
  private float maxRadius;
  private Interpolator interpolator = new LinearInterpolator();
  private int minHeight = 0;
  private int minWidth = 0;
  private int bottomMargin = 0;

  public CircleWaveView(Context context) {
    super(context);
    initAttributes(context, null);
  }

  public CircleWaveView(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    initAttributes(context, attrs);
  }

  public CircleWaveView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initAttributes(context, attrs);
  }

  @TargetApi(Build.VERSION_CODES.LOLLIPOP)
  public CircleWaveView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int
          defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    initAttributes(context, attrs);
  }

  private void initAttributes(Context context, AttributeSet attrs) {
    // With null attrs from the one-argument constructor this still returns a TypedArray, so every
    // default below applies.
    TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CircleWaveView);
    int color = typedArray.getColor(R.styleable.CircleWaveView_waveColor, Color.MAGENTA);
    minHeight = typedArray.getDimensionPixelSize(R.styleable.CircleWaveView_minHeight, 0);
    minWidth = typedArray.getDimensionPixelSize(R.styleable.CircleWaveView_minWidth, 0);
    bottomMargin = typedArray.getDimensionPixelSize(R.styleable.CircleWaveView_bottomMargin, 0);

    // Recycled before the paint is built, since every value needed has already been copied into
    // locals and fields.
    typedArray.recycle();
    // The paint must exist before setStyle and setColor, which write straight into it.
    paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    setStyle(Paint.Style.FILL);
    setColor(color);

    // Initial radius is 80% of half the larger minimum dimension; e.g. minHeight 100 and minWidth
    // 60 give max(50, 30) * 0.8 = 40.
    setInitialRadius(Math.max(minHeight /2f, minWidth/2f) * 0.8f);
  }

  @Override protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);


    for (Iterator iterator = waves.iterator(); iterator.hasNext(); ) {
      Wave wave = (Wave) iterator.next();

      // Waves whose age has reached duration are removed through the iterator, which allows
      // removal while looping without a ConcurrentModificationException.
      if (System.currentTimeMillis() - wave.startTime < duration) {
        paint.setAlpha(wave.getAlpha());
        // The centre y sits minHeight/2 below the view centre, using integer division; e.g. height
        // 200 and minHeight 40 give (200 + 40) / 2 = 120.
        canvas.drawCircle(getWidth() / 2, (getHeight() + minHeight) / 2, wave.getRadius(), paint);
      } else {
        iterator.remove();
      }
    }

    // Self-scheduling redraw loop: it continues every 10 ms only while waves remain. It stops
    // after the last one expires, and addWave's invalidate starts it again.
    if (waves.size() > 0)
    postInvalidateDelayed(10);
  }

  public void setStyle(Paint.Style style) {
    paint.setStyle(style);
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    // Recomputed on every size change unless setMaxRadius was called, so setMaxRadiusRate only
    // takes effect at the next one. For example, 300x200 at rate 1.0 gives 100.
    if (!maxRadiusSet) {
      maxRadius = Math.min(w, h)* maxRadiusRate / 2;
    }
  }

  public void setMaxRadiusRate(float maxRadiusRate) {
    this.maxRadiusRate = maxRadiusRate;
  }

  public void setColor(@ColorInt int color) {
    paint.setColor(color);
  }

  public void setInitialRadius(float initialRadius) {
    this.initialRadius = initialRadius;
  }

  public void setDuration(long duration) {
    this.duration = duration;
  }

  public void setMaxRadius(float maxRadius) {
    this.maxRadius = maxRadius;
    this.maxRadiusSet = true;
  }

  public void addWave() {
    Wave wave = new Wave();
    this.waves.add(wave);
    invalidate();
  }

  public void setInterpolator(Interpolator interpolator) {
    this.interpolator = interpolator;
    // Null falls back to linear easing, so getAlpha and getRadius never call a null interpolator.
    if (this.interpolator == null) {
      this.interpolator = new LinearInterpolator();
    }
  }

  /**
   * Records only its creation time; alpha and radius are computed from the current age on each
   * call, so a wave needs no per-frame updates.
   */
  private class Wave {

    private long startTime = System.currentTimeMillis();

    public Wave() {
    }

    public int getAlpha() {
      // Alpha progress runs 1.3 times faster than the radius, so with linear easing a wave is
      // fully transparent at about 77% of duration. The clamp holds it at 0 after that. e.g.
      // duration 1200 and age 600 give 0.65, and (1 - 0.65) * 255 = 89.
      float normalized = (System.currentTimeMillis() - startTime)*1.3f / duration;
      int alpha = (int)((1 - interpolator.getInterpolation(normalized)) * 255);
      return alpha < 0? 0 : alpha;
    }

    public float getRadius() {
      // e.g. initialRadius 40, maxRadius 100 and age 600 of 1200 give 40 + 0.5 * 60 = 70 with
      // linear easing.
      float normalized = (System.currentTimeMillis() - startTime)*1.0f / duration;
      return initialRadius + (interpolator.getInterpolation(normalized) * (maxRadius -
              initialRadius));
    }
  }
}
