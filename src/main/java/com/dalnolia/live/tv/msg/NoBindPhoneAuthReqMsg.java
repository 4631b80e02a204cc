/*
 * Config request whose category key "third_login_control" is sent to the shared configure URL from
 * Urls.
 */
package com.dalnolia.live.tv.msg;

import com.base.protocal.http.ConfigRequestMsg;
import com.dalnolia.live.tv.utils.Urls;

/**
 * 第三方登录控制配置
 */
public class NoBindPhoneAuthReqMsg extends ConfigRequestMsg {
    public NoBindPhoneAuthReqMsg() {
        put("cate", "third_login_control");
    }

    @Override
    public String getUrl() {
        return Urls.getInterfaceConfigureUrl();
    }
}
