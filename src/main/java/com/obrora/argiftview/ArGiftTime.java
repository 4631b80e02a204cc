/*
 * Counts down the display time of one AR gift and adjusts that item's remaining time on request.
 * onTick records the milliseconds left and onFinish broadcasts BROAD_ACTION_START_FINISH. The
 * reduce and plus broadcasts rewrite showTimeTotal from the latest tick and send the item back in
 * an intent. registBroadCast must run before those requests arrive, and recycle cancels the
 * countdown and unregisters.
 */
package com.obrora.argiftview;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.obrora.ReceiveBroadTimer;

public class ArGiftTime extends ReceiveBroadTimer {
	ArGiftItem displayItem;
	public long millisUntilFinished;

	public ArGiftTime(Context context, ArGiftItem singleItem, long millisInFuture, long countDownInterval) {
		super(context, millisInFuture, countDownInterval);
		// The item is held by reference, so changes made here show up for whoever passed it in.
		this.displayItem = singleItem;

	}

	@Override
	public void onTick(long millisUntilFinished) {
		// Only the latest tick is kept; the value stays 0 until a tick arrives.
		this.millisUntilFinished = millisUntilFinished;
	}

	@Override
	public void onFinish() {
		sendBroadCastFilter("BROAD_ACTION_START_FINISH");

	}

	public void registBroadCast() {
		putBroadFilter("BROAD_ACTION_START_REDUCE_TIMER");
		putBroadFilter("BROAD_ACTION_START_PULS_TIMER");
		commitBroadCast();
	}

	@Override
	public void onReciver(String filter, Intent intent) {
		super.onReciver(filter, intent);
		if (filter.equals("BROAD_ACTION_START_REDUCE_TIMER")) {

			updateRedModel();
			Intent in = new Intent("BROAD_ACTION_REDUCE_TIME_FINISH");
			in.putExtra("reduce_time_model", displayItem);
			sendBroadCastIntent(in);
		} else if (filter.equals("BROAD_ACTION_START_PULS_TIMER")) {
			updataPlusModel();
			Intent in = new Intent("BROAD_ACTION_PLUS_TIME_FINISH");
			in.putExtra("plus_time_model", displayItem);
			sendBroadCastIntent(in);
		}

	}

	public void recycle() {
		// Exceptions from cancelling or unregistering are swallowed.
		try {
			cancel();
			unregisterBroadcast();
		} catch (Exception e) {
			return;
		}

	}

	public void updateRedModel() {
		try {
			// The cast applies before the division, which truncates: 7500 ms left gives 7 seconds.
			int time = (int) millisUntilFinished / 1000;
			displayItem.showTimeTotal = time;
			Log.i(" show time red", time + "");
		} catch (Exception e) {
			return;
		}
	}

	public void updataPlusModel() {
		try {
			int time = (int) millisUntilFinished / 1000;
			// allShowTime is added and the sum capped: 7 left plus 5 with limitTime 10 gives 10,
			// with limitTime 15 gives 12.
			time = time + displayItem.allShowTime;
			Log.i("limitTime", displayItem.limitTime + "");
			if (time > displayItem.limitTime) {
				displayItem.showTimeTotal = displayItem.limitTime;
			} else {
				displayItem.showTimeTotal = time;
				
			}

		} catch (Exception e) {
			return;
		}
	}
}
