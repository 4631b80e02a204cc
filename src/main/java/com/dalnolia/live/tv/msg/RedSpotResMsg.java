/*
 * Reads the "data" object of the red-spot response into a RedSpotModel, overriding getData
 * directly.
 */
package com.dalnolia.live.tv.msg;

import com.alibaba.fastjson.JSONObject;
import com.base.protocal.http.ResponseMsg;
import com.dalnolia.live.tv.component.helper.QMJSONHelper;
import com.dalnolia.live.tv.model.RedSpotModel;

public class RedSpotResMsg extends ResponseMsg<RedSpotModel> {
	public RedSpotResMsg(int msg) {
		super(msg);
	}
	@Override
	public RedSpotModel getData() {
		try {
			// A missing "data" object, or any parse failure, is caught and turned into a null
			// result.
			JSONObject jsonObject_data = fastjsonObject.getJSONObject("data");
			QMJSONHelper helper = new QMJSONHelper(jsonObject_data);
			RedSpotModel model =  helper.parse2Model(RedSpotModel.class);
			return model;
		} catch (Exception e) {
			return null;
		}
	}
}
