/*
 * One point on a timeline: the frame it applies at, an X/Y pair used by position, scale, skew and
 * anchor tracks, and an integer used by alpha tracks, all 0 when absent.
 */
package com.cydezo.biz.widget.animate;

import android.support.annotation.Keep;

import com.google.gson.JsonObject;
import com.cydezo.lib.util.JsonUtils;

/**
 * A keyframe in animation.
 */
public class KeyFrame {
    public float pointX;
    public float pointY;
    public int value;
    public int frameIndex;

    @Keep
    public void load(JsonObject cocoJson) {
        pointX = JsonUtils.optFloat(cocoJson, "X", 0.0f);
        pointY = JsonUtils.optFloat(cocoJson, "Y", 0.0f);
        value = JsonUtils.optInt(cocoJson, "Value", 0);
        frameIndex = JsonUtils.optInt(cocoJson, "FrameIndex", 0);
    }
}
