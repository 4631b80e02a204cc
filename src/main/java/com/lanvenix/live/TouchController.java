package com.lanvenix.live;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Shows or hides the room's menu on a tap (a touch that does not move) on the view it listens to;
 * other touches go on to that view.
 */
public class TouchController implements View.OnTouchListener {

    public interface Listener {
        void onShow();

        void onHide();
    }

    private final View menuView;
    private Listener listener;
    private float downX;
    private float downY;
    private boolean moved;

    public TouchController(View menuView) {
        this.menuView = menuView;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void toggle() {
        if (menuView.getVisibility() == View.VISIBLE) {
            menuView.setVisibility(View.GONE);
            if (listener != null) {
                listener.onHide();
            }
        } else {
            menuView.setVisibility(View.VISIBLE);
            if (listener != null) {
                listener.onShow();
            }
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int slop = ViewConfiguration.get(v.getContext()).getScaledTouchSlop();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                moved = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(event.getX() - downX) > slop || Math.abs(event.getY() - downY) > slop) {
                    moved = true;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!moved) {
                    toggle();
                }
                break;
            default:
                break;
        }
        return false;
    }
}
