/*
 * Maps the apply response onto an OplayerApplyModel through QMJSONHelper.
 */
package com.dalnolia.live.tv.msg;

import com.base.protocal.http.ResponseMsg;
import com.dalnolia.live.tv.component.helper.QMJSONHelper;
import com.dalnolia.live.tv.model.OplayerApplyModel;

public class OplayerApplyResMsg extends ResponseMsg<OplayerApplyModel> {

	public OplayerApplyResMsg(int what) {
		super(what);
	}

	@Override
	public OplayerApplyModel getData() {
		OplayerApplyModel model = null;
		// Exceptions are swallowed, so callers receive null whenever parsing fails.
		try {
			QMJSONHelper jsonHelper = new QMJSONHelper(fastjsonObject);
			model = jsonHelper.parse2Model(OplayerApplyModel.class);
		} catch (Exception e) {
		}
		return model;
	}
}
