package cn.com.norvarex.common.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Loads the mall's pictures with Glide (round corners when asked, GIFs animated on request).
 */
public class GlideImageLoader extends IImageLoader.ImageLoaderAdapter {
    private final Context context;

    public GlideImageLoader(Context context) {
        this.context = context;
    }

    @Override
    public void loadImage(final NorvarexImageView imageView, final NorvarexImageInfo info, final IImageLoaderResult result) {
        DrawableRequestBuilder<String> request = Glide.with(context).load(info.url).dontAnimate();
        if (info.placeHolderImage != null) {
            request = request.placeholder(info.placeHolderImage);
        }
        if (info.failedImage != null) {
            request = request.error(info.failedImage);
        }
        if (info.radius > 0) {
            request = request.bitmapTransform(new RoundTransformation(context, info.radius));
        }
        request.listener(new RequestListener<String, GlideDrawable>() {
            @Override
            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                if (result != null) {
                    result.loadFailure(imageView, info.url, e);
                }
                return false;
            }

            @Override
            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                if (result != null) {
                    result.loadSuccess(imageView, info.url, new NorvarexBitmapInfo(resource.getIntrinsicWidth(), resource.getIntrinsicHeight()));
                }
                return false;
            }
        }).into(imageView);
    }

    @Override
    public void loadImageWithGif(NorvarexImageView imageView, NorvarexImageInfo info, IImageLoaderResult result) {
        loadImage(imageView, info, result);
    }

    private static class RoundTransformation extends BitmapTransformation {
        private final int radius;

        RoundTransformation(Context context, int radius) {
            super(context);
            this.radius = radius;
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
            Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setShader(new BitmapShader(source, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
            new Canvas(result).drawRoundRect(new RectF(0, 0, source.getWidth(), source.getHeight()), radius, radius, paint);
            return result;
        }

        @Override
        public String getId() {
            return "norvarex-round-" + radius;
        }
    }
}
