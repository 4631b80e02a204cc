/*
 * Presenter for the face display screen with no data or message handling; it only logs the
 * "display_face" page as viewed on resume and as left on pause.
 */
package com.dalnolia.live.tv.presenter;

import android.os.Bundle;
import android.os.Message;

import com.base.presenter.BaseCommPresenter;
import com.dalnolia.live.tv.statistic.LoggerManager;
import com.dalnolia.live.tv.view.IDisPlayFaceView;

public class DisplayFacePresenter extends
		BaseCommPresenter<IDisPlayFaceView> {

	@Override
	public void initData(Bundle saveInstnce) {

	}

	@Override
	public void handMsg(Message msg) {

	}

	@Override
	public void onResume() {
		super.onResume();
		LoggerManager.view("display_face");
	}

	@Override
	public void onPause() {
		super.onPause();
		LoggerManager.leave("display_face");
	}
}
