/*
 * Node that draws one bitmap, found by its FileData path and stretched to the node size. With
 * nine-slice scaling it is cut into up to nine pieces: the corner pieces keep their source size
 * while the middle strips stretch.
 */
package com.cydezo.biz.widget.animate;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.annotation.Keep;

import com.google.gson.JsonObject;
import com.cydezo.lib.util.JsonUtils;

import java.util.Map;

/**
 * A image node.
 */
public class Image extends Node {
    public String path = null;
    public Paint paint = new Paint();
    public Bitmap bitmap = null;
    /**
     * right and bottom hold the origin plus Scale9Width/Scale9Height; drawSelf uses them directly as the
     * second cut lines.
     */
    public Rect scale9Rect;

    public Image() {
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
    }

    @Override
    @Keep
    public void load(JsonObject cocoJson) {
        super.load(cocoJson);
        if (cocoJson.has("FileData"))
            path = JsonUtils.getString(cocoJson.getAsJsonObject("FileData"), "Path");
        if (JsonUtils.optBoolean(cocoJson, "Scale9Enable", false)) {
            scale9Rect = new Rect();
            scale9Rect.left = JsonUtils.optInt(cocoJson, "Scale9OriginX", 0);
            scale9Rect.top = JsonUtils.optInt(cocoJson, "Scale9OriginY", 0);
            scale9Rect.right = scale9Rect.left + JsonUtils.optInt(cocoJson, "Scale9Width", 0);
            scale9Rect.bottom = scale9Rect.top + JsonUtils.optInt(cocoJson, "Scale9Height", 0);
        }
    }

    @Override
    public void loadBitmaps(Map<String, Bitmap> bitmaps) {
        // Without a path the bitmap is left as is; a path absent from the map yields null, and
        // nothing of the image is drawn.
        if (path != null) bitmap = bitmaps.get(path);
        super.loadBitmaps(bitmaps);
    }

    @Override
    public void drawSelf(Canvas canvas, int alpha) {
        if (bitmap != null) {
            canvas.save();
            // Undoes the global Y flip from Game.draw so the bitmap is upright and fills 0 to
            // height.
            canvas.translate(0.0f, height);
            canvas.scale(1.0f, -1.0f);
            paint.setAlpha(alpha);
            if (scale9Rect != null) {
                int srcX[] = new int[]{0, scale9Rect.left, scale9Rect.right, bitmap.getWidth()};
                int srcY[] = new int[]{0, scale9Rect.top, scale9Rect.bottom, bitmap.getHeight()};
                // For example, a 30-wide bitmap cut at 10 and 20 and drawn 100 wide gives srcX
                // 0,10,20,30 and destX 0,10,90,100, so the side columns stay 10 wide and the
                // middle stretches to 80.
                float destX[] = new float[]{0, srcX[1], width + srcX[2] - srcX[3], width};
                float destY[] = new float[]{0, srcY[1], height + srcY[2] - srcY[3], height};
                // Zero-size slices, as when a cut lies on the bitmap edge, are skipped.
                for (int x = 0; x < 3; ++x)
                    if (srcX[x] != srcX[x + 1])
                        for (int y = 0; y < 3; ++y)
                            if (srcY[y] != srcY[y + 1]) {
                                Rect src = new Rect(srcX[x], srcY[y], srcX[x + 1], srcY[y + 1]);
                                RectF dest = new RectF(destX[x], destY[y], destX[x + 1], destY[y + 1]);
                                canvas.drawBitmap(bitmap, src, dest, paint);
                            }
            } else {
                // Without nine-slice, the whole bitmap is stretched to width by height.
                canvas.drawBitmap(bitmap, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()),
                        new RectF(0, 0, width, height), paint);
            }
            canvas.restore();
        }
        super.drawSelf(canvas, alpha);
    }
}
