/*
 * Hosts a draggable ScrollSeekBarView over four marker views and relays what it reports. On focus
 * gain it measures the first and fourth markers, lets the knob derive the two inner stops and move
 * to the shared current index, and repositions the inner markers through onMarginsChanged. A
 * snapped stop is broadcast as an index from 0 to 3, and sleep broadcasts show, hide or reset the
 * bar.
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

public class ScrollSeekBar extends ReceiveBroadFrameLayout implements ScrollSeekBarView.SeekListener {

	/**
	 * 四个刻度点<br>
	 * 第二、第三个点在第一与第四个点之间按三等分计算<br>
	 */
	private View firstMarker,secondMarker,thirdMarker ,fourthMarker;
	private ScrollSeekBarView seekBar;

	public ScrollSeekBar(Context context) {
		super(context);
		initReceiver();
	}

	public ScrollSeekBar(Context context,
			AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initReceiver();
	}


	public ScrollSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initReceiver();
	}

	/**
	 * Every constructor calls this, so the layout is attached and the listener set before any
	 * focus or touch callback.
	 */
	public void initReceiver() {
		View view = View.inflate(getContext(), R.layout.layout_seek_bar, null);
		seekBar = (ScrollSeekBarView) view.findViewById(R.id.scrollView);
		firstMarker = view.findViewById(R.id.view_1);
		secondMarker = view.findViewById(R.id.view_2);
		thirdMarker = view.findViewById(R.id.view_3);
		fourthMarker = view.findViewById(R.id.view_4);
		seekBar.setOnseekBarChangeListener(this);
		addView(view);
		registerReceivers();
	}

	/**
	 * Names the same three actions that onReceive handles, before startReceiving is called.
	 */
	public void registerReceivers() {
		sendAction("BROAD_SETTINT_SLEEP_CLOSE");
		sendAction("BROAD_SETTINT_SLEEP_OPEN");
		sendAction("BROAD_FINISH_COUNTDOWN");
		startReceiving();
	}

	/**
	 * Screen positions are only meaningful after layout, so measuring waits for focus; it repeats
	 * on each focus gain.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus){
			seekBar.captureFirstPosition(firstMarker);
			seekBar.captureFourthPosition(fourthMarker);
			seekBar.moveToPosition(ScrollSeekBarView.currentPosition);
		}

	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Keeps an enclosing scrolling parent from intercepting horizontal drags meant for the
		// knob.
		this.getParent().requestDisallowInterceptTouchEvent(true);
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public void onPositionSelected(int position) {
		Intent intent = new Intent("BROAD_SETTINT_SlEEP_TIME");
		// The extra carries the stop index, 0 to 3.
		intent.putExtra("intent_sleep_type", position);
		BroadcastHelper.sendIntent(intent);
	}


	@Override
	public void onMarginsChanged(int secondMargin, int thirdMargin) {

		// Margins are offsets from the first marker, so the inner markers line up with the knob's
		// snap points.
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) secondMarker.getLayoutParams();
		lp.leftMargin = secondMargin;
		secondMarker.setLayoutParams(lp);

		lp = (RelativeLayout.LayoutParams) thirdMarker.getLayoutParams();
		lp.leftMargin = thirdMargin;
		thirdMarker.setLayoutParams(lp);
	}


	/** 首次关闭时先设为不可见，延迟后再设为 GONE */
	public boolean hideOnClose = true;

	@Override
	public void onReceive(String action, Intent intent) {
		super.onReceive(action, intent);
		if (action.equals("BROAD_SETTINT_SLEEP_OPEN")){
			setVisibility(VISIBLE);
		}
		if (action.equals("BROAD_SETTINT_SLEEP_CLOSE")) {
			// Nothing in this class sets hideOnClose back to true, so only the first close takes
			// the delayed path.
			if (hideOnClose){
				setVisibility(INVISIBLE);
				hideOnClose = false;
				postDelayed(new Runnable() {
					@Override
					public void run() {
						setVisibility(GONE);
					}
				},100);
			}else{
				setVisibility(GONE);
			}
		}
		// Resetting the shared index makes the next focus gain place the knob on the first stop.
		if (action.equals("BROAD_FINISH_COUNTDOWN")){
			ScrollSeekBarView.currentPosition = 0;
		}
	}


}
