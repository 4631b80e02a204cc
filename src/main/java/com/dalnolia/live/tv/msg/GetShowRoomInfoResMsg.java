/*
 * Converts the data object of a room-info response into a ShowRoomInfoModel. Any failure is
 * printed and yields null.
 */
package com.dalnolia.live.tv.msg;

import com.base.protocal.http.ResponseMsg;
import com.sylarix.utils.FastJSONHelper;
import com.dalnolia.live.tv.model.ShowRoomInfoModel;

/**
 *  获取房间信息
 */

public class GetShowRoomInfoResMsg extends ResponseMsg<ShowRoomInfoModel> {

    public GetShowRoomInfoResMsg(int what) {
        super(what);
    }


    @Override
    public ShowRoomInfoModel getData() {
        ShowRoomInfoModel model = null;
        try {
            // A missing data object or a conversion error ends in the catch, so callers must check
            // for null.
            model = FastJSONHelper.parseToObject(fastjsonObject.getJSONObject("data"), ShowRoomInfoModel.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return model;
    }
}
