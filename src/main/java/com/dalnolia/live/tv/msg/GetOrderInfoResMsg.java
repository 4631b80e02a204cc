/*
 * Flattens an order-payment response into a map for the caller. The code is always copied. The
 * other fields are copied only when isSuc() holds and data contains paytype; otherwise the map
 * holds code alone. For the "wechatApp" pay type, the nested response string is parsed again and
 * its appid, noncestr, package, partnerid, prepayid, timestamp and sign fields are lifted to the
 * top level beside status, sn, money and coin. Any other pay type keeps response as a single
 * entry. Any exception discards the partial map and returns null.
 */
package com.dalnolia.live.tv.msg;

import com.alibaba.fastjson.JSONObject;
import com.base.protocal.http.ResponseMsg;

import java.util.HashMap;
import java.util.Map;

/**
 *  根据订单号获取支付信息
 */

public class GetOrderInfoResMsg extends ResponseMsg<Map<String,Object>> {
    private static final String WECHAT_PAY_TYPE = "wechatApp";
    /**
     * Only getData sets this flag, so read it after getData has run.
     */
    private boolean isWechatPay = false;
    public boolean isWechatPay(){
        return isWechatPay;
    }

    public GetOrderInfoResMsg(int what) {
        super(what);
    }

    @Override
    public Map<String, Object> getData() {
        Map<String, Object> map = new HashMap<>();
        try {
            map.put("code", fastjsonObject.getString("code"));
            if (isSuc()) {
                JSONObject jsonObject_data = fastjsonObject.getJSONObject("data");
                if(jsonObject_data.containsKey("paytype")) {
                    map.put("paytype", jsonObject_data.get("paytype"));
                    // The comparison is exact and case-sensitive, and paytype must already be
                    // known to exist from the check above.
                    if(jsonObject_data.getString("paytype").equals(WECHAT_PAY_TYPE)){
                        isWechatPay = true;
                        map.put("status", jsonObject_data.get("status"));
                        map.put("sn", jsonObject_data.get("sn"));
                        map.put("money", jsonObject_data.get("money"));
                        map.put("coin", jsonObject_data.get("coin"));
                        map.put("paytype", jsonObject_data.get("paytype"));

                        String response = jsonObject_data.getString("response");
                        // response holds JSON text rather than a nested object, so it is parsed
                        // separately. A missing or malformed value ends in the catch, which makes
                        // the whole result null.
                        JSONObject jsonObject_response = JSONObject.parseObject(response);

                        map.put("appid", jsonObject_response.getString("appid"));
                        map.put("noncestr", jsonObject_response.getString("noncestr"));
                        map.put("package", jsonObject_response.getString("package"));
                        map.put("partnerid", jsonObject_response.getString("partnerid"));
                        map.put("prepayid", jsonObject_response.getString("prepayid"));
                        map.put("timestamp", jsonObject_response.getString("timestamp"));
                        map.put("sign", jsonObject_response.getString("sign"));

                    }else {
                        map.put("status", jsonObject_data.get("status"));
                        map.put("sn", jsonObject_data.get("sn"));
                        map.put("money", jsonObject_data.get("money"));
                        map.put("coin", jsonObject_data.get("coin"));
                        map.put("response", jsonObject_data.get("response"));
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
            // Callers must tell this null apart from a non-null map that holds only code.
            map = null;
        }
        return map;
    }
}
