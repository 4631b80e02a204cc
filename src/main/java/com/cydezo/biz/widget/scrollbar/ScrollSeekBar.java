/*
 * Hosts a ScrollSeekBarView thumb over four marker views and connects it to app broadcasts. Each
 * constructor inflates the layout, becomes the thumb's listener and subscribes to three actions.
 * On window focus it measures the end markers and snaps the thumb to the shared selected index. A
 * release on a stop goes out as BROAD_SETTINT_SLEEP_TIME, while open, close and countdown-finish
 * actions show, hide or reset the selector.
 */
package com.cydezo.biz.widget.scrollbar;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.dalnolia.live.tv.boradcast.BroadcastHelper;
import com.cydezo.biz.widget.R;
import com.cydezo.biz.widget.broad.ReceiveBroadFrameLayout;

public class ScrollSeekBar extends ReceiveBroadFrameLayout implements ScrollSeekBarView.SeekBarListener {

    public ScrollSeekBar(Context context) {
        super(context);
        onReachBottom2();
    }

    public ScrollSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        onReachBottom2();
    }

    public ScrollSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        onReachBottom2();
    }

    private View marker1;
    private View marker2;
    private View marker3;
    private View marker4;

    /**
     * 是否是第一次隐藏
     */
    public boolean firstHide = true;

    /**
     * Called from every constructor after field initializers, so firstHide is already true when
     * the receivers are registered.
     */
    public void onReachBottom2() {

        //  inflate view and find views
        View inflated = View.inflate(getContext(), R.layout.biz_widget_layout_seek_bar, null);
        seekBarView = inflated.findViewById(R.id.scrollView);

        marker1 = inflated.findViewById(R.id.view_1);
        marker2 = inflated.findViewById(R.id.view_2);
        marker3 = inflated.findViewById(R.id.view_3);
        marker4 = inflated.findViewById(R.id.view_4);
        seekBarView.setOnSeekBarChangeListener(this);
        addView(inflated);
        registerReceivers();
    }

    private ScrollSeekBarView seekBarView;


    public void registerReceivers() {
        // The three actions are passed to dispatchAction before registerReceiver runs, and
        // onReceive reacts to exactly these three.
        dispatchAction("BROAD_SETTINT_SLEEP_CLOSE");
        dispatchAction("BROAD_SETTINT_SLEEP_OPEN");
        dispatchAction("BROAD_FINISH_COUNTDOWN");
        registerReceiver();
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (hasWindowFocus) {
            // snapToIndex reads position1 and position4 and derives the middle stops from them, so
            // both end markers must be measured first.
            seekBarView.capturePosition1(marker1);
            seekBarView.capturePosition4(marker4);
            // selectedIndex is static and shared by every bar, and it must be 0 to 3.
            seekBarView.snapToIndex(ScrollSeekBarView.selectedIndex);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Asks ancestors not to intercept, so a scrolling parent does not take over a horizontal
        // drag.
        getParent().requestDisallowInterceptTouchEvent(true);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onPositionSelected(int position) {
        Intent intent = new Intent("BROAD_SETTINT_SLEEP_TIME");
        intent.putExtra("intent_sleep_type", position);
        BroadcastHelper.sendIntent(intent);
    }

    @Override
    public void onMarginsChanged(int marginBegin, int marginEnd) {
        // The cast needs the markers to sit in a RelativeLayout; with stops 100 px apart the
        // margins arrive as 100 and 200.
        RelativeLayout.LayoutParams marker2LayoutParams = (RelativeLayout.LayoutParams) marker2.getLayoutParams();
        marker2LayoutParams.leftMargin = marginBegin;
        marker2.setLayoutParams(marker2LayoutParams);

        RelativeLayout.LayoutParams marker3LayoutParams = (RelativeLayout.LayoutParams) marker3.getLayoutParams();
        marker3LayoutParams.leftMargin = marginEnd;
        marker3.setLayoutParams(marker3LayoutParams);
    }


    @Override
    public void onReceive(String action, Intent intent) {
        super.onReceive(action, intent);
        if (action.equals("BROAD_SETTINT_SLEEP_OPEN")) {
            setVisibility(VISIBLE);
        }
        if (action.equals("BROAD_SETTINT_SLEEP_CLOSE")) {
            // Only the first close passes through INVISIBLE and a HideScrollTask delayed by 100 ms
            // before GONE; later closes go straight to GONE.
            if (firstHide) {
                setVisibility(INVISIBLE);
                firstHide = false;
                postDelayed(new HideScrollTask(ScrollSeekBar.this), 100);
            } else {
                setVisibility(GONE);
            }

        }
        if (action.equals("BROAD_FINISH_COUNTDOWN")) {
            // The next focus gain then snaps the thumb back to the first stop.
            ScrollSeekBarView.selectedIndex = 0;
        }
    }

    /**
     * Package-private so that HideScrollTask can finish the delayed first hide.
     */
    final void hideView() {
        setVisibility(GONE);
    }

}
