/*
 * Parses the whole response body, not just its data field, into a StreamPathModel. It returns null
 * if parsing throws. The raw ResponseMsg base lets getData narrow its return type to
 * StreamPathModel.
 */
package com.dalnolia.live.tv.msg;

import com.base.protocal.http.ResponseMsg;
import com.dalnolia.live.tv.component.helper.QMJSONHelper;
import com.dalnolia.live.tv.model.StreamPathModel;

public class GetPushStreamResMsg extends ResponseMsg {

    public GetPushStreamResMsg(int what) {
        super(what);
    }

    @Override
    public StreamPathModel getData() {
        StreamPathModel model = null;
        try{
            QMJSONHelper qmjsonHelper = new QMJSONHelper(getResponse());
            model = qmjsonHelper.parse2Model(StreamPathModel.class);
        }catch (Exception e){}

        return model;
    }
}
