package com.lanvenix.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Two pages on top of each other: the first child (the game) and the second (the doll's page),
 * which a swipe up pulls over the first and a swipe down puts away. Switching can be turned off
 * (e.g. during a game).
 */
public class PageSwitchLayout extends FrameLayout {

    public interface SwitchListener {
        void onSwitchChanged(PageSwitchLayout layout, boolean isOpen);
    }

    private SwitchListener switchListener;
    private boolean switchEnabled = true;
    private boolean open;
    private float downY;
    private final int touchSlop;

    public PageSwitchLayout(Context context) {
        this(context, null);
    }

    public PageSwitchLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PageSwitchLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop() * 4;
    }

    public void setSwitchCallback(SwitchListener listener) {
        this.switchListener = listener;
    }

    public void enableSwitch() {
        switchEnabled = true;
    }

    public void disableSwitch() {
        switchEnabled = false;
    }

    public boolean isOpen() {
        return open;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View page = getSecondPage();
        if (page != null) {
            page.setTranslationY(open ? 0 : getHeight());
        }
    }

    private View getSecondPage() {
        return getChildCount() > 1 ? getChildAt(1) : null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!switchEnabled || getSecondPage() == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return false;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                return (!open && dy < -touchSlop) || (open && dy > touchSlop);
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && switchEnabled) {
            float dy = event.getY() - downY;
            if (!open && dy < -touchSlop) {
                setOpen(true);
            } else if (open && dy > touchSlop) {
                setOpen(false);
            }
            return true;
        }
        return super.onTouchEvent(event);
    }

    private void setOpen(boolean open) {
        if (this.open == open) {
            return;
        }
        this.open = open;
        View page = getSecondPage();
        if (page != null) {
            page.animate().translationY(open ? 0 : getHeight()).setDuration(250).start();
        }
        if (switchListener != null) {
            switchListener.onSwitchChanged(this, open);
        }
    }
}
