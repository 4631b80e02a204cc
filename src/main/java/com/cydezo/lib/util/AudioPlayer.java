package com.cydezo.lib.util;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.MediaPlayer;

import java.io.File;
import java.io.IOException;

/** Plays a short sound once, from a file or an asset; each player is released when it ends. */
public final class AudioPlayer {

    private AudioPlayer() {
    }

    public static void play(File file) {
        if (file == null || !file.isFile()) {
            return;
        }
        MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(file.getAbsolutePath());
            start(player);
        } catch (IOException | RuntimeException e) {
            player.release();
        }
    }

    public static void play(AssetManager assets, String path) {
        MediaPlayer player = new MediaPlayer();
        try (AssetFileDescriptor fd = assets.openFd(path)) {
            player.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
            start(player);
        } catch (IOException | RuntimeException e) {
            player.release();
        }
    }

    private static void start(MediaPlayer player) throws IOException {
        player.setOnCompletionListener(MediaPlayer::release);
        player.setOnErrorListener((mp, what, extra) -> {
            mp.release();
            return true;
        });
        player.prepare();
        player.start();
    }
}
