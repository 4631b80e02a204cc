/*
 * Refreshes the signed-in user's profile on the payment entry screen and forwards recharge results
 * as broadcasts. getData posts REQ_GET_USERINFO to the presenter's handler, and handMsg turns it
 * into a JSON POST whose response object carries RES_GET_USERINFO. The reply then arrives in
 * handMsg again under that code, which saves the profile, clears the login flag or toasts. The two
 * broadcast methods stand apart from that flow and pass a fixed action string to the view.
 */
package com.dalnolia.live.tv.presenter;

import android.os.Bundle;
import android.os.Message;

import com.base.presenter.BaseCommPresenter;
import com.sylarix.FrameApplication;
import com.dalnolia.live.tv.model.UserInfoModel;
import com.dalnolia.live.tv.msg.GetUserInfoReqMsg;
import com.dalnolia.live.tv.msg.GetUserInfoResMsg;
import com.dalnolia.live.tv.statistic.LoggerManager;
import com.dalnolia.live.tv.utils.Utils;
import com.dalnolia.live.tv.view.IAlipayEntryView;

public class AliPayEntryPresenter extends
		BaseCommPresenter<IAlipayEntryView> {

	private static final int REQ_GET_USERINFO = 0x126573;
	private static final int RES_GET_USERINFO = 0x121234;

	@Override
	public void initData(Bundle saveInstnce) {

	}

	@Override
	public void handMsg(Message msg) {
		switch (msg.what) {
		case REQ_GET_USERINFO:
			GetUserInfoReqMsg req = new GetUserInfoReqMsg();
			GetUserInfoResMsg res = new GetUserInfoResMsg(RES_GET_USERINFO);
			sendHttpPostJson(req, res);
			break;
		case RES_GET_USERINFO:
			// A missing reply or one of another type is ignored, so the cast below never sees a
			// foreign object.
			if (msg.obj == null || !(msg.obj instanceof GetUserInfoResMsg)) {
				break;
			}
			GetUserInfoResMsg getUserInfoResMsg = (GetUserInfoResMsg) msg.obj;
			if (getUserInfoResMsg.isSuc()) {
				// The profile is stored before the progress bar is hidden and the view cleared, so
				// the screen never closes with stale user data.
				UserInfoModel.saveModel(getUserInfoResMsg.getData(),
						true);
				iView.hideProgressBar();
				iView.clearResource();
			} else if (getUserInfoResMsg.isNotLogin()) {
				// Not-logged-in and blacklisted replies both drop the login flag, and the
				// blacklisted case also shows a special dialog first.
				FrameApplication.getApp().setIsLogin(false);
			} else if (getUserInfoResMsg.isBlackUser()) {
				// 如果是黑名单用户，弹出特殊提示对话框
				Utils.initSpecialTipsDialog(iView
						.getActivity());
				FrameApplication.getApp().setIsLogin(false);
			} else {
				iView.toast("请求失败，请重试");
			}
			break;
		}
	}

	public void getData() {
		getHandler().sendEmptyMessage(REQ_GET_USERINFO);
	}

	public void sendRechargeBroadCast_SUC() {
		iView.sendBroadcastFilter("BROAD_ACTION_RECHARGE_SUC");
	}

	public void sendRechargeBroadCast_ERROR() {
		iView.sendBroadcastFilter("BROAD_ACTION_RECHARGE_ERROR");
	}

	@Override
	public void onResume() {
		super.onResume();
		LoggerManager.view("alipay_entry");
	}

	@Override
	public void onPause() {
		super.onPause();
		LoggerManager.leave("alipay_entry");
	}
}
