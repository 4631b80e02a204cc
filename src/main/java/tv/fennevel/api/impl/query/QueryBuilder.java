/*
 * Builds a request object on two levels: top-level params and a separate extras map of typed
 * values. toJson nests extras inside params and serializes the whole map, so extras reach the
 * output only through toJson. getParams alone shows just the top level.
 */
package tv.fennevel.api.impl.query;

import com.cydezo.lib.util.AppUtils;
import com.cydezo.lib.util.JsonUtils;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QueryBuilder {

    Map<String, Object> params = new HashMap<>();
    Map<String, Object> extras = new HashMap<>();

    public QueryBuilder() {
        putParam("", AppUtils.getVersionName());
        putParam("", "");
    }

    /**
     * 获得最后的Query参数
     */
    public Map<String, Object> getParams() {
        return params;
    }
     /**
     * 转换成Json
     */
    public String toJson() {
        // This changes params itself, so after toJson getParams also holds the nested extras, and
        // a later toJson replaces that same entry with the current extras.
        params.put("", extras);
        return JsonUtils.toJson(params);
    }

    /**
     * 基本的params
     */
    public QueryBuilder putParam(String key, String value) {
        if (value != null)
            params.put(key, value);
        return this;
    }

    /**
     * 额外的参数
     */
    public QueryBuilder putExtra(String key, String value) {
        if (value != null)
            extras.put(key, value);
        return this;
    }

    /**
     * 额外的参数
     */
    public QueryBuilder putExtraInt(String key, int value) {
        extras.put(key, value);
        return this;
    }

    /**
     * 额外的参数
     */
    public QueryBuilder putExtraFile(String key, File value) {
        // There is no null check here, so a null File is stored as a null entry.
        extras.put(key, value);
        return this;
    }

    /**
     * 额外的参数
     */
    public QueryBuilder putExtraDouble(String key, double value) {
        extras.put(key, value);
        return this;
    }
    /**
     * 额外的参数,布尔值以1/0存放
     */
    public QueryBuilder putExtraBoolean(String key, boolean value) {
        // Example: true is stored as the integer 1 and false as 0, so the JSON shows numbers
        // rather than booleans.
        extras.put(key, value ? 1 : 0);
        return this;
    }

    /**
     * 额外的参数
     */
    public QueryBuilder putExtraList(String key, List value) {
        if(value != null) {
            extras.put(key, value);
        }
        return this;
    }

    /**
     * 额外的参数
     */
    public QueryBuilder putExtraMap(String key, Map value) {
        if(value != null) {
            extras.put(key, value);
        }
        return this;
    }

}
