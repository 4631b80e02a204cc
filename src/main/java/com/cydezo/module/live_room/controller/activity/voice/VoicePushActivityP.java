/*
 * Presenter for the voice push page, built with the page controller as its view; its create
 * override is empty and does not call super.create.
 */
package com.cydezo.module.live_room.controller.activity.voice;

import android.support.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.cydezo.module.live_room.controller.activity.base.BaseActivityP;

public class VoicePushActivityP extends BaseActivityP<VoicePushContract.VoicePushPresenter> implements VoicePushContract.VoicePushView {
    public static ChangeQuickRedirect patchRedirect;

    public VoicePushActivityP(@NonNull VoicePushContract.VoicePushPresenter presenter) {
        super(presenter);
    }

    @Override
    public void create() {
    }
}
