/*
 * Image node that, when ClipAble is set, clips its own image and its children to its width and
 * height.
 */
package com.cydezo.biz.widget.animate;

import android.graphics.Canvas;
import android.support.annotation.Keep;

import com.google.gson.JsonObject;
import com.cydezo.lib.util.JsonUtils;

/**
 * A panel node.
 */
public class Panel extends Image {

    boolean clipEnabled;

    @Override
    @Keep
    public void load(JsonObject cocoJson) {
        super.load(cocoJson);
        clipEnabled = JsonUtils.optBoolean(cocoJson, "ClipAble", false);
    }

    /**
     * Repeats Node.draw's steps so the clip can go after the anchor shift, in node units, and
     * before anything is drawn; restore removes the clip.
     */
    @Override
    public void draw(Canvas canvas, int parentAlpha) {
        int newAlpha = parentAlpha * alpha / 0xff;
        if (newAlpha <= 0) return;

        canvas.save();

        canvas.translate(positionX, positionY);
        canvas.rotate(-skewX);
        canvas.scale(scaleX, scaleY);
        canvas.translate(-anchorX * width, -anchorY * height);
        if (clipEnabled) canvas.clipRect(0, 0, width, height);
        drawSelf(canvas, newAlpha);
        for (Node node : children) {
            node.draw(canvas, newAlpha);
        }

        canvas.restore();
    }
}
