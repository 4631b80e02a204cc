package la.ixlevel.live.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.net.Uri;

import com.sylarix.utils.image.ImageLoader;

/**
 * A drawable of a fixed size that shows the image at a uri (network or "res" scheme) once it has
 * loaded; until then it draws nothing. When the image arrives it asks its callback to redraw.
 */
public class UriDrawable extends android.graphics.drawable.Drawable {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final int width;
    private final int height;
    private Bitmap bitmap;

    public UriDrawable(Context context, Uri uri, int width, int height) {
        this.width = width;
        this.height = height;
        setBounds(0, 0, width, height);
        if (uri != null) {
            ImageLoader.loadBitmap(uri.toString(), new ImageLoader.ImageLoadCallback() {
                @Override
                public void onLoaded(Bitmap loaded) {
                    // The pipeline recycles its bitmap after the callback, so a copy is kept.
                    Bitmap.Config config = loaded.getConfig() != null ? loaded.getConfig() : Bitmap.Config.ARGB_8888;
                    bitmap = loaded.copy(config, false);
                    invalidateSelf();
                }

                @Override
                public void onFailed() {
                }
            });
        }
    }

    @Override
    public void draw(Canvas canvas) {
        if (bitmap != null && !bitmap.isRecycled()) {
            canvas.drawBitmap(bitmap, null, getBounds(), paint);
        }
    }

    @Override
    public int getIntrinsicWidth() {
        return width;
    }

    @Override
    public int getIntrinsicHeight() {
        return height;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
