/*
 * Extends the raw ResponseMsg, so getData can return a RoomUpdateModel parsed from the whole
 * response text. It returns null on any parse failure.
 */
package com.dalnolia.live.tv.msg;

import com.base.protocal.http.ResponseMsg;
import com.dalnolia.live.tv.component.helper.QMJSONHelper;
import com.dalnolia.live.tv.model.RoomUpdateModel;

public class ResRoomUpDateMsg extends ResponseMsg {
	public ResRoomUpDateMsg(int msg) {
		super(msg);
	}

	@Override
	public RoomUpdateModel getData() {
		try {
			QMJSONHelper qmjh = new QMJSONHelper(getResponse());
			RoomUpdateModel model = qmjh.parse2Model(RoomUpdateModel.class);
			return model;
		} catch (Exception e) {
			return null;
		}
	}

}
