/*
 * Parses the room info response into a RoomInfoModel. It then expands the room_lines JSON string
 * into roadlist, one VideoRoadLineModel per playback line. Each line's qualities are stored in a
 * SparseArray keyed by quality number. Any exception at any step makes the whole result null.
 */
package com.dalnolia.live.tv.msg;

import android.util.SparseArray;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.base.protocal.http.ResponseMsg;
import com.sylarix.utils.FastJSONHelper;
import com.dalnolia.live.tv.component.helper.QMJSONHelper;
import com.dalnolia.live.tv.model.RoomInfoModel;
import com.dalnolia.live.tv.model.VideoQualityModel;
import com.dalnolia.live.tv.model.VideoRoadLineModel;
import com.dalnolia.live.tv.ui.live.LiveQualityAdapter;

import java.util.ArrayList;

public class RoomInfoResMsg extends ResponseMsg<RoomInfoModel> {

	public RoomInfoResMsg(int msg) {
		super(msg);
	}

	@Override
	public RoomInfoModel getData() {
		RoomInfoModel model;
		try {
			QMJSONHelper helper = new QMJSONHelper(fastjsonObject);
			model =  helper.parse2Model(RoomInfoModel.class);
			//房间间线路处理
			model.roadlist = new ArrayList<VideoRoadLineModel>();			
			JSONArray roomlinesArray = JSON.parseArray(model.room_lines);
			for (int iRoad=0; iRoad<roomlinesArray.size(); iRoad++) {
				JSONObject roadObject = roomlinesArray.getJSONObject(iRoad);
				
				VideoRoadLineModel formarModel = new VideoRoadLineModel();
				formarModel.qulityList = new SparseArray<VideoQualityModel>();

				formarModel.def_mobile = roadObject.getString("def_mobile");
				formarModel.name = roadObject.getString("name");
				// def_mobile names the key of the object that holds this line's main_mobile
				// default and its quality entries.
				JSONObject formatObj = roadObject.getJSONObject(formarModel.def_mobile);
				formarModel.main_road = formatObj.getInteger("main_mobile");
				// Only keys "0" to "9" are checked, so quality numbers of 10 or more are ignored.
				for (int iquil = 0; iquil<10; iquil++) {
					if (formatObj.containsKey("" + iquil)) {
						formarModel.qulityList.put(iquil, 
								FastJSONHelper.parseToObject(
										formatObj.getJSONObject("" + iquil),
										VideoQualityModel.class));

						int currentSelQuality = LiveQualityAdapter.getQualtySel();
						// Only the first line may be overridden, and only when the user's saved
						// quality is above 0 and already present. For example, with keys 1, 2, 3
						// and a saved quality of 2, main_road becomes 2 once key 2 is added.
						if (currentSelQuality > 0 && iRoad == 0) {
							if (formarModel.qulityList.indexOfKey(currentSelQuality) > -1)
								formarModel.main_road = currentSelQuality;
						}
					}
				}
				
				model.roadlist.add(formarModel);
			}
			// The raw string is emptied once it has been expanded into roadlist.
			model.room_lines = "";
		} catch (Exception e) {
			// A missing def_mobile object, a bad array or a null model all end here with a null
			// result.
			model = null;
		}

		return model;
	}

}
