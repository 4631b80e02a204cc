package com.dalnolia.live.tv.msg;

import com.base.protocal.http.RequestMsg;
import com.dalnolia.live.tv.utils.Urls;

import java.util.HashMap;
import java.util.Map;

/**
 * Binds a phone number to the account with the SMS code sent to it.
 */
public class BindPhoneReqMsg extends RequestMsg {

    public BindPhoneReqMsg(String mobile, String token) {
        Map<String, Object> p = new HashMap<String, Object>();
        p.put("mobile", mobile);
        p.put("token", token);
        put("m", "user.bindMobile");
        put("p", p);
    }

    @Override
    public String getUrl() {
        return Urls.m_blindmobile;
    }
}
