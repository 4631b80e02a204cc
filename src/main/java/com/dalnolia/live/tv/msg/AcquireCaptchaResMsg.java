/*
 * Turns a captcha request's reply into a map whose only key is "error_info", holding a Chinese
 * user message when the reply is not a success. On success the map is empty; if reading the reply
 * throws, null is returned instead.
 */
package com.dalnolia.live.tv.msg;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.base.protocal.http.ResponseMsg;

import java.util.HashMap;
import java.util.Map;

public class AcquireCaptchaResMsg extends ResponseMsg<Map<String, Object>> {

    public AcquireCaptchaResMsg(int what) {
        super(what);
    }

    @Override
    public Map<String, Object> getData() {
        Map<String, Object> map = new HashMap<>();
        try {
            if (!isSuc()) {
                JSONObject jsonObject = fastjsonObject.getJSONObject("error");
                if (jsonObject != null) {
                    // A non-empty "mobile" error ("enter a correct phone number") wins over a
                    // "captcha" error ("captcha incorrect"); with neither set, the map stays
                    // empty.
                    if (!TextUtils.isEmpty(jsonObject.getString("mobile")))
                        map.put("error_info", "请输入正确的手机号");
                    else if (!TextUtils.isEmpty(jsonObject.getString("captcha")))
                        map.put("error_info", "验证码不正确");
                } else map.put("error_info", "请求失败");
            }
        } catch (Exception e) {
            map = null;
        }
        return map;
    }
}
