/*
 * Hosts a draggable sleep-timer slider built from the layout_seek_bar layout: a ScrollSeekBarView
 * and four marker views. It reacts to open, close and countdown-finished broadcasts, and turns
 * slider events into marker moves and a broadcast. When the window gains focus, the screen
 * positions of the outer markers go to the slider. The slider derives the two inner positions,
 * places markers two and three through onMarkersChanged, and snaps to the stored sleep type. A
 * release on the slider reports the chosen type through onSleepTypeChanged, which rebroadcasts it.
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

public class ScrollSeekBar extends ReceiveBroadFrameLayout implements ScrollSeekBarView.OnSeekBarChangeListener{

    private ScrollSeekBarView  seekBarView;
    private View markerOne;
    private View markerTwo;
    private View markerThree;
    private View markerFour;
    /**
     * When true, the next close broadcast hides the view in two steps. The first close clears it,
     * so later closes go straight to GONE unless something outside sets it back to true.
     */
    public   boolean  canHide=true;
    public ScrollSeekBar(Context context) {
        super(context);
        onScrollToEnd();
    }

    public ScrollSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        onScrollToEnd();

    }

    public ScrollSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        onScrollToEnd();

    }



    /**
     * Every constructor calls this, so the child views and broadcast registrations exist before
     * any focus or broadcast callback. The listener is set before the first snap so the marker
     * callback reaches this view.
     */
    public void onScrollToEnd() {
        View rootView = View.inflate(getContext(), R.layout.layout_seek_bar, null);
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
        // Stops ancestors from intercepting, so a scrolling parent does not take over a horizontal
        // drag on the slider.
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
           // On the first close the view becomes INVISIBLE at once, then GONE 100 ms later if
           // nothing has reopened it in the meantime.
           if(canHide){
               this.setVisibility(View.INVISIBLE);
               canHide=false;
               postDelayed(new Runnable() {
                   @Override
                   public void run() {
                       if(getVisibility()==INVISIBLE) setVisibility(GONE);     }
               },100);

           }
          else{
               this.setVisibility(GONE);

          }

        }
        if(action.equals("BROAD_FINISH_COUNTDOWN")){

            // sleepType is a static shared with every ScrollSeekBarView, so the next focus gain
            // snaps to the first marker.
            ScrollSeekBarView.sleepType=0;
        }

    }
}
