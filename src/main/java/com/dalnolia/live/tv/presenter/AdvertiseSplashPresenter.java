/*
 * Presenter with no view type, data or messages; it only logs the "advertisement_splash" page as
 * viewed on resume and as left on pause, each after the base class lifecycle call.
 */
package com.dalnolia.live.tv.presenter;

import android.os.Bundle;
import android.os.Message;

import com.base.presenter.BaseCommPresenter;
import com.dalnolia.live.tv.statistic.LoggerManager;

public class AdvertiseSplashPresenter extends BaseCommPresenter {

	@Override
	public void initData(Bundle saveInstnce) {

	}

	@Override
	public void handMsg(Message msg) {

	}

	@Override
	public void onResume() {
		super.onResume();
		LoggerManager.view("advertisement_splash");
	}

	@Override
	public void onPause() {
		super.onPause();
		LoggerManager.leave("advertisement_splash");
	}

}
