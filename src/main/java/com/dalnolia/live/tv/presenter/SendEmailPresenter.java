/*
 * Sends a verification email for the view. sendEmail posts REQ_GETLIST to the presenter's handler,
 * and handMsg then builds a request from the view's email and captcha. That request is posted as
 * JSON with the cookie store held by HttpURLConnHelper, and the reply comes back through the same
 * handler as RES_GETLIST. A successful reply calls onSuccess; otherwise the server's error_info
 * text or a generic network-failure string is shown. Page-view logging brackets resume and pause,
 * and initData subscribes to two broadcast actions.
 */
package com.dalnolia.live.tv.presenter;

import android.os.Bundle;
import android.os.Message;

import com.base.presenter.BaseCommPresenter;
import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.msg.SendEmailReqMsg;
import com.dalnolia.live.tv.msg.SendEmailResMsg;
import com.dalnolia.live.tv.statistic.LoggerManager;
import com.dalnolia.live.tv.utils.helper.HttpURLConnHelper;
import com.dalnolia.live.tv.view.ISendEmailView;

import java.util.Map;

public class SendEmailPresenter extends BaseCommPresenter<ISendEmailView> {


    /**
     * Request and reply share one handler, so these two what-codes must stay distinct; the reply
     * object is built with RES_GETLIST so the response lands in the second case.
     */
    private static final int REQ_GETLIST = 0x40001;
    private static final int RES_GETLIST = 0x40002;

    @Override
    public void onResume() {
        LoggerManager.view("findemail");

    }

    @Override
    public void onPause() {
        LoggerManager.leave("findemail");

    }
    @Override
    public void onDestory() {

        super.onDestory();
    }

    @Override
    public void handMsg(Message msg) {
        switch (msg.what) {
            case REQ_GETLIST: {
                SendEmailReqMsg req = new SendEmailReqMsg(iView.getEmail(), iView.getCaptcha());
                SendEmailResMsg res = new SendEmailResMsg(RES_GETLIST);
                sendHttpPostJsonAndCookie(req, res, HttpURLConnHelper.cookieStore);
                break;
            }
            case RES_GETLIST:
                if (msg.obj instanceof SendEmailResMsg) {
                    SendEmailResMsg sendEmailResMsg = (SendEmailResMsg) msg.obj;
                    Map<String,Object> map = sendEmailResMsg.getData();

                    if (sendEmailResMsg.isSuc()) {
                        iView.onSuccess();
                    } else {
                        // Falls back to the generic network-failure text when a failed reply
                        // carries no data map, or a map without an error_info key.
                        if (map != null && map.containsKey("error_info")) {
                            iView.showError(map.get("error_info").toString());
                        } else {
                            iView.showError(iView.getActivity().getString(R.string.net_failed));
                        }
                    }

                }
                break;

        }
    }

    @Override
    public void initData(Bundle saveInstnce) {
        /**
         * 注册广播
         */
        putBroadFilter("BROAD_ACTION_SET_PASSWORD_SUC");
        putBroadFilter("BROAD_ACTION_BIND_EMAIL_SUC");
        // Runs after both putBroadFilter calls so that the registration covers both actions.
        commitBroadCast();
    }

    public void sendEmail() {
        getHandler().sendEmptyMessage(REQ_GETLIST);
    }
}
