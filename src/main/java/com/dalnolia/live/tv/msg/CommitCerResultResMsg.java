/*
 * Parses the whole reply object, not a nested "data" field, into CommitCerResultModel. A parsing
 * exception is swallowed and null is returned.
 */
package com.dalnolia.live.tv.msg;

import com.base.protocal.http.ResponseMsg;
import com.dalnolia.live.tv.component.helper.QMJSONHelper;
import com.dalnolia.live.tv.model.CommitCerResultModel;

public class CommitCerResultResMsg extends ResponseMsg<CommitCerResultModel> {

    public CommitCerResultResMsg(int what) {
        super(what);
    }

    @Override
    public CommitCerResultModel getData() {
        CommitCerResultModel model = null;
        try {
            QMJSONHelper helper = new QMJSONHelper(fastjsonObject);
             model = helper.parse2Model(CommitCerResultModel.class);
        } catch (Exception e) {

        }
        return model;
    }
}
