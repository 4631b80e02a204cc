/*
 * Runnable that VoiceActivity posts first after room info arrives; when run it has the activity
 * refresh the live top view, unless a Robust patch redirects run.
 */
package com.cydezo.module.live_room.controller.activity.voice;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class TopRunnable implements Runnable {
    public static ChangeQuickRedirect patchRedirect;
    private final VoiceActivity activity;

    TopRunnable(VoiceActivity voiceActivity) {
        this.activity = voiceActivity;
    }

    @Override // java.lang.Runnable
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 8955, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.activity.refreshLiveTop();
    }
}
