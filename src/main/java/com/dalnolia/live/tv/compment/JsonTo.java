/*
 * Turns JSON response text into plain Java collections: maps of values keyed by the JSON field
 * names, or lists of such maps for arrays. Each static method parses one response shape on its own
 * with org.json. Most read "code" first and descend into "data" only when it equals "200"; some
 * pull a message from "error" otherwise. Parse errors are caught and printed, after which a method
 * returns either null or whatever it had filled so far. Some parsers also write shared static
 * state (focusmap_info, history_code, taskState_code and the paging counters in Utils) that
 * callers read afterwards.
 */
package com.dalnolia.live.tv.compment;

import com.dalnolia.live.tv.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * JSON数据转换封装类
 */
public class JsonTo {

    //用于保存关注列表页面、请求数据信息
    public static Map<String, Object> focusmap_info = new HashMap<String, Object>();

    //用于保存个人中心历史列表页面、请求数据状态码
    public static String history_code = "";

    //用于保存账号安全页面、每日任务请求数据状态码信息
    public static String taskState_code = "";

    //转换formatCaptchaGet json数据
    public static Map<String, Object> jsonCaptchaToString(String json) {
        // Once parsing reaches it, the result holds "code", plus "error_info" on a non-200 code.
        // On a JSONException the map is still returned, so a caller may get only "code" or an
        // empty map and must not assume "error_info" is there.
        Map<String, Object> map = new HashMap<String, Object>();
        try {
            JSONObject jsonObject_code = new JSONObject(json);
            String code = jsonObject_code.getString("code");//请求状态码
            map.put("code", code);
            // Codes are compared as text, so anything other than exactly "200" takes the error
            // branch.
            if (!code.equals("200")) {//数据请求失败，包含验证码错误提示信息
                //判断error获得的类型
                Object error_type = new JSONTokener(jsonObject_code.getString("error")).nextValue();
                if (error_type instanceof JSONObject) {//JSONObject
                    JSONObject jsonObject_error = jsonObject_code.getJSONObject("error");
                    Iterator iterator = jsonObject_error.keys();
                    // Only the first key the iterator yields is used, and only the first message
                    // in that key's array. For example, {"error":{"phone":["msg A","msg B"]}}
                    // gives error_info "msg A".
                    String key = iterator.next().toString();//获取key
                    JSONArray jsonArray = jsonObject_error.getJSONArray(key);
                    String error_info = jsonArray.getString(0);
                    map.put("error_info", error_info);//验证码错误提示信息
                } else {//String
                    map.put("error_info", "请求失败");//验证码错误提示信息
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return map;
    }

    //转换formatMyInfoGet json数据
    public static Map<String, Object> jsonMyInfoToString(String json) {
        // Error handling matches jsonCaptchaToString. On code "200", each of the ten data fields
        // is copied as a string.
        Map<String, Object> map = new HashMap<String, Object>();
        try {
            JSONObject jsonObject_code = new JSONObject(json);
            String code = jsonObject_code.getString("code");//请求状态码
            map.put("code", code);
            if (!code.equals("200")) {//数据请求失败，包含提示信息
                //判断error获得的类型
                Object error_type = new JSONTokener(jsonObject_code.getString("error")).nextValue();
                if (error_type instanceof JSONObject) {//JSONObject
                    JSONObject jsonObject_error = jsonObject_code.getJSONObject("error");
                    Iterator iterator = jsonObject_error.keys();
                    String key = iterator.next().toString();//获取key
                    JSONArray jsonArray = jsonObject_error.getJSONArray(key);
                    String error_info = jsonArray.getString(0);
                    map.put("error_info", error_info);//错误提示信息
                } else {//String
                    map.put("error_info", "请求失败");//错误提示信息
                }
            } else {//data信息
                // All ten reads happen before any put, so one missing field throws and leaves the
                // map with "code" but none of the user fields; they are added all together or not
                // at all.
                JSONObject jsonObject_data = jsonObject_code.getJSONObject("data");
                String id = jsonObject_data.getString("id");//用户UID
                String nick = jsonObject_data.getString("nick");//用户昵称
                String avatar = jsonObject_data.getString("avatar");//用户头像
                String isAnchor = jsonObject_data.getString("isAnchor");//是否主播
                String email = jsonObject_data.getString("email");//邮箱
                String mobile = jsonObject_data.getString("mobile");//手机号
                String money = jsonObject_data.getString("money");
                String rank = jsonObject_data.getString("rank");//贡献等级
                String score = jsonObject_data.getString("score");//贡献等级经验
                String nextRankScore = jsonObject_data.getString("nextRankScore");//下一等级需要的经验值
                map.put("id", id);
                map.put("nick", nick);
                map.put("avatar", avatar);
                map.put("isAnchor", isAnchor);
                map.put("email", email);
                map.put("mobile", mobile);
                map.put("money", money);
                map.put("rank", rank);
                map.put("score", score);
                map.put("nextRankScore", nextRankScore);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return map;
    }

    //转换formatBroadcastGet json数据
    public static List<Map<String, Object>> jsonListInfoToString(String json) {
        // Expects the whole response to be a top-level JSON array of objects, each with eight
        // fields copied as strings. An empty array gives an empty list.
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                // getJSONObject throws if an element is not an object, which also ends in the null
                // return.
                JSONObject jsonObject = array.getJSONObject(i);
                Map<String, Object> map = new HashMap<String, Object>();
                String id = jsonObject.getString("id");
                map.put("id", id);
                String name = jsonObject.getString("name");
                map.put("name", name);
                String slug = jsonObject.getString("slug");
                map.put("slug", slug);
                String first_letter = jsonObject.getString("first_letter");
                map.put("first_letter", first_letter);
                String status = jsonObject.getString("status");
                map.put("status", status);
                String prompt = jsonObject.getString("prompt");
                map.put("prompt", prompt);
                String image = jsonObject.getString("image");
                map.put("image", image);
                String thumb = jsonObject.getString("thumb");
                map.put("thumb", thumb);
                list.add(map);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Setting null lets callers tell a parse failure (null) from a valid empty array
            // (empty list).
            list = null;
        }
        return list;
    }

    //转换formatListsGet json数据
    public static List<Map<String, Object>> jsonLiveListInfoToString(String json) {
        // Paging figures go to static fields in Utils rather than into the result, so callers read
        // Utils.live_total, live_pageCount, live_page and live_size after this call. They are set
        // before the items are read, so if an item later fails, the statics already hold the new
        // page while the method returns null.
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        try {
            JSONObject jsonObject = new JSONObject(json);
            // Each paging value is read as a string and converted with Integer.parseInt; for
            // example, "total":"57" gives live_total 57.
            Utils.live_total = Integer.parseInt(jsonObject.getString("total"));//总数据条目数
            Utils.live_pageCount = Integer.parseInt(jsonObject.getString("pageCount"));//返回页数(总数据分页)
            Utils.live_page = Integer.parseInt(jsonObject.getString("page"));//当前第几页
            Utils.live_size = Integer.parseInt(jsonObject.getString("size"));//每页最大数量
            JSONArray jsonArray_data = jsonObject.getJSONArray("data");
            // Each element becomes its own map of thirteen string fields, kept in array order.
            for (int i = 0; i < jsonArray_data.length(); i++) {
                Map<String, Object> map_data = new HashMap<String, Object>();
                JSONObject jsonObject_data = jsonArray_data.getJSONObject(i);
                String status = jsonObject_data.getString("status");
                map_data.put("status", status);
                String view = jsonObject_data.getString("view");
                map_data.put("view", view);
                String uid = jsonObject_data.getString("uid");
                map_data.put("uid", uid);
                String create_at = jsonObject_data.getString("create_at");
                map_data.put("create_at", create_at);
                String title = jsonObject_data.getString("title");
                map_data.put("title", title);
                String slug = jsonObject_data.getString("slug");
                map_data.put("slug", slug);
                String play_at = jsonObject_data.getString("play_at");
                map_data.put("play_at", play_at);
                String category_name = jsonObject_data.getString("category_name");
                map_data.put("category_name", category_name);
                String level = jsonObject_data.getString("level");
                map_data.put("level", level);
                String nick = jsonObject_data.getString("nick");
                map_data.put("nick", nick);
                String thumb = jsonObject_data.getString("thumb");
                map_data.put("thumb", thumb);
                String avatar = jsonObject_data.getString("avatar");
                map_data.put("avatar", avatar);
                String category_id = jsonObject_data.getString("category_id");
                map_data.put("category_id", category_id);
                list.add(map_data);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            list = null;
        }
        return list;
    }

    //转换formatCategoryGet json数据
    public static List<Map<String, Object>> jsonCategoryLiveInfoToString(String json) {
        // Uses the same item fields and the same null-on-failure rule as jsonLiveListInfoToString,
        // but reads and stores no paging values.
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONArray jsonArray = jsonObject.getJSONArray("data");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject_data = jsonArray.getJSONObject(i);
                Map<String, Object> map_data = new HashMap<String, Object>();
                String status = jsonObject_data.getString("status");
                map_data.put("status", status);
                String view = jsonObject_data.getString("view");
                map_data.put("view", view);
                String uid = jsonObject_data.getString("uid");
                map_data.put("uid", uid);
                String create_at = jsonObject_data.getString("create_at");
                map_data.put("create_at", create_at);
                String title = jsonObject_data.getString("title");
                map_data.put("title", title);
                String slug = jsonObject_data.getString("slug");
                map_data.put("slug", slug);
                String play_at = jsonObject_data.getString("play_at");
                map_data.put("play_at", play_at);
                String category_name = jsonObject_data.getString("category_name");
                map_data.put("category_name", category_name);
                String level = jsonObject_data.getString("level");
                map_data.put("level", level);
                String nick = jsonObject_data.getString("nick");
                map_data.put("nick", nick);
                String thumb = jsonObject_data.getString("thumb");
                map_data.put("thumb", thumb);
                String avatar = jsonObject_data.getString("avatar");
                map_data.put("avatar", avatar);
                String category_id = jsonObject_data.getString("category_id");
                map_data.put("category_id", category_id);
                list.add(map_data);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            list = null;
        }
        return list;
    }

    //转换实时接收弹幕信息
    public static Map<String, Object> jsonBarrageInfoToString(String json) {
        // A chat message arrives with its payload double-encoded: chat.json is a JSON string that
        // is parsed a second time to reach the message fields and the nested user object. User
        // fields are flattened into the same map, so "id", "avatar", "nick" and "uman" sit beside
        // room, text, type, time and customColor. Any JSONException returns null instead of a
        // partial map.
        Map<String, Object> map = new HashMap<String, Object>();
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONObject jsonObject_chat = jsonObject.getJSONObject("chat");
            String strData = jsonObject_chat.getString("json");
            // This second parse reads the embedded JSON text; a string that is not JSON throws
            // here and leads to the null return.
            JSONObject jsonObject_content = new JSONObject(strData);
            String room = jsonObject_content.getString("room");
            map.put("room", room);
            String text = jsonObject_content.getString("text");
            map.put("text", text);
            String type = jsonObject_content.getString("type");
            map.put("type", type);
            String time = jsonObject_content.getString("time");
            map.put("time", time);
            String customColor = jsonObject_content.getString("customColor");
            map.put("customColor", customColor);
            JSONObject jsonObject_user = jsonObject_content.getJSONObject("user");
            String id = jsonObject_user.getString("id");
            map.put("id", id);
            String avatar = jsonObject_user.getString("avatar");
            map.put("avatar", avatar);
            String nick = jsonObject_user.getString("nick");
            map.put("nick", nick);
            String uman = jsonObject_user.getString("uman");
            map.put("uman", uman);
        } catch (JSONException e) {
            e.printStackTrace();
            map = null;
        }
        return map;
    }

    //转换formatSend json数据
    public static Map<String, Object> jsonBarrageToString(String json) {
        // Reads the same double-encoded payload as jsonBarrageInfoToString, but behind a code
        // check and found at data.data. A non-200 code yields a map with only "code".
        Map<String, Object> map = new HashMap<String, Object>();
        try {
            JSONObject jsonObject = new JSONObject(json);
            String code = jsonObject.getString("code");
            map.put("code", code);
            if (code.equals("200")) {
                JSONObject jsonObject_data = jsonObject.getJSONObject("data");
                String strData = jsonObject_data.getString("data");
                JSONObject jsonObject_content = new JSONObject(strData);
                String room = jsonObject_content.getString("room");
                map.put("room", room);
                String text = jsonObject_content.getString("text");
                map.put("text", text);
                String type = jsonObject_content.getString("type");
                map.put("type", type);
                String time = jsonObject_content.getString("time");
                map.put("time", time);
                String customColor = jsonObject_content.getString("customColor");
                map.put("customColor", customColor);
                JSONObject jsonObject_user = jsonObject_content.getJSONObject("user");
                String id = jsonObject_user.getString("id");
                map.put("id", id);
                String avatar = jsonObject_user.getString("avatar");
                map.put("avatar", avatar);
                String nick = jsonObject_user.getString("nick");
                map.put("nick", nick);
                String uman = jsonObject_user.getString("uman");
                map.put("uman", uman);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // A parse failure gives null, while a non-200 code still gives a map. A null return
            // therefore means the body itself could not be read.
            map = null;
        }
        return map;
    }

    //转换我的弹幕信息
    public static Map<String, Object> jsonMyBarrageToString(String json) {
        // On "200", data and token are required. Interval and money are copied only when present
        // and not JSON null, so callers must treat those two keys as optional.
        Map<String, Object> map = new HashMap<String, Object>();
        try {
            JSONObject jsonObject = new JSONObject(json);
            String code = jsonObject.getString("code");
            map.put("code", code);
            if (code.equals("200")) {
                JSONObject jsonObject_data = jsonObject.getJSONObject("data");
                String data = jsonObject_data.getString("data");
                map.put("data", data);
                String token = jsonObject_data.getString("token");
                map.put("token", token);
                // isNull is true both for a missing key and for an explicit null, so either case
                // leaves "interval" out of the map.
                if (!jsonObject_data.isNull("interval")) {
                    String interval = jsonObject_data.getString("interval");
                    map.put("interval", interval);
                }
                if (!jsonObject_data.isNull("money")) {
                    String money = jsonObject_data.getString("money");
                    map.put("money", money);
                }
            } else {
                // Without an "error" key, the map holds just "code".
                if (jsonObject.has("error")) {
                    JSONObject jsonObject_error = jsonObject.getJSONObject("error");
                    Iterator iterator = jsonObject_error.keys();
                    String key = null;
                    // The loop keeps overwriting key, so the key used is the last one the iterator
                    // yields, unlike the first-key rule in jsonCaptchaToString. That key's first
                    // array element becomes error_info.
                    while (iterator.hasNext()) {
                        key = iterator.next().toString();
                    }
                    if (jsonObject_error.has(key)) {
                        JSONArray array = jsonObject_error.getJSONArray(key);
                        // get(0).toString() also accepts a first element that is not a string.
                        String error_info = array.get(0).toString();
                        map.put("error_info", error_info);
                    }
                }
            }
        } catch (JSONException e) {
            // A failure keeps whatever was already put, and the map is returned rather than null.
            e.printStackTrace();
        }
        return map;
    }

    //转换formatHotwordGet json数据
    public static List<String> jsonHotWordInfoToString(String json) {
        // Collects only the "title" of each object in one fixed-named array of the response. On a
        // JSONException the titles gathered before the failure are still returned, never null.
        List<String> list_strData = new ArrayList<String>();
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONArray array = jsonObject.getJSONArray("mobile-bilibili");
            for (int i = 0; i < array.length(); i++) {
                JSONObject jsonObject_data = array.getJSONObject(i);
                String title = jsonObject_data.getString("title");
                list_strData.add(title);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list_strData;
    }

    //转换formatLiveSearch json数据
    public static List<Map<String, Object>> jsonResultInfoToString(String json) {
        // Values are copied with get rather than getString, so map values keep the types org.json
        // produced and callers should convert them with toString. A non-200 code returns an empty
        // list; a parse failure returns null.
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        try {
            JSONObject jsonObject = new JSONObject(json);
            String code = jsonObject.getString("code");
            if (code.equals("200")) {
                JSONObject jsonObject_data = jsonObject.getJSONObject("data");
                JSONArray jsonArray_items = jsonObject_data.getJSONArray("items");
                for (int i = 0; i < jsonArray_items.length(); i++) {
                    JSONObject jsonObject_item = jsonArray_items.getJSONObject(i);
                    Map<String, Object> map = new HashMap<String, Object>();
                    Object uid = jsonObject_item.get("uid");
                    map.put("uid", uid);
                    Object nick = jsonObject_item.get("nick");
                    map.put("nick", nick);
                    Object title = jsonObject_item.get("title");
                    map.put("title", title);
                    Object category_id = jsonObject_item.get("category_id");
                    map.put("category_id", category_id);
                    Object category_name = jsonObject_item.get("category_name");
                    map.put("category_name", category_name);
                    Object thumb = jsonObject_item.get("thumb");
                    map.put("thumb", thumb);
                    Object view = jsonObject_item.get("view");
                    map.put("view", view);
                    list.add(map);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            list = null;
        }
        return list;
    }

    //转换formatToken json数据
    public static Map<String, Object> jsonTokenToString(String json) {
        // Unlike jsonBarrageToString, data.data here is a JSON object, not an encoded string, so
        // no second parse is needed. The token comes from the outer data object and is read last,
        // so a failure partway leaves the message fields present but no token. The map is
        // returned, never null, with whatever was put.
        Map<String, Object> map = new HashMap<String, Object>();
        try {
            JSONObject jsonObject = new JSONObject(json);
            String code = jsonObject.getString("code");
            map.put("code", code);
            if (code.equals("200")) {
                JSONObject jsonObject_data = jsonObject.getJSONObject("data");
                JSONObject jsonObject_data_data = jsonObject_data.getJSONObject("data");
                String room = jsonObject_data_data.getString("room");
                map.put("room", room);
                String text = jsonObject_data_data.getString("text");
                map.put("text", text);
                String type = jsonObject_data_data.getString("type");
                map.put("type", type);
                String time = jsonObject_data_data.getString("time");
                map.put("time", time);
                String customColor = jsonObject_data_data.getString("customColor");
                map.put("customColor", customColor);
                JSONObject jsonObject_user = jsonObject_data_data.getJSONObject("user");
                String id = jsonObject_user.getString("id");
                map.put("id", id);
                String avatar = jsonObject_user.getString("avatar");
                map.put("avatar", avatar);
                String nick = jsonObject_user.getString("nick");
                map.put("nick", nick);
                String uman = jsonObject_user.getString("uman");
                map.put("uman", uman);
                String token = jsonObject_data.getString("token");
                map.put("token", token);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return map;
    }

    //转换formatRecommend json数据
    public static List<List<Map<String, Object>>> jsonRecommendInfoToString(String json) {
        // Result layout: element 0 holds one map per group with "slug" and "name", and element i+1
        // holds the item maps of group i. For example, list [{slug:"a"},{slug:"b"}] with array "a"
        // of 2 items and array "b" of 3 items gives [[a,b],[2 maps],[3 maps]]. Any JSONException
        // returns null.
        List<List<Map<String, Object>>> list = new ArrayList<List<Map<String, Object>>>();
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONArray jsonArray_list = jsonObject.getJSONArray("list");
            List<Map<String, Object>> list_list = new ArrayList<Map<String, Object>>();//放置list分组
            for (int i = 0; i < jsonArray_list.length(); i++) {
                JSONObject jsonObject_list = jsonArray_list.getJSONObject(i);
                Map<String, Object> map_list = new HashMap<String, Object>();
                String slug = jsonObject_list.getString("slug");
                map_list.put("slug", slug);
                String name = jsonObject_list.getString("name");
                map_list.put("name", name);
                list_list.add(map_list);
            }
            // The group list is added before the item lists, so it is always element 0 and the
            // item lists follow in group order.
            list.add(list_list);
            for (int i = 0; i < list_list.size(); i++) {//遍历list分组
                // Each group's items sit under a top-level array keyed by that group's slug. Every
                // slug in "list" therefore needs a matching array, or the whole parse fails.
                JSONArray jsonArray_index = jsonObject.getJSONArray(list_list.get(i).get("slug").toString());
                List<Map<String, Object>> list_index = new ArrayList<Map<String, Object>>();//放置单个list分组下的所有index
                for (int j = 0; j < jsonArray_index.length(); j++) {
                    JSONObject jsonObject_index = jsonArray_index.getJSONObject(j);
                    Map<String, Object> map_index = new HashMap<String, Object>();
                    // Title, thumb and subtitle are each copied only when present and not null, so
                    // an item map may end up with none of them.
                    if (!jsonObject_index.isNull("title")) {
                        String title = jsonObject_index.getString("title");
                        map_index.put("title", title);
                    }
                    if (!jsonObject_index.isNull("thumb")) {
                        String thumb = jsonObject_index.getString("thumb");
                        map_index.put("thumb", thumb);
                    }
                    if (!jsonObject_index.isNull("subtitle")) {
                        String subtitle = jsonObject_index.getString("subtitle");
                        map_index.put("subtitle", subtitle);
                    }
                    // optJSONObject returns null when link_object is missing or not an object, so
                    // this block runs only for an embedded object.
                    if (jsonObject_index.optJSONObject("link_object") != null) {
                        JSONObject jsonObject_index_link = jsonObject_index.getJSONObject("link_object");
                        // The fallbacks use different keys. When the item lacks a title or thumb,
                        // the linked object's value is stored as index_title or index_thumb, so a
                        // reader must check both the plain and the index_ keys. For example, an
                        // item with a null title and link_object.title "Room" yields index_title
                        // "Room" and no "title".
                        if (jsonObject_index.isNull("title")) {
                            String index_title = jsonObject_index_link.getString("title");
                            map_index.put("index_title", index_title);
                        }
                        if (jsonObject_index.isNull("thumb")) {
                            String index_thumb = jsonObject_index_link.getString("thumb");
                            map_index.put("index_thumb", index_thumb);
                        }
                        // View, uid, nick and status are required inside link_object; if any is
                        // missing, the whole parse aborts and returns null.
                        String index_view = jsonObject_index_link.getString("view");
                        map_index.put("index_view", index_view);
                        String index_uid = jsonObject_index_link.getString("uid");
                        map_index.put("index_uid", index_uid);
                        String index_nick = jsonObject_index_link.getString("nick");
                        map_index.put("index_nick", index_nick);
                        String index_status = jsonObject_index_link.getString("status");
                        map_index.put("index_status", index_status);
                    }
                    list_index.add(map_index);
                }
                list.add(list_index);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            list = null;
        }
        return list;
    }

    //转换formatGetLive json数据
    public static Map<String, Object> jsonLiveInfoToString(String json) {
        // Reads the eight room fields straight from the top-level object, with no code check. On
        // failure the map keeps the fields read before the error and is returned, so it may be
        // empty or partial.
        Map<String, Object> map = new HashMap<String, Object>();
        try {
            JSONObject jsonObject = new JSONObject(json);
            String uid = jsonObject.getString("uid");
            map.put("uid", uid);
            String title = jsonObject.getString("title");
            map.put("title", title);
            String nick = jsonObject.getString("nick");
            map.put("nick", nick);
            String avatar = jsonObject.getString("avatar");
            map.put("avatar", avatar);
            String view = jsonObject.getString("view");
            map.put("view", view);
            String play_status = jsonObject.getString("play_status");
            map.put("play_status", play_status);
            String forbid_status = jsonObject.getString("forbid_status");
            map.put("forbid_status", forbid_status);
            String video_quality = jsonObject.getString("video_quality");
            map.put("video_quality", video_quality);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return map;
    }

    //转换formatFollowGet json数据
    public static Map<String, Object> jsonFollowToString(String json) {
        // "isFollow" is present only on code "200"; otherwise the map has just "code".
        Map<String, Object> map = new HashMap<String, Object>();
        try {
            JSONObject jsonObject = new JSONObject(json);
            String code = jsonObject.getString("code");
            map.put("code", code);
            if (code.equals("200")) {
                JSONObject jsonObject_data = jsonObject.getJSONObject("data");
                String isFollow = jsonObject_data.getString("isFollow");
                map.put("isFollow", isFollow);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return map;
    }

    //转换关注操作 json数据，只取状态码
    public static Map<String, Object> jsonFocusToString(String json) {
        // Only the status code is taken, and a response that cannot be parsed gives an empty map.
        Map<String, Object> map = new HashMap<String, Object>();
        try {
            JSONObject jsonObject = new JSONObject(json);
            String code = jsonObject.getString("code");
            map.put("code", code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return map;
    }

    //转换formatFollowListGet json数据
    public static List<Map<String, Object>> jsonFocusListToString(String json) {
        // Page info goes to the static focusmap_info, not the result. That map is never cleared
        // here, so on a non-200 code only "code" is replaced, and pageCount and total from an
        // earlier call stay in it.
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        try {
            JSONObject jsonObject = new JSONObject(json);
            String code = jsonObject.getString("code");
            // The code is stored before the check, so focusmap_info holds the latest call's code
            // whenever parsing gets this far.
            focusmap_info.put("code", code);
            if (code.equals("200")) {
                JSONObject jsonObject_data = jsonObject.getJSONObject("data");
                String pageCount = jsonObject_data.getString("pageCount");//分页总数
                // Total is read with getInt while pageCount stays a string, so readers of
                // focusmap_info get an Integer for "total" and a String for "pageCount".
                int total = jsonObject_data.getInt("total");//总条目数
                focusmap_info.put("pageCount", pageCount);
                focusmap_info.put("total", total);
                // A total of 0 skips the items array entirely, so such a response needs no "items"
                // key and returns an empty list.
                if (total > 0) {
                    JSONArray jsonArray_items = jsonObject_data.getJSONArray("items");
                    for (int i = 0; i < jsonArray_items.length(); i++) {
                        JSONObject jsonObject_item = jsonArray_items.getJSONObject(i);
                        Map<String, Object> map = new HashMap<String, Object>();
                        String status = jsonObject_item.getString("status");
                        map.put("status", status);
                        String view = jsonObject_item.getString("view");
                        map.put("view", view);
                        String nick = jsonObject_item.getString("nick");
                        map.put("nick", nick);
                        String title = jsonObject_item.getString("title");
                        map.put("title", title);
                        String thumb = jsonObject_item.getString("thumb");
                        map.put("thumb", thumb);
                        String uid = jsonObject_item.getString("uid");
                        map.put("uid", uid);
                        list.add(map);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    //转换formatHistoryGet json数据
    public static List<Map<String, Object>> jsonHistoryListToString(String json) {
        // The code goes to the static history_code before the check. A failed request and an empty
        // history both return an empty list, so callers read history_code after this call to tell
        // them apart. If the JSON itself cannot be parsed, history_code keeps its value from the
        // previous call.
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        try {
            JSONObject jsonObject = new JSONObject(json);
            history_code = jsonObject.getString("code");
            if (history_code.equals("200")) {
                JSONArray jsonArray_data = jsonObject.getJSONArray("data");
                if (jsonArray_data.length() > 0) {
                    for (int i = 0; i < jsonArray_data.length(); i++) {
                        JSONObject jsonObject_data = jsonArray_data.getJSONObject(i);
                        Map<String, Object> map = new HashMap<String, Object>();
                        String id = jsonObject_data.getString("id");
                        map.put("id", id);
                        String title = jsonObject_data.getString("title");
                        map.put("title", title);
                        String nick = jsonObject_data.getString("nick");
                        map.put("nick", nick);
                        String time = jsonObject_data.getString("time");
                        map.put("time", time);
                        String isPlay = jsonObject_data.getString("isPlay");
                        map.put("isPlay", isPlay);
                        String image = jsonObject_data.getString("image");
                        map.put("image", image);
                        list.add(map);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    //转换formatTaskState json数据
    public static List<Map<String, Object>> jsonTaskStateToString(String json) {
        // Follows the jsonHistoryListToString pattern, using the static taskState_code. Each data
        // entry yields a map of taskId and status, and callers check taskState_code to tell a
        // failed request from an empty list.
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        try {
            JSONObject jsonObject = new JSONObject(json);
            taskState_code = jsonObject.getString("code");
            if (taskState_code.equals("200")) {
                JSONArray jsonArray = jsonObject.getJSONArray("data");
                for (int i = 0; i < jsonArray.length(); i++) {
                    Map<String, Object> map = new HashMap<String, Object>();
                    JSONObject jsonObject_data = jsonArray.getJSONObject(i);
                    String taskId = jsonObject_data.getString("taskId");
                    map.put("taskId", taskId);
                    String status = jsonObject_data.getString("status");
                    map.put("status", status);
                    list.add(map);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    //转换formatCompleteTask json数据
    public static String jsonCompleteTaskToString(String json) {
        // Returns the code string alone, or null when the response cannot be parsed or has no
        // "code".
        String code = null;
        try {
            JSONObject jsonObject = new JSONObject(json);
            code = jsonObject.getString("code");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return code;
    }

    //转换formatFeedbackPost json数据
    public static Map<String, Object> jsonFeedbackToString(String json) {
        // On a non-200 code, the message is the first element of error.detail; without an "error"
        // key only "code" is returned. A failure still returns the map with whatever was put.
        Map<String, Object> map = new HashMap<String, Object>();
        try {
            JSONObject jsonObject = new JSONObject(json);
            String code = jsonObject.getString("code");
            map.put("code", code);
            if (!code.equals("200")) {
                if (jsonObject.has("error")) {
                    JSONObject jsonObject_error = jsonObject.getJSONObject("error");
                    JSONArray jsonArray_detail = jsonObject_error.getJSONArray("detail");
                    String error_info = jsonArray_detail.get(0).toString();
                    map.put("error_info", error_info);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return map;
    }

    //转换formatRedBegGet json数据
    public static Map<String, Map<String, Object>> jsonRedBegToString(String json) {
        // Returns a map of maps. "code" wraps the code once it is read; on "200", "info" holds
        // stage and count, and "conf" holds five values under the keys "1" to "5".
        Map<String, Map<String, Object>> map = new HashMap<String, Map<String, Object>>();
        try {
            JSONObject jsonObject = new JSONObject(json);
            String code = jsonObject.getString("code");
            Map<String, Object> map_code = new HashMap<String, Object>();
            map_code.put("code", code);
            map.put("code", map_code);
            if (code.equals("200")) {
                Map<String, Object> map_info = new HashMap<String, Object>();
                Map<String, Object> map_conf = new HashMap<String, Object>();
                JSONObject jsonObject_data = jsonObject.getJSONObject("data");
                JSONObject jsonObject_info = jsonObject_data.getJSONObject("info");
                String stage = jsonObject_info.getString("stage");
                map_info.put("stage", stage);
                String count = jsonObject_info.getString("count");
                map_info.put("count", count);
                JSONObject jsonObject_conf = jsonObject_data.getJSONObject("conf");
                // The conf keys are the literal strings "1" to "5", and each must exist or neither
                // "info" nor "conf" is attached.
                String key1 = jsonObject_conf.getString("1");
                map_conf.put("1", key1);
                String key2 = jsonObject_conf.getString("2");
                map_conf.put("2", key2);
                String key3 = jsonObject_conf.getString("3");
                map_conf.put("3", key3);
                String key4 = jsonObject_conf.getString("4");
                map_conf.put("4", key4);
                String key5 = jsonObject_conf.getString("5");
                map_conf.put("5", key5);
                // Both inner maps are attached only after every field is read, so "info" and
                // "conf" are either both present or both absent.
                map.put("info", map_info);
                map.put("conf", map_conf);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return map;
    }

    //转换领取红包 json数据
    public static Map<String, Object> jsonGetRedbagToString(String json) {
        // Even with code "200", data may be a plain value instead of an object, and then it is
        // stored as error_info. Callers must check for "nextStage" or "error_info" rather than
        // trust the code alone.
        Map<String, Object> map = new HashMap<String, Object>();
        try {
            JSONObject jsonObject = new JSONObject(json);
            String code = jsonObject.getString("code");
            map.put("code", code);
            if (code.equals("200")) {
                //判断data获得的类型
                Object object = new JSONTokener(jsonObject.getString("data")).nextValue();
                if (object instanceof JSONObject) {
                    JSONObject jsonObject_data = jsonObject.getJSONObject("data");
                    String nextStage = jsonObject_data.getString("nextStage");
                    map.put("nextStage", nextStage);
                    String nextCount = jsonObject_data.getString("nextCount");
                    map.put("nextCount", nextCount);
                    String money = jsonObject_data.getString("money");
                    map.put("money", money);
                    String user_money = jsonObject_data.getString("user_money");
                    map.put("user_money", user_money);
                } else {
                    // In this branch the whole data string is taken as the message.
                    String error_info = jsonObject.getString("data");
                    map.put("error_info", error_info);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return map;
    }
}
