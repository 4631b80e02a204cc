/*
 * Turns the live-list response into a list of flat string maps, one for each entry in the
 * top-level "data" array, and records the paging fields it finds. isHasMore() and getPageCount()
 * only hold meaningful values after getData() has run, because getData() is the only place that
 * sets them.
 */
package com.dalnolia.live.tv.msg;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.base.protocal.http.ResponseMsg;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LiveFragResMsg extends ResponseMsg<List<Map<String, Object>>> {
	/**
	 * Starts true and is cleared only by getData() when the response is on its last page.
	 */
	private boolean isHasModel = true;
	private int pageCount;
    public boolean isHasMore() {
        return isHasModel;
    }

	public int getPageCount() {
		return pageCount;
	}

	public LiveFragResMsg(int what) {
		super(what);
	}

	@Override
	public List<Map<String, Object>> getData() {
		List<Map<String, Object>> listdata = new ArrayList<Map<String, Object>>();
		JSONArray jsonArray_data;
		JSONObject jsonObject_data;
		Map<String, Object> map_data;
		try {
			// Both keys must be present before either paging field changes; otherwise the defaults
			// of true and 0 stay.
			if (fastjsonObject.containsKey("pageCount") && fastjsonObject.containsKey("page")){
				// Pages count from zero here: with pageCount 5, page 4 is the last page, so there
				// is nothing more to load.
				if (fastjsonObject.getIntValue("page") == fastjsonObject.getIntValue("pageCount") - 1) {
					isHasModel = false;
				}
				pageCount = fastjsonObject.getIntValue("pageCount");
			}
			jsonArray_data = fastjsonObject.getJSONArray("data");
			for (int i = 0; i < jsonArray_data.size(); i++) {
				map_data = new HashMap<String, Object>();
				jsonObject_data = jsonArray_data.getJSONObject(i);
				// Each field is copied as text under the same key name, so numeric JSON values
				// arrive as strings.
				map_data.put("status", jsonObject_data.getString("status"));
				map_data.put("view", jsonObject_data.getString("view"));
				map_data.put("uid", jsonObject_data.getString("uid"));
				map_data.put("title", jsonObject_data.getString("title"));
				map_data.put("slug", jsonObject_data.getString("slug"));
				map_data.put("play_at", jsonObject_data.getString("play_at"));
				map_data.put("category_name", jsonObject_data.getString("category_name"));
				map_data.put("level", jsonObject_data.getString("level"));
				map_data.put("nick", jsonObject_data.getString("nick"));
				map_data.put("thumb", jsonObject_data.getString("thumb"));
				map_data.put("avatar", jsonObject_data.getString("avatar"));
				map_data.put("category_id", jsonObject_data.getString("category_id"));
				map_data.put("screen", jsonObject_data.getString("screen"));
				map_data.put("icontext", jsonObject_data.getString("icontext"));
				listdata.add(map_data);
			}
		} catch (Exception e) {
			// Any exception, such as a missing "data" array, gives null rather than a partly
			// filled list.
			listdata = null;
		}
		return listdata;
	}
}
