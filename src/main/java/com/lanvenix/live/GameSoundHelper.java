/*
 * Keeps one process-wide SoundPool with seven short game effects and plays them by MusicType. init
 * must run before playSound: it frees any earlier pool through release, loads each raw resource
 * and maps the ids that come back. playSound then looks up the id and plays it at the device's
 * music-stream volume. The loaded flag, copied from the sound-enabled preference, gates every
 * play, and release clears it.
 */
package com.lanvenix.live;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.SoundPool;

import com.lanvenix.AppResources;
import com.lanvenix.ClawPreferences;
import com.cydezo.lib.util.AppContextHolder;

import java.util.HashMap;
import java.util.Map;

public class GameSoundHelper {
    private static GameSoundHelper instance = null;
    private SoundPool soundPool;
    private Map<MusicType, Integer> soundIds = null;
    private boolean loaded = false;

    private GameSoundHelper() {
    }

    public static GameSoundHelper getInstance() {
        synchronized (GameSoundHelper.class) {
            if (instance == null) {
                instance = new GameSoundHelper();
            }
            return instance;
        }
    }


    public void init(Context context) {
        release();
        soundIds = new HashMap<>(10);
        // Up to 15 streams can play at once. SoundPool.load returns an id at once and decodes in
        // the background, so a playSound right after init may find the sound not ready yet.
        soundPool = new SoundPool(15, AudioManager.STREAM_MUSIC, 5);
        soundIds.put(MusicType.CatchFail, soundPool.load(context, AppResources.RawRes.claw_catch_fail_music, 1));
        soundIds.put(MusicType.CatchSuccess, soundPool.load(context, AppResources.RawRes.claw_catch_success_music, 1));
        soundIds.put(MusicType.ExchangeCoin, soundPool.load(context, AppResources.RawRes.claw_game_exchange_music, 1));
        soundIds.put(MusicType.OnlineGame, soundPool.load(context, AppResources.RawRes.claw_game_online_music, 1));
        soundIds.put(MusicType.Operate, soundPool.load(context, AppResources.RawRes.claw_game_operate_music, 1));
        soundIds.put(MusicType.SharePrinter, soundPool.load(context, AppResources.RawRes.claw_share_printer_music, 1));
        soundIds.put(MusicType.SwitchCamare, soundPool.load(context, AppResources.RawRes.claw_switch_camare_music, 1));
        // loaded holds the sound preference as read here, not whether decoding finished; a later
        // change to the preference has no effect until init runs again.
        loaded = ClawPreferences.getInstance().isSoundEnabled();
    }

    private void loadSound(MusicType type, AssetManager assetManager, String file) {
        try {
            AssetFileDescriptor assetFileDescriptor = assetManager.openFd(file);
            soundIds.put(type, soundPool.load(assetFileDescriptor, 1));
            assetFileDescriptor.close();
        } catch (Exception e) {
            // do nothing
        }
    }

    public void playSound(MusicType type) {

        // If any of these checks fails, the call does nothing, which is the case before init and
        // after release.
        if (loaded && soundPool != null && soundIds != null) {
            Integer soundId = soundIds.get(type);
            if (soundId != null) {
                AudioManager mgr = (AudioManager) AppContextHolder.getContext().getSystemService(Context.AUDIO_SERVICE);
                float streamVolumeCurrent = mgr.getStreamVolume(AudioManager.STREAM_MUSIC);
                float streamVolumeMax = mgr.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                // Scales playback by the stream's current level: level 6 of a maximum 15 gives 0.4
                // on both channels. Then come priority 1, loop 0 (play once) and rate 1.0.
                float volume = streamVolumeCurrent / streamVolumeMax;
                soundPool.play(soundId, volume, volume, 1, 0, 1.0f);
            }
        }
    }

    /**
     * The pool reference is not cleared, but setting loaded to false keeps playSound from using it
     * until init builds a new one.
     */
    public void release() {
        if (soundPool != null) {
            soundPool.release();
        }
        if (soundIds != null) {
            soundIds.clear();
        }
        loaded = false;
    }

    /**
     * The map is keyed by the constant itself, so the numeric codes from getType play no part in
     * lookup.
     */
    public enum MusicType {
        CatchFail(1),
        CatchSuccess(2),
        ExchangeCoin(3),
        OnlineGame(4),
        Operate(5),
        SharePrinter(6),
        SwitchCamare(7);

        private int type;

        private MusicType(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }
}
