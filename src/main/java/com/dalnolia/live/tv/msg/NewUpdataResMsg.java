/*
 * Update-check response that maps the whole response object onto a NewUpdataModel through
 * QMJSONHelper.
 */
package com.dalnolia.live.tv.msg;

import com.base.protocal.http.ConfigResponseMsg;
import com.dalnolia.live.tv.component.helper.QMJSONHelper;
import com.dalnolia.live.tv.model.NewUpdataModel;

public class NewUpdataResMsg extends ConfigResponseMsg<NewUpdataModel> {

	public NewUpdataResMsg(int what) {
		super(what);
	}

	@Override
	public NewUpdataModel getData() {
		NewUpdataModel model = null;
		// Any parse exception is swallowed, so callers get null on failure.
		try {
			QMJSONHelper jsonHelper = new QMJSONHelper(fastjsonObject);
			model = jsonHelper.parse2Model(NewUpdataModel.class);
		} catch (Exception e) {
		}
		return model;
	}
}
