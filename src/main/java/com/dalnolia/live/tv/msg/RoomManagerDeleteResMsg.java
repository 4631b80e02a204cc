/*
 * Turns the whole remove-manager response text into a RoomManagerDeleteModel.
 */
package com.dalnolia.live.tv.msg;

import com.base.protocal.http.ResponseMsg;
import com.sylarix.utils.FastJSONHelper;
import com.dalnolia.live.tv.model.RoomManagerDeleteModel;

public class RoomManagerDeleteResMsg extends ResponseMsg<RoomManagerDeleteModel> {
    public RoomManagerDeleteResMsg(int msg) {
        super(msg);
    }

    @Override
    public RoomManagerDeleteModel getData() {
        // There is no local exception handling here, unlike the try/catch parsers elsewhere in
        // this package.
        RoomManagerDeleteModel model = FastJSONHelper.parseToObject(getResponse(), RoomManagerDeleteModel.class);
        return model;
    }
}
