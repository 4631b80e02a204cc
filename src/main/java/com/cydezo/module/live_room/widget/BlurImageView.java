/*
 * Image view that shows a blurred, downscaled copy of an image loaded from a URI, falling back to
 * a fixed placeholder drawable. setImageURI downloads the bitmap through ImageLoaders. The success
 * callback copies the bitmap and shrinks large images to a 250-pixel square thumbnail, and
 * setWithBitmap then runs a GPUImage Gaussian blur on it. The display changes are handed to
 * ThreadUtils.runOnUiThread as BlurBitmapTask or BlurUpdateTask.
 */
package com.cydezo.module.live_room.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.lib.image.ImageCallback;
import com.cydezo.lib.image.ImageLoaders;
import com.cydezo.lib.util.ThreadUtils;
import com.cydezo.lib.util.log.Logger;
import com.cydezo.module_live_room.R;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageGaussianBlurFilter;

public class BlurImageView extends AppCompatImageView {
    public static ChangeQuickRedirect changeQuickRedirect;

    public BlurImageView(Context context) {
        super(context);
    }

    public BlurImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BlurImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The platform URI loading is replaced entirely, since super is never called. The image
     * appears only after the download and the blur finish.
     */
    @Override
    public void setImageURI(Uri uri) {
        if (PatchProxy.proxy(new Object[]{uri}, this, changeQuickRedirect, false, 12130, new Class[]{Uri.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null URI shows the placeholder at once instead of clearing the image.
        if (uri == null) {
            showPlaceholder();
            return;
        }

        ImageLoaders.downloadBitmapWithContext(getContext(), uri.toString(), new ImageCallback<Bitmap>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(Bitmap resource) {
                if (PatchProxy.proxy(new Object[]{resource}, this, changeQuickRedirect, false, 12135, new Class[]{Bitmap.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A null result is handled the same way as a null URI and shows the placeholder.
                if (resource == null) {
                    showPlaceholder();
                    return;
                }
                resource = Bitmap.createBitmap(resource);
                // Example: a 1080x720 image has a shorter side of 720, which is over 300, so it
                // becomes a 250x250 centre crop. A 280x400 image has a shorter side of 280 and
                // keeps its size.
                int min = Math.min(resource.getHeight(), resource.getWidth());
                if (min > 300) {
                    int targetSize = 250;
                    resource = ThumbnailUtils.extractThumbnail(resource, targetSize, targetSize);
                }
                setWithBitmap(resource);
            }

            @Override
            public void onFailure() {
            }
        });
    }

    /**
     * Blurs on whichever thread calls it. Only the display step is posted to the UI thread.
     */
    public void setWithBitmap(Bitmap resource) {
        if (PatchProxy.proxy(new Object[]{resource}, this, changeQuickRedirect, false, 12131, new Class[]{Bitmap.class}, Void.TYPE).isSupported) {
            return;
        }
        // Stays null if blurring throws. In that case only the placeholder task is posted and
        // BlurBitmapTask is skipped.
        Bitmap blurBitmap = null;
        try {
            GPUImage uriImage = new GPUImage(getContext());
            // 0.9f is passed as the filter's blur size.
            GPUImageGaussianBlurFilter gpuImageGaussianBlurFilter = new GPUImageGaussianBlurFilter(0.9f);
            uriImage.setFilter(gpuImageGaussianBlurFilter);
            uriImage.setImage(resource);
            blurBitmap = uriImage.getBitmapWithFilterApplied();
            // The source is recycled after blurring, so callers must not use the bitmap they
            // passed in afterwards.
            resource.recycle();
        } catch (Exception e) {
            Logger.error(e, "");
            showPlaceholder();
            return;
        }
        ThreadUtils.runOnUiThread(new BlurBitmapTask(this, blurBitmap));
    }

    /**
     * Sets the bitmap with no thread switch, so it must be called on the UI thread.
     */
    final void showBitmap(Bitmap bitmap) {
        setImageBitmap(bitmap);
    }

    private void showPlaceholder() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12132, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Posting through ThreadUtils.runOnUiThread lets this be called from any thread, including
        // the download callback.
        ThreadUtils.runOnUiThread(new BlurUpdateTask(this));
    }

    /**
     * Like showBitmap, this sets the image directly and belongs on the UI thread.
     */
    final void setPlaceholderImage() {
        setImageResource(R.drawable.module_live_room_background_take_activity);
    }
}
