/*
 * Parses the followed-anchors response, which is nested as data.items, into flat string maps. It
 * also records the server's page count.
 */
package com.dalnolia.live.tv.msg;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.base.protocal.http.ResponseMsg;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyFocusOnResMsg extends ResponseMsg<List<Map<String, Object>>> {
	/**
	 * Keeps its default of 1 until getData() reads data.pageCount.
	 */
	public int pageCount = 1;
	/**
	 * Stored from the constructor for callers; getData does not read them.
	 */
	public int mPage,mPageSize;

	public MyFocusOnResMsg(int what,int page,int pageSize) {
		super(what);
		mPage = page;
        mPageSize = pageSize;
	}
	public int getPageCount(){
		return pageCount;
	}
	@Override
	public List<Map<String, Object>> getData() {
		List<Map<String, Object>> listdata = new ArrayList<Map<String, Object>>();
		try {
			JSONObject jo = fastjsonObject.getJSONObject("data");
			JSONArray datarray = jo.getJSONArray("items");
			// Read before the loop, so it updates even if reading the items fails later. If the
			// key is absent, getIntValue gives 0 and replaces the default.
			pageCount = jo.getIntValue("pageCount");
			for(int i=0;i<datarray.size();i++){
				JSONObject jsobject = datarray.getJSONObject(i);
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("status", jsobject.getString("status"));
				map.put("view", jsobject.getString("view"));
				map.put("nick", jsobject.getString("nick"));
				map.put("title", jsobject.getString("title"));
				map.put("thumb", jsobject.getString("thumb"));
				map.put("uid", jsobject.getString("uid"));
				map.put("avatar", jsobject.getString("avatar"));
				map.put("remind", jsobject.getString("remind"));
				map.put("screen", jsobject.getString("screen"));
				listdata.add(map);
			}
		} catch (Exception e) {
			// After a failure, the maps built so far are still returned, possibly an empty list,
			// never null.
			e.printStackTrace();
		}
		return listdata;
	}
}
