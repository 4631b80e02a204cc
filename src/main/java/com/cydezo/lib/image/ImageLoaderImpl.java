/*
 * Implements IImageLoader on Glide. Each view load checks the target and its Activity or Fragment,
 * picks a RequestManager, expands the address through ImageUrls, applies ImageOptions and then the
 * GIF disk-cache rule, and starts the request into the ImageView without animation. The download
 * methods run a SimpleTarget instead and forward Glide's ready or failed events to an optional
 * ImageCallback. The stored Application is the fallback context and is also used for
 * transformations and cache clearing. Option values of -1 are treated as unset.
 */
package com.cydezo.lib.image;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import java.io.File;

import jp.wasabeef.glide.transformations.CropCircleTransformation;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class ImageLoaderImpl implements IImageLoader {
    /**
     * App-wide context, used when no Activity, Fragment or view context is available and for the
     * crop transformations and cache clearing.
     */
    Application application;

    public ImageLoaderImpl(Application application) {
        this.application = application;
    }

    @Override
    public void loadUrl(String url, ImageView image) {
        // A null target makes the call a no-op. The check comes before getContext(), which would
        // otherwise be called on null.
        if (image == null) { return; }
        loadUrlWithOptions(image.getContext(), url, image, new ImageOptions());
    }

    @Override
    public void loadUrlWithOptions(Context context, String url, ImageView image, ImageOptions
            options) {
        if (image == null) { return; }
        // isContextAlive is false only for an Activity already destroyed on API 17 or later, and
        // then the load is dropped without any signal.
        if (!isContextAlive(context)) { return; }
        // The address is expanded before loading, so a prefixed form such as "i:a.jpg" loads from
        // the image host, while absolute URLs pass unchanged.
        DrawableTypeRequest<String> request = getContextRequestManager(context, image)
                .load(ImageUrls.expandScheme(url));
        applyOptions(request, options);
        // This must come after applyOptions, because applyOptions always sets a disk strategy and
        // this call overrides it for addresses containing ".gif". The check runs on the raw url,
        // before expansion.
        applyGifCacheStrategy(url, request, options);
        // dontAnimate turns off Glide's default fade so the image appears at once; into() starts
        // the load and binds it to the view.
        request.dontAnimate().into(image);
    }

    @Override
    public void loadFragmentUrlWithOptions(Fragment fragment, String url, ImageView image,
            ImageOptions options) {
        if (image == null) { return; }
        // The load is dropped when the fragment has no Activity or is detached. A null fragment
        // passes and falls back to the view's context.
        if (!isFragmentAlive(fragment)) { return; }
        DrawableTypeRequest<String> request = getFragmentRequestManager(fragment, image)
                .load(ImageUrls.expandScheme(url));

        applyOptions(request, options);
        applyGifCacheStrategy(url, request, options);
        request.dontAnimate().into(image);
    }

    @Override
    public void loadUri(Uri uri, ImageView image) {
        if (image == null) { return; }
        loadUriWithOptions(image.getContext(), uri, image, new ImageOptions());
    }

    @Override
    public void loadUriWithOptions(Context context, Uri uri, ImageView image, ImageOptions
            options) {
        if (image == null) { return; }
        if (!isContextAlive(context)) { return; }
        // URIs get scheme expansion through normalizeUri but no GIF rule. applyOptions returns the
        // same request, even for null options, so the chain continues on it.
        applyOptions(getContextRequestManager(context, image)
                        .load(ImageUrls.normalizeUri(uri)),
                options).dontAnimate()
                .into(image);
    }

    @Override
    public void loadFragmentUri(Fragment fragment, Uri uri, ImageView image, ImageOptions options) {
        if (image == null) { return; }
        if (!isFragmentAlive(fragment)) { return; }
        applyOptions(getFragmentRequestManager(fragment, image)
                        .load(ImageUrls.normalizeUri(uri)),
                options).dontAnimate()
                .into(image);
    }

    @Override
    public void loadFile(File file, ImageView image) {
        if (image == null) { return; }
        loadFileWithOptions(image.getContext(), file, image, new ImageOptions());
    }

    @Override
    public void loadFileWithOptions(Context context, File file, ImageView image, ImageOptions
            options) {
        // Unlike the URL loaders, a null file also ends the call, because file.getName() below
        // would throw.
        if (image == null || file == null) { return; }
        if (!isContextAlive(context)) { return; }
        DrawableTypeRequest<File> request = getContextRequestManager(context, image).load
                (file);
        applyOptions(request, options);
        // The GIF rule tests the file name, so a file named "clip.gif" gets SOURCE disk caching.
        applyGifCacheStrategy(file.getName(), request, options);
        request.dontAnimate().into(image);
    }

    @Override
    public void loadFragmentFile(Fragment fragment, File file, ImageView image, ImageOptions options) {
        if (image == null || file == null) { return; }
        if (!isFragmentAlive(fragment)) { return; }
        DrawableTypeRequest<File> request = getFragmentRequestManager(fragment, image).load
                (file);
        applyOptions(request, options);
        applyGifCacheStrategy(file.getName(), request, options);
        request.dontAnimate().into(image);
    }

    @Override
    public void loadUrlDefault(String url, ImageView image) {
        if (image == null) { return; }
        // The string is a path under the app's assets and is not scheme-expanded.
        loadUrlInto(image.getContext(), url, image);
    }

    @Override
    public void loadFragmentUrlInto(Fragment fragment, String url, ImageView image) {
        if (image == null) { return; }
        if (!isFragmentAlive(fragment)) { return; }
        // assetUri puts the asset scheme in front of the path, so "img/a.png" names a file inside
        // assets. Default ImageOptions are applied.
        applyOptions(getFragmentRequestManager(fragment, image)
                .load(ImageUrls.assetUri(url)), new ImageOptions()).dontAnimate().into(image);
    }

    @Override
    public void loadUrlInto(Context context, String url, ImageView image) {
        if (image == null) { return; }
        if (!isContextAlive(context)) { return; }
        applyOptions(getContextRequestManager(context, image)
                .load(ImageUrls.assetUri(url)), new ImageOptions()).dontAnimate().into(image);
    }

    @Override
    public void downloadFile(String url, final ImageCallback<File> callback) {
        // Bound to the Application, so the download is not tied to any screen. downloadOnly hands
        // back a local File without decoding it. A null callback makes this a pure prefetch.
        Glide.with(application)
                .load(ImageUrls.expandScheme(url))
                .downloadOnly(new SimpleTarget<File>() {
                    @Override
                    public void onResourceReady(File result, GlideAnimation<? super File> glideAnimation) {
                        if (callback != null) {
                            callback.onSuccess(result);
                        }
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        super.onLoadFailed(e, errorDrawable);
                        if (callback != null) {
                            callback.onFailure();
                        }
                    }
                });
    }


    @Override
    public void downloadFileWithContext(Context context, String url, final ImageCallback<File> callback) {
        // Bound to the given context through Glide.with(context). No alive check is made here,
        // unlike in the view loaders.
        Glide.with(context)
                .load(ImageUrls.expandScheme(url))
                .downloadOnly(new SimpleTarget<File>() {
                    @Override
                    public void onResourceReady(File result, GlideAnimation<? super File> glideAnimation) {
                        if (callback != null) {
                            callback.onSuccess(result);
                        }
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        super.onLoadFailed(e, errorDrawable);
                        if (callback != null) {
                            callback.onFailure();
                        }
                    }
                });
    }

    @Override
    public void downloadFragmentFile(Fragment fragment, String url, final ImageCallback<File> callback) {
        Glide.with(fragment)
                .load(ImageUrls.expandScheme(url))
                .downloadOnly(new SimpleTarget<File>() {
                    @Override
                    public void onResourceReady(File result, GlideAnimation<? super File> glideAnimation) {
                        if (callback != null) {
                            callback.onSuccess(result);
                        }
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        super.onLoadFailed(e, errorDrawable);
                        if (callback != null) {
                            callback.onFailure();
                        }
                    }
                });
    }

    @Override
    public void downloadBitmap(String url, final ImageCallback<Bitmap> callback) {
        // asBitmap makes Glide decode to a Bitmap and deliver it to this target rather than to a
        // view.
        Glide.with(application)
                .load(ImageUrls.expandScheme(url))
                .asBitmap()
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap result, GlideAnimation<? super Bitmap> glideAnimation) {
                        if (callback != null) {
                            callback.onSuccess(result);
                        }
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        super.onLoadFailed(e, errorDrawable);
                        if (callback != null) {
                            callback.onFailure();
                        }
                    }
                });
    }


    @Override
    public void loadBitmapWithOptions(Context context, String url, ImageOptions options, final ImageCallback<Bitmap> callback) {
        // Here a destroyed Activity is reported as onFailure, synchronously, instead of being
        // silently ignored as in the view loaders.
        if (!isContextAlive(context)) {
            if (callback != null) {
                callback.onFailure();
            }
            return;
        }

        // Glide.with(context) is called directly, so the null-context fallback of
        // getContextRequestManager does not apply on this path.
        DrawableTypeRequest<String> request = Glide.with(context).load(ImageUrls.expandScheme
                (url));
        applyOptions(request, options);
        applyGifCacheStrategy(url, request, options);
        request.asBitmap()
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap result, GlideAnimation<? super Bitmap> glideAnimation) {
                        if (callback != null) {
                            callback.onSuccess(result);
                        }
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        super.onLoadFailed(e, errorDrawable);
                        if (callback != null) {
                            callback.onFailure();
                        }
                    }
                });
    }

    @Override
    public void loadFragmentBitmap(Fragment fragment, String url, ImageOptions options, final ImageCallback<Bitmap> callback) {
        // Fragment form of the check above: a fragment with no Activity, or a detached one, yields
        // onFailure at once.
        if (!isFragmentAlive(fragment)) {
            if (callback != null) {
                callback.onFailure();
            }
            return;
        }
        DrawableTypeRequest<String> request = Glide.with(fragment).load(ImageUrls.expandScheme
                (url));
        applyOptions(request, options);
        applyGifCacheStrategy(url, request, options);
        request.asBitmap()
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap result, GlideAnimation<? super Bitmap> glideAnimation) {
                        if (callback != null) {
                            callback.onSuccess(result);
                        }
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        super.onLoadFailed(e, errorDrawable);
                        if (callback != null) {
                            callback.onFailure();
                        }
                    }
                });
    }

    @Override
    public void clearCache() {
        try {
            // Glide requires clearMemory on the main thread and clearDiskCache off it. Each branch
            // therefore does the work the current thread is allowed to do and hands the other part
            // to a suitable thread.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                // Only main thread can clear cache to memory.
                Glide.get(application).clearMemory();
                // Disk clearing must not run on the main thread, so a one-off thread does it.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Glide.get(application).clearDiskCache();
                    }
                }).start();
            } else {
                Glide.get(application).clearDiskCache();
                // Memory clearing is posted to the main looper and runs later, after the disk
                // cache on this thread has already been cleared.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        Glide.get(application).clearMemory();
                    }
                });
            }
        } catch (final Exception e) {
            // Failures are only printed; the caller gets no signal.
            e.printStackTrace();
        }
    }

    private RequestManager getFragmentRequestManager(Fragment fragment, ImageView image) {
        // Fallback order is fragment, then the view's context, then the Application. With both
        // fragment and image null, requests bind to the app lifecycle.
        Context viewContext = image == null ? null : image.getContext();
        return fragment == null
                ? Glide.with(viewContext == null ? application : viewContext)
                : Glide.with(fragment);
    }

    /**
     * Same fallback order as above, starting from the given context.
     */
    private RequestManager getContextRequestManager(Context context, ImageView image) {
        Context viewContext = image == null ? null : image.getContext();
        return context == null
                ? Glide.with(viewContext == null ? application : viewContext)
                : Glide.with(context);
    }

    /**
     * Copies ImageOptions onto the request, treating -1 as unset for placeholder, error image,
     * size and corner radius. It returns the same request for chaining, and returns it untouched
     * when either argument is null.
     */
    @SuppressWarnings("unchecked")
    private DrawableTypeRequest applyOptions(DrawableTypeRequest request, ImageOptions options) {
        if (request == null || options == null) {
            return request;
        } else {
            if (options.getPlaceholderRes() != -1) {
                request.placeholder(options.getPlaceholderRes());
            }
            if (options.getErrorRes() != -1) {
                request.error(options.getErrorRes());
            }
            // Size is overridden only when both sides are set. For example, width 200 with height
            // -1 leaves sizing to Glide.
            if (options.getWidth() != -1 && options.getHeight() != -1) {
                request.override(options.getWidth(), options.getHeight());
            }
            // Every non-null options object sets a disk strategy: RESULT caches the transformed
            // output and NONE skips disk caching.
            request.skipMemoryCache(options.isSkipMemoryCache())
                    .diskCacheStrategy(options.isSkipDiskCache() ? DiskCacheStrategy.NONE : DiskCacheStrategy.RESULT);
            if (options.isCircle()) {
                request.bitmapTransform(new Transformation[]{new CropCircleTransformation(application)});
            }
            // The rounded-corner transformation is set after the circle setting on the same
            // request. The 0 argument is the margin.
            if (options.getCornerRadius() != -1) {
                request.bitmapTransform(new Transformation[]{new RoundedCornersTransformation(application, options.getCornerRadius(), 0)});
            }
            return request;
        }
    }

    /**
     * For any address containing ".gif", switches disk caching to SOURCE (the original bytes)
     * unless the options skip disk caching. For example, "i:a.gif" gets SOURCE and "i:a.jpg" keeps
     * what applyOptions chose. Null options also yield SOURCE.
     */
    private DrawableTypeRequest applyGifCacheStrategy(String url, DrawableTypeRequest request, ImageOptions options) {
        if (!TextUtils.isEmpty(url) && url.contains(".gif")) {
            request.diskCacheStrategy(options != null && options.isSkipDiskCache() ? DiskCacheStrategy.NONE : DiskCacheStrategy.SOURCE);
        }
        return request;
    }

    /**
     * Returns true for null, for non-Activity contexts and below API 17, where isDestroyed does
     * not exist. Only a destroyed Activity returns false.
     */
    private boolean isContextAlive(Context context) {
        return context == null || !(context instanceof Activity) || Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1
                || !((Activity) context).isDestroyed();
    }

    private boolean isFragmentAlive(Fragment fragment) {
        // A null fragment counts as alive, and callers then fall back to other contexts. Otherwise
        // the fragment needs an Activity and must not be detached; && binds tighter than ||.
        return fragment == null || fragment.getActivity() != null && !fragment.isDetached();
    }
}
