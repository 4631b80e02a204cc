/*
 * Contract for image loaders. Asynchronous calls load into a NorvarexImageView and report through
 * a result callback. Methods marked WorkerThread download or decode bitmaps synchronously and must
 * run off the main thread.
 */
package cn.com.norvarex.common.image;

import android.graphics.Bitmap;
import android.support.annotation.WorkerThread;

public interface IImageLoader {

    void loadImage(NorvarexImageView imageView, NorvarexImageInfo norvarexImageInfo, IImageLoaderResult imageLoaderResult);

    void loadImageWithGif(NorvarexImageView imageView, NorvarexImageInfo norvarexImageInfo, IImageLoaderResult imageLoaderResult);

    @WorkerThread
    void downloadImage(String url);

    @WorkerThread
    Bitmap syncLoadImage(NorvarexImageInfo norvarexImageInfo);

    @WorkerThread
    Bitmap syncLoadImageWithGif(NorvarexImageInfo norvarexImageInfo);


    /**
     * Base for loaders that support only plain loading. The GIF load and download do nothing, and
     * both synchronous loads return null, so callers must treat null as "no bitmap".
     */
    abstract class ImageLoaderAdapter implements IImageLoader {
        @Override
        public abstract void loadImage(NorvarexImageView imageView, NorvarexImageInfo norvarexImageInfo, IImageLoaderResult imageLoaderResult);

        @Override
        public void loadImageWithGif(NorvarexImageView imageView, NorvarexImageInfo norvarexImageInfo, IImageLoaderResult imageLoaderResult) {

        }

        @Override
        public void downloadImage(String url) {

        }

        @Override
        public Bitmap syncLoadImage(NorvarexImageInfo norvarexImageInfo) {
            return null;
        }

        @Override
        public Bitmap syncLoadImageWithGif(NorvarexImageInfo norvarexImageInfo) {
            return null;
        }

    }
}
