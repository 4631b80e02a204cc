/*
 * Image loader for the banner widget that renders each banner item by turning it into a string and
 * loading that URL into the given ImageView through ImageLoaders.
 */
package com.cydezo.module.homepage.recreation;

import android.content.Context;
import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.lib.image.ImageLoaders;
import com.youth.banner.loader.ImageLoader;

public class GlideImageLoader extends ImageLoader {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        if (PatchProxy.proxy(new Object[]{context, path, imageView}, this, changeQuickRedirect, false, 8138,
                new Class[]{Context.class, Object.class, ImageView.class}, void.class).isSupported) {
            return;
        }
        // Because path.toString() is called, a null item throws NullPointerException here, and a
        // non-string item must produce a usable URL from its toString.
        ImageLoaders.loadUrlWithContext(context,path.toString(),imageView);
    }
}
