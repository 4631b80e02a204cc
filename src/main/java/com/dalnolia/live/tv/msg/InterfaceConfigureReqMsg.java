/*
 * Config request for the interface_config_android category. It uses the same interface-configure
 * endpoint as the h5_package request.
 */
package com.dalnolia.live.tv.msg;

import com.base.protocal.http.ConfigRequestMsg;
import com.dalnolia.live.tv.utils.Urls;

/**
 *   获取app接口信息配置
 */

public class InterfaceConfigureReqMsg extends ConfigRequestMsg {
    public InterfaceConfigureReqMsg() {
        put("cate", "interface_config_android");
    }

    @Override
    public String getUrl() {
        return Urls.getInterfaceConfigureUrl();
    }
}
