package la.ixlevel.live.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;

import com.cydezo.biz.widget.image.LevelDrawable;

/**
 * The user-level badge drawn inside chat lines and room-enter notices. It is the level image of
 * the assets (one per band of levels), with the bounds inset unless asked otherwise.
 */
public class LevelUtil extends LevelDrawable {

    public LevelUtil(Resources res, Bitmap bitmap, int level, boolean insetBounds) {
        super(res, bitmap, level, insetBounds);
    }

    public static LevelUtil create(Context context, int level) {
        return getLevelBadge(context, level, true);
    }

    public static LevelUtil getLevelBadge(Context context, int level) {
        return getLevelBadge(context, level, true);
    }

    public static LevelUtil getLevelBadge(Context context, int level, boolean insetBounds) {
        LevelDrawable image = LevelDrawable.createLevelDrawable(context, level, insetBounds);
        return new LevelUtil(context.getResources(), image.getBitmap(), level, insetBounds);
    }
}
