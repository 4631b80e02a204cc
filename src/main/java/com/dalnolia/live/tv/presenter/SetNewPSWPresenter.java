/*
 * Resets a password by either a phone-number path or an email path. initData chooses the path once
 * from the launching intent's from_where extra, which fixes the parameter key, the identifier
 * value and the target URL. setNewPassWord posts REQ_GETLIST; handMsg then packs the identifier,
 * the view's token and both password fields into a map and wraps it under "p" with version and os
 * fields. The request is posted as JSON, and the RES_GETLIST reply treats a null data list as
 * success and otherwise shows the first entry's error_info.
 */
package com.dalnolia.live.tv.presenter;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.base.presenter.BaseCommPresenter;
import com.dalnolia.live.tv.msg.SetNewPSWReqMsg;
import com.dalnolia.live.tv.msg.SetNewPSWResMsg;
import com.dalnolia.live.tv.statistic.LoggerManager;
import com.dalnolia.live.tv.utils.Urls;
import com.dalnolia.live.tv.utils.Utils;
import com.dalnolia.live.tv.view.ISetNewPSWView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SetNewPSWPresenter extends BaseCommPresenter<ISetNewPSWView> {

    private static final int REQ_GETLIST = 0x40001;
    private static final int RES_GETLIST = 0x40002;
    /**
     * Set only in initData; when from_where is neither "mobile" nor "email", the other three stay
     * null.
     */
    private String from_where, getNum, type, url;

    @Override
    public void handMsg(Message msg) {
        switch (msg.what) {
            case REQ_GETLIST: {
                Map<String, String> map = new HashMap<>();
                // type is used as the key, so the identifier goes out as "mobile" or "email"
                // depending on the path chosen in initData.
                map.put(type, getNum);
                map.put("token", iView.getToken());
                map.put("password", iView.getPassWord());
                map.put("repassword", iView.getAgainPassWord());

                SetNewPSWReqMsg req = new SetNewPSWReqMsg(url);
                req.put("v", Utils.version);
                req.put("os", "1");
                req.put("p", map);
                SetNewPSWResMsg res = new SetNewPSWResMsg(RES_GETLIST);
                sendHttpPostJson(req, res);
                break;
            }
            case RES_GETLIST:
                if (msg.obj instanceof SetNewPSWResMsg) {
                    SetNewPSWResMsg streamListMsg = (SetNewPSWResMsg) msg.obj;
                    List<Map<String, Object>> data = streamListMsg.getData();
                    // Success is signalled by the absence of data; any returned list is read as an
                    // error whose first element carries error_info.
                    if (data == null) {
                        iView.onSuccess();
                    } else {
                        iView.showError(data.get(0).get("error_info").toString());
                    }

                }
                break;

        }
    }

    @Override
    public void initData(Bundle saveInstnce) {
        from_where = getIntent().getStringExtra("from_where");
        if (from_where.equals("mobile")) {
            getNum = getIntent().getStringExtra("get_phone_num");
            url = Urls.m_findpswbymobile;
            type = "mobile";
        } else if (from_where.equals("email")) {
            getNum = getIntent().getStringExtra("SAVE_EMAIL");
            url = Urls.m_findpswbyemail;
            type = "email";

        }

    }

    private Intent getIntent() {
        return getActivity().getIntent();

    }

    /**
     * initData must have run first, because the request uses the url, type and getNum it sets.
     */
    public void setNewPassWord() {
        getHandler().sendEmptyMessage(REQ_GETLIST);
    }

    @Override
    public void onResume() {
        LoggerManager.view("set_new_password");

    }

    @Override
    public void onPause() {
        LoggerManager.leave("set_new_password");

    }

}
