/*
 * Binds an email address to the account. initData takes the address from saved state if present,
 * otherwise from the launching intent. commit posts MSG_REQ_BINDEMAIL, and handMsg then sends the
 * address with the view's token, with the reply tagged MSG_RES_BINDEMAIL. onSaveInstanceState
 * writes the address back under the same key, so a recreated screen keeps it without the intent.
 */
package com.dalnolia.live.tv.presenter;

import android.os.Bundle;
import android.os.Message;

import com.base.presenter.BaseCommPresenter;
import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.model.UserInfoModel;
import com.dalnolia.live.tv.msg.BindEmailReqMsg;
import com.dalnolia.live.tv.msg.BindEmailResMsg;
import com.dalnolia.live.tv.view.ICheckEmailView;

public class CheckEmailPresenter extends
		BaseCommPresenter<ICheckEmailView> {

	private String get_email;
	
	private static final int MSG_REQ_BINDEMAIL = 0x12383;
	private static final int MSG_RES_BINDEMAIL = 0x1230;

	@Override
	public void initData(Bundle saveInstnce) {
		if (saveInstnce!=null) {
			get_email = saveInstnce.getString("SAVE_EMAIL");
		} else {
			get_email = iView.getViewIntent().getStringExtra("SAVE_EMAIL");
		}
	}

	@Override
	public void handMsg(Message msg) {
		switch (msg.what) {
		case MSG_REQ_BINDEMAIL:
			// The token is read from the view when the handler runs, not when commit is called.
			BindEmailReqMsg bindEmailReqMsg = new BindEmailReqMsg(get_email, iView.getToken());
			BindEmailResMsg bindEmailResMsg = new BindEmailResMsg(MSG_RES_BINDEMAIL);
			sendHttpPostJson(bindEmailReqMsg, bindEmailResMsg);
			break;
		case MSG_RES_BINDEMAIL:
			if (msg.obj instanceof BindEmailResMsg) {
				BindEmailResMsg resMsg = (BindEmailResMsg)msg.obj;
				if (resMsg.isSuc()) {
					// On success the stored user model gets the new address before the broadcast,
					// so receivers of the broadcast see the updated email.
					UserInfoModel.getInstanse().setEmail(get_email);
					sendBroadFilter("BROAD_ACTION_BIND_EMAIL_SUC");
					iView.toast(iView.getActivity().getString(R.string.bind_email_suc));
					iView.clearResource();
				} else {
					iView.toast(resMsg.getMsg());
				}
				// Called after both success and failure, so the view can reset its waiting state
				// either way.
				iView.onBindDone();
			}
			break;
		}
	}
	
	public void commit() {
		getHandler().sendEmptyMessage(MSG_REQ_BINDEMAIL);
	}

	@Override
	public void onSaveInstanceState(Bundle saveInstnce) {
		super.onSaveInstanceState(saveInstnce);
		saveInstnce.putString("SAVE_EMAIL", get_email);
	}
	
	@Override
	public void firstShow() {
		super.firstShow();
		iView.setEmailText(get_email);
	}
}
