// Stand-in for ijkplayer-java's IjkMediaMeta: the key/value metadata of the opened media.
package tv.danmaku.ijk.media.player;

import android.os.Bundle;

public class IjkMediaMeta {
    public Bundle mMediaMeta = new Bundle();

    public String getString(String key) {
        return mMediaMeta.getString(key);
    }
}
