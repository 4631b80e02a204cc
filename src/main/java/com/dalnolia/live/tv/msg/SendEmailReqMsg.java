package com.dalnolia.live.tv.msg;

import com.base.protocal.http.RequestMsg;
import com.dalnolia.live.tv.utils.Urls;

import java.util.HashMap;
import java.util.Map;

/**
 * Asks for a code by email; the picture captcha answer goes with it.
 */
public class SendEmailReqMsg extends RequestMsg {

    public SendEmailReqMsg(String email, String captcha) {
        Map<String, Object> p = new HashMap<String, Object>();
        p.put("email", email);
        p.put("captcha", captcha);
        put("m", "token.email");
        put("p", p);
    }

    @Override
    public String getUrl() {
        return Urls.m_email;
    }
}
