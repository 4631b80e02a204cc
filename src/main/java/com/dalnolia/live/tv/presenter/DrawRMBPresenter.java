/*
 * Shows a text block for the withdrawal screen. initData reads it from the launching intent and
 * firstShow passes it to the view. Page view and leave are logged as "draw_money".
 */
package com.dalnolia.live.tv.presenter;

import android.os.Bundle;
import android.os.Message;

import com.base.presenter.BaseCommPresenter;
import com.dalnolia.live.tv.statistic.LoggerManager;
import com.dalnolia.live.tv.view.IDrawRMBView;

public class DrawRMBPresenter extends
		BaseCommPresenter<IDrawRMBView> {

	private String mDoc;

	@Override
	public void initData(Bundle saveInstnce) {
		// Stays null when the extra is absent, and showDoc receives that null unchanged.
		mDoc = getActivity().getIntent().getStringExtra("intent_profit_to_drawrmb");
	}

	@Override
	public void handMsg(Message msg) {
		
	}
	
	@Override
	public void firstShow() {
		super.firstShow();
		iView.showDoc(mDoc);
	}
	@Override
	public void onResume() {
		super.onResume();
		LoggerManager.view("draw_money");
	}

	@Override
	public void onPause() {
		super.onPause();
		LoggerManager.leave("draw_money");
	}
}
