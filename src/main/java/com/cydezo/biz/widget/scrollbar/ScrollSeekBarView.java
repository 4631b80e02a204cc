/*
 * A draggable button thumb that slides horizontally between four snap stops. Stops are absolute
 * screen x values: position1 and position4 come from markers, and snapToIndex spaces the middle
 * two evenly. The thumb's leftMargin is an offset from position1. A drag moves that margin within
 * the track, and on release the nearest stop is chosen, reported through SeekBarListener and
 * stored in the static selectedIndex.
 */
package com.cydezo.biz.widget.scrollbar;

import android.content.Context;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

public class ScrollSeekBarView extends AppCompatButton {
    private float rawX;
    private float rawY;

    // position 1~4
    int position1;
    int position2;
    int position3;
    int position4;
    /**
     * Rebuilt by updateMargins and indexed by snapToIndex; it is null until updateMargins first
     * runs.
     */
    private int[] positions;
    float currentX;
    private float previousX;
    private SeekBarListener listener;

    /**
     * Absolute screen x of the stop chosen at the last release; leftMargin becomes this value
     * minus position1.
     */
    int snapPosition;


    public ScrollSeekBarView(Context context) {
        super(context);
    }

    public ScrollSeekBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollSeekBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        rawX = event.getRawX();
        rawY = event.getRawY();

        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN:
                // Sets the base, so the first move is measured from the touch-down point.
                previousX = rawX;
                break;


            case MotionEvent.ACTION_UP:
                final FrameLayout.LayoutParams layoutParams1 = (FrameLayout.LayoutParams) getLayoutParams();
                // getLeft is the thumb's x inside its parent, which matches the stop offsets
                // measured from position1.
                setCurrentPos(getLeft());
                notifySelection(snapPosition);
                layoutParams1.leftMargin = snapPosition - position1;
                setLayoutParams(layoutParams1);
                break;

            case MotionEvent.ACTION_MOVE:
                currentX = rawX;
                // Example: a finger moving from 250 to 280 gives diffX -30, so the margin grows by
                // 30 and the thumb follows to the right.
                int diffX = (int) (previousX - currentX);
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) getLayoutParams();
                layoutParams.leftMargin = getLeft() - diffX;
                // Clamped to the range 0 through position4 - position1, so the thumb stays on the
                // track.
                if (layoutParams.leftMargin < 0) {
                    layoutParams.leftMargin = 0;
                } else if (layoutParams.leftMargin > position4 - position1) {
                    layoutParams.leftMargin = position4 - position1;
                }
                setLayoutParams(layoutParams);

                // Each move is measured from the previous event, not from touch-down.
                previousX = currentX;
                break;

            default:
        }
        return super.onTouchEvent(event);
    }


    public void capturePosition1(View view) {
        final int[] location = new int[2];
        view.getLocationOnScreen(location);
        position1 = location[0];
        Log.i("scrollbar", position1+"");

    }

    public void capturePosition2(View view) {
        final int[] location = new int[2];
        view.getLocationOnScreen(location);
        position2 = location[0];
        Log.i("scrollbar", position2+"");

    }

    public void capturePosition3(View view) {
        final int[] location = new int[2];
        view.getLocationOnScreen(location);
        position3 = location[0];
        Log.i("scrollbar", position3+"");
    }

    public void capturePosition4(View view) {
        final int[] location = new int[2];
        view.getLocationOnScreen(location);
        position4 = location[0];
        Log.i("scrollbar", position4+"");
    }

    /**
     * Stores the stops in order and reports the middle two as offsets from position1, which the
     * host applies to its marker views.
     */
    public void updateMargins() {
        positions = new int[]{
                position1,
                position2,
                position3,
                position4,
        };

        if (listener != null) {
            listener.onMarginsChanged(position2 - position1, position3 - position1);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        getParent().requestDisallowInterceptTouchEvent(true);
        return super.dispatchTouchEvent(event);
    }


    /**
     * 根据吸附点回调所选档位
     */
    public void notifySelection(int position) {
        // With no listener, the method returns before selectedIndex is updated.
        if (listener == null) {
            return;
        }
        // The checks are independent: a position that matches no stop changes nothing, and stops
        // that coincide each fire a callback, leaving the last index.
        if (position == position1) {
            selectedIndex = 0;
            listener.onPositionSelected(selectedIndex);
        }
        if (position == position2) {
            selectedIndex = 1;
            listener.onPositionSelected(selectedIndex);
        }
        if (position == position3) {
            selectedIndex = 2;
            listener.onPositionSelected(selectedIndex);
        }
        if (position == position4) {
            selectedIndex = 3;
            listener.onPositionSelected(selectedIndex);
        }
    }

    /**
     * 释放时,設置吸附点
     */
    public void setCurrentPos(float currentX) {

        // Snaps at each half-way point. With stops at 100, 200, 300 and 400, offset 40 is below 50
        // and snaps to 100, and offset 160 is at or above 150 and snaps to 300. An offset past
        // position4 - position1 leaves snapPosition unchanged.
        if (currentX <= position2 - position1) {
            if ((position2 - position1) / 2 > currentX) {
                snapPosition = position1;
            } else {
                snapPosition = position2;
            }
        } else if (currentX <= position3 - position1) {
            if (position2 - position1 + (position3 - position2) / 2 > currentX) {
                snapPosition = position2;
            } else {
                snapPosition = position3;
            }
        } else if (currentX <= position4 - position1) {
            if ((position4 - position3) / 2 + (position2 - position1) * 2 > currentX) {
                snapPosition = position3;
            } else {
                snapPosition = position4;
            }
        }
    }

    public void setOnSeekBarChangeListener(SeekBarListener listener) {
        this.listener = listener;
    }

    /**
     * Static, so it is shared by every thumb and restored by the host bars on focus; snapToIndex
     * needs it to stay between 0 and 3.
     */
    static public int selectedIndex = 0;

    /**
     * 均分出中间两个档位，并移动到指定档位
     */
    public void snapToIndex(int index) {

        // Example: position1 100 and position4 401 give length 301, so integer division places the
        // stops at 200 and 300.
        int length = position4 - position1;

        position2 = position1 + length / 3;

        position3 = position1 + length / 3 * 2;

        updateMargins();

        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) getLayoutParams();
        // index must be 0 to 3, or the array lookup throws.
        layoutParams.leftMargin = positions[index] - position1;
        setLayoutParams(layoutParams);
    }

    /**
     * Implemented by the host bars, which receive a stop index on release and the middle stops'
     * offsets from position1 after snapToIndex.
     */
    public interface SeekBarListener {
        void onPositionSelected(int position);

        void onMarginsChanged(int margin2, int margin3);
    }
}
