// Stand-in for the ijkplayer example module's player manager (obfuscated widget.c_2 in the callers): tracks live players.
package tv.danmaku.ijk.media.widget;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class PlayerManager {

    public interface OnPositionListener {
        void onPosition(long currentPosition);
    }

    private static final List<WeakReference<MediaPlayerCore>> PLAYERS = new ArrayList<>();

    static synchronized void register(MediaPlayerCore player) {
        PLAYERS.add(new WeakReference<>(player));
    }

    /** Releases every player that is still alive, e.g. when the app exits. */
    public static void releaseAll() {
        List<MediaPlayerCore> alive = new ArrayList<>();
        synchronized (PlayerManager.class) {
            for (WeakReference<MediaPlayerCore> ref : PLAYERS) {
                MediaPlayerCore p = ref.get();
                if (p != null) {
                    alive.add(p);
                }
            }
            PLAYERS.clear();
        }
        for (MediaPlayerCore p : alive) {
            p.release();
        }
    }
}
