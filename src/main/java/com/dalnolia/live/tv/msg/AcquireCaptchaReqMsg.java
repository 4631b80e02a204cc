package com.dalnolia.live.tv.msg;

import com.base.protocal.http.RequestMsg;
import com.dalnolia.live.tv.utils.Urls;

import java.util.HashMap;
import java.util.Map;

/**
 * Asks for an SMS code to bind a phone; the picture captcha answer goes with it.
 */
public class AcquireCaptchaReqMsg extends RequestMsg {

    public AcquireCaptchaReqMsg(String mobile, String captcha) {
        Map<String, Object> p = new HashMap<String, Object>();
        p.put("mobile", mobile);
        p.put("captcha", captcha);
        put("m", "token.sms");
        put("p", p);
    }

    @Override
    public String getUrl() {
        return Urls.m_sms;
    }
}
