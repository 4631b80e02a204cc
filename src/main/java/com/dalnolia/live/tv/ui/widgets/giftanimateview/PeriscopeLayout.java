/*
 * Floats bitmaps up from a point the caller gives: each showBitmap call adds a new ImageView,
 * animates it for 2.5 s along a BezierEvaluator path whose start and end are both the offset point
 * and whose extra point comes from randomPoint, fades it out as it moves, and removes it when the
 * animation ends. onMeasure caches the layout size that randomPoint draws from. The x/y fields
 * carry the caller's point from showBitmap to createPathAnimator. A call at a point different from
 * the previous call clears every child first.
 */
package com.dalnolia.live.tv.ui.widgets.giftanimateview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.cydezo.lib.util.DimenUtil;

import java.util.Random;
import com.cydezo.biz.widget.giftanimateview.BezierEvaluator;

public class PeriscopeLayout extends RelativeLayout {

	private int width;
	private int height;
	
	/**
	 * Point from the latest showBitmap call; createPathAnimator reads it, so it must be set before
	 * the animator is built.
	 */
	int x;
	int y;

	/**
	 * Path start: the caller's point moved right by dpToPx(45f) and up by dpToPx(20f), matching
	 * the margins set in showBitmap.
	 */
	int startX;
	int startY;
	
	private Random random = new Random();
	
	/**
	 * Point of the previous showBitmap call, starting at (0,0), used to decide whether older views
	 * are cleared.
	 */
	private Position position;

	/**
	 * One params object, sized by dpToPx(60f) on each side, reused for every ImageView that is
	 * added.
	 */
	private LayoutParams layoutParams;

	private Interpolator[] interpolators;
	private Drawable[] drawables;
	private Interpolator linearInterpolator = new LinearInterpolator();
	private Interpolator accelerateInterpolator = new AccelerateInterpolator();
	private Interpolator decelerateInterpolator = new DecelerateInterpolator();
	private Interpolator accelerateDecelerateInterpolator = new AccelerateDecelerateInterpolator();

	public PeriscopeLayout(Context context) {
		super(context);
		init();
	}

	public PeriscopeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public PeriscopeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	@TargetApi(21)
	public PeriscopeLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		init();
	}

    private void init() {
		layoutParams = new LayoutParams(DimenUtil.dpToPx(60f),DimenUtil.dpToPx(60f));

		position = new Position();

		interpolators = new Interpolator[4];
		interpolators[0] = linearInterpolator;
		interpolators[1] = accelerateInterpolator;
		interpolators[2] = decelerateInterpolator;
		interpolators[3] = accelerateDecelerateInterpolator;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Cached for randomPoint, which treats a size under 100px as an empty range.
		width = getMeasuredWidth();
		height = getMeasuredHeight();
	}

	public void showBitmap(Bitmap bitmap,int dx,int dy) {
		x = dx;
		y = dy;
		// Compares against the previous call's point because position is only updated at the end
		// of this method; a first call at (0,0) clears nothing.
		if (position.getX() != dx || position.getY() != dy){
			removeAllViews();
		}

		ImageView view = new ImageView(getContext());
		view.setImageBitmap(bitmap);
		layoutParams.setMargins(dx+DimenUtil.dpToPx(45f),dy-DimenUtil.dpToPx(20f),0,0);
		view.setLayoutParams(layoutParams);
		this.addView(view);

		// The removing listener keeps children from piling up as calls repeat.
		Animator animator = createSequence(view);
		animator.addListener(new ViewRemovingListener(view));
		animator.start();

		position.setX(dx);
		position.setY(dy);

	}

	private Animator createSequence(View view) {
		ValueAnimator pathAnimator = createPathAnimator(view);

		AnimatorSet animatorSet = new AnimatorSet();
		// The set holds only the path animator, and its accelerate interpolator is passed down to
		// that animator, so the view speeds up along its path.
		animatorSet.playSequentially(pathAnimator);
		animatorSet.setInterpolator(accelerateInterpolator);
		animatorSet.setTarget(view);
		return animatorSet;
	}

	private AnimatorSet createAppearAnimator(View view) {
		ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(view, View.ALPHA, 0, 1f);
		ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(view, View.SCALE_X, 0.2f, 1f);
		ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(view, View.SCALE_Y, 0.2f, 1f);

		AnimatorSet animatorSet = new AnimatorSet();
		animatorSet.setDuration(500);
		animatorSet.setInterpolator(decelerateInterpolator);
		animatorSet.playTogether(alphaAnimator, scaleXAnimator, scaleYAnimator);
		animatorSet.setTarget(view);
		return animatorSet;
	}

	private ValueAnimator createPathAnimator(View view) {
		BezierEvaluator evaluator = new BezierEvaluator(randomPoint(2));

		startX = x+DimenUtil.dpToPx(45f);
		startY = y-DimenUtil.dpToPx(20f);

		// Start and end are the same point, so the route in between depends on how BezierEvaluator
		// uses the random point.
		ValueAnimator animator = ValueAnimator.ofObject(evaluator, new PointF(startX, startY),new PointF(startX, startY));
		animator.addUpdateListener(new TrailUpdateListener(view));
		animator.setTarget(view);
		// 飘心的速度
		animator.setDuration(2500);
		return animator;
	}

	/**
	 * 在布局范围内取随机点，y 值除以 by
	 */
	private  PointF randomPoint(int by) {
		PointF point = new PointF();
		// Leaves (0,0) when either side is 100px or less, because nextInt needs a positive bound.
		// With width 400, height 300 and by 2, x falls in 0..299 and y in 0..99.
		if (width <= 100 || height <= 100) return point;
		point.x = random.nextInt(width-100);
		point.y = random.nextInt(height-100)/by;
		return point;
	}


	private class TrailUpdateListener implements ValueAnimator.AnimatorUpdateListener {

		private View view;

		public TrailUpdateListener(View view) {
			this.view = view;
		}

		@Override
		public void onAnimationUpdate(ValueAnimator animation) {
			PointF point = (PointF) animation.getAnimatedValue();
			view.setX(point.x);
			view.setY(point.y);
			// Alpha falls twice as fast as the animated fraction: 0.25 gives 0.5, and the view is
			// fully transparent by the halfway point.
			view.setAlpha(1 - animation.getAnimatedFraction() * 2);


		}
	}

	private class ViewRemovingListener extends AnimatorListenerAdapter {

		private View view;
		public ViewRemovingListener(View view) {
			this.view = view;
		}

		@Override
		public void onAnimationEnd(Animator animation) {
			super.onAnimationEnd(animation);
			// Calls the enclosing layout's removeView on the view this listener was built for.
			removeView(view);
		}
	}


	private class Position{
		private int x = 0;
		private int y;

		public int getX() {
			return x;
		}

		public void setX(int x) {
			this.x = x;
		}

		public int getY() {
			return y;
		}

		public void setY(int y) {
			this.y = y;
		}
	}

	/**
	 * 代码添加 view 到另一个 viewGroup
	 */
	public static PeriscopeLayout attachTo(ViewGroup parent) {
		// Added with the parent's default layout params; the caller gets back the new layout to
		// call showBitmap on.
		PeriscopeLayout periscopeLayout = new PeriscopeLayout(parent.getContext());
		parent.addView(periscopeLayout);
		return periscopeLayout;
	}

}
