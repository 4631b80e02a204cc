/*
 * Requests the category items for a screen number, sending p = {screen: num}.
 */
package com.dalnolia.live.tv.msg;

import com.base.protocal.http.RequestMsg;
import com.dalnolia.live.tv.utils.Urls;

import java.util.HashMap;
import java.util.Map;

public class CategoryReqMsg extends RequestMsg {

    public CategoryReqMsg(int num) {
        Map<String, Object> sub_map = new HashMap<>();
        // The screen number goes out as an integer, not a string.
        sub_map.put("screen", num);
        put("p", sub_map);
    }

    @Override
    public String getUrl() {
        return Urls.INFO_CAEGORY_ITEM;
    }
}
