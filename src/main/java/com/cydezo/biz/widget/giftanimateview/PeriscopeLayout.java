/*
 * Floats bitmap bubbles over a RelativeLayout. Each addBitmapView call adds a 60 dp ImageView near
 * the given point and animates it along a Bezier loop that leaves from the same point it returns
 * to, fading the view as it goes. createMotionAnimator wraps the animator from createPathAnimator
 * in an accelerating AnimatorSet. PositionUpdater moves and fades the view on every frame, and
 * ViewRemover removes it when the set ends. onMeasure caches the layout size that getPointF uses
 * to pick a random control point. OffsetHolder remembers the previous call's point, so a new point
 * clears the older bubbles.
 */
package com.cydezo.biz.widget.giftanimateview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.lib.util.DensityUtilsAliases;

import java.util.Random;

public class PeriscopeLayout extends RelativeLayout {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Cached by onMeasure. Both stay 0 until the first measure pass, and then getPointF returns
     * (0,0).
     */
    private int measuredHeight;
    private int measuredWidth;
    private Interpolator accelerateInterpolator;
    private Interpolator decelerateInterpolator;
    private Random random;
    /**
     * One params object is shared by every bubble view. addBitmapView rewrites its margins on each
     * call, and its 60 dp size is set in init.
     */
    private RelativeLayout.LayoutParams bubbleLayoutParams;
    /**
     * The point passed to the latest addBitmapView call. createPathAnimator derives the bubble's
     * path endpoints from it.
     */
    private int startX;
    private int startY;
    /**
     * Holds the point of the previous addBitmapView call, so the next call can tell whether the
     * point moved.
     */
    private OffsetHolder offsetHolder;

    public PeriscopeLayout(Context context) {
        super(context);
        // Each constructor repeats this same setup of interpolators and Random before calling
        // init.
        accelerateInterpolator = new AccelerateInterpolator();
        decelerateInterpolator = new DecelerateInterpolator();
        random = new Random();
        init();
    }

