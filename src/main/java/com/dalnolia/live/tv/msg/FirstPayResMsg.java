/*
 * Parses the reply's "data" object into FirstRechargeModel.
 */
package com.dalnolia.live.tv.msg;

import com.alibaba.fastjson.JSONObject;
import com.base.protocal.http.ResponseMsg;
import com.dalnolia.live.tv.component.helper.QMJSONHelper;
import com.dalnolia.live.tv.model.FirstRechargeModel;

public class FirstPayResMsg extends ResponseMsg<FirstRechargeModel> {

    public FirstPayResMsg(int what) {
        super(what);
    }

    @Override
    public FirstRechargeModel getData() {
        FirstRechargeModel model = null;
        try {
            JSONObject jsonObject_data = fastjsonObject.getJSONObject("data");
            QMJSONHelper helper = new QMJSONHelper(jsonObject_data);
            model = helper.parse2Model(FirstRechargeModel.class);
        } catch (Exception e) {
        }
        return model;
    }
}
