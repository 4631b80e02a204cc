/*
 * Creates the loader for each NorvarexImageView, using the class set in sImageLoaderClass when
 * present and otherwise a Glide-based loader.
 */
package cn.com.norvarex.common.image;

import android.content.Context;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.lang.reflect.Constructor;

public class ImageLoaderFactory {

    /**
     * Must be set before views are built and needs a public constructor taking a Context.
     */
    public static Class<? extends IImageLoader> sImageLoaderClass;

    public static IImageLoader getImageLoader(Context context) {
        if (sImageLoaderClass != null) {
            try {
                Constructor<? extends IImageLoader> constructor = sImageLoaderClass.getConstructor(Context.class);
                return constructor.newInstance(context);
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
        return new GlideImageLoader(context);
    }

}
