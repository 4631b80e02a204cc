/*
 * Builds an animation scene tree from a JSON description. Each JSON object names its node class in
 * "ctype"; loadObject creates that class reflectively and calls its load(JsonObject), and loadList
 * does the same for each object in an array. loadGift reads the description from app assets and
 * loadGiftFromFile reads it from a directory on disk. Both parse it into a Game, bind its nodes,
 * then load images from the same folder.
 */
package com.cydezo.biz.widget.animate;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.lib.util.JsonUtils;
import com.cydezo.lib.util.MoneyFormatter;
import com.cydezo.lib.util.log.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GameLoader {

    public static ChangeQuickRedirect patchRedirect;
    // Maps the JSON "ctype" value to the class that loads that node
    private static HashMap<String, Class<?>> classByType;

    static {
        // Every class listed needs a public no-argument constructor and a public load(JsonObject)
        // method, since loadObject reaches both through reflection. The three frame types all map
        // to KeyFrame.
        classByType = new HashMap<>();
        classByType.put("LayerObjectData", Layer.class);
        classByType.put("GameFileData", Game.class);
        classByType.put("SpriteObjectData", Sprite.class);
        classByType.put("ImageViewObjectData", Image.class);
        classByType.put("TextObjectData", Text.class);
        classByType.put("PanelObjectData", Panel.class);
        classByType.put("TimelineActionData", Animation.class);
        classByType.put("TimelineData", Timeline.class);
        classByType.put("PointFrameData", KeyFrame.class);
        classByType.put("ScaleValueFrameData", KeyFrame.class);
        classByType.put("IntFrameData", KeyFrame.class);
    }

    public static <T> List<T> loadList(JsonArray array, Class<T> clazz) throws InvocationTargetException, NoSuchMethodException, NoSuchFieldException, InstantiationException, IllegalAccessException {
        // When a hot-fix patch is registered for this method, PatchProxy runs it and its result is
        // returned in place of the body below.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{array, clazz}, null, patchRedirect, true, 5176, new Class[]{JsonArray.class, Class.class}, List.class);
        if (patchProxyResult.isSupported) {
            return (List) patchProxyResult.result;
        }
        List<T> ret = new ArrayList<>();
        // A null array gives an empty list rather than an exception.
        if (array == null) {
            return ret;
        }
        for (int i = 0; i < array.size(); i++) {
            JsonElement element = array.get(i);
            // Elements that are JSON objects go through ctype dispatch and ignore clazz. Other
            // elements, such as numbers or strings, are converted to clazz by JsonUtils.fromJson.
            // The object results are cast unchecked, so a ctype whose class differs from T only
            // fails when a caller reads that element.
            if (!(element instanceof JsonObject)) {
                ret.add(JsonUtils.fromJson(element, clazz));
            } else {
                ret.add(loadObject((JsonObject) element));
            }
        }
        return ret;
    }

    public static <T> T loadObject(JsonObject object) throws IllegalAccessException, InstantiationException, NoSuchFieldException, NoSuchMethodException, InvocationTargetException {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{object}, null, patchRedirect, true, 5177, new Class[]{JsonObject.class}, Object.class);
        if (patchProxyResult.isSupported) {
            return (T) patchProxyResult.result;
        }
        String type = JsonUtils.getString(object, "ctype");
        // A ctype missing from the table yields no class and ends in NoSuchMethodException
        // carrying the whole object text. Example: {"ctype":"ScaleValueFrameData", ...} creates a
        // KeyFrame and passes it that object.
        Class clazz = classByType.get(type);
        if (clazz != null)    {
            // newInstance calls the public no-arg constructor, and load then runs on the fresh
            // instance. Anything load throws comes back wrapped in InvocationTargetException.
            T ret = (T) clazz.newInstance();
            Method method = clazz.getMethod("load", JsonObject.class);
            method.invoke(ret, object);
            return ret;
        } else {
            throw new NoSuchMethodException("Not find 'ctype' in " + object);
        }
    }

    public static Game loadGift(Context context, String filename) throws IllegalAccessException, NoSuchFieldException, InstantiationException, NoSuchMethodException, InvocationTargetException, IOException {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context, filename}, null, patchRedirect, true, 5178, new Class[]{Context.class, String.class}, Game.class);
        if (patchProxyResult.isSupported) {
            return (Game) patchProxyResult.result;
        }
        // For filename "rocket" this opens "gift/rocket/1.json", and images are then read from the
        // "gift/rocket" asset folder.
        InputStream inputStream = context.getAssets().open("gift/" + filename + "/1.json");
        String json = MoneyFormatter.readString(inputStream);
        // These are the same three steps, in the same order, as in loadGiftFromFile; only the
        // image source differs.
        Game game = parseGame(json);
        game.bindNodes();
        game.loadAssetImages(context, "gift/" + filename);
        return game;
    }

    public static Game loadGiftFromFile(Context mContext, String filePath) throws IllegalAccessException, NoSuchFieldException, InstantiationException, NoSuchMethodException, InvocationTargetException, IOException {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{mContext, filePath}, null, patchRedirect, true, 5179, new Class[]{Context.class, String.class}, Game.class);
        if (patchProxyResult.isSupported) {
            return (Game) patchProxyResult.result;
        }
        // A null path returns null instead of throwing, so callers must check the result. Other
        // failures surface as the declared exceptions.
        if (filePath == null) {
            return null;
        }
        Logger.log("Loader_data:" + filePath);
        // The directory path is joined with "/1.json": for "/sdcard/gifts/rocket" this reads
        // "/sdcard/gifts/rocket/1.json". The full JSON text is logged next.
        File json = new File(filePath + "/1.json");
        InputStream inputStream = new FileInputStream(json);
        String jsonStr = MoneyFormatter.readString(inputStream);
        Logger.log("Loader_json:" + jsonStr);
        Game game = parseGame(jsonStr);
        game.bindNodes();
        // Images come from files in the same directory rather than from assets.
        game.loadFileImages(mContext, filePath);
        return game;
    }

    private static Game parseGame(String json) throws IllegalAccessException, InstantiationException, NoSuchFieldException, NoSuchMethodException, InvocationTargetException {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{json}, null, patchRedirect, true, 5180, new Class[]{String.class}, Game.class);
        if (patchProxyResult.isSupported) {
            return (Game) patchProxyResult.result;
        }
        JsonObject root = JsonUtils.parseObject(json);
        // The scene root sits two levels down, at root.Content.Content. If it is not a
        // GameFileData node, the returned object fails the implicit cast to Game with
        // ClassCastException.
        JsonObject content = JsonUtils.getJsonObject(root, "Content");
        JsonObject data = content.get("Content").getAsJsonObject();
        return loadObject(data);
    }
}
