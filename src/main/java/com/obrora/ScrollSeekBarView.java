/*
 * A button used as a draggable knob on a four-stop track. Drags move its left margin within the
 * span between the first and fourth captured screen positions; on release setCurrentPos picks the
 * nearest stop, notifyPositionSelected stores its index in the static currentPosition and tells
 * the listener, and the knob snaps there. moveToPosition must follow captureFirstPosition and
 * captureFourthPosition, since it derives the inner stops from them and builds the positions
 * array.
 */
package com.obrora;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

public class ScrollSeekBarView extends Button{
	/**
	 * Static, so the selected index outlives the view and is shared with ScrollSeekBar, which
	 * reads and resets it.
	 */
	public static int currentPosition = 0;
	float touchX;
	private float rawX,rawY,downX;
	/**
	 * Screen x coordinates of the stops; targetPosition holds the stop chosen on the last release.
	 */
	int firstPosition,secondPosition,thirdPosition,fourthPosition,targetPosition;
	private int[] positions;
	SeekListener listener;
	interface SeekListener{
		void onPositionSelected(int position);
		void onMarginsChanged(int secondMargin, int thirdMargin);
	}

	public ScrollSeekBarView(Context context) {
		super(context);
	}

	public ScrollSeekBarView(Context context,
			AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}


	public ScrollSeekBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}


	@Override
	public boolean onTouchEvent(MotionEvent event) {
		rawX = event.getRawX();
		rawY = event.getRawY();

		switch (event.getAction()){
		case MotionEvent.ACTION_DOWN:
			downX = rawX;
			break;

		case MotionEvent.ACTION_MOVE:
			touchX = rawX;
			// downX is reset to the latest x after each move, so dx is the change since the
			// previous event and the knob follows the finger step by step.
			int dx = (int) (downX - touchX);
			FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) getLayoutParams();
			lp.leftMargin = getLeft() - dx;

			// Clamps the margin to the range 0 to fourthPosition - firstPosition, keeping the knob
			// between the end stops.
			if (lp.leftMargin < 0){
				lp.leftMargin = 0;
			}else if (lp.leftMargin > (fourthPosition-firstPosition)	){
				lp.leftMargin = fourthPosition-firstPosition;
			}
			setLayoutParams(lp);
			downX = touchX;
			break;

		case MotionEvent.ACTION_UP:
			FrameLayout.LayoutParams p = (FrameLayout.LayoutParams) getLayoutParams();
			// getLeft is relative to the parent, matching the offsets from firstPosition that
			// setCurrentPos compares against.
			setCurrentPos(getLeft());
			notifyPositionSelected(targetPosition);

			p.leftMargin = targetPosition - firstPosition;
			setLayoutParams(p);
			break;

		}
		return super.onTouchEvent(event);
	}

	public void captureFirstPosition(View view){
		int[] location = new int[2];
		view.getLocationOnScreen(location);
		this.firstPosition = location[0];
		Log.i("scrollbar",firstPosition+"");
	}

	public void captureSecondPosition(View view){
		int[] location = new int[2];
		view.getLocationOnScreen(location);
		this.secondPosition = location[0];
		Log.i("scrollbar",secondPosition+"");
	}

	public void captureThirdPosition(View view){
		int[] location = new int[2];
		view.getLocationOnScreen(location);
		this.thirdPosition = location[0];
		Log.i("scrollbar",thirdPosition+"");
	}

	public void captureFourthPosition(View view){
		int[] location = new int[2];
		view.getLocationOnScreen(location);
		this.fourthPosition = location[0];
		Log.i("scrollbar",fourthPosition+"");
	}

	public void notifyPositions(){
		positions = new int[]{firstPosition,secondPosition,thirdPosition,fourthPosition};
		if (listener != null)
			listener.onMarginsChanged(secondPosition-firstPosition, thirdPosition-firstPosition);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		this.getParent().requestDisallowInterceptTouchEvent(true);
		return super.dispatchTouchEvent(ev);
	}


	/**
	 * Compares a screen position with each stop; a value that matches none leaves currentPosition
	 * unchanged and notifies nobody.
	 */
	public void notifyPositionSelected(int position) {
		if (listener != null){

			if (position == firstPosition){
				ScrollSeekBarView.currentPosition = 0;
				listener.onPositionSelected(ScrollSeekBarView.currentPosition);
			}
			if (position == secondPosition){
				ScrollSeekBarView.currentPosition = 1;
				listener.onPositionSelected(ScrollSeekBarView.currentPosition);
			}
			if (position == thirdPosition){
				ScrollSeekBarView.currentPosition = 2;
				listener.onPositionSelected(ScrollSeekBarView.currentPosition);
			}
			if (position == fourthPosition){
				ScrollSeekBarView.currentPosition = 3;
				listener.onPositionSelected(ScrollSeekBarView.currentPosition);
			}
		}
	}

	/**
	 * Picks the stop nearer to currentPos, an offset from the first stop. With stops at 100, 200,
	 * 300 and 400, an offset of 130 falls in the second segment below its midpoint of 150, so
	 * targetPosition becomes 200 and the knob snaps to margin 100. An offset beyond fourthPosition
	 * - firstPosition leaves targetPosition at its previous value.
	 */
	public void setCurrentPos(float currentPos) {
		if (currentPos <= (secondPosition-firstPosition)){

			if ((secondPosition-firstPosition)/2 > currentPos)
					targetPosition = firstPosition;
			else targetPosition = secondPosition;

		}else if (currentPos <= (thirdPosition-firstPosition)){

			if (((thirdPosition-secondPosition)/2  + (secondPosition-firstPosition)) > currentPos)
					targetPosition = secondPosition;
			else targetPosition = thirdPosition;

		}else if (currentPos <= (fourthPosition-firstPosition)){

			if ((((fourthPosition-thirdPosition)/2)  + (secondPosition-firstPosition)*2) > currentPos){
				targetPosition = thirdPosition;

			}
			else targetPosition = fourthPosition;

		}
	}

	public void setOnseekBarChangeListener(SeekListener listener) {
		this.listener = listener;
	}


	public void moveToPosition(int index){
		// Integer division: a span of 301 gives inner stops at first + 100 and first + 200.
		secondPosition = firstPosition + (fourthPosition - firstPosition)/3;
		thirdPosition = firstPosition + (fourthPosition - firstPosition)/3*2;
		notifyPositions();
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
		// index must be 0 to 3, or the array access throws.
		params.leftMargin = positions[index] - firstPosition;
		setLayoutParams(params);
	}




}
