package com.dalnolia.live.tv.msg;

import com.alibaba.fastjson.JSONObject;
import com.base.protocal.http.ResponseMsg;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The answer to setting a new password: null on success, otherwise one entry whose error_info
 * says what was wrong (the first field error the server names, or its message).
 */
public class SetNewPSWResMsg extends ResponseMsg<List<Map<String, Object>>> {

    public SetNewPSWResMsg(int what) {
        super(what);
    }

    @Override
    public List<Map<String, Object>> getData() {
        if (isSuc()) {
            return null;
        }
        String info = getMsg();
        try {
            JSONObject error = fastjsonObject.getJSONObject("error");
            if (error != null && !error.isEmpty()) {
                Object first = error.values().iterator().next();
                info = first instanceof List && !((List) first).isEmpty() ? String.valueOf(((List) first).get(0)) : String.valueOf(first);
            }
        } catch (Exception e) {
        }
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("error_info", info);
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        list.add(map);
        return list;
    }
}
