package com.dalnolia.live.tv.utils;

import android.media.AudioManager;

/**
 * Holds the music stream's audio focus for the room being watched: a room attaches the system
 * AudioManager, takes the focus whenever it comes to the front (so other players pause) and gives
 * it back when it closes. The older rooms call the same steps init/register/unregister.
 */
public class VolumeController implements AudioManager.OnAudioFocusChangeListener {

    private static final VolumeController INSTANCE = new VolumeController();

    private AudioManager audioManager;
    private boolean focused = false;

    private VolumeController() {
    }

    public static VolumeController getInstance() {
        return INSTANCE;
    }

    public VolumeController attach(AudioManager audioManager) {
        this.audioManager = audioManager;
        return this;
    }

    public VolumeController init(AudioManager audioManager) {
        return attach(audioManager);
    }

    /** Takes the music stream's focus; nothing happens before attach. */
    public void resume() {
        if (audioManager == null || focused)
            return;
        int result = audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        focused = result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }

    public void register() {
        resume();
    }

    /** Gives the focus back and lets go of the AudioManager. */
    public void release() {
        if (audioManager != null && focused)
            audioManager.abandonAudioFocus(this);
        focused = false;
        audioManager = null;
    }

    public void unregister() {
        release();
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        if (focusChange == AudioManager.AUDIOFOCUS_LOSS)
            focused = false;
        else if (focusChange == AudioManager.AUDIOFOCUS_GAIN)
            focused = true;
    }
}
