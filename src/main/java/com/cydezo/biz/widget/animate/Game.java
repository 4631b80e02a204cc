/*
 * Holds a scene read from JSON: the resource names it needs, a root Node tree and an Animation.
 * After load, the caller supplies bitmaps through loadAssetImages or loadFileImages, which pass
 * them down the tree by loadBitmaps, and calls bindNodes so the animation gets nodes keyed by
 * actionTag. update advances the animation and draw renders the tree fitted to a view size, both
 * only while the animation is unfinished. setLabels and setFontLabels rewrite named text nodes and
 * size them to their measured text.
 */
package com.cydezo.biz.widget.animate;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.support.annotation.Keep;
import android.text.TextPaint;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A game is a tree of visible sprite-like nodes and a set of animations.
 */
public class Game {
    // 游戏中用到的资源名称
    public List<String> usedResources;
    // 根节点
    public Node root;
    // 游戏的动画
    public Animation animation;

    /**
     * Must run before the other methods, which all read fields that stay null until they are
     * assigned here.
     */
    @Keep
    public void load(JsonObject cocoJson) throws NoSuchMethodException, NoSuchFieldException, InstantiationException, IllegalAccessException, InvocationTargetException {
        usedResources = GameLoader.loadList(cocoJson.getAsJsonArray("UsedResources"), String.class);
        root = (Node) GameLoader.loadObject(cocoJson.getAsJsonObject("ObjectData"));
        animation = (Animation) GameLoader.loadObject(cocoJson.getAsJsonObject("Animation"));
    }

    /**
     * 更新当前帧
     */
    public void update() {
        if (animation.isFinished()) return;
        animation.advance();
    }

    /**
     * 检测动画是否已结束
     *
     * @return true if animation is finished
     */
    public boolean isFinished() {
        return animation.isFinished();
    }

    /**
     * 绘制游戏
     *
     * @param canvas Canvas
     * @param w      the width
     * @param h      the height
     */
    public void draw(Canvas canvas, int w, int h) {
        if (animation.isFinished()) return;
        canvas.save();  // 保存当前画布状态

        // 计算缩放比例
        float scalex = w / root.width;
        float scaley = h / root.height;
        // The larger factor fills the view and crops the other axis: a 100x200 root in a 300x300
        // view gives scale 3, so the 600-high picture is cut to its middle 300.
        float scale = Math.max(scalex, scaley);

        // 变换画布
        canvas.translate(w / 2.0f, h / 2.0f);   // 设置起始位置
        // Negating Y makes node coordinates grow upward, which is why Image and Text flip back
        // locally before drawing.
        canvas.scale(scale, -scale);    // 翻转Y轴，以缩放后画面大小为基准
        // This is applied after scaling, so it is in root units, and it puts the root's centre on
        // the view's centre.
        canvas.translate(-root.width / 2.0f, -root.height / 2.0f);  // 以根节点原始大小为基准

        // 绘制画布内容
        root.draw(canvas, 0xff);

        canvas.restore();
    }

    /**
     * 重置动画
     */
    public void reset() {
        animation.start();
    }

    /**
     * 载入Assets资源
     *
     * @param context  Context
     * @param assetDir 资源目录
     */
    public void loadAssetImages(Context context, String assetDir) throws IOException {
        Map<String, Bitmap> bitmaps = new HashMap<String, Bitmap>();
        AssetManager am = context.getAssets();
        // A resource that fails to open is skipped silently and left out of the map.
        for (String resName : usedResources) try {
            InputStream in = am.open(assetDir + "/" + resName);
            try {
                bitmaps.put(resName, BitmapFactory.decodeStream(in));
            } finally {
                in.close();
            }
        } catch (IOException e) {
        }

        root.loadBitmaps(bitmaps);
    }

    /**
     * 从外部存储中加载资源图片
     *
     * @param context 上下文
     * @param path    外部存储路径
     */
    public void loadFileImages(Context context, String path) throws IOException {
        Map<String, Bitmap> bitmaps = new HashMap<String, Bitmap>();
        for (String resName : usedResources) {
            // decodeFile gives null for an unreadable file, and that null is stored under the
            // name.
            Bitmap bitmap = BitmapFactory.decodeFile(path + "/" + resName);
            bitmaps.put(resName, bitmap);
        }

        root.loadBitmaps(bitmaps);
    }

    /**
     * Call after load. A later node in depth-first order replaces an earlier one with the same
     * actionTag.
     */
    public void bindNodes() {
        HashMap<Integer, Node> nodes = new HashMap<Integer, Node>();
        root.collectTags(nodes);
        animation.bindNodes(nodes);
    }

    /**
     * Does nothing unless a Panel named Canbin holds a Text named Font. The combo goes into that
     * node, and a new yellow Text for hits is added beside it.
     */
    public void setLabels(Context context, String combo, String hits) {
        Panel canbin = (Panel) root.findByName("Canbin");
        if (canbin == null) return;

        Text font1 = (Text) canbin.findByName("Font");
        if (font1 == null) return;

        // measure the label widths with the node's font size.
        TextPaint fontPaint = new TextPaint();
        fontPaint.density = context.getResources().getDisplayMetrics().density;
        fontPaint.setTextSize(font1.fontSize);

        float xcombo = fontPaint.measureText(combo);

        font1.text = combo;
        font1.width = xcombo;
        font1.color = 0xffffffff;

        float xhit = fontPaint.measureText(hits);

        Text hit = new Text();
        hit.width = xhit;
        hit.height = font1.height;
        hit.anchorY = 0.5f;
        // For example, Font at x 10 with combo width 40 puts hits at 56; with hits width 30 the
        // panel becomes 98 wide.
        hit.positionX = font1.positionX + xcombo + 6.0f;
        hit.positionY = font1.positionY;
        hit.text = hits;
        hit.color = 0xffffff00;
        hit.fontSize = font1.fontSize;
        // Must not be null, because the tree walkers in Node iterate children without a check.
        hit.children = new ArrayList<Node>();

        canbin.children.add(hit);
        canbin.width = hit.positionX + xhit + 12.0f;
    }

    public void setFontLabels(Context context, String combo, String hitTxt) {
        float density = context.getResources().getDisplayMetrics().density;
        setLabelText("Font_1", density, combo);
        setLabelText("Font_2", density, hitTxt);
    }

    private void setLabelText(String name, float density, String text) {
        if (text == null) text = "";
        Text font1 = (Text) root.findByName(name);
        if (font1 == null) return;

        // measure the label width with the node's font size.
        TextPaint fontPaint = new TextPaint();
        fontPaint.density = density;
        fontPaint.setTextSize(font1.fontSize);

        font1.width = fontPaint.measureText(text);
        font1.text = text;
        // Text.load never sets color, and drawSelf replaces its alpha, so only these RGB bits
        // decide the label's colour.
        font1.color = 0xffffffff;
    }
}
