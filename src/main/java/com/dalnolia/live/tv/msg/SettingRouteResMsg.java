/*
 * Parses the whole raw response string, not a data sub-object, into a SettingRootChooseModel; any
 * parse failure is swallowed and null is returned.
 */
package com.dalnolia.live.tv.msg;

import com.base.protocal.http.ResponseMsg;
import com.dalnolia.live.tv.component.helper.QMJSONHelper;
import com.dalnolia.live.tv.model.SettingRootChooseModel;

public class SettingRouteResMsg extends ResponseMsg {
	public SettingRouteResMsg(int id) {
		super(id);
	}

	@Override
	public SettingRootChooseModel getData() {
		SettingRootChooseModel model = null;
		try {
			String serverUrl = this.getResponse();
			QMJSONHelper helper = new QMJSONHelper(serverUrl);
			model = helper.parse2Model(
					SettingRootChooseModel.class);
		} catch (Exception e) {
		}
		return model;
	}
}
