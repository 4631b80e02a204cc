/*
 * Loads the anchor's coin and cash totals for the profit screen. initData keeps two text blocks
 * from the launching intent. firstShow calls getData, which posts REQ_GETDATA_NIUPIAO to the
 * handler, and handMsg then sends a JSON POST whose reply is tagged RES_GETDATA_NIUPIAO. On that
 * reply handMsg hands the totals and the two stored texts to showData together. Page view and
 * leave are logged on resume and pause.
 */
package com.dalnolia.live.tv.presenter;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.base.presenter.BaseCommPresenter;
import com.dalnolia.live.tv.model.NiupiaoCountModel;
import com.dalnolia.live.tv.msg.NiupiaoCountReqMsg;
import com.dalnolia.live.tv.msg.NiupiaoCountResMsg;
import com.dalnolia.live.tv.statistic.LoggerManager;
import com.dalnolia.live.tv.view.IAnchorProfitView;

public class AnchorProfitPresenter extends
		BaseCommPresenter<IAnchorProfitView> {

	private static final int REQ_GETDATA_NIUPIAO = 0x1011;
	private static final int RES_GETDATA_NIUPIAO = 0x1012;
	private String mWithdrawcontent, mMyProfitContent;

	@Override
	public void initData(Bundle saveInstnce) {
		Intent intent = getActivity().getIntent();
		// Either text stays null when its extra is absent, and it is passed to showData unchanged.
		mWithdrawcontent = intent.getStringExtra("intent_doc_data_to_anchorpro_withdraw");
		mMyProfitContent = intent.getStringExtra("intent_doc_data_to_anchorpro_myprofit");
	}

	@Override
	public void handMsg(Message msg) {
		switch (msg.what) {
		case REQ_GETDATA_NIUPIAO:
			NiupiaoCountReqMsg req = new NiupiaoCountReqMsg();
			NiupiaoCountResMsg res = new NiupiaoCountResMsg(
					RES_GETDATA_NIUPIAO);
			sendHttpPostJson(req,res);
			break;
		case RES_GETDATA_NIUPIAO:
			// Every failure path, whether a wrong reply type, a server failure or a missing data
			// bean, ends in the same showError call.
			if (msg.obj instanceof NiupiaoCountResMsg) {
				NiupiaoCountResMsg countResMsg = (NiupiaoCountResMsg) msg.obj;
				NiupiaoCountModel.DataBean data = countResMsg.getData().data;
				if (countResMsg.isSuc()) {
					if (data != null) {
						iView.showData(data.coin,data.cash,mWithdrawcontent,mMyProfitContent);
					} else {
						iView.showError();
					}
				} else {
					iView.showError();
				}
			} else {
				iView.showError();
			}
			break;
		}
	}

	@Override
	public void firstShow() {
		super.firstShow();
		// Runs after the base firstShow, so the request goes out only once the screen is first
		// shown.
		getData();
	}

	public void getData() {
		getHandler().sendEmptyMessage(REQ_GETDATA_NIUPIAO);
	}
	@Override
	public void onResume() {
		super.onResume();
		LoggerManager.view("anchor_profit");
	}

	@Override
	public void onPause() {
		super.onPause();
		LoggerManager.leave("anchor_profit");
	}
}
