package la.ixlevel.live.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.cydezo.biz.widget.image.LevelDrawable;

/**
 * The user-level badge images.
 */
public class LevelBadges {

    /** The badge of a user level, from the level images in the assets. */
    public static Drawable getLevelDrawable(Context context, int level) {
        return LevelDrawable.createDefaultLevelDrawable(context, level);
    }
}
