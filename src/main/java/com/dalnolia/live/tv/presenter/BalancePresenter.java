/*
 * Presenter for the balance screen. initData, firstShow and the empty switch in handMsg add
 * nothing to the base class, so its only effect is logging the "balance" page on resume and pause.
 */
package com.dalnolia.live.tv.presenter;

import android.os.Bundle;
import android.os.Message;

import com.base.presenter.BaseCommPresenter;
import com.dalnolia.live.tv.statistic.LoggerManager;
import com.dalnolia.live.tv.view.IBalanceView;

public class BalancePresenter extends
		BaseCommPresenter<IBalanceView> {
	@Override
	public void initData(Bundle saveInstnce) {
	}

	@Override
	public void handMsg(Message msg) {
		switch (msg.what) {
		}
	}

	@Override
	public void firstShow() {
		super.firstShow();

	}

	@Override
	public void onResume() {
		super.onResume();
		LoggerManager.view("balance");
	}

	@Override
	public void onPause() {
		super.onPause();
		LoggerManager.leave("balance");
	}
}
