/*
 * Reads the uploaded photo's URL from the reply's data.url field.
 */
package com.dalnolia.live.tv.msg;

import com.alibaba.fastjson.JSONObject;
import com.base.protocal.http.ResponseMsg;

public class CommitIDCardPhotoResMsg extends ResponseMsg<String> {

    public CommitIDCardPhotoResMsg(int what) {
        super(what);
    }

    @Override
    public String getData() {
        // The value starts as "", so a missing "data" object or any exception returns "". A
        // missing url field gives getString's null.
        String infoUrl = "";
        try {
            JSONObject jsonObject_data = fastjsonObject.getJSONObject("data");
             infoUrl = jsonObject_data.getString("url");
        } catch (Exception e) {

        }
        return infoUrl;
    }
}
