package com.cydezo.biz.strategy.room;

import android.text.TextUtils;
import android.util.SparseArray;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.cydezo.lib.util.JsonUtils;
import com.dalnolia.live.tv.model.RoomInfoModel;
import com.dalnolia.live.tv.model.VideoQualityModel;
import com.dalnolia.live.tv.model.VideoRoadLineModel;

import java.util.ArrayList;

/**
 * Parses a room's info document (json/rooms/{owid}/info1.json).
 */
public class RoomInfoParser {

    /**
     * Reads the room and turns its room_lines text (a JSON array of lines) into roadlist: per line
     * the name, the format named by def_mobile, that format's qualities "0" to "9", and as main
     * road the viewer's saved quality when the first line has it, else the format's main_mobile.
     * room_lines is emptied afterwards. Any parse failure gives null.
     */
    public static RoomInfoModel parseRoomInfo2(String json) {
        try {
            RoomInfoModel model = JsonUtils.fromJson(json, RoomInfoModel.class);
            if (model == null) {
                return null;
            }
            model.roadlist = new ArrayList<>();
            if (!TextUtils.isEmpty(model.room_lines)) {
                int savedQuality = LineQualityUtil.getSaveQuality();
                JSONArray lines = JSON.parseArray(model.room_lines);
                for (int i = 0; i < lines.size(); i++) {
                    JSONObject line = lines.getJSONObject(i);
                    VideoRoadLineModel road = new VideoRoadLineModel();
                    road.qulityList = new SparseArray<>();
                    road.def_mobile = line.getString("def_mobile");
                    road.name = line.getString("name");
                    JSONObject format = line.getJSONObject(road.def_mobile);
                    road.main_road = format.getIntValue("main_mobile");
                    for (int quality = 0; quality < 10; quality++) {
                        if (format.containsKey(String.valueOf(quality))) {
                            road.qulityList.put(quality, format.getJSONObject(String.valueOf(quality)).toJavaObject(VideoQualityModel.class));
                        }
                    }
                    if (i == 0 && savedQuality >= 0 && road.qulityList.indexOfKey(savedQuality) > -1) {
                        road.main_road = savedQuality;
                    }
                    model.roadlist.add(road);
                }
            }
            model.room_lines = "";
            return model;
        } catch (Exception e) {
            return null;
        }
    }
}
