package com.dalnolia.live.tv.msg;

import com.base.protocal.http.RequestMsg;
import com.dalnolia.live.tv.utils.Urls;

import java.util.HashMap;
import java.util.Map;

/**
 * Binds an email address to the account with the code sent to it.
 */
public class BindEmailReqMsg extends RequestMsg {

    public BindEmailReqMsg(String email, String token) {
        Map<String, Object> p = new HashMap<String, Object>();
        p.put("email", email);
        p.put("token", token);
        put("m", "user.bindEmail");
        put("p", p);
    }

    @Override
    public String getUrl() {
        return Urls.m_blindemail;
    }
}
