/*
 * Builds a request that sends this device's token to the add-device endpoint as p = {device:
 * token}.
 */
package com.dalnolia.live.tv.msg;

import com.base.protocal.http.RequestMsg;
import com.dalnolia.live.tv.utils.UmengTagUtils;
import com.dalnolia.live.tv.utils.Urls;

import java.util.HashMap;
import java.util.Map;

public class AddDeviceReqMsg extends RequestMsg {

    public AddDeviceReqMsg() {
        // The token is read once, when the message is constructed.
        String device = UmengTagUtils.getDeviceToken();
        Map<String, Object> map_p = new HashMap<>();
        map_p.put("device", device);
        put("p", map_p);
    }

    @Override
    public String getUrl() {
        return Urls.m_add_device;
    }
}
