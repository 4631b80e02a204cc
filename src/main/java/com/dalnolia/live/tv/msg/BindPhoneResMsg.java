/*
 * Response for binding a phone number that overrides convertData rather than getData, mapping the
 * raw reply text through JsonTo's captcha conversion.
 */
package com.dalnolia.live.tv.msg;

import com.base.protocal.http.ResponseMsg;
import com.dalnolia.live.tv.utils.JsonTo;

import java.util.Map;

public class BindPhoneResMsg extends ResponseMsg<Map<String,Object>> {

    public BindPhoneResMsg(int what) {
        super(what);
    }

    @Override
    public Map<String, Object> convertData() {
       return JsonTo.jsonCaptchaToString(getResponse());
    }
}
