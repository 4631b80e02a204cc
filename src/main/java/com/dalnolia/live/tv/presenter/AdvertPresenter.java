/*
 * Presenter with no view type, data or messages whose only work is to log entering the "advert"
 * page on resume and leaving it on pause, each after the base class callback.
 */
package com.dalnolia.live.tv.presenter;

import android.os.Bundle;
import android.os.Message;

import com.base.presenter.BaseCommPresenter;
import com.dalnolia.live.tv.statistic.LoggerManager;

public class AdvertPresenter extends BaseCommPresenter {

	@Override
	public void initData(Bundle saveInstnce) {

	}

	@Override
	public void handMsg(Message msg) {

	}

	@Override
	public void onResume() {
		super.onResume();
		LoggerManager.view("advert");
	}

	@Override
	public void onPause() {
		super.onPause();
		LoggerManager.leave("advert");
	}
}
