/*
 * Node that keeps its FileData path and takes the bitmap stored under that path when bitmaps are
 * passed down the tree.
 */
package com.cydezo.biz.widget.animate;

import android.graphics.Bitmap;
import android.support.annotation.Keep;

import com.google.gson.JsonObject;
import com.cydezo.lib.util.JsonUtils;

import java.util.Map;

/**
 * A sprite node.
 */
public class Sprite extends Node {
    public String path;
    public Bitmap bitmap = null;

    @Override
    @Keep
    public void load(JsonObject cocoJson) {
        super.load(cocoJson);
        JsonObject jo1 = cocoJson.getAsJsonObject("FileData");
        // Path is the key looked up in the map given to loadBitmaps.
        path = JsonUtils.getString(jo1, "Path");
    }

    @Override
    public void loadBitmaps(Map<String, Bitmap> bitmaps) {
        bitmap = bitmaps.get(path);
        super.loadBitmaps(bitmaps);
    }
}
