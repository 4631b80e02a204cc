/*
 * Parses the full response body, not only its data field, into a RoomTabModel. It returns null
 * whenever parsing throws, and the exception is swallowed without logging.
 */
package com.dalnolia.live.tv.msg;

import com.base.protocal.http.ResponseMsg;
import com.dalnolia.live.tv.component.helper.QMJSONHelper;
import com.dalnolia.live.tv.model.RoomTabModel;

public class GetRoomTabResMsg extends ResponseMsg {

    public GetRoomTabResMsg(int what) {
        super(what);
    }

    @Override
    public RoomTabModel getData() {
        RoomTabModel model = null;
        try{
            QMJSONHelper helper = new QMJSONHelper(getResponse());
            model = helper.parse2Model(RoomTabModel.class);
        }catch (Exception e){}

        return model;
    }


}
