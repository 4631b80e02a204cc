/*
 * Maps the count response onto a NiupiaoCountModel through QMJSONHelper.
 */
package com.dalnolia.live.tv.msg;

import com.base.protocal.http.ResponseMsg;
import com.dalnolia.live.tv.component.helper.QMJSONHelper;
import com.dalnolia.live.tv.model.NiupiaoCountModel;

public class NiupiaoCountResMsg  extends ResponseMsg<NiupiaoCountModel> {

	public NiupiaoCountResMsg(int what) {
		super(what);
	}

	@Override
	public NiupiaoCountModel getData() {
		NiupiaoCountModel model=null;
		// Exceptions are swallowed, so a failed parse returns null.
		try {
			QMJSONHelper jsonHelper = new QMJSONHelper(fastjsonObject);
			model = jsonHelper.parse2Model(NiupiaoCountModel.class);
		} catch (Exception e) {
		}
		return model;
	}
}
