/*
 * Turns a paged list reply into a list of maps, one per item in the data array, copying thirteen
 * named fields as strings. The paging numbers are stored as a side effect of getData, so getPage
 * and getPageCount read 0 until it has run.
 */
package com.dalnolia.live.tv.msg;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.base.protocal.http.ResponseMsg;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TitleDetailsListResMsg extends ResponseMsg<List<Map<String, Object>>> {
	private int pageCount;
	private int page;
	/**
	 * Starts true and nothing in this class changes it.
	 */
	private boolean isHasModel = true;
	public int getPageCount() {
		return pageCount;
	}

	public int getPage() {
		return page;
	}

	public TitleDetailsListResMsg(int id) {
		super(id);
	}
	public boolean isHasModel() {
		return isHasModel;
	}

	@Override
	public List<Map<String, Object>> getData() {
		List<Map<String, Object>> listModels = null;
		try {
			listModels = new ArrayList<Map<String, Object>>();
			// getIntValue yields 0 for a missing key; both values are set before the array is
			// read, so they keep their values even if a later step fails and null is returned.
			pageCount = fastjsonObject.getIntValue("pageCount");
			page = fastjsonObject.getIntValue("page");
			JSONArray array = fastjsonObject.getJSONArray("data");
			for (int i = 0; i < array.size(); i++) {
				JSONObject object = array.getJSONObject(i);
				Map<String, Object> map = new HashMap<String, Object>();
				// A key missing from an item is stored as null rather than skipped.
				map.put("status",object.getString("status"));
				map.put("view",object.getString("view"));
				map.put("uid",object.getString("uid"));
				map.put("title",object.getString("title"));
				map.put("slug",object.getString("slug"));
				map.put("play_at",object.getString("play_at"));
				map.put("category_name",object.getString("category_name"));
				map.put("level",object.getString("level"));
				map.put("nick",object.getString("nick"));
				map.put("thumb",object.getString("thumb"));
				map.put("avatar",object.getString("avatar"));
				map.put("category_id",object.getString("category_id"));
				map.put("screen",object.getString("screen"));
				listModels.add(map);
			}
		} catch (Exception e) {
			e.printStackTrace();
			listModels = null;
		}
		return listModels;
	}
}
