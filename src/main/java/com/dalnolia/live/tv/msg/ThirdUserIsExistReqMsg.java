package com.dalnolia.live.tv.msg;

import com.dalnolia.live.tv.utils.Urls;

/**
 * Asks whether a third-party account (type, openid) already has a user here; it sends the same
 * fields as the sign-in.
 */
public class ThirdUserIsExistReqMsg extends ThirdLoginReqMsg {

    public ThirdUserIsExistReqMsg(int type, String openid, String accessToken) {
        super(type, openid, accessToken);
    }

    @Override
    public String getUrl() {
        return Urls.m_oath_getUserstate;
    }
}
