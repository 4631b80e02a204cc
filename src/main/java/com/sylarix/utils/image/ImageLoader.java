package com.sylarix.utils.image;

import android.graphics.Bitmap;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.text.TextUtils;

import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;

import java.io.File;
import java.util.concurrent.Executor;

/**
 * Image loading of the older code, on Fresco. Pictures go into SimpleDraweeViews (GIF and WebP
 * animations play by themselves); loadBitmap hands a decoded bitmap to a callback on the main
 * thread. The different method names the screens use for one operation all lead to the same code.
 */
public class ImageLoader {

    protected ImageLoader() {
    }

    /** A decoded bitmap, or its failure. */
    public interface ImageLoadCallback {
        void onLoaded(Bitmap bitmap);

        void onFailed();
    }

    /** Whether a picture shown in a view arrived. */
    public interface ImageLoadCallback2 {
        void onSuccess();

        void onFailure();
    }

    /** Whether a picture shown in a view arrived (the ad views' form). */
    public interface LoadCallback {
        void onComplete();

        void onError();
    }

    private static Uri uri(String url) {
        return TextUtils.isEmpty(url) ? null : Uri.parse(url);
    }

    private static void show(SimpleDraweeView view, Uri uri, boolean animate,
                             final Runnable onSuccess, final Runnable onFailure) {
        if (view == null) {
            return;
        }
        view.setController(Fresco.newDraweeControllerBuilder()
                .setUri(uri)
                .setAutoPlayAnimations(animate)
                .setOldController(view.getController())
                .setControllerListener(new BaseControllerListener<ImageInfo>() {
                    @Override
                    public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                        if (onSuccess != null) {
                            onSuccess.run();
                        }
                    }

                    @Override
                    public void onFailure(String id, Throwable throwable) {
                        if (onFailure != null) {
                            onFailure.run();
                        }
                    }
                })
                .build());
    }

    public static void loadImage(SimpleDraweeView view, String url) {
        show(view, uri(url), true, null, null);
    }

    public static void load(SimpleDraweeView view, String url) {
        loadImage(view, url);
    }

    public static void loadUrl(SimpleDraweeView view, String url) {
        loadImage(view, url);
    }

    public static void display(SimpleDraweeView view, String url) {
        loadImage(view, url);
    }

    public static void loadGif(SimpleDraweeView view, String url) {
        loadImage(view, url);
    }

    public static void loadAnimatedImage(SimpleDraweeView view, String url) {
        loadImage(view, url);
    }

    /** Shows the picture cut to a circle. */
    public static void loadAvatar(SimpleDraweeView view, String url) {
        if (view == null) {
            return;
        }
        view.getHierarchy().setRoundingParams(RoundingParams.asCircle());
        loadImage(view, url);
    }

    public static void loadRes(SimpleDraweeView view, int resId) {
        if (view != null) {
            show(view, Uri.parse("res://" + view.getContext().getPackageName() + "/" + resId), true, null, null);
        }
    }

    public static void loadLocalImage(SimpleDraweeView view, String path) {
        show(view, TextUtils.isEmpty(path) ? null : Uri.fromFile(new File(path)), true, null, null);
    }

    public static void load(SimpleDraweeView view, String url, final ImageLoadCallback2 callback) {
        show(view, uri(url), true, callback == null ? null : callback::onSuccess, callback == null ? null : callback::onFailure);
    }

    public static void displayWithCallback(SimpleDraweeView view, String url, ImageLoadCallback2 callback) {
        load(view, url, callback);
    }

    public static void loadWithCallback(SimpleDraweeView view, String url, ImageLoadCallback2 callback) {
        load(view, url, callback);
    }

    public static void load(SimpleDraweeView view, String url, final LoadCallback callback) {
        show(view, uri(url), true, callback == null ? null : callback::onComplete, callback == null ? null : callback::onError);
    }

    /** Downloads the picture into the disk cache ahead of time. */
    public static void prefetch(String url) {
        Uri uri = uri(url);
        if (uri != null) {
            Fresco.getImagePipeline().prefetchToDiskCache(ImageRequest.fromUri(uri), null);
        }
    }

    /** Decodes the picture; the bitmap belongs to the pipeline, so copy it to keep it. */
    public static void loadBitmap(String url, final ImageLoadCallback callback) {
        loadBitmap(url, callback, UiThreadImmediateExecutorService.getInstance());
    }

    /** Decodes the picture and calls back on the executor (FrescoUtils uses the calling thread). */
    static void loadBitmap(String url, final ImageLoadCallback callback, Executor executor) {
        Uri uri = uri(url);
        if (uri == null) {
            if (callback != null) {
                callback.onFailed();
            }
            return;
        }
        DataSource<CloseableReference<CloseableImage>> source =
                Fresco.getImagePipeline().fetchDecodedImage(ImageRequest.fromUri(uri), null);
        source.subscribe(new BaseBitmapDataSubscriber() {
            @Override
            protected void onNewResultImpl(Bitmap bitmap) {
                if (callback == null) {
                    return;
                }
                if (bitmap != null) {
                    callback.onLoaded(bitmap);
                } else {
                    callback.onFailed();
                }
            }

            @Override
            protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                if (callback != null) {
                    callback.onFailed();
                }
            }
        }, executor);
    }

    public static void load(String url, ImageLoadCallback callback) {
        loadBitmap(url, callback);
    }
}
