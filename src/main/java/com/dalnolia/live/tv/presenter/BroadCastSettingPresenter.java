/*
 * Presenter for the broadcast settings screen with no data or message handling; it only logs the
 * "broadcast_setting" page as viewed on resume and as left on pause.
 */
package com.dalnolia.live.tv.presenter;

import android.os.Bundle;
import android.os.Message;

import com.base.presenter.BaseCommPresenter;
import com.dalnolia.live.tv.statistic.LoggerManager;
import com.dalnolia.live.tv.view.IBroadCastSettingView;

public class BroadCastSettingPresenter extends BaseCommPresenter<IBroadCastSettingView> {

	@Override
	public void initData(Bundle saveInstnce) {

	}

	@Override
	public void handMsg(Message msg) {

	}
	@Override
	public void onResume() {
		super.onResume();
		LoggerManager.view("broadcast_setting");
	}

	@Override
	public void onPause() {
		super.onPause();
		LoggerManager.leave("broadcast_setting");
	}
}
