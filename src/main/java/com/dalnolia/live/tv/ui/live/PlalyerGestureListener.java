/*
 * Maps drags over the player to volume and screen brightness and shows the current level in a text
 * label. onScroll picks the control from where the drag began. onVolumeSlide and onBrightnessSlide
 * apply the change relative to a level captured at the gesture's first move. endGesture must be
 * called when the gesture ends so the next one recaptures its start level and the label hides.
 * Scroll and single-tap events are also announced with local broadcasts.
 */
package com.dalnolia.live.tv.ui.live;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.support.v4.content.LocalBroadcastManager;
import android.view.Display;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.dalnolia.live.tv.R;

public class PlalyerGestureListener extends GestureDetector.SimpleOnGestureListener {
	Activity context;
	private AudioManager mAudioManager;
	/**
	 * 最大声音
	 */
	private int mMaxVolume;
	/**
	 * 当前声音
	 */
	private int mVolume = -1;
	/**
	 * 当前亮度
	 */
	private float mBrightness = -1f;
	private static final int MS_TIME_HIDE_DELAY = 3000;
	private static final int RES_BRIGHTNESS = R.mipmap.light;
	private static final int RES_SOUND = R.mipmap.sound;
	private boolean is_gesture = false;

	TextView textView;

	public PlalyerGestureListener(Context context, TextView textView) {
		// The context must be an Activity or this cast throws ClassCastException; its window is
		// needed for brightness.
		this.context = (Activity) context;
		this.textView = textView;
		mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		mMaxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
	}

	public boolean isGesture() {
		return is_gesture;
	}

	public void setIsGesture(boolean is_gesture) {
		this.is_gesture = is_gesture;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("BROAD_ACTION_GESTURE_MOVE"));
		float mOldX = e1.getX();
		float mOldY = e1.getY();
		int y = (int) e2.getRawY();
		Display disp = context.getWindowManager().getDefaultDisplay();
		int windowWidth = disp.getWidth();
		int windowHeight = disp.getHeight();

		// Drags starting in the right two fifths change volume and in the left third change
		// brightness; the middle does nothing. The offset is measured from the gesture's start and
		// scaled so a third of the screen height counts as 1.0. Example: height 1000, moved up
		// 100, gives 0.3.
		if (mOldX > windowWidth * 3.0 / 5.0)// 右侧滑动
			onVolumeSlide((mOldY - y) / windowHeight * 3.0f);
		else if (mOldX < windowWidth / 3.0)// 左侧滑动
			onBrightnessSlide((mOldY - y) / windowHeight * 3.0f);


		is_gesture = true;

		return false;
	}

	private void onVolumeSlide(float percent) {
		// -1 means no start level is captured; it is read once per gesture and kept until
		// endGesture.
		if (mVolume == -1) {
			mVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			if (mVolume < 0)
				mVolume = 0;

			textView.setCompoundDrawablesWithIntrinsicBounds(RES_SOUND, 0, 0, 0);

			textView.setVisibility(View.VISIBLE);
		}

		// Example: max 15, start 5, percent 0.3 gives 4 + 5 = 9, shown as 60%; the result is
		// clamped to 0..max.
		int index = (int) (mMaxVolume * percent) + mVolume;
		if (index > mMaxVolume)
			index = mMaxVolume;
		else if (index < 0)
			index = 0;

		mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, index, 0);

		textView.setText(index * 100 / mMaxVolume + "%");
	}

	private void onBrightnessSlide(float percent) {
		if (mBrightness < 0) {
			// A negative window brightness means no override is set, so 0.5 is used as the start.
			mBrightness = context.getWindow().getAttributes().screenBrightness;
			if (mBrightness <= 0.00f)
				mBrightness = 0.50f;
			if (mBrightness < 0.01f)
				mBrightness = 0.01f;


			textView.setCompoundDrawablesWithIntrinsicBounds(RES_BRIGHTNESS, 0, 0, 0);

			textView.setVisibility(View.VISIBLE);
		}
		WindowManager.LayoutParams lpa = context.getWindow().getAttributes();
		// Clamped to 0.01..1.0, so the screen is never set fully dark; the label shows the value
		// times 100.
		lpa.screenBrightness = mBrightness + percent;
		if (lpa.screenBrightness > 1.0f)
			lpa.screenBrightness = 1.0f;
		else if (lpa.screenBrightness < 0.01f)
			lpa.screenBrightness = 0.01f;
		context.getWindow().setAttributes(lpa);


		int f1 = (int) (lpa.screenBrightness * 100);


		textView.setText(f1 + "%");
	}

	@Override
	public boolean onDown(MotionEvent e) {
		// Returning true lets GestureDetector go on to report scrolls and taps for this touch.
		return true;
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("BROAD_ACTION_GESTURE_CHANGE"));
		return super.onSingleTapUp(e);
	}


	public void endGesture() {
		mVolume = -1;
		mBrightness = -1f;

		// The start levels reset at once, while the label stays visible for three more seconds.
		textView.postDelayed(new Runnable() {
			@Override
			public void run() {
				textView.setVisibility(View.GONE);
			}
		}, MS_TIME_HIDE_DELAY);


	}

}
