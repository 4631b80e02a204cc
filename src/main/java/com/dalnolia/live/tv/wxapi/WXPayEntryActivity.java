/*
 * Receives WeChat's payment result and forwards it into the app. On creation and on every new
 * intent, the WeChat API parses the intent and calls back onResp on this handler. A pay response
 * is copied into a PayResp for PayManager, then the error code chooses between a success
 * broadcast, an error broadcast or plain cleanup. A progress dialog built in initAllWidget is
 * shown on success and cancelled on error or when the base progress bar hides.
 */
package com.dalnolia.live.tv.wxapi;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.base.activity.BaseCommActivity;
import com.cydezo.biz.recharge.pay.PayManager;
import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.model.UserInfoModel;
import com.dalnolia.live.tv.presenter.AliPayEntryPresenter;
import com.dalnolia.live.tv.view.IAlipayEntryView;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends BaseCommActivity<AliPayEntryPresenter> implements IWXAPIEventHandler , IAlipayEntryView {

	private IWXAPI api;
	private ProgressDialog dialog;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        // handleIntent parses the launching intent and dispatches the result to onReq or onResp on
        // this handler.
        api.handleIntent(getIntent(), this);
    }

	@Override
	protected Class<AliPayEntryPresenter> getPsClass() {
		return AliPayEntryPresenter.class;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.pay_result;
	}

	@Override
	protected void initAllWidget() {
		dialog=new ProgressDialog(getActivity());
		dialog.setMessage("正在加载中...");
	}

	@Override
	protected void clickView(View v) {

	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replacing the stored intent keeps getIntent() returning the newest result when this
		// activity instance is reused.
		setIntent(intent);
        api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {

	}

	@Override
	public void onResp(BaseResp resp) {
		// 5: WeChat pay response
		if (resp.getType()==5) {
			// The recharge screen waits for WeChat's answer through PayManager.
			PayResp payResp = new PayResp();
			payResp.errCode = resp.errCode;
			payResp.errStr = resp.errStr;
			// PayManager is notified before the switch, so it receives every pay response,
			// including error codes the switch ignores.
			PayManager.getInstance().onWechatResponse(payResp);
			// In WeChat's codes, 0 is success, -1 a general error and -2 user cancellation; any
			// other code gets only the PayManager notification and no cleanup.
			switch (resp.errCode) {
				case 0:
					// The dialog stays up after the success broadcast; hideProgressBar is the
					// method here that cancels it.
					dialog.show();
					presenter.sendRechargeBroadCast_SUC();
			       clearResource();

					break;
				case -1:
					presenter.sendRechargeBroadCast_ERROR();
					dialog.cancel();
					clearResource();
					break;
				case -2:
					clearResource();
					break;
			}
		}
	}

	@Override
	public void hideProgressBar() {
		super.hideProgressBar();
		// The local dialog is separate from the base class's progress bar, so it has to be
		// cancelled explicitly as well.
		dialog.cancel();
	}

	private void loadInfo(){
		presenter.getData();
	}

	@Override
	public void showUserInfo(UserInfoModel userInfoModel) {

	}
}
