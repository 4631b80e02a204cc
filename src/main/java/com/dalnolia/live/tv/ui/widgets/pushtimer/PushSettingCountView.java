/*
 * Wraps an inflated countdown layout, and on startCountdown runs a SettingCountDown over its text
 * for 4000 ms in 1000 ms steps.
 */
package com.dalnolia.live.tv.ui.widgets.pushtimer;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.ui.widgets.ReceiveBroadFrameLayout;

public class PushSettingCountView extends ReceiveBroadFrameLayout{
	CountDownTimer timer;
	private TextView settingText;
	public PushSettingCountView(Context context) {
		super(context);
		onScrollToEnd();
	}
	
	public PushSettingCountView(Context context, AttributeSet attrs) {
		super(context, attrs);
		onScrollToEnd();
	}

	public PushSettingCountView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		onScrollToEnd();
	}

	/**
	 * Inflates and adds the layout each time it runs; the constructors call it once so that
	 * settingText is set before startCountdown.
	 */
	public void onScrollToEnd() {
		final View itemView = View.inflate(getContext(), R.layout.layout_setting_count_time, null);
		settingText = (TextView) itemView.findViewById(R.id.tx_setting);
		addView(itemView);
	}
	
	public void startCountdown(){
		timer = new SettingCountDown(getContext(), settingText, 4000L, 1000L);
		timer.start();
	}
}
