/*
 * Shows a panel of five sound effects in a voice live room and plays the chosen one through the
 * stream manager of the voice push view. The panel is inflated from its stub on the first show and
 * only made visible again on later shows; each show also refreshes the stream manager. Tapping an
 * effect reads the matching asset file fully into memory and passes it to enableBGMusic. Tapping
 * the empty area, or pressing back, hides the panel.
 */
package com.cydezo.module.live_room.controller.sound_effect;

import android.view.View;
import android.view.ViewStub;

import com.live.stream.BGMusicData;
import com.live.stream.StreamManager;
import com.cydezo.module.live_room.controller.voice_stream.VoiceStreamPushContract;
import com.cydezo.module_live_room.R;

import java.io.IOException;
import java.io.InputStream;

import tv.fennevel.arch.BaseController;
import tv.fennevel.arch.ControllerActivity;

public class SoundEffectController extends BaseController<SoundEffectContract.SoundEffectPresenter> implements View.OnClickListener, SoundEffectContract.SoundEffectView {

    /**
     * Asset names for the five effects; loadSound opens only these names.
     */
    private static final String crowSoundFile = "sound_crow.pcm";
    private static final String awkwardSoundFile = "sound_awkward.pcm";
    private static final String laughSoundFile = "sound_laugh.pcm";
    private static final String clapSoundFile = "sound_clap.pcm";
    private static final String mmdSoundFile = "sound_mmd.pcm";

    /**
     * Null until the first showSoundEffects, so it marks whether the panel exists yet.
     */
    private ViewStub soundEffectStub;
    private View soundPanel;
    /**
     * Taken from the voice push view on each show. If that service is absent, the field keeps its
     * previous value, and effect taps are ignored while it is null.
     */
    private StreamManager streamManager;

    public SoundEffectController(ControllerActivity activity) {
        super(activity);
    }

    @Override
    public void initViews() {

    }

    @Override
    public void init2() {
        super.init2();
    }

    @Override
    public void showSoundEffects() {
        if (soundEffectStub == null) {
            soundEffectStub = findView(R.id.vs_voice_sound_effect);
            soundPanel = soundEffectStub.inflate();
            // The empty area dismisses the panel; the five effect buttons share this same
            // listener.
            soundPanel.findViewById(R.id.empty_view).setOnClickListener(this);
            soundPanel.findViewById(R.id.tv_sound_crow).setOnClickListener(this);
            soundPanel.findViewById(R.id.tv_sound_awkward).setOnClickListener(this);
            soundPanel.findViewById(R.id.tv_sound_laugh).setOnClickListener(this);
            soundPanel.findViewById(R.id.tv_sound_clap).setOnClickListener(this);
            soundPanel.findViewById(R.id.tv_sound_mmd).setOnClickListener(this);
        } else {
            soundPanel.setVisibility(View.VISIBLE);
        }
        // Looked up on every show, not only on first inflation.
        VoiceStreamPushContract.VoiceStreamPushView streamView = findService(VoiceStreamPushContract.VoiceStreamPushView.class);
        if (streamView != null) {
            streamManager = streamView.getStreamManager();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Dismissing works without a stream manager; effects need one.
        if (id == R.id.empty_view) {
            soundPanel.setVisibility(View.GONE);
        } else {
            if (streamManager == null) {
                return;
            }
            // Each tap loads its file again; no sound data is cached.
            if (id == R.id.tv_sound_crow) {
                BGMusicData data = loadSound(crowSoundFile);
                streamManager.enableBGMusic(data);
            } else if (id == R.id.tv_sound_awkward) {
                BGMusicData data = loadSound(awkwardSoundFile);
                streamManager.enableBGMusic(data);
            } else if (id == R.id.tv_sound_laugh) {
                BGMusicData data = loadSound(laughSoundFile);
                streamManager.enableBGMusic(data);
            } else if (id == R.id.tv_sound_clap) {
                BGMusicData data = loadSound(clapSoundFile);
                streamManager.enableBGMusic(data);
            } else if (id == R.id.tv_sound_mmd) {
                BGMusicData data = loadSound(mmdSoundFile);
                streamManager.enableBGMusic(data);
            }
        }
    }

    /**
     * Opens the asset whose name equals one of the five constants, reads it whole and wraps it; an
     * IOException returns null.
     */
    private BGMusicData loadSound(String soundName) {
        InputStream is = null;
        try {
            if (soundName.equals(crowSoundFile)) {
                is = getContext().getAssets().open(crowSoundFile);
            } else if (soundName.equals(awkwardSoundFile)) {
                is = getContext().getAssets().open(awkwardSoundFile);
            } else if (soundName.equals(laughSoundFile)) {
                is = getContext().getAssets().open(laughSoundFile);
            } else if (soundName.equals(clapSoundFile)) {
                is = getContext().getAssets().open(clapSoundFile);
            } else if (soundName.equals(mmdSoundFile)) {
                is = getContext().getAssets().open(mmdSoundFile);
            }
            // The buffer is sized once from available() and filled by reading until full or end of stream.
            byte[] bytes = new byte[is.available()];
            int total = 0;
            while (total < bytes.length) {
                int n = is.read(bytes, total, bytes.length - total);
                if (n < 0) {
                    break;
                }
                total += n;
            }
            // The length passed is the number of bytes read. The last two arguments are the same for
            // every effect file.
            return new BGMusicData(bytes, total, 2, 44100);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // The stream is closed on both the success and failure paths, and an error from close
            // is dropped so the result already chosen stands.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    @Override
    public boolean handleBackPress() {
        // Back is consumed only while the panel is visible; otherwise the base class decides.
        if (soundPanel != null && soundPanel.getVisibility() == View.VISIBLE) {
            soundPanel.setVisibility(View.GONE);
            return true;
        }
        return super.handleBackPress();
    }
}
