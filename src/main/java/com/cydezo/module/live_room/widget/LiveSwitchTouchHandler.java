package com.cydezo.module.live_room.widget;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Turns vertical swipes on the room into room switches: the switch view follows the finger and,
 * on release, switches or springs back. A tap is left to the touched view (the switcher sends a
 * like). The live content view is carried along with the swipe.
 */
public class LiveSwitchTouchHandler implements View.OnTouchListener {

    /**
     * The view that shows the previous and next rooms while dragging.
     */
    public interface SwitchView {
        void show();

        void scrollBy(float y);

        void onRelease(float vy);
    }

    public interface Callback {
        void onSwitchPrepare();

        void onSwitchStart();

        void onSwitchEnd();
    }

    private final View contentView;
    private SwitchView switchView;
    private Callback callback;
    private boolean attached = true;

    private VelocityTracker velocityTracker;
    private float downX;
    private float downY;
    private float lastY;
    private boolean dragging;
    private int touchSlop = -1;

    public LiveSwitchTouchHandler(View contentView) {
        this.contentView = contentView;
    }

    public void setSwitchView(SwitchView switchView) {
        this.switchView = switchView;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void setAttached(boolean attached) {
        this.attached = attached;
        if (!attached) {
            cancel();
        }
    }

    /**
     * Swipes on this view switch rooms too.
     */
    @SuppressLint("ClickableViewAccessibility")
    public void setTouchView(View view) {
        if (view != null) {
            view.setOnTouchListener(this);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (!attached || switchView == null) {
            return false;
        }
        if (touchSlop < 0) {
            touchSlop = ViewConfiguration.get(v.getContext()).getScaledTouchSlop();
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                lastY = downY;
                dragging = false;
                if (callback != null) {
                    callback.onSwitchPrepare();
                }
                return false;
            case MotionEvent.ACTION_MOVE:
                float y = event.getRawY();
                if (!dragging) {
                    float dy = y - downY;
                    if (Math.abs(dy) > touchSlop && Math.abs(dy) > Math.abs(event.getRawX() - downX)) {
                        dragging = true;
                        lastY = y;
                        switchView.show();
                        if (callback != null) {
                            callback.onSwitchStart();
                        }
                    }
                    return dragging;
                }
                switchView.scrollBy(y - lastY);
                lastY = y;
                if (contentView != null) {
                    contentView.setTranslationY(y - downY);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean wasDragging = dragging;
                if (dragging) {
                    velocityTracker.computeCurrentVelocity(1000);
                    switchView.onRelease(velocityTracker.getYVelocity());
                }
                cancel();
                if (wasDragging && callback != null) {
                    callback.onSwitchEnd();
                }
                return wasDragging;
            default:
                return dragging;
        }
    }

    private void cancel() {
        dragging = false;
        if (contentView != null) {
            contentView.setTranslationY(0);
        }
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }
}
