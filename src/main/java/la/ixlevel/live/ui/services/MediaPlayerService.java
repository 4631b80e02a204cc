/*
 * Holds one media player in a static field shared across the process, with start and stop helpers
 * that use the same explicit intent to run this service. Binding is not supported, and swapping
 * the held player stops and releases the previous one.
 */
package la.ixlevel.live.ui.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class MediaPlayerService extends Service {
    private static IMediaPlayer player;

    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, MediaPlayerService.class);
        return intent;
    }

    public static void startPlayer(Context context) {
        context.startService(createIntent(context));
    }

    public static void stopPlayer(Context context) {
        context.stopService(createIntent(context));
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients can only start and stop this service, not bind to it.
        return null;
    }

    public static void setPlayer(IMediaPlayer mediaPlayer) {
        // Passing the same instance again is a no-op; passing null releases the current player and
        // clears it.
        if (player != null && player != mediaPlayer) {
            if (player.isPlaying()) {
                player.stop();
            }
            player.release();
            player = null;
        }
        player = mediaPlayer;
    }

    public static IMediaPlayer getPlayer() {
        return player;
    }

}
