/*
 * Static facade over ImageLoaderImpl: init stores one loader, and each method builds the
 * ImageOptions it needs and forwards to one IImageLoader call. Typical options are a placeholder
 * also used as the error image, a circle crop, a corner radius or a size. Several methods are
 * aliases for others in this class, such as the load, loadImage and loadBitmap overloads. Methods
 * that call target.getContext() themselves need a non-null target; the rest leave null checks to
 * the loader.
 */
package com.cydezo.lib.image;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.annotation.DrawableRes;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

import java.io.File;

/**
 * Static entry points over one IImageLoader. init() must run first: until then imageLoader is null
 * and every call throws NullPointerException.
 */
public class ImageLoaders {

    /**
     * Static, so it is shared process-wide, and each call to init replaces it.
     */
    private static IImageLoader imageLoader;

    /**
     * 使用Application初始化
     */
    public static void init(Application application) {
        // The Application is kept by the loader for fallback contexts and cache clearing.
        imageLoader = new ImageLoaderImpl(application);
    }

    /**
     * 使用默认配置加载Url
     */
    public static void loadUrl(String url, ImageView target) {
        // Uses the view's own context; the loader itself ignores a null target.
        imageLoader.loadUrl(url, target);
    }

    /**
     * 使用默认Context加载Url，配以指定配置
     */
    public static void loadUrlWithOptions(String url, ImageView target, ImageOptions
            options) {
        // target.getContext() is read here before any check, so target must not be null.
        imageLoader.loadUrlWithOptions(target.getContext(), url, target, options);
    }

    /**
     * 使用@placeholderRes作为默认placeholder和error图片加载Url
     */
    public static void loadUrlWithPlaceholder(String url, @DrawableRes int placeholderRes,
            ImageView target) {
        // Unlike its siblings, this method guards against a null target before reading the
        // target's context.
        if (target == null) {
            return;
        }
        // Through loadPlaceholderUrl, the placeholder also serves as the error image.
        loadPlaceholderUrl(target.getContext(), url, placeholderRes, target);
    }

    public static void loadUrlWithContext(Context context, String url, ImageView target) {
        // Default options with the caller's context, which may differ from the view's context.
        imageLoader.loadUrlWithOptions(context, url, target, new ImageOptions());
    }

    public static void loadCircleUrl(Context context, String url, ImageView target) {
        // circle(true) makes the loader apply a circle crop to the result.
        imageLoader.loadUrlWithOptions(context, url, target, new ImageOptions().circle(true));
    }

    //与loadUrlDefault 区别不大
    public static void loadFragmentUrlDefault(Fragment fragment, String url, ImageView target) {
        // Loads from the assets path, not from a network address; url is not scheme-expanded.
        imageLoader.loadFragmentUrlInto(fragment, url,
                target);
    }

    public static void loadUrlDefaultWithContext(Context context, String url, ImageView target) {
        // Context form of loadFragmentUrlDefault: an asset path loaded with default options.
        imageLoader.loadUrlInto(context, url, target);
    }

    public static void loadFragmentUrlWithDefaults(Fragment fragment, String url, ImageView
            target) {
        // A network or prefixed address with default options, bound to the fragment's lifecycle.
        imageLoader.loadFragmentUrlWithOptions(fragment, url, target, new ImageOptions());
    }

    public static void loadCircleFragmentUrl(Fragment fragment, String url, ImageView target) {
        imageLoader.loadFragmentUrlWithOptions(fragment, url, target, new ImageOptions().circle(true));
    }

    public static void loadCirclePlaceholderUrl(Context context, String url,
            @DrawableRes int placeholderRes, ImageView target) {
        // The same resource is used as placeholder and error image, plus a circle crop.
        imageLoader.loadUrlWithOptions(context, url, target, new ImageOptions().placeholderRes(placeholderRes)
                .errorRes(placeholderRes).circle(true));
    }

    public static void loadCirclePlaceholderFragmentUrl(Fragment fragment, String url,
            @DrawableRes int placeholderRes, ImageView target) {
        imageLoader.loadFragmentUrlWithOptions(fragment, url, target, new ImageOptions().placeholderRes
                (placeholderRes).errorRes(placeholderRes).circle(true));
    }

    /**
     * 使用默认配置加载assets中的图片
     */
    public static void loadUrlDefault(String url, ImageView target) {
        // Delegates to the loader, which uses the target's context and treats url as an assets
        // path.
        imageLoader.loadUrlDefault(url, target);
    }

    public static void loadPlaceholderUrl(Context context, String url,
            @DrawableRes int placeholderRes, ImageView target) {
        // The placeholder shows while loading, and the same drawable stays if the load fails.
        imageLoader.loadUrlWithOptions(context, url, target, new ImageOptions().placeholderRes(placeholderRes)
                .errorRes(placeholderRes));
    }

