package la.ixlevel.live.widget.animate;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Builds a scene from its exported JSON ({"Content":{"Content":{root}}}, the scene file 1.json
 * beside its images). Each JSON object's "ctype" names the class that loads it, through its public
 * no-argument constructor and public load(JSONObject).
 */
public class GameLoader {
    private static final String SCENE_FILE = "1.json";
    private static final String GIFT_ASSETS = "gift/";

    private static final HashMap<String, Class<?>> classByType = new HashMap<>();

    static {
        classByType.put("LayerObjectData", Layer.class);
        classByType.put("GameFileData", Game.class);
        classByType.put("SpriteObjectData", Sprite.class);
        classByType.put("ImageViewObjectData", ImageView.class);
        classByType.put("TextObjectData", Text.class);
        classByType.put("PanelObjectData", Panel.class);
        classByType.put("TimelineActionData", Animation.class);
        classByType.put("TimelineData", Timeline.class);
        classByType.put("PointFrameData", KeyFrame.class);
        classByType.put("ScaleValueFrameData", KeyFrame.class);
        classByType.put("IntFrameData", KeyFrame.class);
    }

    private GameLoader() {
    }

    /**
     * Objects are built through their "ctype"; any other element is taken as it is. A null array
     * gives an empty list.
     */
    @SuppressWarnings("unchecked")
    public static <T> List<T> loadList(JSONArray array) throws NoSuchMethodException, InstantiationException, IllegalAccessException, InvocationTargetException {
        List<T> list = new ArrayList<>();
        if (array == null) {
            return list;
        }
        for (int i = 0; i < array.size(); i++) {
            Object element = array.get(i);
            if (element instanceof JSONObject) {
                list.add((T) loadObject((JSONObject) element));
            } else {
                list.add((T) element);
            }
        }
        return list;
    }

    @SuppressWarnings("unchecked")
    public static <T> T loadObject(JSONObject object) throws NoSuchMethodException, InstantiationException, IllegalAccessException, InvocationTargetException {
        String type = object.getString("ctype");
        Class<?> clazz = classByType.get(type);
        if (clazz == null) {
            throw new NoSuchMethodException("Not find 'ctype' in " + object);
        }
        Object ret = clazz.newInstance();
        Method method = clazz.getMethod("load", JSONObject.class);
        method.invoke(ret, object);
        return (T) ret;
    }

    public static List<Node> parseNodes(JSONArray array) throws NoSuchMethodException, InstantiationException, IllegalAccessException, InvocationTargetException {
        return loadList(array);
    }

    public static List<KeyFrame> parseKeyFrames(JSONArray array) throws NoSuchMethodException, InstantiationException, IllegalAccessException, InvocationTargetException {
        return loadList(array);
    }

    /**
     * The bundled gift animation in the asset folder gift/name.
     */
    public static Game loadFromAssets(Context context, String name) throws IOException, NoSuchMethodException, InstantiationException, IllegalAccessException, InvocationTargetException {
        String dir = GIFT_ASSETS + name;
        Game game = parseGame(readString(context.getAssets().open(dir + "/" + SCENE_FILE)));
        game.linkNodes();
        game.loadFromAssets(context, dir);
        return game;
    }

    /**
     * A downloaded animation kept in the directory dir; null for a null dir.
     */
    public static Game loadFromStorage(Context context, String dir) throws IOException, NoSuchMethodException, InstantiationException, IllegalAccessException, InvocationTargetException {
        if (dir == null) {
            return null;
        }
        Game game = parseGame(readString(new FileInputStream(new File(dir, SCENE_FILE))));
        game.linkNodes();
        game.loadFromFiles(context, dir);
        return game;
    }

    /**
     * A downloaded mount animation in the directory dir.
     */
    public static Game load(Context context, String dir) throws IOException, NoSuchMethodException, InstantiationException, IllegalAccessException, InvocationTargetException {
        return loadFromStorage(context, dir);
    }

    /**
     * A downloaded noble opening animation in the directory dir.
     */
    public static Game loadNobleGame(Context context, String dir) throws IOException, NoSuchMethodException, InstantiationException, IllegalAccessException, InvocationTargetException {
        return loadFromStorage(context, dir);
    }

    private static Game parseGame(String json) throws NoSuchMethodException, InstantiationException, IllegalAccessException, InvocationTargetException {
        JSONObject root = JSON.parseObject(json);
        JSONObject data = root.getJSONObject("Content").getJSONObject("Content");
        return loadObject(data);
    }

    private static String readString(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}
