/*
 * Presenter for the voice danmu list, built on BaseDanmuListPresenter; it differs from that base
 * only in its create method.
 */
package com.cydezo.module.live_room.controller.danmu.voice;

import android.support.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.cydezo.module.live_room.controller.danmu.base.BaseDanmuListPresenter;

public class VoiceDanmuListP extends BaseDanmuListPresenter<VoiceDanmuContract.DanmuVoiceKey> implements VoiceDanmuContract.VoiceDanmuPresenter {
    public static ChangeQuickRedirect changeQuickRedirect;

    public VoiceDanmuListP(@NonNull VoiceDanmuContract.DanmuVoiceKey view) {
        super(view);
    }

    @Override
    public void create() {
        // nothing
    }
}
