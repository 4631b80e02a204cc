/*
 * Interprets a take-bag reply by its result code, and parses the data object into a
 * TakeBaoxiangModel, returning null if that fails.
 */
package com.dalnolia.live.tv.msg;

import com.base.protocal.http.ResponseMsg;
import com.dalnolia.live.tv.component.helper.QMJSONHelper;
import com.dalnolia.live.tv.model.TakeBaoxiangModel;

public class TakeRegbagResMsg extends ResponseMsg<TakeBaoxiangModel> {

	/**
	 * Codes are compared as strings against getResult().
	 */
	final String BAG_ROOM_INFO_LOST = "101801100";
	final String BAG_INFO_LOST = "101801101";
	final String BAG_UN_START = "101801110";
	final String BAG_OUT_DATE = "101801111";
	final String BAG_HAS_GOT = "101801121";
	final String BAG_TAKE_SUC = "0";

	public TakeRegbagResMsg(int id) {
		super(id);
	}

	@Override
	public TakeBaoxiangModel getData() {
		TakeBaoxiangModel model = null;
		try {
			QMJSONHelper helper = new QMJSONHelper(fastjsonObject.getJSONObject("data"));
			model = helper.parse2Model(
					TakeBaoxiangModel.class);
		} catch (Exception e) {
		}
		return model;
	}

	@Override
	public boolean isSuc() {
		// Any listed outcome counts as success: result "101801121" makes isSuc true but isGotTake
		// false, so callers split outcomes with isGotTake and isNotTake; an unlisted code gives
		// false.
		return isGotTake() || isNotTake();
	}

	public boolean isGotTake() {
		return getResult().equals(BAG_TAKE_SUC);
	}

	public boolean isNotTake() {
		return
				getResult().equals(BAG_ROOM_INFO_LOST)
						|| getResult().equals(BAG_INFO_LOST)
						|| getResult().equals(BAG_OUT_DATE)
						|| getResult().equals(BAG_HAS_GOT)
						|| getResult().equals(BAG_UN_START)
				;
	}
}
