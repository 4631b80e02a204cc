/*
 * Parses the full response body into a RoomManagerDeleteModel. Nothing is caught, so any exception
 * from FastJSONHelper propagates to the caller.
 */
package com.dalnolia.live.tv.msg;

import com.base.protocal.http.ResponseMsg;
import com.sylarix.utils.FastJSONHelper;
import com.dalnolia.live.tv.model.RoomManagerDeleteModel;

/**
 *  删除主播管理者
 */

public class HostManagerDeleteResMsg extends ResponseMsg<RoomManagerDeleteModel> {
    public HostManagerDeleteResMsg(int what) {
        super(what);
    }

    @Override
    public RoomManagerDeleteModel getData() {
        RoomManagerDeleteModel model = FastJSONHelper.parseToObject(getResponse(), RoomManagerDeleteModel.class);
        return model;
    }

}
