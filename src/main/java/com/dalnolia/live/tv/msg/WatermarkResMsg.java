/*
 * Parses the whole response into a WatermarkModel and indexes its data list by switch_id; on any
 * failure the map built so far, possibly empty, is returned.
 */
package com.dalnolia.live.tv.msg;

import com.base.protocal.http.ConfigResponseMsg;
import com.dalnolia.live.tv.component.helper.QMJSONHelper;
import com.dalnolia.live.tv.model.WatermarkModel;

import java.util.HashMap;
import java.util.List;

public class WatermarkResMsg extends ConfigResponseMsg<HashMap<String, WatermarkModel.DataBean>> {
	public WatermarkResMsg(int id) {
		super(id);
	}

	@Override
	public HashMap<String, WatermarkModel.DataBean> getData() {
		HashMap<String, WatermarkModel.DataBean> hashMap = new HashMap<String, WatermarkModel.DataBean>();
		try {
			QMJSONHelper helper = new QMJSONHelper(fastjsonObject);
			WatermarkModel model = helper.parse2Model(WatermarkModel.class);
			List<WatermarkModel.DataBean> data = model.data;
			for (int i = 0; i < data.size(); i++) {
				// With a duplicate switch_id the later entry replaces the earlier one.
				hashMap.put(data.get(i).switch_id, data.get(i));
			}
		} catch (Exception e) {
		}
		return hashMap;
	}
}
