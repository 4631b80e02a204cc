/*
 * Converts viewing-history entries into the same map shape as the other live lists.
 */
package com.dalnolia.live.tv.msg;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.base.protocal.http.ResponseMsg;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyHistoryResMsg extends ResponseMsg<List<Map<String, Object>>>{
	/**
	 * Never changed here, so it always reports 1 page.
	 */
	int pageCount = 1;
	public MyHistoryResMsg(int what) {
		super(what);
	}
	public int getPageCount() {
		return pageCount;
	}

	@Override
	public List<Map<String, Object>> getData() {
		List<Map<String, Object>> listdata = new ArrayList<Map<String, Object>>();
		try {
			JSONArray datarray = fastjsonObject.getJSONArray("data");
			for(int i=0;i<datarray.size();i++){
				JSONObject jsobject = datarray.getJSONObject(i);
				Map<String, Object> map = new HashMap<String, Object>();
				// Renames keys to match the other lists: "id" becomes "uid" and "image" becomes
				// "thumb".
				map.put("uid", jsobject.getString("id"));
				map.put("title", jsobject.getString("title"));
				map.put("nick", jsobject.getString("nick"));
				map.put("thumb", jsobject.getString("image"));
				map.put("avatar", jsobject.getString("avatar"));
				map.put("view", jsobject.getString("view"));
				// A missing "isPlay" unboxes a null, which throws and ends the loop. The entries
				// added before it are kept.
				boolean isPlay = jsobject.getBoolean("isPlay");
				if (isPlay) {
					// Turns the boolean into the status text, "1" for playing and "0" otherwise.
					map.put("status", "1");
				}else{
					map.put("status", "0");
				}
				map.put("screen", jsobject.getString("screen"));
				listdata.add(map);

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return listdata;
	}

}
