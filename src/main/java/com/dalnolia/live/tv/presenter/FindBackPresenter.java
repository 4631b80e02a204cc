/*
 * Runs the first step of password recovery. It requests an SMS code for a phone number and, when
 * the server accepts, opens NewSetNewPSWActivity with that number. nextStep stores the number and
 * posts the request with HttpURLConnHelper.cookieStore. The reply comes back into handMsg with
 * what set to GET_FIND_BACK_CODE, the code the response object was built with. initData listens
 * for the set-password-success broadcast.
 */
package com.dalnolia.live.tv.presenter;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.base.presenter.BaseCommPresenter;
import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.utils.helper.HttpURLConnHelper;
import com.dalnolia.live.tv.msg.AcquireCaptchaReqMsg;
import com.dalnolia.live.tv.msg.AcquireCaptchaResMsg;
import com.dalnolia.live.tv.ui.activity.NewSetNewPSWActivity;
import com.dalnolia.live.tv.statistic.LoggerManager;
import com.dalnolia.live.tv.view.IFindBackView;

/**
 * Description : 找回密码.
 */
public class FindBackPresenter extends BaseCommPresenter<IFindBackView> {
    private static final int GET_FIND_BACK_CODE = 0x1017003;
    /**
     * Set in nextStep before the request goes out, and read when the reply arrives. A second
     * nextStep before the first reply replaces it.
     */
    private String phoneNum;

    @Override
    public void handMsg(Message msg) {
        // Only a reply with this code and an AcquireCaptchaResMsg object is handled; anything else
        // is dropped.
        if (msg.what == GET_FIND_BACK_CODE && msg.obj instanceof AcquireCaptchaResMsg) {
            AcquireCaptchaResMsg res = (AcquireCaptchaResMsg) msg.obj;
            if (res.isSuc()) {
                // The code is on its way: the next screen takes it with the new password.
                Intent intent = new Intent(getActivity(), NewSetNewPSWActivity.class);
                intent.putExtra("get_phone_num", phoneNum);
                // "mobile" tells the next screen that the user came from the phone recovery path.
                intent.putExtra("from_where", "mobile");
                getActivity().startActivity(intent);
            } else {
                // When the server gives no message, the generic net_failed string is shown.
                iView.toast(TextUtils.isEmpty(res.getMsg()) ? getActivity().getString(R.string.net_failed) : res.getMsg());
            }
        }
    }

    /** Sends the SMS code for the phone number typed in, then opens the new password step. */
    public void nextStep(String phone) {
        // An empty number stops here with a hint toast, and no request is sent.
        if (TextUtils.isEmpty(phone)) {
            iView.toast(getActivity().getString(R.string.hint_input_phone_num));
            return;
        }
        phoneNum = phone;
        sendHttpPostJsonAndCookie(new AcquireCaptchaReqMsg(phone, null),
                new AcquireCaptchaResMsg(GET_FIND_BACK_CODE), HttpURLConnHelper.cookieStore);
    }

    /**
     * 包含页名称设置
     */
    @Override
    public void onResume() {
        LoggerManager.view("forget");
    }

    @Override
    public void onPause() {
        LoggerManager.leave("forget");
    }

    @Override
    public void onDestory() {
        super.onDestory();
    }

    @Override
    public void initData(Bundle saveInstnce) {
        // The filter is added before commitBroadCast, so the password-success broadcast is
        // included when the filters are committed.
        putBroadFilter("BROAD_ACTION_SET_PASSWORD_SUC");
        commitBroadCast();
    }
}
