/*
 * Parses the whole reply object into CommitPersonInfoModel through QMJSONHelper. Any exception is
 * swallowed and null is returned.
 */
package com.dalnolia.live.tv.msg;

import com.base.protocal.http.ResponseMsg;
import com.dalnolia.live.tv.component.helper.QMJSONHelper;
import com.dalnolia.live.tv.model.CommitPersonInfoModel;

public class CommitPersonInfoResMsg extends ResponseMsg<CommitPersonInfoModel> {

    public CommitPersonInfoResMsg(int what) {
        super(what);
    }

    @Override
    public CommitPersonInfoModel getData() {
        CommitPersonInfoModel model = null;
        try {
            QMJSONHelper helper = new QMJSONHelper(fastjsonObject);
            model = helper.parse2Model(CommitPersonInfoModel.class);
        } catch (Exception e) {
        }
        return model;
    }
}
