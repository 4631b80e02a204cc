package com.cydezo.biz.strategy.room;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.cydezo.lib.util.JsonUtils;
import com.dalnolia.live.tv.model.ColorModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads a banner template's content: a JSON list of {"color", "text"} pieces, where a text may be
 * a "{field}" placeholder for ColorModel.getRealText to fill in.
 */
public class ColorListParser {

    /**
     * Returns the pieces in order; empty or unreadable content gives an empty list.
     */
    public static List<ColorModel> parseColorList(String content) {
        if (TextUtils.isEmpty(content)) {
            return new ArrayList<>();
        }
        try {
            List<ColorModel> list = JsonUtils.fromJson(content, new TypeToken<List<ColorModel>>() {
            });
            return list == null ? new ArrayList<ColorModel>() : list;
        } catch (RuntimeException e) {
            return new ArrayList<>();
        }
    }
}
