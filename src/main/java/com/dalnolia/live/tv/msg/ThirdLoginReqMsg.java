package com.dalnolia.live.tv.msg;

import com.base.protocal.http.RequestMsg;
import com.dalnolia.live.tv.utils.Urls;

import java.util.HashMap;

/**
 * Signs in with a third-party account (type, openid, access token).
 */
public class ThirdLoginReqMsg extends RequestMsg {

    public ThirdLoginReqMsg(int type, String openid, String accessToken) {
        HashMap<String, Object> p = new HashMap<String, Object>();
        p.put("type", type);
        p.put("openid", openid);
        p.put("accessToken", accessToken);
        put("p", p);
        put("os", "1");
    }

    @Override
    public String getUrl() {
        return Urls.m_oath_mobileLogin;
    }
}
