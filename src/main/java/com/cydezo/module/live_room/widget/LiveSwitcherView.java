/*
 * Lets the user drag vertically between a previous and a next room image, then either completes
 * the switch or snaps back. Two full-size BlurImageViews are placed by hand one view height above
 * and one below, and dragging changes this layout's scrollY to bring one into view. The SwitchView
 * callbacks drive it: show makes the images visible, scrollBy follows the drag, and onRelease
 * picks animateSwitch or animateBack. A switch notifies the listener before its 150 ms animation.
 * The layout stays at ±height until reset returns scroll to 0 and hides the images.
 */
package com.cydezo.module.live_room.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.net.Uri;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class LiveSwitcherView extends CoordinatorLayout implements LiveSwitchTouchHandler.SwitchView {

    /** 上一个View */
    private BlurImageView lastView;
    /** 下一个View */
    private BlurImageView nextView;

    /** 是否允许切换 */
    private boolean enabled = true;

    /** 是否动画运作 */
    private boolean animating = false;

    /**
     * Optional. It is notified only from animateSwitch, and only when no switch animation is
     * already running.
     */
    private SwitchListener listener;

    public LiveSwitcherView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if(isInEditMode()){return;}
        initViews(context);
    }

    public LiveSwitcherView(Context context) {
        super(context);
        if(isInEditMode()){return;}
        initViews(context);
    }

    public LiveSwitcherView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if(isInEditMode()){return;}
        initViews(context);
    }

    /**
     * Changes only the two image children and not this layout's own visibility, so the container
     * stays in the hierarchy while the images are hidden.
     */
    @Override public void setVisibility(int visibility) {
        lastView.setVisibility(visibility);
        nextView.setVisibility(visibility);
    }

    private void initViews(Context context) {
        lastView = new BlurImageView(context);
        nextView = new BlurImageView(context);
        lastView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        nextView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        addView(lastView);
        addView(nextView);

        // With clipping off, children may draw outside this layout's own bounds.
        setClipChildren(false);
        setVisibility(GONE);
    }

    @Override public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        if (isInEditMode()) {
            return;
        }

        // The images are sized by hand to the full layout. onLayoutChild skips them so
        // CoordinatorLayout does not place them itself.
        lastView.layout(0, 0, right - left, bottom - top);
        nextView.layout(0, 0, right - left, bottom - top);

        // For example, with height 1000, lastView sits at y -1000 and nextView at y 1000. A
        // scrollY of -1000 shows lastView and 1000 shows nextView.
        lastView.setY(-getHeight());
        nextView.setY(getHeight());
    }

    @Override public void onLayoutChild(View child, int layoutDirection) {
        if (child != lastView && child != nextView) {
            super.onLayoutChild(child, layoutDirection);
        }
    }

    public void setLast(Uri uri) {
        lastView.setImageURI(uri);
    }

    public void setNext(Uri uri) {
        nextView.setImageURI(uri);
    }

    public void setEnable(boolean enable) {
        enabled = enable;

        if (enable) {
            setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
        }
    }

    public void setOnSwitchListener(SwitchListener listener) {
        this.listener = listener;
    }

    @Override public void show() {
        setVisibility(VISIBLE);
    }

    @Override public void scrollBy(float y) {
        // y is the drag delta, subtracted so that dragging down gives a negative scroll. For
        // example, with height 1000, scrollY -900 and y 300 give -1200, which is clamped to -1000.
        float finalY = getScrollY() - y;

        // 防止滑太远
        if (finalY < -getHeight()) {
            finalY = -getHeight();
        }

        if (finalY > getHeight()) {
            finalY = getHeight();
        }

        setScrollY((int) finalY);
    }

    @Override public void onRelease(float vy) {
        // Two fifths of the height with integer division. For example, height 1000 gives 400, and
        // height 1004 gives 200 * 2 = 400.
        final int threshold = getHeight() / 5 * 2;
        final int sy = getScrollY();

        if (enabled) {
            // 滚动超过阈值或速度足够时切换
            if ((vy > 0 && -sy >= threshold) || (vy > 2000 && sy < 0)) {
                animateSwitch(sy, true);
            } else if ((vy < 0 && sy >= threshold) || (vy < -2000 && sy > 0)) {
                animateSwitch(sy, false);
            } else {
                animateBack(sy);
            }
        } else {
            // While switching is disabled, every release snaps back and hides the images.
            animateBack(sy);
        }
    }

    public void animateSwitch(int startY, final boolean up) {
        // While animating is set, later calls return at once.
        if (animating) {
            return;
        }
        animating = true;

        // An upward switch ends at -height, where lastView fills the view, and a downward switch
        // ends at height, which shows nextView.
        final int toY = up ? -getHeight() : getHeight();

        if (listener != null) {
            listener.onSwitch(up);
        }

        final ObjectAnimator scrollAnimator = ObjectAnimator
                .ofInt(this, "scrollY", startY, toY).setDuration(150);

        scrollAnimator.addListener(new AnimatorListenerAdapter() {
            @Override public void onAnimationEnd(Animator animation) {
                // The listener is removed in both end and cancel, so only one of them clears the
                // flag.
                scrollAnimator.removeAllListeners();
                animating = false;
            }

            @Override public void onAnimationCancel(Animator animation) {
                scrollAnimator.removeAllListeners();
                animating = false;
            }
        });

        scrollAnimator.start();
    }

    public void reset() {
        setScrollY(0);
        setVisibility(GONE);
    }

    /**
     * Does not touch animating, so a snap-back can run while a switch animation is in progress. On
     * end or cancel it hides the images while scrollY returns to 0.
     */
    private void animateBack(int startY) {
        final ObjectAnimator scrollAnimator = ObjectAnimator
                .ofInt(this, "scrollY", startY, 0).setDuration(150);

        scrollAnimator.addListener(new AnimatorListenerAdapter() {
            @Override public void onAnimationEnd(Animator animation) {
                scrollAnimator.removeAllListeners();

                setVisibility(GONE);
            }

            @Override public void onAnimationCancel(Animator animation) {
                scrollAnimator.removeAllListeners();

                setVisibility(GONE);
            }
        });

        scrollAnimator.start();
    }

    public interface SwitchListener {

        void onSwitch(boolean up);
    }
}
