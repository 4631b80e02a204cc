/*
 * Base tree node with the size, transform, alpha, name and tags every drawable shares, built from
 * JSON whose Children array becomes child nodes. draw composes alpha down the tree, applies the
 * node's transform, calls drawSelf, then draws the children inside that transform so they paint
 * over the parent. loadBitmaps, collectTags and findByName walk the tree depth-first, each node
 * before its children.
 */
package com.cydezo.biz.widget.animate;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.Keep;

import com.google.gson.JsonObject;
import com.cydezo.lib.util.JsonUtils;

import java.util.List;
import java.util.Map;

/**
 * Base class for all sprite-like nodes.
 */
public class Node {
    public static final boolean DEBUG = false; // 调试开关

    public String name;
    public List<Node> children;
    public float width;
    public float height;
    public int alpha = 0xff;
    public float anchorX = 0.0f;
    public float anchorY = 0.0f;
    public float scaleX = 1.0f;
    public float scaleY = 1.0f;
    public float positionX = 0.0f;
    public float positionY = 0.0f;
    public float skewX = 0.0f;
    public float skewY = 0.0f;
    public int tag;
    public int actionTag;
    static Paint debugPaint = new Paint();

    static {
        debugPaint.setTextSize(14.0f);
        debugPaint.setColor(0xffff0000);
        debugPaint.setStyle(Paint.Style.STROKE);
    }

    @Keep
    public void load(JsonObject cocoJson) {
        JsonObject jo1 = cocoJson.getAsJsonObject("Size");
        if (jo1 != null) {
            width = JsonUtils.optFloat(jo1, "X", 0.0f);
            height = JsonUtils.optFloat(jo1, "Y", 0.0f);
        }
        name = JsonUtils.getString(cocoJson, "Name");
        tag = JsonUtils.optInt(cocoJson, "Tag", 0);
        actionTag = JsonUtils.optInt(cocoJson, "ActionTag", 0);
        try {
            // Other walkers iterate children unchecked, so a failure here is printed and rethrown
            // unchecked rather than leaving the list null.
            children = GameLoader.loadList(JsonUtils.getJsonArray(cocoJson, "Children"), Node.class);
        } catch (Throwable e) {
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
            throw new RuntimeException(e);
        }
        // Only overwritten when present, so the default stays fully opaque.
        if (cocoJson.has("Alpha")) {
            alpha = JsonUtils.optInt(cocoJson, "Alpha", 0xff);
        }
        JsonObject jo2 = cocoJson.getAsJsonObject("AnchorPoint");
        // Anchors are fractions of the node size: draw shifts by -anchorX*width and
        // -anchorY*height.
        if (jo2 != null && jo2.has("ScaleX")) anchorX = JsonUtils.optFloat(jo2, "ScaleX", 0.0f);
        if (jo2 != null && jo2.has("ScaleY")) anchorY = JsonUtils.optFloat(jo2, "ScaleY", 0.0f);
        jo2 = cocoJson.getAsJsonObject("Position");
        if (jo2 != null) {
            positionX = JsonUtils.optFloat(jo2, "X", 0.0f);
            positionY = JsonUtils.optFloat(jo2, "Y", 0.0f);
        }
        jo2 = cocoJson.getAsJsonObject("Scale");
        if (jo2 != null) {
            scaleX = JsonUtils.optFloat(jo2, "ScaleX", 1.0f);
            scaleY = JsonUtils.optFloat(jo2, "ScaleY", 1.0f);
        }
        skewX = JsonUtils.optFloat(cocoJson, "RotationSkewX", 0.0f);
        skewY = JsonUtils.optFloat(cocoJson, "RotationSkewY", 0.0f);
    }

    public void loadBitmaps(Map<String, Bitmap> bitmaps) {
        for (Node node : children) {
            node.loadBitmaps(bitmaps);
        }
    }

    /**
     * 绘制当前节点及其子节点
     *
     * @param canvas      Canvas
     * @param parentAlpha 父节点透明度
     */
    public void draw(Canvas canvas, int parentAlpha) {
        // Alpha composes on a 0-255 scale with integer division: parent 128 and node 128 give 64.
        // At 0 the node and its whole subtree are skipped.
        int newAlpha = parentAlpha * alpha / 0xff;
        if (newAlpha <= 0) return;

        canvas.save();

        canvas.translate(positionX, positionY);
        // The rotation in degrees comes from skewX alone.
        canvas.rotate(-skewX);
        canvas.scale(scaleX, scaleY);
        // Done after scaling, in node units: anchor 0.5,0.5 with size 40x20 shifts by -20,-10,
        // centring the node on its position.
        canvas.translate(-anchorX * width, -anchorY * height);
        drawSelf(canvas, newAlpha);
        if (children != null && !children.isEmpty()) {
            for (Node node : children)
                node.draw(canvas, newAlpha);
        }

        canvas.restore();
    }

    /**
     * 绘制当前节点
     *
     * @param canvas Canvas
     * @param alpha  透明度
     */
    public void drawSelf(Canvas canvas, int alpha) {
    }

    public void collectTags(Map<Integer, Node> nodes) {
        // Zero means untagged and is not added; a duplicate tag maps to the node visited last.
        if (actionTag != 0) nodes.put(actionTag, this);
        for (Node node : children) node.collectTags(nodes);
    }

    public Node findByName(String name_) {
        // Assumes every name is non-null. Returns the first match depth-first, checking this node
        // before its children.
        if (name.equals(name_)) return this;
        for (Node node : children) {
            Node result = node.findByName(name_);
            if (result != null) return result;
        }
        return null;
    }
}
