/*
 * Animates small pictures floating up from the bottom center of the view along random curves,
 * fading them in and out over two seconds. Pictures come from a static list shared by every
 * instance and are chosen by level. Each flyUp builds a FlyingItem with its own copy of the
 * drawable and a curved path. A ValueAnimator then moves the drawable along that path and redraws
 * the view. The live items list is filled on animation start and emptied on end or cancel, and
 * onDraw paints whatever is in it.
 */
package la.ixlevel.live.widget;

import com.cydezo.biz.widget.drawer.FadeInterpolator;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class DrawerView extends View {
	private static final String TAG = "DrawerView";
	/**
	 * Static, so drawables added once are shared by every DrawerView for the life of the process.
	 */
	private static List<Drawable> drawables = new ArrayList<Drawable>();
	private Random random = new Random();
	private List<FlyingItem> flyingItems = new ArrayList<FlyingItem>();
	private FadeInterpolator floatInterpolator = new FadeInterpolator();
	private AccelerateDecelerateInterpolator accelerateInterpolator;

	public static void addDrawable(Drawable drawable) {
		drawables.add(drawable);

	}

	public DrawerView(Context context) {
		this(context, null);
	}

	public DrawerView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public DrawerView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		accelerateInterpolator = new AccelerateDecelerateInterpolator();
		onInit();
	}

	protected void onInit() {
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		for (FlyingItem item : flyingItems) {
			item.drawable.draw(canvas);
		}
	}

	/**
	 * Returns null when nothing is registered. A level outside the list's range falls back to
	 * index 0, so with 3 drawables, level 5 returns the first.
	 */
	public static Drawable getDrawable2(int level) {
		Drawable drawable = null;
		if (drawables == null || drawables.size() == 0) {
			return drawable;
		} else {
			if (level < 0 || level >= drawables.size()) {
				level = 0;
			}
			drawable = drawables.get(level);
		}

		return drawable;
	}

	public void flyUp(int level) {
		// At most 40 items fly at once; further requests are dropped.
		if (getShowingCount() >= 40) {
			return;
		}

		final FlyingItem item = createFlight(level);
		if (item == null) {
			return;
		}

		final float fullLength = item.pathMeasure.getLength();
		if (fullLength <= 0) {
			return;
		}

		final ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, fullLength);
		valueAnimator.setDuration(2000);
		valueAnimator.setInterpolator(accelerateInterpolator);
		valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				float value = (Float) animation.getAnimatedValue();
				float[] posTan = new float[2];
				item.pathMeasure.getPosTan(value, posTan, null);

				// At the first frame the item is fully transparent. After that, its alpha follows
				// FadeInterpolator applied to the fraction of the path covered.
				if (value == 0) {
					item.drawable.setAlpha(0);
				} else {
					float precent = floatInterpolator.getInterpolation(value / fullLength);
					item.drawable.setAlpha((int) (precent * 255));
				}

				// Bottom-centers the drawable on the path point, so the picture sits above the
				// curve rather than being centered on it.
				item.drawable.setBounds(
						(int) posTan[0] - item.drawable.getIntrinsicWidth() / 2,
						(int) posTan[1] - item.drawable.getIntrinsicHeight(),
						(int) posTan[0] + item.drawable.getIntrinsicWidth() / 2,
						(int) posTan[1]
				);
				postInvalidate();
			}
		});
		valueAnimator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationStart(Animator animation) {
				flyingItems.add(item);
			}

			@Override
			public void onAnimationCancel(Animator animation) {
				flyingItems.remove(item);
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				flyingItems.remove(item);
			}
		});
		valueAnimator.start();
	}

	public int getShowingCount() {
		return flyingItems == null ? 0 : flyingItems.size();
	}

	public FlyingItem createFlight(int level) {
		int h = getHeight();
		int w = getWidth();

		// Returns null before layout, when either size is still 0.
		if (h == 0 || w == 0) {
			return null;
		}
		Drawable drawable = getDrawable2(level);
		if (drawable == null) {
			return null;
		}

		Path path = new Path();
		path.moveTo(w / 2, h);
		// For example, with w 400, h 800 and a 40×40 drawable, the path starts at (200, 800), toX
		// is between 160 and 359, and toY is between 40 and 439. With toY 100, the control point y
		// is 350 + 100 = 450.
		int toX = w / 2 + random.nextInt(w / 2) - drawable.getIntrinsicWidth();
		int toY = random.nextInt(h / 2) + drawable.getIntrinsicHeight();
		path.quadTo(random.nextInt(w), (h - toY) / 2 + toY, toX, toY);
		return new FlyingItem(drawable, path);
	}

	private class FlyingItem {
		PathMeasure pathMeasure;
		Drawable drawable;

		public FlyingItem(Drawable drawable, Path path) {
			pathMeasure = new PathMeasure(path, false);
			// Each flight gets its own drawable instance, so setting alpha and bounds for one item
			// doesn't change the registered drawable or other items.
			if (drawable instanceof BitmapDrawable) {
				this.drawable = new BitmapDrawable(getResources(),
						((BitmapDrawable) drawable).getBitmap());
			} else {
				this.drawable = drawable.getConstantState().newDrawable().mutate();
			}
		}
	}
}
