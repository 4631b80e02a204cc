/*
 * Reads isFollow from the response's data object, falling back to false when the object or field
 * is missing or parsing throws.
 */
package com.dalnolia.live.tv.msg;

import com.base.protocal.http.ResponseMsg;

/**
 * 描述:判断是否关注
 */

public class GetFocusStateResMsg extends ResponseMsg<Boolean> {

    public GetFocusStateResMsg(int what) {
        super(what);
    }

    @Override
    public Boolean getData() {
        boolean isFollow = false;
        try {
            // getBoolean returns a Boolean, so an absent field unboxes as null, throws, and the
            // catch keeps false.
            isFollow = fastjsonObject.getJSONObject("data").getBoolean("isFollow");
        } catch (Exception e) {
        }
        return isFollow;
    }
}
