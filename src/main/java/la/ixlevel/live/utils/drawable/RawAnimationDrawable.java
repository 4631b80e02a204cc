package la.ixlevel.live.utils.drawable;

import android.content.Context;
import android.support.annotation.RawRes;

import com.cydezo.biz.spannable.span.FrameAnimationDrawable;

/**
 * The frames of an animation stored as a raw resource; the callback runs after each frame
 * change, so the view showing it can redraw.
 */
public class RawAnimationDrawable extends FrameAnimationDrawable {

    public interface Callback extends FrameAnimationDrawable.FrameListener {
    }

    public RawAnimationDrawable(Context context, @RawRes int rawResId, Callback callback) {
        super(context, rawResId, callback);
    }
}
