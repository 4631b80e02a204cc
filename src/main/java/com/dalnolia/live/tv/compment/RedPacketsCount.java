/*
 * CountDownTimer that writes the remaining time to a TextView as mm:ss and keeps the view
 * unclickable while counting. On ticks at one second or less it shows a ready label instead, and
 * onFinish makes the view clickable again.
 */
package com.dalnolia.live.tv.compment;

import android.os.CountDownTimer;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 剩余红包倒计时
 */
public class RedPacketsCount extends CountDownTimer {
	private TextView tv;
	private ImageView iv;

	public RedPacketsCount(long millisInFuture, long countDownInterval, TextView tv) {
		super(millisInFuture, countDownInterval);
		this.tv = tv;
	}

	@Override
	public void onTick(long millisUntilFinished) {
		if (tv != null) {
			tv.setClickable(false);
			// The cast applies before dividing; for example, 125400 ms becomes 125 seconds, shown
			// as "02:05".
			int second = (int) millisUntilFinished / 1000;
			String remind_time = getDuration(second);
			// The last tick usually lands at or below one second, so the ready label appears
			// before onFinish runs.
			if (second <= 1) {
				tv.setText("可领取");
			} else {
				tv.setText(remind_time);
			}
		}
	}

	public static String getDuration(int durationSeconds) {
		String duration = null;
		// Whole hours are dropped; for example, 3725 seconds leaves 125, which gives 2 minutes and
		// 5 seconds, shown as "02:05".
		durationSeconds = durationSeconds % 3600;
		int minutes = durationSeconds / 60;
		durationSeconds = durationSeconds % 60;

		StringBuffer sBuffer = new StringBuffer();
		sBuffer.append(addZeroPrefix(minutes));
		sBuffer.append(":");
		sBuffer.append(addZeroPrefix(durationSeconds));
		duration = sBuffer.toString();
		return duration;
	}

	public static String addZeroPrefix(int number) {
		// Pads single digits only, so 7 becomes "07" and 12 stays "12".
		return number < 10 ? "0" + number : "" + number;
	}

	@Override
	public void onFinish() {
		if (tv != null) {
			tv.setClickable(true);
		}
	}
}
