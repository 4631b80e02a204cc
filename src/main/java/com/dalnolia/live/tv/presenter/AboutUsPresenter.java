/*
 * Presenter for the about screen that loads no data and handles no messages; it only reports
 * viewing the "about" page on resume and leaving it on pause, each after the base callback.
 */
package com.dalnolia.live.tv.presenter;

import android.os.Bundle;
import android.os.Message;

import com.base.presenter.BaseCommPresenter;
import com.dalnolia.live.tv.statistic.LoggerManager;
import com.dalnolia.live.tv.view.IAboutUsView;

public class AboutUsPresenter extends BaseCommPresenter<IAboutUsView> {

	@Override
	public void initData(Bundle saveInstnce) {

	}

	@Override
	public void handMsg(Message msg) {

	}

	@Override
	public void onResume() {
		super.onResume();
		LoggerManager.view("about");
	}

	@Override
	public void onPause() {
		super.onPause();
		LoggerManager.leave("about");
	}

	@Override
	public void onDestory() {
		super.onDestory();
	}
}
