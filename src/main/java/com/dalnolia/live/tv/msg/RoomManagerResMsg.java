/*
 * Turns the whole room-manager response text into a RoomManagerModel, with no local exception
 * handling.
 */
package com.dalnolia.live.tv.msg;

import com.base.protocal.http.ResponseMsg;
import com.sylarix.utils.FastJSONHelper;
import com.dalnolia.live.tv.model.RoomManagerModel;

public class RoomManagerResMsg extends ResponseMsg<RoomManagerModel> {
    public RoomManagerResMsg(int msg) {
        super(msg);

    }

    @Override
    public RoomManagerModel getData() {
        RoomManagerModel model = FastJSONHelper.parseToObject(getResponse(), RoomManagerModel.class);
        return model;
    }
}
