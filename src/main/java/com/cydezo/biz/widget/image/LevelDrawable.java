/*
 * Builds bitmap drawables for numeric levels from image assets, plus a separate badge loaded from
 * a resource. The static factories map a level to one of sixteen asset paths in bands of 16 and
 * decode that asset. They then wrap the bitmap in a LevelDrawable that remembers the level and
 * whether to shrink its bounds. setBounds applies the shrink in pixels, converted from the 2 dp
 * inset using the display density captured at construction. decodeAsset and openAsset swallow
 * IOException and return null instead of throwing.
 */
package com.cydezo.biz.widget.image;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.biz.widget.R;

import java.io.IOException;
import java.io.InputStream;

public class LevelDrawable extends BitmapDrawable {
    /**
     * Static hook handed to each PatchProxy.proxy call here. A supported result replaces the
     * method's own return value.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private int level; // 等级
    /**
     * Inset in dp, converted to pixels on each use by dpToPx.
     */
    private int inset = 2;
    /**
     * Captured once from the Resources given to the constructor and used by every later dpToPx
     * call.
     */
    private final float density;
    /**
     * When false, setBounds passes the bounds through unchanged.
     */
    boolean insetBounds = true;

    /**
     * The level is kept in its own field, separate from Drawable's setLevel/getLevel state, and is
     * read back only through getLevelInt and toString.
     */
    public LevelDrawable(Resources res, Bitmap bitmap, int level, boolean insetBounds) {
        super(res, bitmap);
        this.level = level;
        this.insetBounds = insetBounds;
        this.density = res.getDisplayMetrics().density;
    }

    /**
     * insetBounds 为 true 时，setBounds 会将左、右、下边各内缩 2dp。
     */
    public static LevelDrawable createLevelDrawable(Context context, int level, boolean insetBounds) {
        // The boolean is boxed as a Byte, 1 or 0, to fit the PatchProxy argument array.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, new Integer(level),
                new Byte(insetBounds ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 5432,
                new Class[]{Context.class, int.class, boolean.class}, LevelDrawable.class);
        if (result.isSupported) {
            return (LevelDrawable) result.result;
        }
        // For example, level 17 maps to livelevel/level_17_32.png. Any level of 16 or below,
        // including zero and negatives, maps to the first image.
        String levelImagePath = getLevelImagePath(level);
        Bitmap bitmap = decodeAsset(context, levelImagePath);
        return new LevelDrawable(context.getResources(), bitmap, level, insetBounds);
    }

