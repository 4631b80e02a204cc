/*
 * Parses the red-bag response's "data" field into a RedbagSeedModel, or yields null.
 */
package com.dalnolia.live.tv.msg;

import com.alibaba.fastjson.JSONObject;
import com.base.protocal.http.ResponseMsg;
import com.dalnolia.live.tv.component.helper.QMJSONHelper;
import com.dalnolia.live.tv.model.RedbagSeedModel;

public class RedbagSeedResMsg extends ResponseMsg<RedbagSeedModel> {
	public RedbagSeedResMsg(int msg) {
		super(msg);
	}

	@Override
	public RedbagSeedModel getData() {
		try {
			// Only a JSON object under "data" is parsed. An array, a plain value or a missing key
			// falls through to null, and exceptions are swallowed silently.
			if (fastjsonObject.get("data") instanceof JSONObject) {
				QMJSONHelper helper = new QMJSONHelper(fastjsonObject.getJSONObject("data"));
				return helper.parse2Model(RedbagSeedModel.class);
			}
		} catch (Exception e) {
		}
		return null;
	}
}
