/*
 * Declares the voice danmu presenter and view types; DanmuVoiceKey is the view, bound to
 * VoiceDanmuPresenter, and neither adds members.
 */
package com.cydezo.module.live_room.controller.danmu.voice;

import com.cydezo.module.live_room.controller.danmu.base.DanmuContract;

public interface VoiceDanmuContract extends DanmuContract {

    interface VoiceDanmuPresenter extends DanmuPresenter2 {

    }
    interface DanmuVoiceKey extends DanmuView<VoiceDanmuPresenter> {

    }
}
