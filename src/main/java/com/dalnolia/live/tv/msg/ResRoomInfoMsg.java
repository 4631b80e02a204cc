/*
 * Parses the whole response text into a SettingRoomInfoModel.
 */
package com.dalnolia.live.tv.msg;

import com.base.protocal.http.ResponseMsg;
import com.dalnolia.live.tv.component.helper.QMJSONHelper;
import com.dalnolia.live.tv.model.SettingRoomInfoModel;

public class ResRoomInfoMsg extends ResponseMsg<SettingRoomInfoModel> {

	public ResRoomInfoMsg(int msg) {
		super(msg);
	}

	@Override
	public SettingRoomInfoModel getData() {
		try {
			// The full response is parsed, not a "data" sub-object. Any failure returns null.
			QMJSONHelper qmjh = new QMJSONHelper(getResponse());
			SettingRoomInfoModel model = qmjh.parse2Model(SettingRoomInfoModel.class);
			return model;
		} catch (Exception e) {
			return null;
		}
	}

}
