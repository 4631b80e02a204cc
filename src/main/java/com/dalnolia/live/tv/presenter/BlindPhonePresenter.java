/*
 * Sends the phone number and captcha for the phone-binding screen and reports the server's answer.
 * initData registers for the password-set and phone-bound broadcast actions. sendPhone reads both
 * values from the view and posts them as JSON, using the shared cookie store. handMsg receives the
 * reply under GET_ACQUIRE_CAPTCHA_CODE and calls onSuccess or showError. Page view and leave are
 * logged under "findmobile".
 */
package com.dalnolia.live.tv.presenter;

import android.os.Bundle;
import android.os.Message;

import com.base.presenter.BaseCommPresenter;
import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.msg.AcquireCaptchaReqMsg;
import com.dalnolia.live.tv.msg.AcquireCaptchaResMsg;
import com.dalnolia.live.tv.statistic.LoggerManager;
import com.dalnolia.live.tv.utils.helper.HttpURLConnHelper;
import com.dalnolia.live.tv.view.IBlindPhoneView;

import java.util.Map;

public class BlindPhonePresenter extends
		BaseCommPresenter<IBlindPhoneView> {
	private static final int SEND_ACQUIRE_CAPTCHA_CODE = 0x1017001;
	private static final int GET_ACQUIRE_CAPTCHA_CODE = 0x1017002;

	@Override
	public void initData(Bundle saveInstnce) {
		// Both actions are queued before the single commitBroadCast call, so any further action
		// must be added before that call.
		putBroadFilter("BROAD_ACTION_SET_PASSWORD_SUC");
		putBroadFilter("BROAD_ACTION_BIND_PHONE_SUC");
		commitBroadCast();
	}

	@Override
	public void handMsg(Message msg) {
		switch (msg.what) {
		case GET_ACQUIRE_CAPTCHA_CODE:
			if (msg.obj instanceof AcquireCaptchaResMsg) {
				AcquireCaptchaResMsg acquireCaptchaResMsg = ((AcquireCaptchaResMsg) msg.obj);
				Map<String, Object> map = acquireCaptchaResMsg.getData();
				if (acquireCaptchaResMsg.isSuc()) {
					iView.onSuccess();
				} else if (map != null && map.containsKey("error_info")) {
					iView.showError(map.get("error_info").toString());
				} else {
					iView.showError(iView.getActivity().getString(
							R.string.net_failed));
				}
			}
			break;
		}
	}

	public void sendPhone() {
		AcquireCaptchaReqMsg reqAcquireCaptchaReqMsg = new AcquireCaptchaReqMsg(
				iView.getPhone(),iView.getCaptcha());
		AcquireCaptchaResMsg respAcquireCaptchaResMsg = new AcquireCaptchaResMsg(
				GET_ACQUIRE_CAPTCHA_CODE);
		// Passes the shared store from HttpURLConnHelper, so this request shares cookies with
		// other calls that use that store.
		sendHttpPostJsonAndCookie(reqAcquireCaptchaReqMsg, respAcquireCaptchaResMsg, HttpURLConnHelper.cookieStore);
	}

	@Override
	public void onResume() {
		super.onResume();
		LoggerManager.view("findmobile");
	}

	@Override
	public void onPause() {
		super.onPause();
		LoggerManager.leave("findmobile");
	}

	@Override
	public void onDestory() {
		super.onDestory();
	}
}
