/*
 * Draws one image node from a texture map, either stretched to the node's size or as a nine-slice.
 * load reads the texture path and optional slice rectangle from the layout JSON. loadBitmaps later
 * resolves that path against the texture map. drawSelf paints it, then hands off to the base Node.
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

public class AnimImageView extends Node {

    public String imagePath = null;
    public Paint paint;
    public Bitmap bitmap = null;
    /**
     * Slice bounds in source-bitmap pixels; stays null unless Scale9Enable is true, which selects
     * nine-slice drawing.
     */
    public Rect scale9Rect = null;

    public AnimImageView() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
    }

    @Keep
    @Override
    public void load(JsonObject node) {
        super.load(node);
        if (node.has("FileData")) {
            imagePath = JsonUtils.getString(
                    node.getAsJsonObject("FileData"),
                    "Path");
        }
        boolean scale9Enable = JsonUtils.getBoolean(node, "Scale9Enable", false);
        if (scale9Enable) {
            scale9Rect = new Rect();
            scale9Rect.left = JsonUtils.getInt(node, "Scale9OriginX", 0);
            scale9Rect.top = JsonUtils.getInt(node, "Scale9OriginY", 0);
            // Right and bottom are origin plus size, e.g. origin 20 and width 60 give right 80.
            scale9Rect.right = scale9Rect.left + JsonUtils.getInt(node, "Scale9Width", 0);
            scale9Rect.bottom = scale9Rect.top + JsonUtils.getInt(node, "Scale9Height", 0);
        }
    }

    @Override
    public void loadBitmaps(Map<String, Bitmap> texturePacker) {
        // A node with no FileData keeps bitmap null, and drawSelf then skips its own image.
        if (imagePath != null) {
            this.bitmap = texturePacker.get(imagePath);
        }
        super.loadBitmaps(texturePacker);
    }

    @Override
    public void drawSelf(Canvas canvas, int parentAlpha) {
        if (this.bitmap != null) {
            canvas.save();
            // Moving down by the node height and then mirroring y flips the image vertically
            // inside the node's box.
            canvas.translate(0, height);
            canvas.scale(1, -1);
            this.paint.setAlpha(parentAlpha);
            if (this.scale9Rect != null) {
                // Column and row cut points in the source and destination. Corners keep their
                // pixel size and the middle band stretches. Example: bitmap width 100, slice
                // 20..80, node width 200 gives source {0,20,80,100} and destination
                // {0,20,180,200}, so the 60 px middle becomes 160 px.
                int[] dx_src = new int[] {0, scale9Rect.left, scale9Rect.right, bitmap.getWidth()};
                int[] dy_src = new int[] {0, scale9Rect.top, scale9Rect.bottom, bitmap.getHeight()};
                float[] dx_dst = new float[] {0, dx_src[1], width + dx_src[2] - dx_src[3], width};
                float[] dy_dst = new float[] {0, dy_src[1], height + dy_src[2] - dy_src[3], height};
                for (int x = 0; x < 3; ++x) {
                    // A zero-width source band, such as a slice starting at 0, has nothing to
                    // copy, so that column is skipped.
                    if (dx_src[x] == dx_src[x + 1]) {
                        continue;
                    }
                    for (int y = 0; y < 3; ++y) {
                        if (dy_src[y] == dy_src[y + 1]) {
                            continue;
                        }
                        canvas.drawBitmap(bitmap,
                                new Rect(dx_src[x], dy_src[y], dx_src[x + 1], dy_src[y + 1]),
                                new RectF(dx_dst[x], dy_dst[y], dx_dst[x + 1], dy_dst[y + 1]),
                                this.paint);
                    }
                }
            } else {
                canvas.drawBitmap(this.bitmap,
                        new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()),
                        new RectF(0, 0, width, height),
                        this.paint);
            }
            canvas.restore();
        }
        // Runs after restore, so the base class gets the canvas without the flip.
        super.drawSelf(canvas, parentAlpha);
    }

}
