/*
 * Checks a server-sent interface configuration against the bundled asset copy and saves it only
 * when their structures match. The work happens inside setResponse after the base call, so getData
 * has nothing to return. Only the first element of data is read, and its load_config text is
 * parsed as JSON a second time. isNotDiffJSON treats the local JSON as the template. Every local
 * key must exist on the server side with the same value class, arrays must keep their length,
 * nested objects and array elements are compared recursively, and strings must be non-empty. Extra
 * server keys are allowed.
 */
package com.dalnolia.live.tv.msg;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.base.protocal.http.ResponseMsg;
import com.dalnolia.live.tv.model.AndroidInterfaceConfigureModel;

import java.util.Map;

/**
 *  与本地配置比较，结构一致则保存服务端配置
 */

public class InterfaceConfigureResMsg extends ResponseMsg<String> {

    public InterfaceConfigureResMsg(int what) {
        super(what);
    }

    @Override
    public String getData() {
        return null;
    }

    @Override
    public void setResponse(String response) {
        super.setResponse(response);
        try {
            JSONArray array = fastjsonObject.getJSONArray("data");
            // An empty data array saves nothing. A missing one throws here, and the exception is
            // printed.
            if (array.size() > 0) {
                String str_load_config = array.getJSONObject(0).getString("load_config");
                JSONObject configObject = JSON.parseObject(str_load_config);
                //读取本地asset配置
                String str = AndroidInterfaceConfigureModel.getFromAssets();
                JSONObject jsonObject = JSON.parseObject(str);
                if (isNotDiffJSON(jsonObject, configObject)) {
                    AndroidInterfaceConfigureModel.saveToSp(configObject.toString());
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /***
     * 比较本地与服务端asset配置json的结构
     * @param jsonA 本地asset json格式
     * @param jsonB 服务器返回asset json格式
     * @return 返回结构是否一致
     */
    private boolean isNotDiffJSON(JSONObject jsonA, JSONObject jsonB) {
        boolean isSame = false;
        if (jsonB == null)
            return isSame;
        // A server object with fewer keys cannot hold every local key, so it fails at once.
        // Example: local {a:1,b:"x"} against server {a:2,b:"y",c:3} passes, because both a values
        // are Integer, b is non-empty and the extra c is ignored.
        if (jsonA.size() <= jsonB.size()) {
            for (Map.Entry<String, Object> entry : jsonA.entrySet()) {
                String key = entry.getKey();
                // Classes must match exactly, so a null server value fails, and a whole number
                // against a decimal one fails too.
                if (jsonB.containsKey(key) && jsonB.get(key) != null
                        && jsonA.get(key).getClass().equals(jsonB.get(key).getClass())) {
                    //类型相同的情况下
                    if (jsonA.get(key) instanceof JSONArray) {
                        //获取jsonArray的大小，这不应该改变
                        if (jsonA.getJSONArray(key).size() == jsonB.getJSONArray(key).size()) {
                            // Equal-length empty arrays pass without any element checks.
                            if (jsonA.getJSONArray(key).size() > 0) {
                                for (int i = 0; i < jsonA.getJSONArray(key).size(); i ++) {
                                    //可以使用JSONObject解析的话，就进行递归调用
                                    if (!isNotDiffJSON(jsonA.getJSONArray(key).getJSONObject(i), jsonB.getJSONArray(key).getJSONObject(i)))
                                        return isSame;
                                }
                            }
                        } else {
                            return isSame;
                        }
                    } else if (jsonA.get(key) instanceof JSONObject) {
                        //jsonObject递归调用
                        if (!isNotDiffJSON(jsonA.getJSONObject(key), jsonB.getJSONObject(key)))
                            return isSame;
                    } else if (jsonA.get(key) instanceof String) {
                        // For strings only emptiness is checked, so the text may differ. Numbers
                        // and booleans pass on their class alone.
                        String str = jsonB.getString(key);
                        if (TextUtils.isEmpty(str))
                            return isSame;
                    }
                } else {
                    return isSame;
                }
            }
            // This line is reached only after every local key has passed its checks.
            isSame = true;
        }
        return isSame;
    }
}
