/*
 * Implements the slider knob as a Button that moves by changing its FrameLayout left margin,
 * clamped between the first and last marker. The host records the screen x of markers one and
 * four. snapToPosition then spaces markers two and three evenly between them, reports their
 * offsets and places the knob at the marker for the current sleepType. On release, setCurrentPos
 * and selectTypeAt snap the knob's left edge to the nearest marker and report the chosen index, 0
 * to 3, to the listener.
 */
package com.dalnolia.live.tv.ui.widgets.scrollbar;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

public class ScrollSeekBarView extends Button {

    public interface OnSeekBarChangeListener {


        // 当滑块松开并吸附到标记点后
        void onSleepTypeChanged(int sleepType);

        // 计算后的标记点的实时数据回调
        void onMarkersChanged(int pos2, int pos3);
    }

     /**
      * notifyMarkersChanged fills this in marker order, so snapToPosition can index it by
      * sleepType.
      */
     private int[] positions;

     /**
      * Static, so every instance and both host widgets share one selected index.
      */
     public static int sleepType=0;
    private OnSeekBarChangeListener listener;
   /**
    * Absolute screen x of the four markers. The knob's margin is always an offset from pos1.
    */
   int pos1;
    int pos2;
    int pos3;
    int pos4;
    float  currentX;

    public ScrollSeekBarView(Context context) {
        super(context);
    }

    public ScrollSeekBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollSeekBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }



    private float rawX;
    private float rawY;
    private float downX;

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        rawX = event.getRawX();
        rawY = event.getRawY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                 downX = rawX;
                break;
            // Moves by the change in raw x since the previous event, then clamps to the range 0 to
            // pos4-pos1. Example: left edge 50, previous x 300, current x 320 give a distance of
            // -20 and a margin of 70. downX is updated so that each move applies only its own
            // delta.
            case MotionEvent.ACTION_MOVE:
                 currentX = rawX;
                 int moveDistanceX = (int) (downX - currentX);
                FrameLayout.LayoutParams slideDotLayoutParams = (FrameLayout.LayoutParams) getLayoutParams();
                slideDotLayoutParams.leftMargin = getLeft() - moveDistanceX;
                if(slideDotLayoutParams.leftMargin<0){
                    slideDotLayoutParams.leftMargin=0;
                }else if(slideDotLayoutParams.leftMargin>(pos4-pos1)){
                    slideDotLayoutParams.leftMargin=pos4-pos1;
                }
                setLayoutParams(slideDotLayoutParams);
                downX = currentX;
                break;
            // Snaps the knob's current left edge to a marker and reports that marker's type. It
            // then sets the margin to the marker's offset from pos1.
            case MotionEvent.ACTION_UP:
                 FrameLayout.LayoutParams upBtnLayoutParams = (FrameLayout.LayoutParams) getLayoutParams();
                    setCurrentPos(getLeft());
                     selectTypeAt(snapTarget);
                    upBtnLayoutParams.leftMargin = snapTarget - pos1;
                    setLayoutParams(upBtnLayoutParams);
                 break;
        }

        return super.onTouchEvent(event);
    }

    public void recordPos1(View markerOne) {
        int[] mLocation = new int[2];
        markerOne.getLocationOnScreen(mLocation);
        pos1 = mLocation[0];
        Log.i("scrollbar",pos1+"");
    }

    public void recordPos2(View markerTwo) {
        int[] mLocation = new int[2];
        markerTwo.getLocationOnScreen(mLocation);
        pos2 = mLocation[0];
        Log.i("scrollbar",pos2+"");
    }

    public void recordPos3(View markerThree) {

        int[] mLocation = new int[2];
        markerThree.getLocationOnScreen(mLocation);
        pos3 = mLocation[0];
        Log.i("scrollbar",pos3+"");
    }
    public void recordPos4(View markerFour) {

        int[] mLocation = new int[2];
        markerFour.getLocationOnScreen(mLocation);
        pos4 = mLocation[0];
        Log.i("scrollbar",pos4+"");
    }

    public void notifyMarkersChanged() {

        positions = new int[] { pos1, pos2, pos3, pos4 };
        if (listener != null) {
            listener.onMarkersChanged(pos2 - pos1, pos3 - pos1);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        getParent().requestDisallowInterceptTouchEvent(true);
        return super.dispatchTouchEvent(ev);
    }
    /**
     * Compares the snap target with each absolute marker position. The checks are independent, so
     * if two positions coincide the later index wins and the listener is called once per match.
     * When no listener is set, sleepType is neither stored nor reported.
     */
    public void selectTypeAt(int snapTarget){

        if(listener!=null){
            if(snapTarget==pos1){
                sleepType=0;
                listener.onSleepTypeChanged(sleepType);

            } if(snapTarget==pos2){
                sleepType=1;
                listener.onSleepTypeChanged(sleepType);

            } if(snapTarget==pos3){
                sleepType=2;
                listener.onSleepTypeChanged(sleepType);

            }
            if(snapTarget==pos4){
                sleepType=3;
                listener.onSleepTypeChanged(sleepType);

            }
        }
    }
     int  snapTarget;
    /**
     * Takes x as an offset from pos1 and picks the nearer marker of the segment it falls in. With
     * markers at 100, 200, 300 and 400 the thresholds are 50, 150 and 250, so an offset of 160
     * snaps to pos3. An offset beyond pos4-pos1 leaves snapTarget unchanged.
     */
    public void setCurrentPos( float currentX) {
        if (currentX   <=pos2-pos1) {
            if ((pos2-pos1) / 2 > currentX) {

                snapTarget = pos1;
            } else {
                snapTarget = pos2;
            }
        } else if (currentX <= pos3-pos1) {
            if ((pos2-pos1)+(pos3-pos2) / 2  > currentX) {
                snapTarget = pos2;
            } else {

                snapTarget = pos3;
            }
        } else if (currentX <= pos4-pos1) {
            if ((pos2-pos1)*2+(pos4-pos3) / 2  > currentX) {
                snapTarget = pos3;
            } else {
                snapTarget = pos4;
            }
        }

      }

    public void setOnSeekBarChangeListener (OnSeekBarChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Uses integer division: pos1 100 and pos4 401 give pos2 200 and pos3 300. sleepType must be
     * between 0 and 3 to index positions.
     */
    public  void snapToPosition(int sleepType){
        pos2=(pos4-pos1)/3+pos1;
        pos3=(pos4-pos1)/3*2+pos1;

        notifyMarkersChanged();

        FrameLayout.LayoutParams upBtnLayoutParams = (FrameLayout.LayoutParams) getLayoutParams();
        upBtnLayoutParams.leftMargin = positions[sleepType]-pos1;
        setLayoutParams(upBtnLayoutParams);
    }
 }
