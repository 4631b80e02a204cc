/*
 * Node that draws one line of text in its colour and font size, with its baseline two units above
 * its origin.
 */
package com.cydezo.biz.widget.animate;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.Keep;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.cydezo.lib.util.JsonUtils;

/**
 * A text node.
 */
public class Text extends Node {
    public Paint paint = new Paint();

    /**
     * Not read from JSON; it stays 0 until set by code such as Game's label methods.
     */
    public int color;
    public String text = "";
    public float fontSize = 1.0f;

    public Text() {
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
    }

    @Override
    @Keep
    public void load(JsonObject cocoJson) {
        super.load(cocoJson);
        if (cocoJson.has("FontSize")) {
            fontSize = JsonUtils.optFloat(cocoJson, "FontSize", 1.0f);
        }
        // Defaults to empty, which drawSelf skips.
        text = JsonUtils.optString(cocoJson, "LabelText", "");
    }

    @Override
    public void drawSelf(Canvas canvas, int alpha) {
        if (!TextUtils.isEmpty(text)) {
            canvas.save();
            canvas.translate(0.0f, 2.0f);
            // Cancels the global Y flip so glyphs are upright.
            canvas.scale(1.0f, -1.0f);
            paint.setColor(color);
            // Replaces the alpha of color with the composed node alpha.
            paint.setAlpha(alpha);
            paint.setTextSize(fontSize);
            canvas.drawText(text, 0.0f, 0.0f, paint);
            canvas.restore();
        }
        super.drawSelf(canvas, alpha);
    }
}
