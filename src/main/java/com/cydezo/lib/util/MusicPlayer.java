package com.cydezo.lib.util;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.MediaPlayer;

import java.io.IOException;

/** One looping background track from the assets: play replaces it, stop pauses, resume goes on. */
public final class MusicPlayer {

    private static MediaPlayer player;

    private MusicPlayer() {
    }

    public static synchronized void play(AssetManager assets, String path) {
        release();
        MediaPlayer mp = new MediaPlayer();
        try (AssetFileDescriptor fd = assets.openFd(path)) {
            mp.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
            mp.setLooping(true);
            mp.prepare();
            mp.start();
            player = mp;
        } catch (IOException | RuntimeException e) {
            mp.release();
        }
    }

    public static synchronized void resume() {
        if (player != null && !player.isPlaying()) {
            player.start();
        }
    }

    public static synchronized void stop() {
        if (player != null && player.isPlaying()) {
            player.pause();
        }
    }

    public static synchronized void release() {
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
