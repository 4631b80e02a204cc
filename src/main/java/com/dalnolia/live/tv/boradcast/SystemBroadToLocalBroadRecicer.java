/*
 * Turns system network-change broadcasts into an in-app local broadcast with the same action, sent
 * only when the connectivity status differs from the last one seen; that status lives in a static
 * field shared by every receiver instance.
 */
package com.dalnolia.live.tv.boradcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.dalnolia.live.tv.utils.NetworkHttpUtils;

public class SystemBroadToLocalBroadRecicer extends BroadcastReceiver {

	private static int mCurStatue = NetworkHttpUtils.TYPE_NOT_CONNECTED;

	@Override
	public void onReceive(Context context, Intent intent) {
		//网络改变
		if (intent.getAction().equals(BroadCofig.BROAD_NETWORK_CHANGE)) {
            int state = getCurrentSate(context);
			Log.i("connected", "" + state);
			// The field starts as not-connected, so a first event reporting no connection sends
			// nothing.
			if (state != mCurStatue) {
				mCurStatue = state;
				Log.i("connectedState", "" + mCurStatue);
				// The local intent carries no status, so listeners must read connectivity
				// themselves.
				LocalBroadcastManager.getInstance(context).sendBroadcast(
						new Intent(BroadCofig.BROAD_NETWORK_CHANGE));
			}
        }
	}

	private int getCurrentSate(Context context) {
		return NetworkHttpUtils.getConnectivityStatus(context);
	}
}