    public static void loadFragmentPlaceholderUrl(Fragment fragment, String url,
            @DrawableRes int placeholderRes, final ImageView target) {
        imageLoader.loadFragmentUrlWithOptions(fragment, url, target, new ImageOptions()
                .placeholderRes(placeholderRes)
                .errorRes(placeholderRes));
    }

    public static void loadFragmentUrlWithOptions(Fragment fragment, String url, ImageView target,
            ImageOptions options) {
        imageLoader.loadFragmentUrlWithOptions(fragment, url, target, options);
    }

    public static void loadUrlWithSize(Context context, String url, int width, int height,
            ImageView target) {
        // Size applies only when neither width nor height is -1. Passing -1 for one side leaves
        // sizing to Glide.
        imageLoader.loadUrlWithOptions(context, url, target, new ImageOptions().width(width)
                .height(height));
    }

    public static void loadUri(Uri uri, ImageView target) {
        // The URI string is scheme-expanded: content URIs have an unknown prefix and absolute ones
        // are skipped, so both pass unchanged.
        imageLoader.loadUri(uri, target);
    }

    public static void loadUriWithPlaceholder(Uri uri, @DrawableRes int placeholderRes,
            ImageView target) {
        // Needs a non-null target, because its context is read before the loader's checks.
        imageLoader.loadUriWithOptions(target.getContext(), uri, target, new ImageOptions()
                .placeholderRes(placeholderRes).errorRes(placeholderRes));
    }

    public static void loadUriWithContext(Context context, Uri uri, ImageView target) {
        imageLoader.loadUriWithOptions(context, uri, target, new ImageOptions());
    }

    public static void loadUriWithPlaceholderContext(Context context, Uri uri,
            @DrawableRes int placeholderRes, ImageView target) {
        imageLoader.loadUriWithOptions(context, uri, target, new ImageOptions()
                .placeholderRes(placeholderRes).errorRes(placeholderRes));
    }

    public static void loadUriWithOptionsContext(Context context, Uri uri, ImageView target,
            ImageOptions options) {
        imageLoader.loadUriWithOptions(context, uri, target, options);
    }

    public static void loadUriWithSize(Context context, Uri uri, int width, int height,
            ImageView target) {
        // Same size rule as loadUrlWithSize; the order of the height and width calls does not
        // matter.
        imageLoader.loadUriWithOptions(context, uri, target, new ImageOptions().height(height)
                .width(width));
    }

    public static void loadFile(File file, ImageView target) {
        // Default options and the target's context; a null file or null target makes this do
        // nothing.
        imageLoader.loadFile(file, target);
    }

    public static void loadFileWithContext(Context context, File file, ImageView target) {
        imageLoader.loadFileWithOptions(context, file, target, new ImageOptions());
    }

    public static void loadFileWithPlaceholder(Context context, File file,
            @DrawableRes int placeholderRes, ImageView target) {
        imageLoader.loadFileWithOptions(context, file, target, new ImageOptions()
                .placeholderRes(placeholderRes).errorRes(placeholderRes));
    }

    public static void loadFileWithOptions(
            Context context, File file,
            ImageView target, ImageOptions options) {
        imageLoader.loadFileWithOptions(context, file, target, options);
    }

    /**
     * 下载url指定的图片
     * <p>
     */
    public static void downloadFile(String url) {
        // With a null callback, the image is only fetched into Glide's disk cache and the result
        // is dropped.
        imageLoader.downloadFile(url, null);
    }

    public static void downloadFileCallback(String url, final ImageCallback<File> callback) {
        // Same download, with the resulting File passed to callback on success.
        imageLoader.downloadFile(url, callback);
    }

    /**
     * 根据传入的context
     * 下载url指定的图片，通过回调返回本地文件
     * <p>
     */
    public static void downloadFileWithContext(Context context, String url, final ImageCallback<File> callback) {
        imageLoader.downloadFileWithContext(context, url, callback);
    }

    /**
     * 根据传入的fragment
     * 下载url指定的图片，通过回调返回本地文件
     * <p>
     */
    public static void downloadFragmentFile(Fragment fragment, String url, final ImageCallback<File> callback) {
        imageLoader.downloadFragmentFile(fragment, url, callback);
    }

    /**
     * 下载url指定的图片，通过回调返回Bitmap
     * <p>
     */
    public static void downloadBitmap(String url, final ImageCallback<Bitmap> callback) {
        imageLoader.downloadBitmap(url, callback);
    }

    /**
     * 下载url指定的图片，通过回调返回Bitmap
     * <p>
     */
    public static void downloadBitmapWithContext(Context context, String url, final ImageCallback<Bitmap>
            callback) {
        // Default options. A destroyed Activity triggers onFailure at once instead of a download.
        imageLoader.loadBitmapWithOptions(context, url, new ImageOptions(), callback);
    }

