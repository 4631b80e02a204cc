/*
 * Same sleep-timer slider host as ScrollSeekBar, but built from the timer_scroll_seekbar layout
 * and with a 10 ms hide delay. It wires up a ScrollSeekBarView and four markers, reacts to open,
 * close and countdown-finished broadcasts, and rebroadcasts the chosen sleep type. On focus gain
 * it measures the end markers so the slider can place the inner markers and snap to the stored
 * type. It reads and resets the same static sleepType as every other slider host.
 */
package com.dalnolia.live.tv.ui.widgets.scrollbar;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.boradcast.BroadcastSender;
import com.dalnolia.live.tv.ui.widgets.ReceiveBroadFrameLayout;

public class TimerScrollSeekBar extends ReceiveBroadFrameLayout implements ScrollSeekBarView.OnSeekBarChangeListener{

    private ScrollSeekBarView seekBarView;
    private View markerOne;
    private View markerTwo;
    private View markerThree;
    private View markerFour;
    /**
     * The first close clears this flag, so later closes skip the delayed step and go straight to
     * GONE unless it is set back to true from outside.
     */
    public boolean  canHide=true;
    public TimerScrollSeekBar(Context context) {
        super(context);
        onScrollToEnd();
    }

    public TimerScrollSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        onScrollToEnd();

    }

    public TimerScrollSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        onScrollToEnd();

    }



    /**
     * Every constructor calls this, so the children and receivers are in place before any
     * callback. The listener is attached before the first snap so that onMarkersChanged reaches
     * this view.
     */
    public void onScrollToEnd() {
        View rootView = View.inflate(getContext(), R.layout.timer_scroll_seekbar, null);
        seekBarView=(ScrollSeekBarView)rootView.findViewById(R.id.scrollView);
        markerOne = rootView.findViewById(R.id.view_1);
        markerTwo = rootView.findViewById(R.id.view_2);
        markerThree =  rootView.findViewById(R.id.view_3);
        markerFour =  rootView.findViewById(R.id.view_4);
        seekBarView.setOnSeekBarChangeListener(this);
        addView(rootView);


        initReceivers();

    }

    public void initReceivers() {
        registerAction("BROAD_SETTINT_SLEEP_CLOSE");
        registerAction("BROAD_SETTINT_SLEEP_OPEN");
        registerAction("BROAD_FINISH_COUNTDOWN");
        startReceiver();
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if(hasFocus) {

            seekBarView.recordPos1(markerOne);
            seekBarView.recordPos4(markerFour);
            seekBarView.snapToPosition(ScrollSeekBarView.sleepType);


        }
    }
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Keeps ancestors from intercepting the touch stream while the slider is dragged.
        getParent().requestDisallowInterceptTouchEvent(true);
        return super.dispatchTouchEvent(ev);
    }


    @Override
    public void onSleepTypeChanged(int sleepType) {
        Intent intent = new Intent("BROAD_SETTINT_SlEEP_TIME");
        intent.putExtra("intent_sleep_type",sleepType);
        BroadcastSender.send(intent);
    }

    @Override
    public void onMarkersChanged(int pos2, int pos3) {
        RelativeLayout.LayoutParams markerParams = (RelativeLayout.LayoutParams) markerTwo.getLayoutParams();
        markerParams.leftMargin = pos2;
        markerTwo.setLayoutParams(markerParams);

        RelativeLayout.LayoutParams markerParamsThree = (RelativeLayout.LayoutParams) markerThree.getLayoutParams();
        markerParamsThree.leftMargin = pos3;
        markerThree.setLayoutParams(markerParamsThree);
    }

    @Override
    public void onReceive(String action, Intent intent) {
        super.onReceive(action, intent);
        if(action.equals("BROAD_SETTINT_SLEEP_OPEN")){
            this.setVisibility(VISIBLE);
        }
        if(action.equals("BROAD_SETTINT_SLEEP_CLOSE")){
            // On the first close the view becomes INVISIBLE, then GONE after 10 ms if it is still
            // invisible.
            if(canHide){
                this.setVisibility(View.INVISIBLE);
                canHide=false;
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if(getVisibility()==INVISIBLE) setVisibility(GONE);     }
                },10);

            }
            else{
                this.setVisibility(GONE);

            }

        }
        if(action.equals("BROAD_FINISH_COUNTDOWN")){

            // Resets the shared static index, so the next focus gain in any slider host snaps to
            // the first marker.
            ScrollSeekBarView.sleepType=0;
        }

    }
}
