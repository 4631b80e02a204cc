/*
 * Parses the whole response body into a HostRoomModel. No exceptions are caught, so conversion
 * failures reach the caller directly.
 */
package com.dalnolia.live.tv.msg;

import com.base.protocal.http.ResponseMsg;
import com.sylarix.utils.FastJSONHelper;
import com.dalnolia.live.tv.model.HostRoomModel;

/**
 * 主播管理
 */

public class HostManagerResMsg extends ResponseMsg<HostRoomModel> {

    public HostManagerResMsg(int what) {
        super(what);
    }

    @Override
    public HostRoomModel getData() {
        HostRoomModel hostRoomModel = FastJSONHelper.parseToObject(getResponse(), HostRoomModel.class);
        return hostRoomModel;
    }
}
