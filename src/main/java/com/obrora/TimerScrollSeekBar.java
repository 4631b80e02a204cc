/*
 * A sleep-timer selector that wraps a ScrollSeekBarView and four marker views, and talks to the
 * rest of the app through broadcasts. Every constructor inflates the layout and registers for the
 * sleep open, sleep close and countdown-finished actions. When the user picks a position, it is
 * broadcast as the sleep type. The seek bar reports margins that place the second and third
 * markers. The selection lives in the static ScrollSeekBarView.currentPosition, and the bar moves
 * back to it whenever the window gains focus.
 */
package com.obrora;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.boradcast.BroadcastHelper;

public class TimerScrollSeekBar extends ReceiveBroadFrameLayout implements ScrollSeekBarView.SeekListener {

    private ScrollSeekBarView seekBar;
    private View firstView, secondView, thirdView, fourthView;
    /**
     * True until the first close. That first close goes INVISIBLE and then GONE 10 ms later; every
     * later close goes GONE at once.
     */
    public boolean hideAnimating = true;

    public TimerScrollSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initReceiver();
    }

    public TimerScrollSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initReceiver();
    }

    public TimerScrollSeekBar(Context context) {
        super(context);
        initReceiver();
    }

    public void initReceiver() {
        View view = View.inflate(getContext(), R.layout.timer_scroll_seekbar, null);
        seekBar = (ScrollSeekBarView) view.findViewById(R.id.scrollView);
        firstView = view.findViewById(R.id.view_1);
        secondView = view.findViewById(R.id.view_2);
        thirdView = view.findViewById(R.id.view_3);
        fourthView = view.findViewById(R.id.view_4);
        seekBar.setOnseekBarChangeListener(this);
        addView(view);
        registerActions();
    }

    public void registerActions() {
        sendAction("BROAD_SETTINT_SLEEP_CLOSE");
        sendAction("BROAD_SETTINT_SLEEP_OPEN");
        sendAction("BROAD_FINISH_COUNTDOWN");
        startReceiving();
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (hasWindowFocus) {
            // The first and fourth marker views are handed to the bar on each focus gain, before
            // it moves to the stored position.
            seekBar.captureFirstPosition(firstView);
            seekBar.captureFourthPosition(fourthView);
            seekBar.moveToPosition(ScrollSeekBarView.currentPosition);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Stops every ancestor from intercepting any touch on this view, so a scrolling parent
        // cannot take over a drag of the bar.
        this.getParent().requestDisallowInterceptTouchEvent(true);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onPositionSelected(int position) {
        // The position goes out as the int extra intent_sleep_type, under this exact action
        // string.
        Intent intent = new Intent("BROAD_SETTINT_SlEEP_TIME");
        intent.putExtra("intent_sleep_type", position);
        BroadcastHelper.sendIntent(intent);
    }

    @Override
    public void onMarginsChanged(int firstMargin, int secondMargin) {
        // Both casts require the second and third markers to sit in a RelativeLayout; the two
        // margins become their left margins.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) secondView.getLayoutParams();
        params.leftMargin = firstMargin;
        secondView.setLayoutParams(params);

        params = (RelativeLayout.LayoutParams) thirdView.getLayoutParams();
        params.leftMargin = secondMargin;
        thirdView.setLayoutParams(params);
    }

    @Override
    public void onReceive(String action, Intent intent) {
        super.onReceive(action, intent);
        if (action.equals("BROAD_SETTINT_SLEEP_OPEN")) {
            setVisibility(VISIBLE);
        }
        if (action.equals("BROAD_SETTINT_SLEEP_CLOSE")) {
            if (hideAnimating) {
                setVisibility(View.INVISIBLE);
                hideAnimating = false;
                this.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setVisibility(GONE);
                    }
                }, 10);
            } else {
                setVisibility(GONE);
            }

        }

        // Resets the shared position, so the next focus gain moves the bar back to position 0.
        if (action.equals("BROAD_FINISH_COUNTDOWN")) {
            ScrollSeekBarView.currentPosition = 0;
        }
    }
}
