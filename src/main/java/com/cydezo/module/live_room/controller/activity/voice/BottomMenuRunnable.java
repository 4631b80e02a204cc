/*
 * Runnable that VoiceActivity posts to its handler 200 ms after room info arrives; when run it has
 * the activity hide the voice loading state, unless a loaded Robust patch takes over run.
 */
package com.cydezo.module.live_room.controller.activity.voice;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class BottomMenuRunnable implements Runnable {
    public static ChangeQuickRedirect patchRedirect;
    private final VoiceActivity activity;

    BottomMenuRunnable(VoiceActivity voiceActivity) {
        this.activity = voiceActivity;
    }

    @Override // java.lang.Runnable
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 8957, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.activity.hideVoiceLoading();
    }
}
