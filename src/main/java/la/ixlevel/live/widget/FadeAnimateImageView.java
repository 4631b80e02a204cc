/*
 * Cycles through a list of image resources, fading each new image in on top of the current one. A
 * base ImageView holds the current picture. Every 6 seconds, a fresh ImageView is added over it,
 * starts at zero alpha and 1.3 scale, and over 4.5 seconds reaches full alpha at normal scale. At
 * the end of that animation, the base view takes the new resource and the overlay is removed.
 * setRes starts the cycle; the index wraps to 0 after the last resource.
 */
package la.ixlevel.live.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TimeInterpolator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;

public class FadeAnimateImageView extends WindowInsetsFrameLayout {

    private ImageView imageView;
    private int[] resIds;
    /**
     * Index of the resource most recently faded in. The runnable advances it before each fade.
     */
    private int index;
    private TimeInterpolator interpolator = new AccelerateDecelerateInterpolator();
    private Runnable cycleRunnable = new Runnable() {
        @Override
        public void run() {
            if (resIds == null || resIds.length <= 0) return;
            index++;
            // For example, with three resources the index runs 1, 2, 0, 1 and so on. The first run
            // already fades to index 1 because index 0 is set directly in startCycle.
            if (index >= resIds.length)
                index = 0;
            try {
                fadeIn(getImageView(), index);
                // Reschedules itself, so the cycle continues for as long as this runnable stays
                // posted.
                postDelayed(cycleRunnable, 6000);
            } catch (Exception e) {
            }
        }
    };

    public FadeAnimateImageView(Context context) {
        super(context);
        setup(context);
    }

    public FadeAnimateImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup(context);
    }

    public FadeAnimateImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setup(context);
    }

    private void setup(Context context) {
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(imageView);
    }

    public void setRes(int[] resIds) {
        this.resIds = resIds;
        startCycle();
    }

    private void startCycle() {
        if (resIds == null || resIds.length <= 0) return;
        // Shows the first image at once, and the posted runnable starts fading to the next one on
        // the next message loop pass.
        imageView.setImageResource(resIds[0]);
        post(cycleRunnable);
    }

    private void fadeIn(final ImageView view, int index) {
        final int resId = resIds[index];
        addView(view);
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        view.setVisibility(VISIBLE);
        view.setImageResource(resId);
        view.setAlpha(0f);
        view.setScaleX(1.3f);
        view.setScaleY(1.3f);
        view.animate()
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        try {
                            // The base view takes the new image before the overlay is removed, so
                            // no gap appears between the two.
                            imageView.setImageResource(resId);
                            view.setVisibility(GONE);
                            view.setImageDrawable(null);
                            removeView(view);
                        } catch (Exception e) {
                        }
                    }
                })
                .setDuration(4500)
                .setInterpolator(interpolator)
                .scaleX(1f)
                .scaleY(1f)
                .alpha(1f)
                .start();
    }

    private ImageView getImageView() {
        // A new view is created for every fade, so each overlay has its own animation and
        // listener.
        return new ImageView(getContext());
    }
}
