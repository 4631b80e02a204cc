package com.cydezo.lib.util;

import android.content.res.AssetManager;

import java.io.File;

/** Plays a short sound once; see {@link AudioPlayer}. */
public final class SoundPlayer {

    private SoundPlayer() {
    }

    public static void play(File file) {
        AudioPlayer.play(file);
    }

    public static void play(AssetManager assets, String path) {
        AudioPlayer.play(assets, path);
    }
}
