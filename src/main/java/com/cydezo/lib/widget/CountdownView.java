/*
 * Shows a 3, 2, 1 countdown, drawing each digit centred while its text size shrinks from 600 to 0
 * px over one second with accelerating easing. start runs a clone of a template animator for "3",
 * and each clone's end listener starts the next digit. After "1" finishes, the listener is
 * notified once and the view hides and removes itself from its parent ViewGroup. The current size
 * lives in a static field that every update writes and onDraw reads.
 */
package com.cydezo.lib.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Interpolator;

public class CountdownView extends View {

  /**
   * Start and end values are text sizes in pixels, passed to setTextSize in onDraw.
   */
  private static final int START_VALUE = 600;
  private static final int END_VALUE = 0;
  private static final int DURATION = 1000;
  /**
   * Static, so shared by every instance; a value of 0 means onDraw draws nothing.
   */
  private static int textSize = 0;
  private Interpolator interpolator;
  private CountdownListener listener;
  Paint paint;
  Rect textBounds;
  ValueAnimator animator;
  private String countText = "3";

  public CountdownView(Context context) {
    super(context);
    interpolator = new AccelerateInterpolator();
    init(context);
  }

  public CountdownView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    interpolator = new AccelerateInterpolator();
    init(context);
  }

  public CountdownView(Context context, AttributeSet attrs) {
    super(context, attrs);
    interpolator = new AccelerateInterpolator();
    init(context);
  }

  @TargetApi(Build.VERSION_CODES.LOLLIPOP)
  public CountdownView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    this.interpolator = new AccelerateInterpolator();
    init(context);
  }

  private void init(Context context) {
    paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    paint.setStrokeWidth(3);
    paint.setColor(Color.WHITE);
    paint.setTextAlign(Paint.Align.CENTER);
    textBounds = new Rect();

    // Template that is never started itself; each digit runs a clone. The clone copies the update
    // listener, so every run still updates textSize, and end listeners added to a clone leave the
    // template untouched.
    animator = ValueAnimator.ofInt(START_VALUE, END_VALUE);
    animator.setDuration(DURATION);
    animator.setInterpolator(interpolator);
    animator.addUpdateListener(animation -> {
      CountdownView.textSize = (int) animation.getAnimatedValue();
      postInvalidate();
    });
  }

  public void start(CountdownListener listener) {
    // Clickable while counting, so touches on the view are consumed rather than passing to views
    // behind it.
    setVisibility(VISIBLE);
    setClickable(true);
    this.listener = listener;
    countText = "3";
    ValueAnimator animator = this.animator.clone();
    animator.addListener(new AnimatorListenerAdapter() {
      @Override public void onAnimationEnd(Animator animation) {
        showTwo();
      }
    });
    animator.start();
  }

  private void showTwo() {
    countText = "2";
    ValueAnimator animator = this.animator.clone();
    animator.addListener(new AnimatorListenerAdapter() {
      @Override public void onAnimationEnd(Animator animation) {
        showOne();
      }
    });
    animator.start();
  }

  private void showOne() {
    countText = "1";
    ValueAnimator animator = this.animator.clone();
    animator.addListener(new AnimatorListenerAdapter() {
      @Override public void onAnimationEnd(Animator animation) {
        // Cleared after the call so onFinish runs only once per start.
        if (listener != null) {
          listener.onFinish();
          listener = null;
        }
        setClickable(false);
        setVisibility(GONE);

        ViewParent parent = getParent();
        if (parent instanceof ViewGroup) {
          ((ViewGroup) parent).removeView(CountdownView.this);
        }
      }
    });
    animator.start();
  }

  @Override protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);

    // Skips drawing before any animation and at the final animated value of 0.
    if (CountdownView.textSize == 0) return;

    textBounds.set(0, 0, getWidth(), getHeight());
    paint.setTextSize(CountdownView.textSize);

    Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();
    // Places the baseline so the glyph box is centred vertically; e.g. height 1000 with font top
    // -560 and bottom 140 gives (1000 - 140 + 560) / 2 = 710.
    int baseline = ((textBounds.bottom + textBounds.top) - fontMetricsInt.bottom - fontMetricsInt.top) / 2;
    canvas.drawText(countText, textBounds.centerX(), baseline, paint);
  }

  public interface CountdownListener {
    void onFinish();
  }
}
