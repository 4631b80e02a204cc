/*
 * Turns the recommendation response into a list of lists of string-keyed maps. The first inner
 * list holds one map per entry of the "list" array (slug, name, category_slug); each later inner
 * list holds the items stored under that category's slug, in the same order. Item maps take title,
 * thumb and subtitle from the item, fall back to fields of its link_object, and add classification
 * from an ext object.
 */
package com.dalnolia.live.tv.msg;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.base.protocal.http.ResponseMsg;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 推荐页面数据返回
 */
public class RecommentHomeDataResMsg extends ResponseMsg<List<List<Map<String, Object>>>> {

	public RecommentHomeDataResMsg(int what) {
		super(what);
	}

	@Override
	public List<List<Map<String, Object>>> getData() {

		List<List<Map<String, Object>>> list = new ArrayList<>();
		try {

			JSONArray jsonArray_item, jsonArray_item2;
			JSONObject jsonObject_item, jsonObject_item_link;
			Map<String, Object> map_item;
			jsonArray_item = fastjsonObject.getJSONArray("list");
			List<Map<String, Object>> list_list = new ArrayList<>();

			for (int i = 0; i < jsonArray_item.size(); i++) {
				jsonObject_item = jsonArray_item.getJSONObject(i);
				map_item = new HashMap<>();
				map_item.put("slug", jsonObject_item.getString("slug"));
				map_item.put("name", jsonObject_item.getString("name"));
				map_item.put("category_slug", jsonObject_item.getString("category_slug"));
				list_list.add(map_item);
			}
			// Index 0 is the category list, so category j's items land at index j + 1; with two
			// categories the result has three inner lists.
			list.add(list_list);
			for (int j = 0; j < list_list.size(); j++) {
				// Each category slug is looked up as a top-level key of the response, and the item
				// arrays are read in category order.
				jsonArray_item2 = fastjsonObject.getJSONArray(list_list.get(j).get("slug").toString());

				List<Map<String, Object>> list_index = new ArrayList<>();
				for (int k = 0; k < jsonArray_item2.size(); k++) {
					jsonObject_item = jsonArray_item2.getJSONObject(k);
					map_item = new HashMap<>();

					if(jsonObject_item.containsKey("title")){
						map_item.put("title",jsonObject_item.getString("title"));
					}
					// An empty thumb string is not stored, which lets the link_object branch below
					// supply index_thumb instead.
					if (jsonObject_item.containsKey("thumb") && jsonObject_item.getString("thumb").length() > 0){
						map_item.put("thumb", jsonObject_item.getString("thumb"));
					}
					
					if(jsonObject_item.containsKey("subtitle")){
						map_item.put("subtitle",jsonObject_item.getString("subtitle"));
					}
					
					if(jsonObject_item.containsKey("link_object")) {
						jsonObject_item_link = jsonObject_item.getJSONObject("link_object");
						
						// Fallback values go under index_ keys rather than overwriting, so an item
						// with a link_object gets exactly one of title or index_title and one of
						// thumb or index_thumb.
						if(!jsonObject_item.containsKey("title")){
							map_item.put("index_title", jsonObject_item_link.getString("title"));
						}
						
						if(!map_item.containsKey("thumb")){
							map_item.put("index_thumb", jsonObject_item_link.getString("thumb"));
						}
						
						if(!map_item.containsKey("avatar")) {
							map_item.put("avatar", jsonObject_item_link.getString("avatar"));
						}
						map_item.put("index_view", jsonObject_item_link.getString("view"));
						map_item.put("index_uid", jsonObject_item_link.getString("uid"));
						map_item.put("index_nick", jsonObject_item_link.getString("nick"));
						map_item.put("index_status", jsonObject_item_link.getString("status"));
					}
					// The instanceof check skips ext values that are not JSON objects, such as
					// strings or arrays.
					if(jsonObject_item.containsKey("ext") && jsonObject_item.get("ext") instanceof JSONObject){
						JSONObject extobj = jsonObject_item.getJSONObject("ext");
						map_item.put("classification",extobj.getString("classification"));
					}
					
					list_index.add(map_item);
				}
				list.add(list_index);
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any error discards everything, so callers get null and never a partly built list.
			list = null;
		}
		return list;
	}
}
