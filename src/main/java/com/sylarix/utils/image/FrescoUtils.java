package com.sylarix.utils.image;

import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;

/**
 * Fresco helpers of the older screens (Fresco is initialised by the application).
 */
public final class FrescoUtils {
    private FrescoUtils() {
    }

    /** The result of loadBitmapNotCopy; the bitmap belongs to the pipeline and must not be kept. */
    public interface BitmapLoadCallback {
        void onSucceed(Bitmap bitmap);

        void onError();
    }

    private static Uri uri(String url) {
        return TextUtils.isEmpty(url) ? null : Uri.parse(url);
    }

    public static void displayUrl(SimpleDraweeView view, String url) {
        if (view != null) {
            view.setImageURI(uri(url));
        }
    }

    /** Shows the picture cut to a circle. */
    public static void displayAvatar(SimpleDraweeView view, String url) {
        if (view == null) {
            return;
        }
        RoundingParams rounding = view.getHierarchy().getRoundingParams();
        if (rounding == null || !rounding.getRoundAsCircle()) {
            view.getHierarchy().setRoundingParams(RoundingParams.asCircle());
        }
        view.setImageURI(uri(url));
    }

    /** Shows the url; the previous picture stays until the new one is there. */
    public static void loadUrlBySync(SimpleDraweeView view, String url) {
        if (view == null) {
            return;
        }
        view.setController(Fresco.newDraweeControllerBuilder()
                .setUri(uri(url))
                .setOldController(view.getController())
                .build());
    }

    /** Shows a drawable of the app's resources. */
    public static void displayUrlFromRes(SimpleDraweeView view, int resId) {
        if (view != null) {
            view.setImageURI(Uri.parse("res://" + view.getContext().getPackageName() + "/" + resId));
        }
    }

    /** Decodes the picture into the memory cache ahead of time. */
    public static void fetchToBitmapCache(String url) {
        Uri uri = uri(url);
        if (uri != null) {
            Fresco.getImagePipeline().prefetchToBitmapCache(ImageRequest.fromUri(uri), null);
        }
    }

    /** Downloads the picture into the disk cache ahead of time. */
    public static void gotoCacheImg(String url) {
        ImageLoader.prefetch(url);
    }

    public static void removeImgFromMemory(String url) {
        Uri uri = uri(url);
        if (uri != null) {
            Fresco.getImagePipeline().evictFromMemoryCache(uri);
        }
    }

    /** Decodes the picture and hands over the pipeline's bitmap (not a copy). */
    public static void loadBitmapNotCopy(String url, final BitmapLoadCallback callback) {
        ImageLoader.loadBitmap(url, callback == null ? null : new ImageLoader.ImageLoadCallback() {
            @Override
            public void onLoaded(Bitmap bitmap) {
                callback.onSucceed(bitmap);
            }

            @Override
            public void onFailed() {
                callback.onError();
            }
        }, CallerThreadExecutor.getInstance());
    }
}
