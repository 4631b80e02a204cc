/*
 * Turns JSON response bodies from the live-streaming server into HashMaps, lists and model objects
 * that the rest of the app reads by string key. Every method is static and independent: it parses
 * its input with org.json, copies chosen fields, and catches every exception. A malformed body
 * therefore never propagates; depending on the method it yields an empty, partial or null result.
 * Some methods also leave results in shared static state, either instead of or besides their
 * return value: the hot-word list, the focus-list paging map, two status-code strings and the
 * paging fields on Utils. Callers must read that state after the matching parse call and before
 * another call overwrites it.
 */
package com.dalnolia.live.tv.utils;

import android.util.Log;

import com.sylarix.utils.FastJSONHelper;
import com.dalnolia.live.tv.model.DanmuCmdModel;
import com.dalnolia.live.tv.model.ListNewGiftModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Holds no state apart from the public static fields below. The parse methods write those fields
 * and callers read them directly.
 */
public class JsonTo {
	/**
	 * Filled by jsonLiveInfoToString, which clears it at the start of each call and then appends
	 * the room's hot_word entries. It only ever holds the words of the most recently parsed room.
	 */
	public static final List<String> list_hot_word = new ArrayList<String>();
	/**
	 * Written by jsonFocusListToString (code, pageCount, total) and by jsonGetRemindList (code
	 * only). Keys from an earlier call stay until they are overwritten, so pageCount and total can
	 * belong to an older focus-list response when the latest call failed or got a non-200 code.
	 */
	public static Map<String, Object> focusmap_info = new HashMap<String, Object>();
	/**
	 * Set to the response code by jsonHistoryListToString before it checks for 200. If the body
	 * cannot be parsed at all, it keeps its value from the previous call.
	 */
	public static String history_code = "";
	/**
	 * Set the same way by jsonTaskStateToString. It keeps its previous value when the body fails
	 * to parse before the code is read.
	 */
	public static String taskState_code = "";

