/*
 * Runs the nickname step of a third-party sign-up. initData reads the login type, openid and
 * access token from the starting Intent and listens for the register-success broadcast. A
 * REQ_CHECK_NICKNAME_MSG carrying the nickname sends a check request, and its reply comes back as
 * RES_CHECK_NICKNAME_MSG. On success the handler posts REQ_RIGISTER_MSG, which registers with the
 * stored credentials. The success broadcast then opens the bind-phone screen. So the calls must
 * run in order: initData, then the check, then registration.
 */
package com.dalnolia.live.tv.presenter;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.base.presenter.BaseCommPresenter;
import com.base.protocal.http.HttpTool;
import com.sylarix.utils.LogUtils;
import com.dalnolia.live.tv.msg.CheckNicknameReqMsg;
import com.dalnolia.live.tv.msg.CheckNicknameResMsg;
import com.dalnolia.live.tv.msg.ThirdRegisterReqMsg;
import com.dalnolia.live.tv.statistic.LoggerManager;
import com.dalnolia.live.tv.utils.AndroidUtils;
import com.dalnolia.live.tv.view.ModifyNicknameView;

public class ModifyNicknamePresenter extends BaseCommPresenter<ModifyNicknameView> {

	private static final int REQ_RIGISTER_MSG = 0x1001;
	private static final int RES_RIGISTER_MSG = 0x1002;
	public static final int REQ_CHECK_NICKNAME_MSG = 0x1003;
	private static final int RES_CHECK_NICKNAME_MSG = 0x1004;
	/**
	 * Filled once in initData and read only when the registration request is built. mType falls
	 * back to 0 when the Intent has no type extra.
	 */
	private int mType;
	private String mOpenid;
	private String mAccessToken;
	/**
	 * Kept from the check step so that registration sends exactly the nickname that passed the
	 * check.
	 */
	private String mNickname;

	@Override
	public void handMsg(Message msg) {
		switch (msg.what) {
		case REQ_CHECK_NICKNAME_MSG:
			// msg.obj must be the nickname String, or the cast throws.
			mNickname = (String) msg.obj;
			CheckNicknameReqMsg reqMsg = new CheckNicknameReqMsg(mNickname);
			CheckNicknameResMsg resMsg = new CheckNicknameResMsg(RES_CHECK_NICKNAME_MSG);
			sendHttpPostJson(reqMsg, resMsg);
			break;
		case RES_CHECK_NICKNAME_MSG:
			// A null reply is ignored, so the view gets no feedback at all.
			if(msg.obj != null){
				CheckNicknameResMsg resMsg2 = (CheckNicknameResMsg)msg.obj;
				if(resMsg2.isSuc()){
					// Registration is posted through the handler rather than called inline, so it
					// runs as its own message in handMsg.
					getHandler().sendEmptyMessage(REQ_RIGISTER_MSG);
				}else{
					LogUtils.debug("_error:" + resMsg2.getMsg());
					String errorString = resMsg2.getMsg();
					// When the server gives a failure with no message text, nothing is shown.
					if(!TextUtils.isEmpty(errorString)){
						iView.showErrorPop(errorString);
					}
					
				}
			}
			break;
		case REQ_RIGISTER_MSG:
			ThirdRegisterReqMsg registerReqMsg = new ThirdRegisterReqMsg(mType, mOpenid, mAccessToken, mNickname, "");
			HttpTool.requestLoginRigister(registerReqMsg, iView, false);
			break;
		}
	}

	@Override
	public void initData(Bundle saveInstnce) {

		Intent intent = getActivity().getIntent();
		mType = intent.getIntExtra("intent_third_login_type", 0);
		mOpenid = intent.getStringExtra("intent_third_login_openid");
		mAccessToken = intent.getStringExtra("intent_third_login_accesstoken");
		LogUtils.debug("modify_mAccessToken:" + mAccessToken + "_mOpenid:" + mOpenid + "_mType:" + mType);
		// The filter has to be added before commitBroadCast, or the success broadcast is never
		// delivered here.
		putBroadFilter("BROAD_ACTION_REGISTER_SUC");
		commitBroadCast();
	}

	@Override
	public void onReciver(String action, Intent intent) {
		super.onReciver(action, intent);
		if (TextUtils.equals(action, "BROAD_ACTION_REGISTER_SUC")) {
			LogUtils.debug("mn_p|BROAD_ACTION_REGISTER_SUC");
			// The cast needs the hosting activity to be a FragmentActivity.
			AndroidUtils.jumpToBindPhone((FragmentActivity) getActivity(), true);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		LoggerManager.view("modify_nickname");
	}

	@Override
	public void onPause() {
		super.onPause();
		LoggerManager.leave("modify_nickname");
	}
}
