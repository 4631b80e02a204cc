package com.dalnolia.live.tv.msg;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.base.protocal.http.ResponseMsg;

import java.util.Random;

/**
 * The default chat hints (a JSON array of texts); getData picks one of them at random, or null
 * when there are none.
 */
public class GetChatHintResMsg extends ResponseMsg<String> {

    public GetChatHintResMsg(int what) {
        super(what);
    }

    @Override
    public String getData() {
        try {
            JSONArray array = JSON.parseArray(getResponse());
            if (array == null || array.isEmpty()) {
                return null;
            }
            return array.getString(new Random().nextInt(array.size()));
        } catch (Exception e) {
            return null;
        }
    }
}
