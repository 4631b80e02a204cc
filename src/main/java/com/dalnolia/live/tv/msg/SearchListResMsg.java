/*
 * Converts a search response into a list of plain maps, one per result item. It also records the
 * total page count from the same response. The page and page size passed in are stored for the
 * caller and are not used while parsing.
 */
package com.dalnolia.live.tv.msg;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.base.protocal.http.ResponseMsg;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchListResMsg extends ResponseMsg<List<Map<String, Object>>> {

    /**
     * Set only as a side effect of getData, so it reads 0 until getData has run.
     */
    int pageCount;
    public int mPage;
    public int mPageSize;

    public SearchListResMsg(int msg, int page, int pageSize) {
        super(msg);
        mPage = page;
        mPageSize = pageSize;
    }

    public int getPageCount() {
        return pageCount;
    }

    @Override
    public List<Map<String, Object>> getData() {
        // The result is never null: a failed or non-200 response gives an empty list.
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        try {
            // The code is compared as the string "200". If it is missing, getString gives null and
            // the exception is caught, so the list stays empty.
            if (fastjsonObject.getString("code").equals("200")) {
                JSONObject jsonObject_data = fastjsonObject.getJSONObject("data");
                JSONArray jsonArray = jsonObject_data.getJSONArray("items");
                pageCount = jsonObject_data.getIntValue("pageNb");

                for (int i = 0; i < jsonArray.size(); i++) {
                    JSONObject jsonObject_item = jsonArray.getJSONObject(i);
                    Map<String, Object> map = new HashMap<String, Object>();
                    map.put("uid", jsonObject_item.get("uid"));
                    map.put("nick", jsonObject_item.get("nick"));
                    map.put("title", jsonObject_item.get("title"));
                    map.put("category_id", jsonObject_item.get("category_id"));
                    map.put("category_name", jsonObject_item.get("category_name"));
                    map.put("thumb", jsonObject_item.get("thumb"));
                    map.put("avatar", jsonObject_item.get("avatar"));
                    map.put("view", jsonObject_item.get("view"));
                    // A "status" of "1" or "0" is added only when play_status is a real boolean.
                    // Otherwise the map has no "status" key at all.
                    if (jsonObject_item.containsKey("play_status") && jsonObject_item.get("play_status") instanceof Boolean) {
                        if (jsonObject_item.getBoolean("play_status")) {
                            map.put("status", "1");
                        } else {
                            map.put("status", "0");
                        }
                    }
                    map.put("screen", jsonObject_item.get("screen"));
                    list.add(map);
                }
            }
        } catch (Exception e) {
            // Items added before a failure stay in the returned list.
            e.printStackTrace();
        }
        return list;
    }
}
