package com.dalnolia.live.tv.component.helper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;
import com.google.gson.FieldNamingStrategy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Field;
import java.util.List;

/**
 * Wraps one piece of JSON (an object, an array or its text) and maps it onto model classes. The
 * models name their JSON keys with Gson's @SerializedName or fastjson's @JSONField; both are
 * honoured. Malformed JSON surfaces as an unchecked exception, which the callers catch.
 */
public class QMJSONHelper {

    private static final Gson GSON = new GsonBuilder()
            .setFieldNamingStrategy(new FieldNamingStrategy() {
                @Override
                public String translateName(Field f) {
                    JSONField jsonField = f.getAnnotation(JSONField.class);
                    return jsonField != null && jsonField.name().length() > 0 ? jsonField.name() : f.getName();
                }
            })
            .create();

    private final String json;

    public QMJSONHelper(JSONObject json) {
        this.json = json == null ? null : json.toJSONString();
    }

    public QMJSONHelper(JSONArray json) {
        this.json = json == null ? null : json.toJSONString();
    }

    public QMJSONHelper(String json) {
        this.json = json;
    }

    /** The wrapped JSON object as one model; null when there is no JSON. */
    public <T> T parse2Model(Class<T> clazz) {
        if (json == null) {
            return null;
        }
        return GSON.fromJson(json, clazz);
    }

    /** The wrapped JSON array as a list of models; null when there is no JSON. */
    public <T> List<T> parse2List(Class<T> clazz) {
        if (json == null) {
            return null;
        }
        return GSON.fromJson(json, TypeToken.getParameterized(List.class, clazz).getType());
    }
}
