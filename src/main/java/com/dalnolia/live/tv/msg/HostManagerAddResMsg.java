/*
 * Parses the whole response body either as a success model through getData or as an error model
 * through getErrorData. The caller chooses which one to read. Neither method catches exceptions,
 * so FastJSONHelper failures propagate.
 */
package com.dalnolia.live.tv.msg;

import com.base.protocal.http.ResponseMsg;
import com.sylarix.utils.FastJSONHelper;
import com.dalnolia.live.tv.model.RoomManagerDeleteModel;
import com.dalnolia.live.tv.model.RoomManagerErrorModel;

/**
 * 设置主播管理
 */

public class HostManagerAddResMsg extends ResponseMsg<RoomManagerDeleteModel> {
    public HostManagerAddResMsg(int what) {
        super(what);
    }

    @Override
    public RoomManagerDeleteModel getData() {
        RoomManagerDeleteModel model = FastJSONHelper.parseToObject(getResponse(), RoomManagerDeleteModel.class);
        return model;
    }

    public RoomManagerErrorModel getErrorData() {
        RoomManagerErrorModel model = FastJSONHelper.parseToObject(getResponse(), RoomManagerErrorModel.class);
        return model;
    }

}