    /**
     * 下载url指定的图片，通过回调返回Bitmap
     * <p>
     */
    public static void downloadFragmentBitmap(Fragment fragment, String url, final ImageCallback<Bitmap> callback) {
        imageLoader.loadFragmentBitmap(fragment, url, new ImageOptions(), callback);
    }

    /**
     * 下载url指定的图片，通过回调返回Bitmap
     * <p>
     */
    public static void downloadPlaceholderBitmap(Context context, String url,
            int placeholderRes, final ImageCallback<Bitmap> callback) {
        // Same context and failure rules as downloadBitmapWithContext, with the placeholder passed
        // as both the placeholder and the error resource.
        imageLoader.loadBitmapWithOptions(context, url,
                new ImageOptions().placeholderRes(placeholderRes)
                        .errorRes(placeholderRes), callback);
    }

    /**
     * 下载url指定的图片，通过回调返回Bitmap
     * <p>
     */
    public static void downloadFragmentPlaceholderBitmap(Fragment fragment, String url,
            int placeholderRes, final ImageCallback<Bitmap> callback) {
        imageLoader.loadFragmentBitmap(fragment, url,
                new ImageOptions().placeholderRes(placeholderRes)
                        .errorRes(placeholderRes), callback);
    }

    /**
     * 下载url指定的图片，通过回调返回Bitmap
     * <p>
     */
    public static void downloadBitmapWithOptions(Context context, String url, ImageOptions options,
            final ImageCallback<Bitmap> callback) {
        imageLoader.loadBitmapWithOptions(context, url, options, callback);
    }

    /**
     * 下载url指定的图片，通过回调返回Bitmap
     * <p>
     */
    public static void downloadFragmentBitmapWithOptions(Fragment fragment, String url, ImageOptions
            options, final ImageCallback<Bitmap> callback) {
        imageLoader.loadFragmentBitmap(fragment, url, options, callback);
    }

    /**
     * 清除图片缓存
     * <p>
     */
    public static void clearCache() {
        // Clears Glide's memory and disk caches, each on the thread Glide requires, whichever
        // thread calls this.
        imageLoader.clearCache();
    }

    public static void loadUrlWithErrorRes(String url, ImageView target, int cornerRadius) {
        // Only the corner radius is set; placeholder and error image stay unset. Requires a
        // non-null target.
        imageLoader.loadUrlWithOptions(target.getContext(), url, target, new ImageOptions()
                .cornerRadius(cornerRadius));
    }

    public static void load(String url, ImageView target) {
        // Alias with the same behaviour as loadUrl: default options and the target's context.
        loadUrl(url, target);
    }

    public static void load(String url, @DrawableRes int placeholderRes, ImageView target) {
        // Alias of loadUrlWithPlaceholder, so a null target is ignored.
        loadUrlWithPlaceholder(url, placeholderRes, target);
    }

    public static void load(Uri uri, @DrawableRes int placeholderRes, ImageView target) {
        // Alias of loadUriWithPlaceholder, which needs a non-null target.
        loadUriWithPlaceholder(uri, placeholderRes, target);
    }

    public static void load(Context context, Uri uri, ImageView target, ImageOptions options) {
        loadUriWithOptionsContext(context, uri, target, options);
    }

    public static void loadWithContext(Context context, String url, ImageView target) {
        loadUrlWithContext(context, url, target);
    }

    public static void loadBitmap(String url, final ImageCallback<Bitmap> callback) {
        // Alias that loads through the Application, so the result still arrives after the calling
        // screen closes.
        downloadBitmap(url, callback);
    }

    public static void loadBitmap(Context context, String url, final ImageCallback<Bitmap> callback) {
        downloadBitmapWithContext(context, url, callback);
    }

    public static void loadImage(String url, @DrawableRes int placeholderRes, ImageView target) {
        loadUrlWithPlaceholder(url, placeholderRes, target);
    }

    public static void loadImage(Context context, String url, @DrawableRes int placeholderRes, ImageView target) {
        // Alias of loadPlaceholderUrl with an explicit context.
        loadPlaceholderUrl(context, url, placeholderRes, target);
    }

    /** The image cropped to a circle, with the placeholder (also the error image) meanwhile. */
    public static void loadCircle(Uri uri, @DrawableRes int placeholderRes, ImageView target) {
        // Requires a non-null target, because its context is read here first.
        imageLoader.loadUriWithOptions(target.getContext(), uri, target, new ImageOptions()
                .placeholderRes(placeholderRes).errorRes(placeholderRes).circle(true));
    }

    /** The image with corners rounded by cornerRadius px. */
    public static void loadRoundedImage(String url, ImageView target, int cornerRadius) {
        // Delegates to loadUrlWithErrorRes, which sets only the corner radius.
        loadUrlWithErrorRes(url, target, cornerRadius);
    }
}
