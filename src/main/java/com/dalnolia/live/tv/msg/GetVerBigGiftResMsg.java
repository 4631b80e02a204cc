package com.dalnolia.live.tv.msg;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.base.protocal.http.ConfigResponseMsg;

/**
 * The h5_package config: the address of the portrait big-gift package; null when not set.
 */
public class GetVerBigGiftResMsg extends ConfigResponseMsg<String> {

    public GetVerBigGiftResMsg(int what) {
        super(what);
    }

    @Override
    public String getData() {
        try {
            Object data = fastjsonObject.get("data");
            if (data instanceof JSONArray) {
                data = ((JSONArray) data).isEmpty() ? null : ((JSONArray) data).get(0);
            }
            if (data instanceof JSONObject) {
                return ((JSONObject) data).getString("url");
            }
            return data == null ? null : data.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
