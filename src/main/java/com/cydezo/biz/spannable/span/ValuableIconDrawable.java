/*
 * Bitmap drawable whose image is an asset chosen from the valuable and noble levels. create builds
 * the asset path, decodes the file through the AssetManager and wraps the bitmap; a missing or
 * unreadable asset gives a null bitmap. When bounds are set as four ints, the image is inset 2 dp
 * on the left, right and bottom.
 */
package com.cydezo.biz.spannable.span;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

import javax.annotation.Nonnull;

public class ValuableIconDrawable extends BitmapDrawable {

    /**
     * 创建一个@{@link ValuableIconDrawable}实例
     *
     * @param context       上下文
     * @param valuableLevel 头衔长度
     * @param nobleLevel    类型
     * @return 一个@{@link ValuableIconDrawable}实例
     */
    public static ValuableIconDrawable create(Context context, int valuableLevel, int nobleLevel) {
        Bitmap bitmap = loadBitmap(context, valuableLevel, nobleLevel);
        return new ValuableIconDrawable(context.getResources(), bitmap, valuableLevel);
    }

    public static Bitmap loadBitmap(Context context, int valuableLevel, int nobleLevel) {
        String assetPath = buildAssetPath(nobleLevel, valuableLevel);
        if (TextUtils.isEmpty(assetPath)) {
            return null;
        }
        return decodeAsset(context, assetPath);
    }

    private static String buildAssetPath(int nobleLevel, int valuableLevel) {
        // Type 3 clamps the level to 5–8 (3 → 5, 7 → 7, 10 → 8); type 5 uses 5 for levels up to 5
        // and 6 above that; every other type clamps to 6–8.
        if (nobleLevel == 3) {
            if (valuableLevel > 8 || valuableLevel == 8) {
                return formatAssetPath(nobleLevel, 8);
            } else if (valuableLevel < 5 || valuableLevel == 5) {
                return formatAssetPath(nobleLevel, 5);
            } else {
                return formatAssetPath(nobleLevel, valuableLevel);
            }
        } else if (nobleLevel == 5) {
            if (valuableLevel < 5 || valuableLevel == 5) {
                return formatAssetPath(nobleLevel, 5);
            } else {
                return formatAssetPath(nobleLevel, 6);
            }
        } else {
            if (valuableLevel > 8 || valuableLevel == 8) {
                return formatAssetPath(nobleLevel, 8);
            } else if (valuableLevel < 6 || valuableLevel == 6) {
                return formatAssetPath(nobleLevel, 6);
            } else {
                return formatAssetPath(nobleLevel, valuableLevel);
            }
        }
    }

    private static String formatAssetPath(int nobleLevel, int valuableLevel) {
        // Locale.ROOT keeps the digits ASCII, so the asset name matches on any device locale.
        return String.format(Locale.ROOT, "valuable/no_type_%d/ic_center_bg_%d.png", nobleLevel, valuableLevel);
    }

    private int level;
    private final float density;

    private ValuableIconDrawable(Resources res, Bitmap bitmap, int valuableLevel) {
        super(res, bitmap);
        this.level = valuableLevel;
        density = res.getDisplayMetrics().density;
    }

    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        // At density 3, dipToPx(2) = 6, so bounds (0, 0, 100, 50) become (6, 0, 94, 44).
        super.setBounds(left + dipToPx(2), top, right - dipToPx(2), bottom - dipToPx(2));
    }

    @Override
    public void setBounds(@Nonnull Rect bounds) {
        // Drawable's Rect overload forwards to the four-int setBounds, so the inset above applies
        // here too.
        super.setBounds(bounds);
    }

    /**
     * 从asset的资源中创建一个@{@link Bitmap}
     *
     * @param context   上下文
     * @param assetPath 图片路径
     * @return @{@link Bitmap}对象
     */
    private static Bitmap decodeAsset(Context context, String assetPath) {
        AssetManager mgr = context.getAssets();
        InputStream in = null;
        Bitmap bitmap = null;
        try {
            in = mgr.open(assetPath);
            // decodeStream yields null if the data is not an image; an IOException from open, such
            // as a missing asset, also ends in null.
            bitmap = BitmapFactory.decodeStream(in);
            return bitmap;
        } catch (IOException e) {
            return null;
        } finally {
            // The stream is closed on every path; a failure to close is ignored, since the result
            // is already decided by then.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    // Ignore
                }
            }
        }
    }

    public int dipToPx(int dip) {
        // Adding 0.5 before truncating rounds to the nearest pixel.
        return (int) (dip * density + 0.5f);
    }

    @Override
    public String toString() {
        return "ValuableDrawable{" +
                "valuableLength=" + level +
                '}';
    }
}