    public PeriscopeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        accelerateInterpolator = new AccelerateInterpolator();
        decelerateInterpolator = new DecelerateInterpolator();
        random = new Random();
        init();
    }

    public PeriscopeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        accelerateInterpolator = new AccelerateInterpolator();
        decelerateInterpolator = new DecelerateInterpolator();
        random = new Random();
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public PeriscopeLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        accelerateInterpolator = new AccelerateInterpolator();
        decelerateInterpolator = new DecelerateInterpolator();
        random = new Random();
        init();
    }

    private void init() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 5517, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        bubbleLayoutParams = new RelativeLayout.LayoutParams(DensityUtilsAliases.dp2px(60.0F), DensityUtilsAliases.dp2px(60.0F));
        offsetHolder = new OffsetHolder();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, patchRedirect, false, 5518, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Cached after super.onMeasure, so getPointF can size its random range.
        measuredWidth = getMeasuredWidth();
        measuredHeight = getMeasuredHeight();
    }

    public void addBitmapView(Bitmap bitmap, int x, int y) {
        if (PatchProxy.proxy(new Object[]{bitmap, new Integer(x), new Integer(y)}, this, patchRedirect, false, 5519, new Class[]{Bitmap.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        startX = x;
        startY = y;
        // A point that differs from the previous call removes every existing bubble, including
        // ones still animating. Repeated calls at the same point let bubbles pile up. OffsetHolder
        // starts at (0,0), so a first call at (0,0) clears nothing.
        if (offsetHolder.getOffsetX() != startX || offsetHolder.getOffsetY() != startY) {
            removeAllViews();
        }
        ImageView iv = new ImageView(getContext());
        iv.setImageBitmap(bitmap);
        // The margins put the bubble 45 dp right of and 20 dp above the given point.
        // createPathAnimator uses that same spot for both path endpoints.
        bubbleLayoutParams.setMargins(x + DensityUtilsAliases.dp2px(45.0F), y - DensityUtilsAliases.dp2px(20.0F), 0, 0);
        iv.setLayoutParams(bubbleLayoutParams);
        addView(iv);
        //animate
        Animator set = createMotionAnimator(iv);
        // Once the animation ends, the listener takes the bubble out of this layout.
        set.addListener(new ViewRemover(iv));
        set.start();

        // Saved after the bubble is added, so the next call compares against this point.
        offsetHolder.setOffsetX(startX);
        offsetHolder.setOffsetY(startY);
    }

    private Animator createMotionAnimator(View target) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{target}, this, patchRedirect, false, 5520, new Class[]{View.class}, Animator.class);
        if (result.isSupported) {
            return (Animator) result.result;
        }
        // The set holds only the path animator. Its accelerate interpolator also shapes the
        // fraction that PositionUpdater reads for alpha.
        final ValueAnimator pathAnimator = createPathAnimator(target);
        AnimatorSet bouquetMotionAnimator = new AnimatorSet();
        bouquetMotionAnimator.playSequentially(pathAnimator);
        bouquetMotionAnimator.setInterpolator(accelerateInterpolator);
        bouquetMotionAnimator.setTarget(target);
        return bouquetMotionAnimator;
    }

    private AnimatorSet createFadeScaleAnimator(View target) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{target}, this, patchRedirect, false, 5521, new Class[]{View.class}, AnimatorSet.class);
        if (result.isSupported) {
            return (AnimatorSet) result.result;
        }
        AnimatorSet scaleDownAnimator = new AnimatorSet();
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(target, View.ALPHA,
                0F, 1F);
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(target, View.SCALE_X, 0.2f, 1f);
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(target, View.SCALE_Y, 0.2f, 1f);
        scaleDownAnimator.setDuration(500);
        scaleDownAnimator.setInterpolator(decelerateInterpolator);
        scaleDownAnimator.playTogether(alphaAnimator, scaleXAnimator, scaleYAnimator);
        scaleDownAnimator.setTarget(target);
        return scaleDownAnimator;
    }

    private ValueAnimator createPathAnimator(View target) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{target}, this, patchRedirect, false, 5522, new Class[]{View.class}, ValueAnimator.class);
        if (result.isSupported) {
            return (ValueAnimator) result.result;
        }
        BezierEvaluator evaluator = new BezierEvaluator(getPointF());
        int endX = startX + DensityUtilsAliases.dp2px(45.0F);
        int endY = startY - DensityUtilsAliases.dp2px(20.0F);
        // Start and end are the same point, so the curve is a loop. With endpoint P and control C,
        // the position at fraction 0.5 is 0.5·P + 0.5·C, and at fraction 1 it is back at P. For
        // example, P = (200, 300) and C = (100, 0) give (150, 150) at the midpoint.
        ValueAnimator animator = ValueAnimator.ofObject(evaluator, new PointF(endX, endY), new PointF(endX, endY));
        animator.addUpdateListener(new PositionUpdater(target));
        animator.setTarget(target);
        // Each bubble flies for 2500 ms before ViewRemover takes it away.
        animator.setDuration(2500);
        return animator;
    }

    // Random control point for the bezier path.
    private PointF getPointF() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 5523, new Class[0], PointF.class);
        if (result.isSupported) {
            return (PointF) result.result;
        }
        PointF pointF = new PointF();
        // Before the first measure, or while either side is 100 px or less, the control point stays
        // (0,0), which pulls the loop toward the top-left corner.
        if (measuredWidth <= 100 || measuredHeight <= 100) return pointF;
        // x falls in [0, width - 100) and y in [0, (height - 100) / 2). For a 500 x 800 layout
        // that is x 0..399 and y 0..349, which bends the loop toward the upper part of the layout.
        pointF.x = random.nextInt(measuredWidth - 100);
        pointF.y = random.nextInt(measuredHeight - 100) / 2;
        return pointF;
    }

    public static PeriscopeLayout createAndAttach(ViewGroup viewGroup) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{viewGroup}, null, patchRedirect, true, 5524, new Class[]{ViewGroup.class}, PeriscopeLayout.class);
        if (result.isSupported) {
            return (PeriscopeLayout) result.result;
        }
        // The new layout uses the parent's context and is added with the parent's default layout
        // params.
        PeriscopeLayout bubbleLayout = new PeriscopeLayout(viewGroup.getContext());
        viewGroup.addView(bubbleLayout);
        return bubbleLayout;
    }

    private class ViewRemover extends AnimatorListenerAdapter {
        public static ChangeQuickRedirect patchRedirect;
        private View view;

        ViewRemover(View v) {
            view = v;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            if (PatchProxy.proxy(new Object[]{animation}, this, patchRedirect, false, 5525, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                return;
            }
            super.onAnimationEnd(animation);
            // This calls removeView on the enclosing PeriscopeLayout, not on the bubble.
            removeView(view);

        }
    }

    private class PositionUpdater implements ValueAnimator.AnimatorUpdateListener {
        public static ChangeQuickRedirect patchRedirect;
        private View view;

        PositionUpdater(View v) {
            view = v;
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            if (PatchProxy.proxy(new Object[]{animation}, this, patchRedirect, false, 5526, new Class[]{ValueAnimator.class}, Void.TYPE).isSupported) {
                return;
            }
            PointF pointF = (PointF) animation.getAnimatedValue();
            // setX and setY take positions within the parent, so the view follows the curve
            // whatever its margins are.
            view.setX(pointF.x);
            view.setY(pointF.y);
            // Alpha falls linearly with the animated fraction and reaches 0 at fraction 0.5.
            // Because the set's accelerate interpolator squares the elapsed fraction, this happens
            // about 1770 ms into the 2500 ms run, since 0.707² ≈ 0.5.
            view.setAlpha(1.0f - 2 * animation.getAnimatedFraction());
        }
    }

    /**
     * Only stores a point between calls. Both coordinates start at 0.
     */
    private class OffsetHolder {
        public static ChangeQuickRedirect patchRedirect;
        private int offsetX;
        private int offsetY;

        private OffsetHolder() {
            this.offsetX = 0;
        }

        int getOffsetX() {
            return offsetX;
        }

        void setOffsetX(int x) {
            this.offsetX = x;
        }

        int getOffsetY() {
            return offsetY;
        }

        void setOffsetY(int y) {
            this.offsetY = y;
        }
    }

}
