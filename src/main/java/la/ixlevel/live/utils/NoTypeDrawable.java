package la.ixlevel.live.utils;

import android.content.Context;
import android.widget.TextView;

import com.cydezo.biz.spannable.span.BadgeSpan;

/**
 * The pretty-number badge drawn over a name line: the number on the art of its number type.
 * Width and height are given in pixels for a density of 3 and scaled to the screen's.
 */
public class NoTypeDrawable extends BadgeSpan {

    public NoTypeDrawable(Context context, String no, int noType, TextView view, int width, int height) {
        super(context, no, noType, view, scaled(context, width), scaled(context, height));
    }

    private static int scaled(Context context, int px) {
        return Math.round(px * context.getResources().getDisplayMetrics().density / 3f);
    }

    /** Frees the badge art once the line is gone. */
    public void release() {
        recycle();
    }
}
