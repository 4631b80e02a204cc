/*
 * Runnable that VoiceActivity posts when room info arrives; when run it has the activity set up
 * voice danmu through enableVoiceDanmu, unless a Robust patch replaces the body.
 */
package com.cydezo.module.live_room.controller.activity.voice;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class DanmuRunnable implements Runnable {
    public static ChangeQuickRedirect patchRedirect;
    private final VoiceActivity activity;

    DanmuRunnable(VoiceActivity voiceActivity) {
        this.activity = voiceActivity;
    }

    @Override // java.lang.Runnable
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 8956, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.activity.enableVoiceDanmu();
    }
}
