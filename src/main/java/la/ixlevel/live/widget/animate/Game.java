/*
 * Loads a scene of nodes and an animation from JSON, attaches bitmaps and text, and draws the
 * scene scaled onto a canvas. Callers load the JSON, call linkNodes so the timelines reach their
 * nodes, load bitmaps from assets or files, optionally set the text labels, and then start. After
 * that, update and draw are called once per frame, and both do nothing once the animation reports
 * it has finished.
 */
package la.ixlevel.live.widget.animate;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.support.annotation.Keep;
import android.text.TextPaint;

import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Game {

    public Animation animation;

    public List<String> resourceNames;

    public Node rootNode;


    @Keep
    public void load(JSONObject json) throws NoSuchMethodException, NoSuchFieldException, InstantiationException, IllegalAccessException, InvocationTargetException {

        // The resource names drive later bitmap loading, so they must be read before
        // loadFromAssets or loadFromFiles runs.
        resourceNames = GameLoader.loadList(json.getJSONArray("UsedResources"));

        rootNode = (Node) GameLoader.loadObject(json.getJSONObject("ObjectData"));

        animation = (Animation) GameLoader.loadObject(json.getJSONObject("Animation"));
    }

    public void update() {
        if (!animation.isFinished()) animation.update();
    }

    public boolean isFinished() {
        return animation.isFinished();
    }

    /**
     * 渲染动画
     *
     * @param canvas Canvas
     * @param width  宽
     * @param height 高
     */
    public void draw(Canvas canvas, int width, int height) {
        if (animation.isFinished())
            return;

        canvas.save();

        // Cover scaling: the larger ratio fills both dimensions and crops the other, e.g. a
        // 1440x1920 canvas over a 720x1280 scene gives 2.
        float scale = Math.max(width / rootNode.width, height / rootNode.height);

        canvas.translate(width / 2f, height / 2f);
        // After the origin moves to the canvas centre, the negative y scale flips the axis so
        // scene y grows upward.
        canvas.scale(scale, -scale);
        // Shifts by half the scene size so that the scene's centre sits on the canvas centre.
        canvas.translate(-rootNode.width / 2, -rootNode.height / 2);

        rootNode.drawTree(canvas, 0xFF);

        canvas.restore();
    }

    public void start() {
        animation.start();
    }

    public void loadFromAssets(Context context, String dir) throws IOException {
        Map<String, Bitmap> map = new HashMap<String, Bitmap>();
        AssetManager assets = context.getAssets();
        for (String key : resourceNames) {
            InputStream stream;
            try {
                // An asset that cannot be opened is skipped silently, leaving no map entry for
                // that name.
                stream = assets.open(dir + "/" + key);
                try {
                    map.put(key, BitmapFactory.decodeStream(stream));
                } finally {
                    stream.close();
                }
            } catch (IOException e) {
            }
        }
        rootNode.loadBitmaps(map);
    }

    public void loadFromFiles(Context context, String dir) throws IOException {

        Map<String, Bitmap> map = new HashMap<String, Bitmap>();

        for (String key : resourceNames) {
            // decodeFile returns null for a missing or undecodable file, so such names map to
            // null.
            map.put(key, BitmapFactory.decodeFile(dir + "/" + key));
        }

        rootNode.loadBitmaps(map);
    }

    public void linkNodes() {

        Map<Integer, Node> tagMapping = new HashMap<Integer, Node>();
        // Builds a tag-to-node index from the tree, then binds every timeline through it.
        rootNode.indexActionTags(tagMapping);
        animation.bindNodes(tagMapping);
    }

    /**
     * 根据指定的用户名和礼物名创建礼物标签并替换模板
     *
     * @param context  Context
     * @param userName 用户名
     * @param giftName 礼物名
     */
    public void addLabelPanel(Context context, String userName, String giftName) {
        Panel labelPanel = (Panel) rootNode.findChild("Canbin");
        if (labelPanel != null) {
            Text userNameText = (Text) labelPanel.findChild("Font");
            if (userNameText != null) {

                TextPaint textPaint = new TextPaint();
                textPaint.density = context.getResources().getDisplayMetrics().density;
                textPaint.setTextSize(userNameText.fontSize);

                float userNameWidth = textPaint.measureText(userName);


                userNameText.labelText = userName;
                userNameText.width = userNameWidth;
                userNameText.color = 0xFFFFFFFF;


                float giftNameWidth = textPaint.measureText(giftName);

                Text giftNameText = new Text();
                giftNameText.width = giftNameWidth;
                giftNameText.height = userNameText.height;
                giftNameText.anchorY = 0.5f;
                // The gift text starts 6 units after the measured user name: a name 80 wide at x
                // 10 puts it at 96, and the panel then widens to 96 plus the gift width plus 12.
                giftNameText.positionX = userNameText.positionX + userNameWidth + 6;
                giftNameText.positionY = userNameText.positionY;
                giftNameText.labelText = giftName;
                giftNameText.color = 0xFFFFFF00;
                giftNameText.fontSize = userNameText.fontSize;
                giftNameText.children = new ArrayList<>();

                labelPanel.children.add(giftNameText);

                labelPanel.width = giftNameText.positionX + giftNameWidth + 12;
            }
        }


    }

    public void setFontTexts(Context context, String userName, String giftName) {
        float density = context.getResources().getDisplayMetrics().density;
        setFontText("Font_1", density, userName);
        setFontText("Font_2", density, giftName);
    }

    private void setFontText(String fontLabel, float density, String text) {
        // Null text becomes empty, so measureText always receives a string.
        if (text == null) text = "";
        Text giftNum = (Text) rootNode.findChild(fontLabel);
        if (giftNum != null) {
            TextPaint p = new TextPaint();
            p.density = density;
            p.setTextSize(giftNum.fontSize);
            float width = p.measureText(text);
            giftNum.width = width;
            giftNum.labelText = text;
            giftNum.color = 0xFFFFFFFF;
        }
    }
}
