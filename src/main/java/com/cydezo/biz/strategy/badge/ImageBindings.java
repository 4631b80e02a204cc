/*
 * Provides data-binding adapters that load an ImageView's android:src from a String URL or a Uri
 * through ImageLoaders. It also has a helper that builds an inline Drawable for text from a
 * drawable resource. For GIF resources the helper turns the resource id into an android.resource
 * URI and loads it through a new HtmlImageCallback, so the result animates in the TextView; other
 * resources are returned directly.
 */
package com.cydezo.biz.strategy.badge;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.databinding.BindingAdapter;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.AnyRes;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydezo.lib.image.ImageLoaders;

public class ImageBindings {

    public static Drawable getScaledDrawable(@DrawableRes int id, int height, int rw, int rh, TextView textView, boolean isGif) {
        float textSize = height;
        // Width keeps the rw:rh ratio at the given height, e.g. height 30 with rw 3 and rh 2 gives
        // 45; the computed size is used only on the GIF branch.
        int width = (int) (textSize * (float) (rw * 1.0 / rh));
        if (isGif) {
            return loadDrawable(getResourceUri(textView.getContext(), id), textView, width, height);
        } else {
            return ContextCompat.getDrawable(textView.getContext(), id);
        }
    }

    private static String getResourceUri(Context context, @AnyRes int resourceId) {
        Resources resources = context.getResources();
        return Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE +
                "://" + resources.getResourcePackageName(resourceId)
                + '/' + resources.getResourceTypeName(resourceId)
                + '/' + resources.getResourceEntryName(resourceId)).toString();
    }

    private static Drawable loadDrawable(String source, TextView textView, int w, int h) {
        // Each call tags a fresh callback on the TextView, replacing any earlier one.
        HtmlImageCallback callback = new HtmlImageCallback(textView, w, h);
        return callback.getDrawable(source);
    }

    @BindingAdapter(value = {"android:src"}, requireAll = false)
    public static void setImageSrc(ImageView view, String imageUrl) {
        // A null or empty URL returns early and leaves the view's current image untouched.
        if (TextUtils.isEmpty(imageUrl)) return;
        ImageLoaders.loadUrl(imageUrl, view);
    }

    @BindingAdapter(value = {"android:src"}, requireAll = false)
    public static void setImageSrc(ImageView view, Uri imageUrl) {
        if (imageUrl == null) return;
        ImageLoaders.loadUri(imageUrl, view);
    }
}
