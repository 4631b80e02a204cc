package la.ixlevel.live.cache;

import android.content.Context;

import com.cydezo.biz.strategy.cache.NobleWelcomeCache;
import com.cydezo.lib.widget.anim.AnimationFrame;
import com.obrora.frame.BadgeItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The downloaded frames of a noble level's welcome animation, as the welcome banner plays them.
 */
public class NobleBadgeCache {

    /** The frames in play order, or null while that level's animation is not downloaded. */
    public static List<BadgeItem> getBadgeFrames(Context context, String nobleLevel) {
        List<AnimationFrame> frames = NobleWelcomeCache.loadWelcomeFrames(context, nobleLevel);
        if (frames == null || frames.isEmpty()) {
            return null;
        }
        List<BadgeItem> items = new ArrayList<>(frames.size());
        for (AnimationFrame frame : frames) {
            items.add(new BadgeItem(frame.getPath()));
        }
        return items;
    }
}
