// Stand-in for the ijkplayer example module's ViewSizeHelper: the size the video view can use (the screen).
package tv.danmaku.ijk.media.widget;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Pair;

public class ViewSizeHelper {

    public static Pair<Integer, Integer> getViewSize(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return new Pair<>(dm.widthPixels, dm.heightPixels);
    }
}