    /**
     * Runs the same steps as createLevelDrawable and gives the same result for the same arguments.
     */
    public static LevelDrawable createLevelDrawableInset(Context context, int level, boolean insetBounds) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, new Integer(level),
                new Byte(insetBounds ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 5433,
                new Class[]{Context.class, int.class, boolean.class}, LevelDrawable.class);
        if (result.isSupported) {
            return (LevelDrawable) result.result;
        }
        String levelImagePath = getLevelImagePath(level);
        Bitmap bitmap = decodeAsset(context, levelImagePath);
        return new LevelDrawable(context.getResources(), bitmap, level, insetBounds);
    }

    /**
     * Equivalent to createLevelDrawable with insetBounds fixed to true.
     */
    public static LevelDrawable createDefaultLevelDrawable(Context context, int level) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, new Integer(level)}, null, changeQuickRedirect, true, 5434,
                new Class[]{Context.class, int.class}, LevelDrawable.class);
        if (result.isSupported) {
            return (LevelDrawable) result.result;
        }
        String levelImagePath = getLevelImagePath(level);
        Bitmap bitmap = decodeAsset(context, levelImagePath);
        return new LevelDrawable(context.getResources(), bitmap, level, true);
    }


    /**
     * Returns a plain BitmapDrawable built from a drawable resource rather than an asset, so no
     * level or inset applies.
     */
    public static BitmapDrawable loadHidingDrawable(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 5435,
                new Class[]{Context.class}, BitmapDrawable.class);
        if (result.isSupported) {
            return (BitmapDrawable) result.result;
        }
        Bitmap b = BitmapFactory.decodeResource(context.getResources(),
                R.drawable.biz_widget_ic_tag_hiding);
        return new BitmapDrawable(context.getResources(), b);
    }

    public int getLevelInt() {
        return level;
    }

    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        if (PatchProxy.proxy(new Object[]{new Integer(left), new Integer(top), new Integer(right), new Integer(bottom)}, this, changeQuickRedirect,
                false, 5436, new Class[]{int.class, int.class, int.class, int.class}, void.class).isSupported) {
            return;
        }
        if (insetBounds) {
            // The top edge is left as given. At density 2 the inset is 4 px, so (0,0,100,40)
            // becomes (4,0,96,36).
            super.setBounds(left + dpToPx(inset), top, right - dpToPx(inset), bottom - dpToPx(inset));
        } else {
            super.setBounds(left, top, right, bottom);
        }
    }

    @Override
    public void setBounds(Rect bounds) {
        if (PatchProxy.proxy(new Object[]{bounds}, this, changeQuickRedirect, false, 5437, new Class[]{Rect.class}, void.class).isSupported) {
            return;
        }
        // Drawable.setBounds(Rect) delegates to the four-int overload, so the inset is applied
        // here as well.
        super.setBounds(bounds);
    }

    public static Bitmap decodeAsset(Context context, String fileName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, fileName}, null, changeQuickRedirect, true, 5438,
                new Class[]{Context.class, String.class}, Bitmap.class);
        if (result.isSupported) {
            return (Bitmap) result.result;
        }
        // Returns null if the asset cannot be opened or BitmapFactory cannot decode it.
        AssetManager manager = context.getAssets();
        Bitmap b = null;
        try {
            InputStream is = manager.open(fileName);
            try {
                b = BitmapFactory.decodeStream(is);
            } finally {
                // Closing in finally releases the stream even when decoding throws.
                is.close();
            }
        } catch (IOException e) {
        }
        return b;
    }

    /**
     * The caller owns the returned stream and must close it. The result is null when the asset
     * cannot be opened.
     */
    public static InputStream openAsset(Context context, String fileName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, fileName}, null, changeQuickRedirect, true, 5439,
                new Class[]{Context.class, String.class}, InputStream.class);
        if (result.isSupported) {
            return (InputStream) result.result;
        }
        AssetManager manager = context.getAssets();
        InputStream is = null;
        try {
            is = manager.open(fileName);
        } catch (IOException e) {
        }
        return is;
    }

    public int dpToPx(int dp) {
        // Adding 0.5 before truncation rounds to the nearest pixel for non-negative values. For
        // example, 2 dp at density 1.5 gives 3.0+0.5, which truncates to 3; at density 2.75 it
        // gives 5.5+0.5, which truncates to 6.
        return (int) (dp * density + 0.5f);
    }

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5440, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The output looks like LevelDrawable{levelInt=37}.
        final StringBuilder sb = new StringBuilder("LevelDrawable{");
        sb.append("levelInt=").append(level);
        sb.append('}');
        return sb.toString();
    }

    /**
     * Each band includes its upper bound, so 16 maps to the first image and 17 to the second.
     */
    private static String getLevelImagePath(int level) {
        // Levels above 256 match no branch, so this initial value is returned unchanged.
        String levelImgs = "";
        if (level <= 16) {
            levelImgs = "livelevel/level_1_16.png";
        } else if (level <= 32) {
            levelImgs = "livelevel/level_17_32.png";
        } else if (level <= 48) {
            levelImgs = "livelevel/level_33_48.png";
        } else if (level <= 64) {
            levelImgs = "livelevel/level_49_64.png";
        } else if (level <= 80) {
            levelImgs = "livelevel/level_65_80.png";
        } else if (level <= 96) {
            levelImgs = "livelevel/level_81_96.png";
        } else if (level <= 112) {
            levelImgs = "livelevel/level_97_112.png";
        } else if (level <= 128) {
            levelImgs = "livelevel/level_113_128.png";
        } else if (level <= 144) {
            levelImgs = "livelevel/level_129_144.png";
        } else if (level <= 160) {
            levelImgs = "livelevel/level_145_160.png";
        } else if (level <= 176) {
            levelImgs = "livelevel/level_161_176.png";
        } else if (level <= 192) {
            levelImgs = "livelevel/level_177_192.png";
        } else if (level <= 208) {
            levelImgs = "livelevel/level_193_208.png";
        } else if (level <= 224) {
            levelImgs = "livelevel/level_209_224.png";
        } else if (level <= 240) {
            levelImgs = "livelevel/level_225_240.png";
        } else if (level <= 256) {
            levelImgs = "livelevel/level_241_256.png";
        }
        return levelImgs;
    }


}
