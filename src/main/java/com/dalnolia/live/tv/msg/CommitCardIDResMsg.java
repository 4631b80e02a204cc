/*
 * Parses the whole reply object, not a nested "data" field, into CommitCardIDModel. Any exception
 * is swallowed and yields null.
 */
package com.dalnolia.live.tv.msg;

import com.base.protocal.http.ResponseMsg;
import com.dalnolia.live.tv.component.helper.QMJSONHelper;
import com.dalnolia.live.tv.model.CommitCardIDModel;

public class CommitCardIDResMsg extends ResponseMsg<CommitCardIDModel> {

    public CommitCardIDResMsg(int what) {
        super(what);
    }

    @Override
    public CommitCardIDModel getData() {
        CommitCardIDModel model = null;
        try {
            QMJSONHelper helper = new QMJSONHelper(fastjsonObject);
             model = helper.parse2Model(CommitCardIDModel.class);
        } catch (Exception e) {

        }
        return model;
    }
}
