package com.cydezo.lib.image;

import android.support.annotation.DrawableRes;
import android.widget.ImageView;

/** Short form of {@link ImageLoaders}: a URL with a placeholder that also serves as error image. */
public final class ImageLoader {

    private ImageLoader() {
    }

    public static void loadImage(String url, @DrawableRes int placeholderRes, ImageView target) {
        ImageLoaders.loadUrlWithPlaceholder(url, placeholderRes, target);
    }
}
