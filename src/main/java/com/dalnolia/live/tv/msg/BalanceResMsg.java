/*
 * Parses the reply's "data" object into a BalanceModel through QMJSONHelper.
 */
package com.dalnolia.live.tv.msg;

import com.base.protocal.http.ResponseMsg;
import com.dalnolia.live.tv.component.helper.QMJSONHelper;
import com.dalnolia.live.tv.model.BalanceModel;

public class BalanceResMsg extends ResponseMsg {

    public BalanceResMsg(int what) {
        super(what);
    }

    @Override
    public BalanceModel getData() {
        BalanceModel model = null;
        try {
            QMJSONHelper qmjsonHelper = new QMJSONHelper(fastjsonObject.getJSONObject("data"));
            model = qmjsonHelper.parse2Model(BalanceModel.class);
        } catch (Exception e) {
        }
        return model;
    }
}
