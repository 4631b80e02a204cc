package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.io.IOException;
import java.io.InputStream;

/**
 * Loads the credit SDK's screens and pictures by their SDK path ("layout/x.mp3", "image/y.png"):
 * a picture from the app's assets when it is there, else, like a layout, from the app resource named
 * after the file (x, y).
 */
public final class ResourceLoader {

    private ResourceLoader() {
    }

    /** Inflates the layout and adds it to parent; returns the inflated view. */
    public static View inflateLayout(Activity activity, String path, ViewGroup parent) {
        int id = activity.getResources().getIdentifier(baseName(path), "layout", activity.getPackageName());
        if (id == 0) {
            throw new IllegalArgumentException("no layout for " + path);
        }
        View view = LayoutInflater.from(activity).inflate(id, parent, false);
        parent.addView(view);
        return view;
    }

    public static Drawable loadDrawable(Context context, String path) {
        try (InputStream in = context.getAssets().open(path)) {
            Drawable d = Drawable.createFromStream(in, path);
            if (d != null) {
                return d;
            }
        } catch (IOException ignored) {
            // not among the assets: the resource below
        }
        int id = context.getResources().getIdentifier(baseName(path), "drawable", context.getPackageName());
        return id == 0 ? null : context.getResources().getDrawable(id);
    }

    private static String baseName(String path) {
        String name = path.substring(path.lastIndexOf('/') + 1);
        int dot = name.indexOf('.');
        return dot < 0 ? name : name.substring(0, dot);
    }
}
