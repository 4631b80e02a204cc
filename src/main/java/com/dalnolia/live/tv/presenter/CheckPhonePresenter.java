/*
 * Binds a phone number. submit posts MSG_REQ_BINDPHONE to the handler, and handMsg then reads the
 * phone number and token from the view and posts them as JSON, with the reply tagged
 * MSG_RES_BINDPHONE. On that reply handMsg calls onSuccess or shows an error.
 */
package com.dalnolia.live.tv.presenter;

import android.os.Bundle;
import android.os.Message;

import com.base.presenter.BaseCommPresenter;
import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.msg.BindPhoneReqMsg;
import com.dalnolia.live.tv.msg.BindPhoneResMsg;
import com.dalnolia.live.tv.view.ICheckPhoneView;

import java.util.Map;

public class CheckPhonePresenter extends
		BaseCommPresenter<ICheckPhoneView> {

	private static final int MSG_REQ_BINDPHONE = 0x10191001;
	private static final int MSG_RES_BINDPHONE = 0x10191002;

	@Override
	public void initData(Bundle saveInstnce) {

	}

	@Override
	public void handMsg(Message msg) {
		switch (msg.what) {
		case MSG_REQ_BINDPHONE:
			// The values are read when the handler processes the message, not when submit is
			// called.
			BindPhoneReqMsg req = new BindPhoneReqMsg(iView.getPhone(), iView.getToken());
			BindPhoneResMsg res = new BindPhoneResMsg(MSG_RES_BINDPHONE);
			sendHttpPostJson(req, res);
			break;
		case MSG_RES_BINDPHONE:
			if (msg.obj instanceof BindPhoneResMsg) {
				BindPhoneResMsg resMsg = (BindPhoneResMsg)msg.obj;
				Map<String, Object> map = (Map) resMsg.getData();
				if (resMsg.isSuc()) {
					iView.onSuccess();
				} else if (map != null && map.containsKey("error_info")) {
					iView.showError(map.get("error_info").toString());
				} else {
					iView.showError(iView.getActivity().getString(R.string.net_failed));
				}
			}
			break;
		}
	}
	public void submit() {
		getHandler().sendEmptyMessage(MSG_REQ_BINDPHONE);
	}
}
