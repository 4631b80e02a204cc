package cn.com.norvarex.common.image;

import android.support.annotation.Nullable;

/**
 * The end of a picture load: the view and url, with the picture's figures or the failure.
 */
public interface IImageLoaderResult {
    void loadSuccess(@Nullable NorvarexImageView imageView, String url, @Nullable NorvarexBitmapInfo bitmapInfo);

    void loadFailure(@Nullable NorvarexImageView imageView, String url, @Nullable Exception e);
}