	// 获取验证码
	public static Map<String, Object> jsonCaptchaToString(String jsonString) {
		// Stores "code" and "data" and, on a non-200 code, adds "error_info". getString renders an
		// object value as JSON text, so re-tokenizing it shows whether error was an object. With
		// {"code":"400","data":"","error":{"mobile":["bad format"]}}, error_info becomes "bad
		// format"; a plain-text error gives the fixed fallback text instead. A missing data key
		// throws, and the map keeps only the keys put before the failure.
		Map<String, Object> map = new HashMap<String, Object>();
		try {
			JSONObject jsonObject = new JSONObject(jsonString);
			String code = jsonObject.getString("code");
			map.put("code", code);
			map.put("data", jsonObject.getString("data"));
			if (!code.equals("200")) {
				Object error_type = new JSONTokener(jsonObject.getString("error")).nextValue();
				if (error_type instanceof JSONObject) {
					JSONObject jsonObject_error = jsonObject.getJSONObject("error");
					// Reads only the key the iterator returns first and only element 0 of its
					// array. Any further keys or messages are dropped.
					String key = jsonObject_error.keys().next().toString();
					String value = jsonObject_error.getJSONArray(key).getString(0);
					map.put("error_info", value);
				} else {
					map.put("error_info", "请求失败");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return map;
	}

	// 获取用户信息
	public static Map<String, Object> jsonMyInfoToString(String jsonString) {
		// Uses the same error handling as jsonCaptchaToString. On 200 every listed profile field
		// is required; if one such as nextRankScore is missing, the caller gets code plus whatever
		// profile fields were stored before it.
		Map<String, Object> map = new HashMap<String, Object>();
		try {
			JSONObject jsonObject = new JSONObject(jsonString);
			// Writes the whole parsed body to the log on every call.
			Log.i("test", jsonObject.toString());
			String code = jsonObject.getString("code");
			map.put("code", code);
			if (!code.equals("200")) {
				Object error_type = new JSONTokener(jsonObject.getString("error")).nextValue();
				if (error_type instanceof JSONObject) {
					JSONObject jsonObject_error = jsonObject.getJSONObject("error");
					String key = jsonObject_error.keys().next().toString();
					String value = jsonObject_error.getJSONArray(key).getString(0);
					map.put("error_info", value);
				} else {
					map.put("error_info", "请求失败");
				}
			} else {
				JSONObject jsonObject_data = jsonObject.getJSONObject("data");
				map.put("id", jsonObject_data.getString("id"));
				map.put("nick", jsonObject_data.getString("nick"));
				map.put("avatar", jsonObject_data.getString("avatar"));
				map.put("isAnchor", jsonObject_data.getString("isAnchor"));
				map.put("email", jsonObject_data.getString("email"));
				map.put("mobile", jsonObject_data.getString("mobile"));
				map.put("money", jsonObject_data.getString("money"));
				map.put("rank", jsonObject_data.getString("rank"));
				map.put("score", jsonObject_data.getString("score"));
				map.put("coin", jsonObject_data.getString("coin"));
				map.put("nextRankScore", jsonObject_data.getString("nextRankScore"));
				// The full data object is also kept as JSON text, so fields not copied above can
				// still be read by reparsing _user_info_.
				map.put("_user_info_",jsonObject_data.toString());
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return map;
	}

	// 获取分类列表
	public static List<Map<String, Object>> jsonListInfoToString(String jsonString) {
		// Expects a bare JSON array rather than the code/data wrapper the other methods read.
		// Every element must carry all eight fields. One missing field in any element discards the
		// whole result, and the method returns null rather than an empty list.
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		try {
			JSONArray jsonArray = new JSONArray(jsonString);
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("id", jsonObject.getString("id"));
				map.put("name", jsonObject.getString("name"));
				map.put("slug", jsonObject.getString("slug"));
				map.put("first_letter", jsonObject.getString("first_letter"));
				map.put("status", jsonObject.getString("status"));
				map.put("prompt", jsonObject.getString("prompt"));
				map.put("image", jsonObject.getString("image"));
				map.put("thumb", jsonObject.getString("thumb"));
				list.add(map);
			}

		} catch (Exception e) {
			e.printStackTrace();
			list = null;
		}
		return list;
	}

	// 获取直播列表信息
	public static List<Map<String, Object>> jsonLiveListInfoToString(String jsonString) {
		// Writes the paging values into Utils static fields before any item is parsed, so they
		// change even when a later item fails and null is returned. Each one is read as a string
		// and passed to Integer.parseInt. A value such as "1.5" therefore throws: fields assigned
		// before it keep their new values and the method returns null.
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		try {
			JSONObject jsonObject = new JSONObject(jsonString);

			Utils.live_total = Integer.parseInt(jsonObject.getString("total"));
			Utils.live_pageCount = Integer.parseInt(jsonObject.getString("pageCount"));
			Utils.live_page = Integer.parseInt(jsonObject.getString("page"));
			Utils.live_size = Integer.parseInt(jsonObject.getString("size"));

			JSONArray jsonArray_data = jsonObject.getJSONArray("data");
			// Each item needs all thirteen listed fields, and any missing one makes the whole
			// method return null. The item maps have the same keys as those built by
			// jsonCategoryLiveInfoToString.
			for (int i = 0; i < jsonArray_data.length(); i++) {
				Map<String, Object> map_data = new HashMap<String, Object>();
				JSONObject jsonObject_data = jsonArray_data.getJSONObject(i);
				map_data.put("status", jsonObject_data.getString("status"));
				map_data.put("view", jsonObject_data.getString("view"));
				map_data.put("uid", jsonObject_data.getString("uid"));
				map_data.put("create_at", jsonObject_data.getString("create_at"));
				map_data.put("title", jsonObject_data.getString("title"));
				map_data.put("slug", jsonObject_data.getString("slug"));
				map_data.put("play_at", jsonObject_data.getString("play_at"));
				map_data.put("category_name", jsonObject_data.getString("category_name"));
				map_data.put("level", jsonObject_data.getString("level"));
				map_data.put("nick", jsonObject_data.getString("nick"));
				map_data.put("thumb", jsonObject_data.getString("thumb"));
				map_data.put("avatar", jsonObject_data.getString("avatar"));
				map_data.put("category_id", jsonObject_data.getString("category_id"));
				list.add(map_data);
			}
		} catch (Exception e) {
			e.printStackTrace();
			list = null;
		}
		return list;
	}

	// 获取分类直播列表
	public static List<Map<String, Object>> jsonCategoryLiveInfoToString(String jsonString) {
		// Builds the same item shape with the same all-or-null rule as jsonLiveListInfoToString.
		// It reads only the data array and leaves the Utils paging fields untouched.
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		try {
			JSONObject jsonObject = new JSONObject(jsonString);
			JSONArray jsonArray = jsonObject.getJSONArray("data");
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObject_data = jsonArray.getJSONObject(i);
				Map<String, Object> map_data = new HashMap<String, Object>();
				map_data.put("status", jsonObject_data.getString("status"));
				map_data.put("view", jsonObject_data.getString("view"));
				map_data.put("uid", jsonObject_data.getString("uid"));
				map_data.put("create_at", jsonObject_data.getString("create_at"));
				map_data.put("title", jsonObject_data.getString("title"));
				map_data.put("slug", jsonObject_data.getString("slug"));
				map_data.put("play_at", jsonObject_data.getString("play_at"));
				map_data.put("category_name", jsonObject_data.getString("category_name"));
				map_data.put("level", jsonObject_data.getString("level"));
				map_data.put("nick", jsonObject_data.getString("nick"));
				map_data.put("thumb", jsonObject_data.getString("thumb"));
				map_data.put("avatar", jsonObject_data.getString("avatar"));
				map_data.put("category_id", jsonObject_data.getString("category_id"));
				list.add(map_data);
			}
		} catch (Exception e) {
			e.printStackTrace();
			list = null;
		}
		return list;
	}

	// 获取弹幕列表信息
	public static Map<String, Object> jsonBarrageInfoToString(String jsonString) {
		// The chat.json value is itself a JSON document stored as a string, so it is parsed a
		// second time. room, text, type, time, user.id, user.nick and user.uman are required, and
		// any missing one makes the method return null. Optional keys are copied only when
		// present, so callers must check for absent keys.
		Map<String, Object> map = new HashMap<String, Object>();
		try {
			JSONObject jsonObject = new JSONObject(jsonString);
			String content = jsonObject.getJSONObject("chat").getString("json");
			JSONObject jsonObject_content = new JSONObject(content);
			map.put("room", jsonObject_content.getString("room"));
			map.put("text", jsonObject_content.getString("text"));
			map.put("type", jsonObject_content.getString("type"));
			map.put("time", jsonObject_content.getString("time"));
			if (jsonObject_content.has("effect"))
				map.put("effect", jsonObject_content.getString("effect"));
			if (jsonObject_content.has("is_first_into"))
				map.put("is_first_into", jsonObject_content.getString("is_first_into"));
			if (jsonObject_content.has("rich_text"))
				map.put("rich_text", NewjsonBarrageInfoToList(content));
			if (jsonObject_content.has("count"))
				map.put("count", jsonObject_content.getString("count"));
			if (jsonObject_content.has("customColor"))
				map.put("customColor", jsonObject_content.getString("customColor"));//自定义弹幕颜色
			// gift_id is exposed under the key NewType, not under gift_id.
			if(jsonObject_content.has("gift_id")) map.put("NewType", jsonObject_content.getString("gift_id"));
			if(jsonObject_content.has("bigGift")) map.put("bigGift", jsonObject_content.getString("bigGift"));
			JSONObject jsonObject_user = jsonObject_content.getJSONObject("user");
			map.put("id", jsonObject_user.getString("id"));
			
			if (jsonObject_user.has("avatar"))
				map.put("avatar", jsonObject_user.getString("avatar"));
			if (jsonObject_user.has("is_big_user")){
				map.put("is_big_user", jsonObject_user.getString("is_big_user"));
			}
			if (jsonObject_user.has("rank"))
				map.put("rank", jsonObject_user.getString("rank"));
			map.put("nick", jsonObject_user.getString("nick"));
			map.put("uman", jsonObject_user.getString("uman"));
			
			// Keeps the raw inner JSON text so callers can reach fields that are not copied into
			// the map.
			map.put("content", content);
			
			//cmd
			if (jsonObject_content.has("cmd"))
			{
				// cmd may be any JSON value. Its text form is handed to FastJSONHelper to build a
				// DanmuCmdModel, and a failure there makes the whole method return null.
				DanmuCmdModel cmdmodel = FastJSONHelper.parseToObject(jsonObject_content.get("cmd").toString(), DanmuCmdModel.class);
				map.put("cmd",cmdmodel);
			}
		} catch (Exception e) {
			e.printStackTrace();
			map = null;
		}
		return map;
	}

	// 获取弹幕列表信息
	public static Map<String, Object> jsonBarrageToString(String jsonString) {
		// The message sits as a JSON string at data.data and is parsed a second time. Unlike
		// jsonBarrageInfoToString, this method requires customColor. A non-200 code returns a map
		// holding only "code" with no error text, and any exception returns null.
		Map<String, Object> map = new HashMap<String, Object>();
		try {
			JSONObject jsonObject = new JSONObject(jsonString);
			String code = jsonObject.getString("code");
			map.put("code", code);
			if (code.equals("200")) {
				String content = jsonObject.getJSONObject("data").getString("data");
				JSONObject jsonObject_content = new JSONObject(content);
				map.put("room", jsonObject_content.getString("room"));
				map.put("text", jsonObject_content.getString("text"));
				map.put("type", jsonObject_content.getString("type"));
				map.put("time", jsonObject_content.getString("time"));
				if(jsonObject_content.has("bigGift")) map.put("bigGift", jsonObject_content.getString("bigGift"));
				if (jsonObject_content.has("count"))
					map.put("count", jsonObject_content.getString("count"));
				if (jsonObject_content.has("is_first_into"))
					map.put("is_first_into", jsonObject_content.getString("is_first_into"));
				if (jsonObject_content.has("effect"))
					map.put("effect", jsonObject_content.getString("effect"));
				map.put("customColor", jsonObject_content.getString("customColor"));//自定义弹幕颜色
				JSONObject jsonObject_user = jsonObject_content.getJSONObject("user");
				map.put("id", jsonObject_user.getString("id"));
				if (jsonObject_user.has("avatar"))
					map.put("avatar", jsonObject_user.getString("avatar"));
				map.put("nick", jsonObject_user.getString("nick"));
				map.put("uman", jsonObject_user.getString("uman"));
				if (jsonObject_user.has("is_big_user"))
					map.put("is_big_user", jsonObject_user.getString("is_big_user"));
				if (jsonObject_user.has("rank"))
					map.put("rank", jsonObject_user.getString("rank"));
			}
		} catch (Exception e) {
			e.printStackTrace();
			map = null;
		}
		return map;
	}

	// 获取新弹幕列表信息
		public static Map<String, Object> NewjsonBarrageInfoToString(String result) {
			// Every field is required, including effect, coin, seed, gift_id and all; one missing
			// field returns null. Keys are renamed: the message type is stored as type2 and
			// gift_id as type, so a caller reading "type" gets the gift id.
			Map<String, Object> map = new HashMap<String, Object>();
			try {
				JSONObject jsonObject = new JSONObject(result);
				map.put("type2", jsonObject.getString("type"));
				map.put("time", jsonObject.getString("time"));
				map.put("customColor", jsonObject.getString("customColor"));
				map.put("room", jsonObject.getString("room"));
				map.put("text", jsonObject.getString("text"));
				map.put("effect", jsonObject.getString("effect"));
				map.put("coin", jsonObject.getString("coin"));
				map.put("seed", jsonObject.getString("seed"));
				map.put("type",jsonObject.getString("gift_id"));
				map.put("all", jsonObject.getString("all"));
				JSONObject jsonObject_user = jsonObject.getJSONObject("user");
				map.put("id", jsonObject_user.getString("id"));
				map.put("nick", jsonObject_user.getString("nick"));
				map.put("uman", jsonObject_user.getString("uman"));
				// The same text is parsed once more, this time into a ListNewGiftModel.
				map.put("rich_text", NewjsonBarrageInfoToList(result));
				
			} catch (Exception e) {
				e.printStackTrace();
				map = null;
			}
			return map;
		}
		
		// 获取新弹幕列表信息
		public static ListNewGiftModel NewjsonBarrageInfoToList(String result) {
			// Maps the JSON text straight onto ListNewGiftModel. This method catches nothing
			// itself, so anything FastJSONHelper throws reaches the caller; the two map builders
			// above catch it and return null.
			ListNewGiftModel model = FastJSONHelper.parseToObject(result,ListNewGiftModel.class);
			return model;
		}


	// 发表自己的弹幕信息
	public static Map<String, Object> jsonMyBarrageToString(String jsonString) {
		// On 200, data and token are required, while interval, money and coin are copied only when
		// present and not JSON null. Other codes fill error_info from the error object. Any
		// failure still returns the map with the keys stored so far, never null.
		Map<String, Object> map = new HashMap<String, Object>();
		try {
			JSONObject jsonObject = new JSONObject(jsonString);
			String code = jsonObject.getString("code");
			map.put("code", code);
			if (code.equals("200")) {
				JSONObject jsonObject_data = jsonObject.getJSONObject("data");
				map.put("data", jsonObject_data.getString("data"));
				map.put("token", jsonObject_data.getString("token"));
				if (!jsonObject_data.isNull("interval")) {
					map.put("interval", jsonObject_data.getString("interval"));
				}
				if (!jsonObject_data.isNull("money")) {
					map.put("money", jsonObject_data.getString("money"));
				}
				if (!jsonObject_data.isNull("coin")) {
					map.put("coin", jsonObject_data.getString("coin"));
				}
			} else {
				if (jsonObject.has("error")) {
					JSONObject jsonObject_error = jsonObject.getJSONObject("error");
					Iterator keys_error = jsonObject_error.keys();
					String error_name = null;
					// The loop runs to the end, so error_name is the key the iterator returns
					// last, unlike the first-key lookup in jsonCaptchaToString. With error
					// {"text":["too fast"]}, error_info becomes "too fast".
					while (keys_error.hasNext()) {
						error_name = keys_error.next().toString();
					}
					if (jsonObject_error.has(error_name)) {
						map.put("error_info", jsonObject_error.getJSONArray(error_name).get(0).toString());
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return map;
	}

	// 获取热词搜索内容
	public static List<String> jsonHotWordInfoToString(String jsonString) {
		// Collects the title of each object in the hot-word array under its fixed key. A failure
		// before the array gives an empty list; a failure part way returns the titles gathered so
		// far.
		List<String> list = new ArrayList<String>();
		try {
			JSONObject jsonObject = new JSONObject(jsonString);
			JSONArray jsonArray = jsonObject.getJSONArray("mobile-bilibili");
			for (int i = 0; i < jsonArray.length(); i++) {
				list.add(jsonArray.getJSONObject(i).getString("title"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	// 获取搜索结果
	public static List<Map<String, Object>> jsonResultInfoToString(String jsonString) {
		// Copies values with get, so they keep their JSON types, and a numeric view arrives as a
		// number, not a String. Casting such a value to String fails, so convert with toString. A
		// non-200 code gives an empty list, and a failure returns the items parsed before it.
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		try {
			JSONObject jsonObject = new JSONObject(jsonString);
			if (jsonObject.getString("code").equals("200")) {
				JSONArray jsonArray = jsonObject.getJSONObject("data").getJSONArray("items");
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonObject_item = jsonArray.getJSONObject(i);
					Map<String, Object> map = new HashMap<String, Object>();
					map.put("uid", jsonObject_item.get("uid"));
					map.put("nick", jsonObject_item.get("nick"));
					map.put("title", jsonObject_item.get("title"));
					map.put("category_id", jsonObject_item.get("category_id"));
					map.put("category_name", jsonObject_item.get("category_name"));
					map.put("thumb", jsonObject_item.get("thumb"));
					map.put("avatar", jsonObject_item.get("avatar"));
					map.put("view", jsonObject_item.get("view"));
					// play_status is optional, and only search items that carry it get the key.
					if (jsonObject_item.has("play_status")) {
						map.put("play_status", jsonObject_item.get("play_status"));
					}
					list.add(map);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	// 获取token
	public static Map<String, Object> jsonTokenToString(String jsonString) {
		// On 200 the message fields come from data.data while the token comes from the outer data
		// object. All of these are required, including user.avatar. A failure leaves code plus any
		// fields already put.
		Map<String, Object> map = new HashMap<String, Object>();
		try {
			JSONObject jsonObject = new JSONObject(jsonString);
			String code = jsonObject.getString("code");
			map.put("code", code);
			if (code.equals("200")) {
				JSONObject jsonObject_data = jsonObject.getJSONObject("data");
				JSONObject jsonObject_data_data = jsonObject_data.getJSONObject("data");
				map.put("room", jsonObject_data_data.getString("room"));
				map.put("text", jsonObject_data_data.getString("text"));
				map.put("type", jsonObject_data_data.getString("type"));
				map.put("time", jsonObject_data_data.getString("time"));
				map.put("customColor", jsonObject_data_data.getString("customColor"));

				JSONObject jsonObject_user = jsonObject_data_data.getJSONObject("user");
				map.put("id", jsonObject_user.getString("id"));
				map.put("avatar", jsonObject_user.getString("avatar"));
				map.put("nick", jsonObject_user.getString("nick"));
				map.put("uman", jsonObject_user.getString("uman"));
				map.put("token", jsonObject_data.getString("token"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return map;
	}

	// 获取直播推荐列表
	public static List<List<Map<String, Object>>> jsonRecommendInfoToString(String jsonString) {
		// Element 0 of the result is the section index, holding slug and name for each section;
		// later elements hold each section's items in the same order. Each slug is looked up as a
		// key on the root object. For list [{"slug":"hot"},{"slug":"game"}] the result has three
		// entries: the index, the items under "hot", then those under "game". A slug with no
		// matching array, or any other failure, returns null.
		List<List<Map<String, Object>>> list = new ArrayList<List<Map<String, Object>>>();
		try {
			JSONObject mainjsonObject = new JSONObject(jsonString);
			JSONArray jsonArray_list = mainjsonObject.getJSONArray("list");
			List<Map<String, Object>> list_list = new ArrayList<Map<String, Object>>();
			for (int i = 0; i < jsonArray_list.length(); i++) {
				JSONObject jsonObject_list = jsonArray_list.getJSONObject(i);
				Map<String, Object> map_list = new HashMap<String, Object>();
				map_list.put("slug", jsonObject_list.getString("slug"));
				map_list.put("name", jsonObject_list.getString("name"));
				list_list.add(map_list);
			}
			// The index is added before any section's items, which keeps section k at position k +
			// 1.
			list.add(list_list);
			for (int i = 0; i < list_list.size(); i++) {
				JSONArray jsonArray_index = mainjsonObject.getJSONArray(list_list.get(i).get("slug").toString());
				List<Map<String, Object>> list_index = new ArrayList<Map<String, Object>>();
				for (int j = 0; j < jsonArray_index.length(); j++) {
					JSONObject jsonObject_index = jsonArray_index.getJSONObject(j);
					Map<String, Object> map_index = new HashMap<String, Object>();
					// isNull is true for both an absent key and JSON null, so such fields are
					// simply left out of the item map.
					if (!jsonObject_index.isNull("title")) {
						map_index.put("title", jsonObject_index.getString("title"));
					}
					// An empty thumb string counts as absent, which lets the link_object thumbnail
					// fill in under index_thumb.
					if (!jsonObject_index.isNull("thumb") && jsonObject_index.getString("thumb").length() > 0)
						map_index.put("thumb", jsonObject_index.getString("thumb"));
					if (!jsonObject_index.isNull("subtitle")) {
						map_index.put("subtitle", jsonObject_index.getString("subtitle"));
					}

					// optJSONObject returns null when link_object is missing or is not an object,
					// and such items skip this block. When it is present, its thumb (if needed),
					// avatar, view, uid, nick and status must exist, plus title when the item has
					// none, or the whole result becomes null.
					if (jsonObject_index.optJSONObject("link_object") != null) {
						JSONObject jsonObject_index_link = jsonObject_index.getJSONObject("link_object");
						// The linked title is used only when the item has none of its own, and it
						// is stored under index_title rather than title.
						if (jsonObject_index.isNull("title")) {
							map_index.put("index_title", jsonObject_index_link.getString("title"));
						}
						if (!map_index.containsKey("thumb"))
							map_index.put("index_thumb", jsonObject_index_link.getString("thumb"));
						if (!map_index.containsKey("avatar"))
							map_index.put("avatar", jsonObject_index_link.getString("avatar"));
						map_index.put("index_view", jsonObject_index_link.getString("view"));
						map_index.put("index_uid", jsonObject_index_link.getString("uid"));
						map_index.put("index_nick", jsonObject_index_link.getString("nick"));
						map_index.put("index_status", jsonObject_index_link.getString("status"));
					}
					// Only an object-valued ext is read, and its classification key is then
					// required.
					if (!jsonObject_index.isNull("ext") && jsonObject_index.get("ext") instanceof JSONObject) {
						JSONObject extobj = jsonObject_index.getJSONObject("ext");
						map_index.put("classification", extobj.getString("classification"));
					}
					list_index.add(map_index);
				}
				list.add(list_index);

			}
		} catch (Exception e) {
			e.printStackTrace();
			list = null;
		}
		return list;
	}

	// 获取直播间信息
	public static Map<String, Object> jsonLiveInfoToString(String jsonString) {
		// Clears the shared hot-word list before parsing, so a failed parse leaves it empty rather
		// than holding the previous room's words. On failure the returned map keeps whatever
		// fields were stored before the error.
		list_hot_word.clear();
		Map<String, Object> map = new HashMap<String, Object>();
		try {
			JSONObject jsonObject = new JSONObject(jsonString);
			map.put("uid", jsonObject.getString("uid"));
			map.put("title", jsonObject.getString("title"));
			map.put("nick", jsonObject.getString("nick"));
			map.put("avatar", jsonObject.getString("avatar"));
			map.put("view", jsonObject.getString("view"));
			if (jsonObject.has("thumb"))
				map.put("thumb", jsonObject.getString("thumb"));
			map.put("play_status", jsonObject.getString("play_status"));
			map.put("forbid_status", jsonObject.getString("forbid_status"));
			// Stream data is read only when video_quality is present. Without it the map has no
			// main_mobile and no stream entries.
			if (jsonObject.has("video_quality")) {
				map.put("video_quality", jsonObject.getString("video_quality"));
				JSONObject jsonObject_live = jsonObject.getJSONObject("live");
				Iterator<String> key_def = jsonObject_live.keys();
				// only the first line is read
				while (key_def.hasNext()) {
					String key = key_def.next();
					JSONObject jsonObject_key = jsonObject_live.getJSONObject(key);
					String def_mobile = jsonObject_key.getString("def_mobile");
					// def_mobile names the sub-object holding the stream qualities. Inside it,
					// main_mobile names the quality key to start with.
					JSONObject jsonObject_def = jsonObject_key.getJSONObject(def_mobile);
					map.put("main_mobile", jsonObject_def.getString("main_mobile"));
					Iterator<String> key_map = jsonObject_def.keys();
					while (key_map.hasNext()) {
						String key_type = key_map.next().toString();
						// getString renders an object value as JSON text, so re-tokenizing it
						// separates object entries from plain values such as main_mobile. Each
						// object entry becomes a name/src map under its own key; for example, key
						// "high" holding {"name":"HD","src":...} becomes map.get("high").
						Object key_value = new JSONTokener(jsonObject_def.getString(key_type)).nextValue();
						if (key_value instanceof JSONObject) {
							JSONObject jsonObject_url_type = jsonObject_def.getJSONObject(key_type);
							Map<String, String> map_url = new HashMap<String, String>();
							map_url.put("name", jsonObject_url_type.getString("name"));
							map_url.put("src", jsonObject_url_type.getString("src"));
							map.put(key_type, map_url);
						}
					}
					break;
				}
			}
			// hot_word is optional. Each element is stored through toString, so non-string entries
			// still appear as text.
			if (!jsonObject.isNull("hot_word")) {
				JSONArray jsonArray_hotword = jsonObject.getJSONArray("hot_word");
				for (int i = 0; i < jsonArray_hotword.length(); i++) {
					list_hot_word.add(jsonArray_hotword.get(i).toString());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return map;
	}

	// 获取直播地址
	public static Map<String, Object> jsonLiveToString(String jsonString) {
		// Does the same stream extraction as jsonLiveInfoToString, but reads one fixed provider
		// key of the live object instead of the first key. If that key is absent, the map holds
		// only video_quality.
		Map<String, Object> map = new HashMap<String, Object>();
		try {
			JSONObject jsonObject = new JSONObject(jsonString);
			if (jsonObject.has("video_quality")) {
				map.put("video_quality", jsonObject.getString("video_quality"));
				JSONObject jsonObject_live = jsonObject.getJSONObject("live");
				if (jsonObject_live.has("baidu")) {
					JSONObject jsonObject_key = jsonObject_live.getJSONObject("baidu");
					String def_mobile = jsonObject_key.getString("def_mobile");
					JSONObject jsonObject_def = jsonObject_key.getJSONObject(def_mobile);
					map.put("main_mobile", jsonObject_def.getString("main_mobile"));
					Iterator<String> key_map = jsonObject_def.keys();
					while (key_map.hasNext()) {
						String key_type = key_map.next().toString();
						Object key_value = new JSONTokener(jsonObject_def.getString(key_type)).nextValue();
						if (key_value instanceof JSONObject) {
							JSONObject jsonObject_url_type = jsonObject_def.getJSONObject(key_type);
							Map<String, String> map_url = new HashMap<String, String>();
							map_url.put("name", jsonObject_url_type.getString("name"));
							map_url.put("src", jsonObject_url_type.getString("src"));
							map.put(key_type, map_url);
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return map;
	}

	// 获取各线路的直播地址
	public static List<Map<String, Map<String, String>>> NewJsonLiveToString(String json) {
		// Requires both video_quality and room_lines; without them it returns an empty list. Each
		// room line yields one map from quality key to name/src, added in array order, so index i
		// of the result matches room_lines[i]. A failure on a later line returns the lines parsed
		// before it.
		List<Map<String, Map<String, String>>> list = new ArrayList<Map<String, Map<String, String>>>();
		Map<String, Map<String, String>> map = new HashMap<String, Map<String, String>>();
		try {
			JSONObject jsonObject = new JSONObject(json);
			if (jsonObject.has("video_quality") && jsonObject.has("room_lines")) {
				JSONArray mRoom_lines = jsonObject.getJSONArray("room_lines");
				for (int i = 0; i < mRoom_lines.length(); i++) {
					// A fresh map per line keeps the lines separate. Reusing one map would merge
					// every line's qualities into a single object added to the list repeatedly.
					map = new HashMap<String, Map<String, String>>();
					JSONObject mRoom_lineObj = mRoom_lines.getJSONObject(i);
					String mRoom_line = mRoom_lineObj.getString("def_mobile");
					JSONObject jsonClarityInfo = mRoom_lineObj.getJSONObject(mRoom_line);
					Iterator<String> it_def = jsonClarityInfo.keys();
					while (it_def.hasNext()) {
						String key_map = it_def.next().toString();
						// Uses the same object test as jsonLiveInfoToString, so main_mobile and
						// other plain values are skipped.
						Object key_type = new JSONTokener(jsonClarityInfo.getString(key_map)).nextValue();
						if (key_type instanceof JSONObject) {
							JSONObject jsonObject_url_type = jsonClarityInfo.getJSONObject(key_map);
							Map<String, String> map_url = new HashMap<String, String>();
							map_url.put("name", jsonObject_url_type.getString("name"));
							map_url.put("src", jsonObject_url_type.getString("src"));
							map.put(key_map, map_url);
						}
					}
					list.add(map);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	// 选取初始化直播地址
	public static Map<String, String> ChooseInitLive(String json) {
		// Picks the starting stream from the first room line only: it follows def_mobile to the
		// quality set and returns the name and src of the entry whose key equals that set's
		// main_mobile. For example, with main_mobile "high" and entries high and low, it returns
		// high's name and src. It returns an empty map when video_quality or room_lines is
		// missing, when room_lines is empty, when no key matches, or on any other failure.
		Map<String, String> map = new HashMap<String, String>();
		try {
			JSONObject jsonObject = new JSONObject(json);
			if (jsonObject.has("video_quality") && jsonObject.has("room_lines")) {
				JSONObject mRoom_lineObj = jsonObject.getJSONArray("room_lines").getJSONObject(0);
				String mRoom_line = mRoom_lineObj.getString("def_mobile");
				JSONObject jsonClarityInfo = mRoom_lineObj.getJSONObject(mRoom_line);
				String mobile = jsonClarityInfo.getString("main_mobile");
				Iterator<String> it_def = jsonClarityInfo.keys();
				while (it_def.hasNext()) {
					String key_map = it_def.next().toString();
					if (key_map.toString().equals(mobile)) {
						// The cast assumes the matched value is an object. If it is not, the
						// ClassCastException is caught before the map is replaced, so the empty
						// map is returned.
						JSONObject key_type = (JSONObject) new JSONTokener(jsonClarityInfo.getString(key_map))
								.nextValue();
						map = new HashMap<String, String>();
						map.put("name", key_type.getString("name"));
						map.put("src", key_type.getString("src"));
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return map;
	}

	// 是否关注主播
	public static Map<String, Object> jsonFollowToString(String jsonString) {
		// isFollow is passed on as a string exactly as sent. On a non-200 code only code is
		// present.
		Map<String, Object> map = new HashMap<String, Object>();
		try {
			JSONObject jsonObject = new JSONObject(jsonString);
			String code = jsonObject.getString("code");
			map.put("code", code);
			if (code.equals("200")) {
				map.put("isFollow", jsonObject.getJSONObject("data").getString("isFollow"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return map;
	}

	// 增加或删除关注
	public static Map<String, Object> jsonFocusToString(String jsonString) {
		// Reads only the code; the rest of the body is ignored, and a parse failure returns an
		// empty map.
		Map<String, Object> map = new HashMap<String, Object>();
		try {
			JSONObject jsonObject = new JSONObject(jsonString);
			String code = jsonObject.getString("code");
			map.put("code", code);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return map;
	}

	// 用户关注列表
	public static List<Map<String, Object>> jsonFocusListToString(String jsonString) {
		// Page metadata goes to the shared focusmap_info rather than into the returned list, so
		// callers read pageCount and total there after this call. total is read with getInt, and
		// items are parsed only when it is above zero. A total of 0 returns an empty list without
		// touching items.
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		try {
			JSONObject jsonObject = new JSONObject(jsonString);
			String code = jsonObject.getString("code");
			focusmap_info.put("code", code);
			if (code.equals("200")) {
				JSONObject jsonObject_data = jsonObject.getJSONObject("data");
				String pageCount = jsonObject_data.getString("pageCount");
				int total = jsonObject_data.getInt("total");
				focusmap_info.put("pageCount", pageCount);
				focusmap_info.put("total", total);
				if (total > 0) {
					JSONArray jsonArray_items = jsonObject_data.getJSONArray("items");
					for (int i = 0; i < jsonArray_items.length(); i++) {
						JSONObject jsonObject_item = jsonArray_items.getJSONObject(i);
						Map<String, Object> map = new HashMap<String, Object>();
						map.put("status", jsonObject_item.getString("status"));
						map.put("view", jsonObject_item.getString("view"));
						map.put("nick", jsonObject_item.getString("nick"));
						map.put("title", jsonObject_item.getString("title"));
						map.put("thumb", jsonObject_item.getString("thumb"));
						map.put("uid", jsonObject_item.getString("uid"));
						map.put("avatar", jsonObject_item.getString("avatar"));
						// remind is required for every item. A missing field ends parsing and
						// returns the items already added.
						map.put("remind", jsonObject_item.getString("remind"));
						list.add(map);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	// 用户提醒列表
	public static String[] jsonGetRemindList(String jsonString) {
		// Returns null, not an empty array, for a non-200 code, an empty data array or any
		// failure, so callers must null-check. It also overwrites the code key in focusmap_info,
		// which jsonFocusListToString shares.
		String[] remindlist = null;
		try {
			JSONObject jsonObject = new JSONObject(jsonString);
			String code = jsonObject.getString("code");
			focusmap_info.put("code", code);
			if (code.equals("200")) {
				JSONArray jsonarr = jsonObject.getJSONArray("data");
				if (jsonarr.length() > 0) {
					remindlist = new String[jsonarr.length()];
					for (int index = 0; index < jsonarr.length(); index++) {
						remindlist[index] = jsonarr.getString(index);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return remindlist;

	}

	// 获取用户看播历史
	public static List<Map<String, Object>> jsonHistoryListToString(String jsonString) {
		// A non-200 reply and an empty history both return an empty list; history_code is what
		// tells them apart. A failure on one entry returns the entries parsed before it.
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		try {
			JSONObject jsonObject = new JSONObject(jsonString);
			history_code = jsonObject.getString("code");
			if (history_code.equals("200")) {
				JSONArray jsonArray_data = jsonObject.getJSONArray("data");
				if (jsonArray_data.length() > 0) {
					for (int i = 0; i < jsonArray_data.length(); i++) {
						JSONObject jsonObject_data = jsonArray_data.getJSONObject(i);
						Map<String, Object> map = new HashMap<String, Object>();
						map.put("id", jsonObject_data.getString("id"));
						map.put("title", jsonObject_data.getString("title"));
						map.put("nick", jsonObject_data.getString("nick"));
						map.put("time", jsonObject_data.getString("time"));
						map.put("isPlay", jsonObject_data.getString("isPlay"));
						map.put("image", jsonObject_data.getString("image"));
						map.put("avatar", jsonObject_data.getString("avatar"));
						map.put("view", jsonObject_data.getString("view"));
						list.add(map);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	// 获取任务完成状态
	public static List<Map<String, Object>> jsonTaskStateToString(String jsonString) {
		// Follows the same pattern, using taskState_code. Each returned entry carries only taskId
		// and status, both as strings.
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		try {
			JSONObject jsonObject = new JSONObject(jsonString);
			taskState_code = jsonObject.getString("code");
			if (taskState_code.equals("200")) {
				JSONArray jsonArray = jsonObject.getJSONArray("data");
				for (int i = 0; i < jsonArray.length(); i++) {
					Map<String, Object> map = new HashMap<String, Object>();
					JSONObject jsonObject_data = jsonArray.getJSONObject(i);
					map.put("taskId", jsonObject_data.getString("taskId"));
					map.put("status", jsonObject_data.getString("status"));
					list.add(map);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	// 完成任务命令
	public static String jsonCompleteTaskToString(String jsonString) {
		// Returns the code string, or null when the body cannot be parsed or has no code.
		String code = null;
		try {
			JSONObject jsonObject = new JSONObject(jsonString);
			code = jsonObject.getString("code");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return code;
	}

	// 意见反馈信息发布信息
	public static Map<String, Object> jsonFeedbackToString(String jsonString) {
		// Takes error_info from element 0 of error.detail. This is a different error layout from
		// the first-key lookup in jsonCaptchaToString, and a missing detail array leaves only
		// code.
		Map<String, Object> map = new HashMap<String, Object>();
		try {
			JSONObject jsonObject = new JSONObject(jsonString);
			String code = jsonObject.getString("code");
			map.put("code", code);
			if (!code.equals("200")) {
				if (jsonObject.has("error")) {
					map.put("error_info", jsonObject.getJSONObject("error").getJSONArray("detail").get(0).toString());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return map;
	}

	// 领取红包信息
	public static Map<String, Map<String, Object>> jsonRedBegToString(String jsonString) {
		// Every value in the result is itself a map: "code" maps to a one-entry map holding the
		// code. "info" (stage, count) and "conf" are added only on 200. Both are parsed before
		// either is put, so any missing field leaves only "code" in the result.
		Map<String, Map<String, Object>> map = new HashMap<String, Map<String, Object>>();
		try {
			JSONObject jsonObject = new JSONObject(jsonString);

			String code = jsonObject.getString("code");

			Map<String, Object> map_code = new HashMap<String, Object>();
			map_code.put("code", code);
			map.put("code", map_code);

			if (code.equals("200")) {
				Map<String, Object> map_info = new HashMap<String, Object>();
				Map<String, Object> map_conf = new HashMap<String, Object>();
				JSONObject jsonObject_data = jsonObject.getJSONObject("data");

				JSONObject jsonObject_info = jsonObject_data.getJSONObject("info");

				map_info.put("stage", jsonObject_info.getString("stage"));
				map_info.put("count", jsonObject_info.getString("count"));

				JSONObject jsonObject_conf = jsonObject_data.getJSONObject("conf");

				// All five numbered entries must exist, and they are stored under the same string
				// keys "1" to "5" that the server uses.
				map_conf.put("1", jsonObject_conf.getString("1"));
				map_conf.put("2", jsonObject_conf.getString("2"));
				map_conf.put("3", jsonObject_conf.getString("3"));
				map_conf.put("4", jsonObject_conf.getString("4"));
				map_conf.put("5", jsonObject_conf.getString("5"));

				map.put("info", map_info);
				map.put("conf", map_conf);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return map;
	}

	// 获取红包列表
	public static List<Map<String, Object>> jsonRedPacketsToString(String jsonString) {
		// A non-200 code, or a failure before the array, gives an empty list. A failure on one
		// envelope returns the envelopes parsed before it.
		List<Map<String, Object>> list_envelope = new ArrayList<Map<String, Object>>();
		try {
			JSONObject jsonObject = new JSONObject(jsonString);

			String code = jsonObject.getString("code");
			if (code.equals("200")) {
				JSONArray jsonArray_envelope = jsonObject.getJSONObject("data").getJSONArray("envelopeList");

				for (int i = 0; i < jsonArray_envelope.length(); i++) {
					JSONObject jsonObject_envelope = jsonArray_envelope.getJSONObject(i);
					Map<String, Object> map_list_envelope = new HashMap<String, Object>();
					map_list_envelope.put("id", jsonObject_envelope.getString("id"));
					map_list_envelope.put("sender_uid", jsonObject_envelope.getString("sender_uid"));
					map_list_envelope.put("sender_nick", jsonObject_envelope.getString("sender_nick"));
					map_list_envelope.put("sender_avatar", jsonObject_envelope.getString("sender_avatar"));
					map_list_envelope.put("seed", jsonObject_envelope.getString("seed"));
					map_list_envelope.put("room_id", jsonObject_envelope.getString("room_id"));
					map_list_envelope.put("room_slug", jsonObject_envelope.getString("room_slug"));
					map_list_envelope.put("from", jsonObject_envelope.getString("from"));
					map_list_envelope.put("to", jsonObject_envelope.getString("to"));
					list_envelope.add(map_list_envelope);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list_envelope;
	}

	// 领取红包
	public static Map<String, Object> jsonGetRedbagToString(String jsonString) {
		// On 200, an object data yields nextStage, nextCount, money and user_money. A non-object
		// data, such as a plain message, is returned as error_info while code stays "200", so
		// error_info can appear on success. On other codes, an object error supplies error.data[0]
		// and any other error value is returned as text.
		Map<String, Object> map = new HashMap<String, Object>();
		try {
			JSONObject jsonObject = new JSONObject(jsonString);

			String code = jsonObject.getString("code");

			map.put("code", code);
			if (code.equals("200")) {
				Object json_data = new JSONTokener(jsonObject.getString("data")).nextValue();
				if (json_data instanceof JSONObject) {
					JSONObject jsonObject_data = jsonObject.getJSONObject("data");
					map.put("nextStage", jsonObject_data.getString("nextStage"));
					map.put("nextCount", jsonObject_data.getString("nextCount"));
					map.put("money", jsonObject_data.getString("money"));
					map.put("user_money", jsonObject_data.getString("user_money"));
				} else {
					map.put("error_info", jsonObject.getString("data"));
				}
			} else {
				if (jsonObject.has("error")) {
					Object json_error = new JSONTokener(jsonObject.getString("error")).nextValue();
					if (json_error instanceof JSONObject) {
						map.put("error_info", jsonObject.getJSONObject("error").getJSONArray("data").get(0).toString());
					} else {
						map.put("error_info", jsonObject.get("error").toString());
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return map;
	}

	// 获取应用更新信息
	public static List<Map<String, Object>> jsonGetVersionToString(String jsonString) {
		// Builds one entry per key of android.update, storing the key itself as android_version.
		// Entries follow the key iteration order of the JSON object, and no sorting by version is
		// done.
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		try {
			JSONObject jsonObject = new JSONObject(jsonString);

			JSONObject jsonObject_update = jsonObject.getJSONObject("android").getJSONObject("update");

			Iterator<String> keys = jsonObject_update.keys();

			while (keys.hasNext()) {
				String key = keys.next();
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("android_version", key);
				JSONObject jsonObject_key = jsonObject_update.getJSONObject(key);
				map.put("url", jsonObject_key.getString("url"));
				map.put("text", jsonObject_key.getString("text"));
				list.add(map);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	// 请求礼物列表
	public static List<Map<String, Object>> jsonGetGiftToString(String jsonString) {
		// Compares code through toString, so both a numeric 200 and the string "200" pass. Most
		// fields use get().toString() and accept any JSON type, but show_expire_time is read with
		// getInt and stored as an Integer. A failure on one gift returns the gifts parsed before
		// it.
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		try {
			JSONObject jsonObject = new JSONObject(jsonString);

			if (jsonObject.get("code").toString().equals("200")) {
				JSONArray jsonArray = jsonObject.getJSONArray("data");
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonObject_data = jsonArray.getJSONObject(i);
					Map<String, Object> map = new HashMap<String, Object>();
					map.put("id", jsonObject_data.get("id").toString());
					map.put("name", jsonObject_data.get("name").toString());
					map.put("equal_money", jsonObject_data.get("equal_money").toString());
					map.put("consume_type", jsonObject_data.get("consume_type").toString());
					map.put("enabled", jsonObject_data.get("enabled").toString());
					map.put("recv_money", jsonObject_data.get("recv_money").toString());
					map.put("envelope_money", jsonObject_data.get("envelope_money").toString());
					map.put("mobile_animate", jsonObject_data.get("mobile_animate").toString());
					map.put("title", jsonObject_data.get("title").toString());
					map.put("desc", jsonObject_data.get("desc").toString());
					map.put("sort", jsonObject_data.get("sort").toString());
					map.put("icon_l", jsonObject_data.get("icon_l").toString());
					map.put("icon_m", jsonObject_data.get("icon_m").toString());
					map.put("icon_s", jsonObject_data.get("icon_s").toString());
					map.put("show_expire_time", jsonObject_data.getInt("show_expire_time"));
					list.add(map);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	// 请求网站广告
	public static List<Map<String, Object>> jsonWebAdsToString(String jsonString) {
		// Reads the app-ad array. A missing key gives an empty list, and a failure on one ad keeps
		// those parsed before it.
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		try {
			JSONObject jsonObject = new JSONObject(jsonString);

			JSONArray jsonArray = jsonObject.getJSONArray("app-ad");
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObject_ad = jsonArray.getJSONObject(i);
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("id", jsonObject_ad.get("id").toString());
				map.put("title", jsonObject_ad.get("title").toString());
				map.put("thumb", jsonObject_ad.get("thumb").toString());
				map.put("link", jsonObject_ad.get("link").toString());
				list.add(map);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	// 请求订单信息
	public static Map<String, Object> jsonOrderInfoToString(String jsonString) {
		// Reads error as an array here, unlike most methods in this class, and its element 0
		// becomes error_info. An error object would throw and leave only code in the map.
		Map<String, Object> map = new HashMap<String, Object>();
		try {
			JSONObject jsonObject = new JSONObject(jsonString);
			map.put("code", jsonObject.get("code").toString());
			if (jsonObject.get("code").toString().equals("200")) {
				JSONObject jsonObject_data = jsonObject.getJSONObject("data");
				map.put("sn", jsonObject_data.getString("sn"));
			} else {
				if (jsonObject.has("error")) {
					map.put("error_info", jsonObject.getJSONArray("error").get(0).toString());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return map;

	}

	// 请求订单支付信息
	public static Map<String, Object> jsonOrderPayInfoToString(String jsonString) {
		// When paytype is present and equals the one value compared here, response is a JSON
		// string; it is parsed and its seven signing fields are copied flat into the map. For any
		// other paytype the raw response value is stored as it is. A JSON-null paytype returns
		// only code, and non-200 codes take error_info from element 0 of an error array.
		Map<String, Object> map = new HashMap<String, Object>();
		try {
			JSONObject jsonObject = new JSONObject(jsonString);
			map.put("code", jsonObject.getString("code"));
			if (jsonObject.getString("code").equals("200")) {
				JSONObject jsonObject_data = jsonObject.getJSONObject("data");
				if (!jsonObject_data.isNull("paytype")) {
					map.put("paytype", jsonObject_data.get("paytype"));
					if (jsonObject_data.getString("paytype").equals("wechatApp")) {
						map.put("status", jsonObject_data.get("status"));
						map.put("sn", jsonObject_data.get("sn"));
						map.put("money", jsonObject_data.get("money"));
						map.put("coin", jsonObject_data.get("coin"));
						map.put("paytype", jsonObject_data.get("paytype"));

						// response holds JSON as text in this branch, so it must be parsed again.
						// Any missing signing field ends parsing and leaves a partial map.
						JSONObject jsonObject_response = new JSONObject(jsonObject_data.getString("response"));
						map.put("appid", jsonObject_response.getString("appid"));
						map.put("noncestr", jsonObject_response.getString("noncestr"));
						map.put("package", jsonObject_response.getString("package"));
						map.put("partnerid", jsonObject_response.getString("partnerid"));
						map.put("prepayid", jsonObject_response.getString("prepayid"));
						map.put("timestamp", jsonObject_response.getString("timestamp"));
						map.put("sign", jsonObject_response.getString("sign"));
					} else {
						map.put("status", jsonObject_data.get("status"));
						map.put("sn", jsonObject_data.get("sn"));
						map.put("money", jsonObject_data.get("money"));
						map.put("coin", jsonObject_data.get("coin"));
						map.put("response", jsonObject_data.get("response"));
					}
				}
			} else {
				if (jsonObject.has("error")) {
					map.put("error_info", jsonObject.getJSONArray("error").get(0).toString());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return map;

	}
}
