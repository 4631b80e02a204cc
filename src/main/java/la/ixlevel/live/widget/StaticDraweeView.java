/*
 * Shows an image through Fresco while making the decoder produce a single still frame, so animated
 * sources such as GIFs render as a static picture. Both setImageURI overloads lead into one
 * request-building path.
 */
package la.ixlevel.live.widget;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.GenericDraweeView;
import com.facebook.imagepipeline.common.ImageDecodeOptions;
import com.facebook.imagepipeline.common.ImageDecodeOptionsBuilder;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import javax.annotation.Nullable;

/**
 * Description:视觉上是静态的。加载网络gif的时候不会显示gif
 */
public class StaticDraweeView extends GenericDraweeView {
    public StaticDraweeView(Context context, GenericDraweeHierarchy hierarchy) {
        super(context, hierarchy);
    }

    public StaticDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StaticDraweeView(Context context) {
        super(context);
    }

    public StaticDraweeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public StaticDraweeView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void setImageURI(@Nullable Uri uri) {
        // A null URI becomes Uri.EMPTY, so the request builder always receives a non-null source.
        if (uri == null) {
            uri = Uri.EMPTY;
        }
        ImageDecodeOptionsBuilder decodeBuilder = new ImageDecodeOptionsBuilder();
        // The force-static flag is what stops animated formats from playing.
        decodeBuilder.setForceStaticImage(true);
        ImageDecodeOptions decodeOptions = new ImageDecodeOptions(decodeBuilder);
        ImageRequest build = ImageRequestBuilder.newBuilderWithSource(uri).setImageDecodeOptions(decodeOptions).setLocalThumbnailPreviewsEnabled(true).build();
        // Passing the current controller lets Fresco reuse it rather than allocate a fresh one on
        // each call.
        DraweeController controller = Fresco.newDraweeControllerBuilder().setImageRequest(build).setOldController(getController()).build();
        setController(controller);
    }

    public void setImageURI(@Nullable String uriString) {
        // A null string maps to Uri.EMPTY, the same as the Uri overload.
        Uri uri = uriString == null ? Uri.EMPTY : Uri.parse(uriString);
        setImageURI(uri);
    }
}
