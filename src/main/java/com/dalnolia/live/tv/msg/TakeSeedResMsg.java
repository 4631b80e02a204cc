/*
 * Parses the data object into a TakeSeedModel, returning null when the JSON or its data key is
 * absent.
 */
package com.dalnolia.live.tv.msg;

import com.base.protocal.http.ResponseMsg;
import com.dalnolia.live.tv.component.helper.QMJSONHelper;
import com.dalnolia.live.tv.model.TakeSeedModel;

public class TakeSeedResMsg extends ResponseMsg<TakeSeedModel> {
	public TakeSeedResMsg(int id) {
		super(id);
	}

	@Override
	public TakeSeedModel getData() {
		TakeSeedModel model = null;
		// There is no try/catch here, so any exception from parsing reaches the caller.
		if (fastjsonObject != null && fastjsonObject.containsKey("data")) {
			QMJSONHelper helper = new QMJSONHelper(fastjsonObject.getJSONObject("data"));
			model = helper.parse2Model(TakeSeedModel.class);
		}
		return model;
	}
}
