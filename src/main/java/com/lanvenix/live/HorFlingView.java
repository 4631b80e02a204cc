/*
 * A frame layout that adds system window insets on top of its own XML padding and can animate
 * itself back to its parent's left edge. The constructor captures the base padding, the scaled
 * touch slop and a 60 dp fling distance. A velocity tracker is obtained lazily the first time an
 * event is fed to trackVelocity, and the clear-screen child is looked up once inflation finishes.
 */
package com.lanvenix.live;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.WindowInsetsCompat;
import android.support.v4.view.animation.FastOutLinearInInterpolator;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

import com.lanvenix.AppResources;
import com.lanvenix.widget.ScrimInsetsFLayout;
import com.cydezo.lib.util.DimenUtil;

public class HorFlingView extends ScrimInsetsFLayout {

    private VelocityTracker velocityTracker;
    float startX;
    float startY;
    private float flingThreshold;
    private float touchSlop;
    private View recoverView;
    private Rect padding;
    boolean dragging = false;
    View clearScreenView = null;

    public HorFlingView(@NonNull Context context) {
        this(context, null);
    }

    public HorFlingView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorFlingView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Stores the XML padding as a base. Each inset pass adds to this stored value, not to the
        // current padding, so repeated passes don't stack: top 10 px plus a 24 px status bar gives
        // 34 px every time, never 58.
        padding = new Rect(getPaddingLeft(), getPaddingTop(), getPaddingRight(), getPaddingBottom());
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        flingThreshold = DimenUtil.dp2px(60.0F);
    }

    /**
     * 设置需要复位的View
     */
    public void setRecoverView(View view) {
        this.recoverView = view;
    }


    @Override
    protected void dispatchInsetsToChildren(WindowInsetsCompat insets) {
        super.dispatchInsetsToChildren(insets);
        // 适配沉浸式状态栏,布局内容会包括普通SystemViewPadding + 沉浸式SystemWindowPadding
        if (padding != null) {
            setPadding(padding.left + insets.getSystemWindowInsetLeft(),
                    padding.top + insets.getSystemWindowInsetTop(),
                    padding.right + insets.getSystemWindowInsetRight(),
                    padding.bottom + insets.getSystemWindowInsetBottom());
        }
    }

    private void trackVelocity(MotionEvent event) {
        if (velocityTracker == null) {
            // The tracker is created only once, and later events keep adding to the same tracker.
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        clearScreenView = findViewById(AppResources.IdRes.clear_screen_view);
    }

    /**
     * 复位自己
     */
    public void recoverPosition() {
        // Animates the x property, meaning left plus translation, to 0, which puts the view's left
        // edge on the parent's left edge whatever translation it had.
        animate().x(0).setInterpolator(new FastOutLinearInInterpolator()).start();
    }
}
