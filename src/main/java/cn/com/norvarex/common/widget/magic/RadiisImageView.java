package cn.com.norvarex.common.widget.magic;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.com.norvarex.common.image.IImageLoaderResult;
import cn.com.norvarex.common.image.NorvarexImageInfo;
import cn.com.norvarex.common.image.NorvarexImageView;

/**
 * A frame showing one picture, clipped to rounded corners with a radius per corner (setRadii: x
 * and y of top-left, top-right, bottom-right, bottom-left).
 */
public class RadiisImageView extends FrameLayout {
    private final NorvarexImageView imageView;
    private float[] radii;
    private final Path clipPath = new Path();
    private final RectF bounds = new RectF();

    public RadiisImageView(Context context) {
        super(context);
        imageView = new NorvarexImageView(context);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setScaleType(ImageView.ScaleType scaleType) {
        imageView.setScaleType(scaleType);
    }

    public void setRadii(float[] radii) {
        this.radii = radii;
        invalidate();
    }

    public void showImg(NorvarexImageInfo info) {
        imageView.loadImage(info);
    }

    public void showImg(NorvarexImageInfo info, IImageLoaderResult result) {
        imageView.loadImage(info, result);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (radii != null) {
            clipPath.reset();
            bounds.set(0, 0, getWidth(), getHeight());
            clipPath.addRoundRect(bounds, radii, Path.Direction.CW);
            canvas.clipPath(clipPath);
        }
        super.dispatchDraw(canvas);
    }
}
