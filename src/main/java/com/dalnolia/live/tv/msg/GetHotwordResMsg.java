package com.dalnolia.live.tv.msg;

import com.alibaba.fastjson.JSONArray;
import com.base.protocal.http.ResponseMsg;

import java.util.ArrayList;

/**
 * The chat hot words: the titles of the "mobile-bilibili" list, in the server's order; null when
 * the answer holds no such list.
 */
public class GetHotwordResMsg extends ResponseMsg<ArrayList<String>> {

    public GetHotwordResMsg(int what) {
        super(what);
    }

    @Override
    public ArrayList<String> getData() {
        try {
            JSONArray array = fastjsonObject.getJSONArray("mobile-bilibili");
            if (array == null) {
                return null;
            }
            ArrayList<String> list = new ArrayList<String>();
            for (int i = 0; i < array.size(); i++) {
                list.add(array.getJSONObject(i).getString("title"));
            }
            return list;
        } catch (Exception e) {
            return null;
        }
    }
}
