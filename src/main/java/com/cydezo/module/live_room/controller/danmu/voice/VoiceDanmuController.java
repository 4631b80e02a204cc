/*
 * Controller for the voice room's danmu list. It keeps BaseDanmuController's behaviour unchanged,
 * and its @Presenter annotation selects VoiceDanmuListP as its presenter.
 */
package com.cydezo.module.live_room.controller.danmu.voice;

import tv.fennevel.arch.ControllerActivity;
import tv.fennevel.arch.annotation.Presenter;

import com.cydezo.module.live_room.controller.danmu.base.BaseDanmuController;

@Presenter(VoiceDanmuListP.class)
public class VoiceDanmuController extends BaseDanmuController<VoiceDanmuContract.VoiceDanmuPresenter> implements VoiceDanmuContract.DanmuVoiceKey {

    public VoiceDanmuController(ControllerActivity activity) {
        super(activity);
    }
}
