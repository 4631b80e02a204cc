package la.ixlevel.live.utils.drawable;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.cydezo.biz.spannable.span.IconTextSpan;

/**
 * The animated pretty-number badge: the number over the frames of a {@link RawAnimationDrawable}.
 * Sizes are in pixels for a density of 3.
 */
public class NoTypeAnimDrawable extends IconTextSpan {

    public NoTypeAnimDrawable(Context context, Drawable frames, String no, int width, int bottomOffset) {
        super(context, frames, no, width, bottomOffset);
    }

    /** Stops the frame loop once the line is gone. */
    public void release() {
        stop();
    }
}
