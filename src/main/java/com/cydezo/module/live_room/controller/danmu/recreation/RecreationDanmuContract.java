/*
 * Declares the view and presenter types for the recreation danmu screen; the view is bound to
 * RecreationDanmuPresenter, and neither adds members.
 */
package com.cydezo.module.live_room.controller.danmu.recreation;

import com.cydezo.module.live_room.controller.danmu.base.DanmuContract;

public interface RecreationDanmuContract extends DanmuContract {
    interface RecreationDanmuView extends DanmuView<RecreationDanmuPresenter> {
    }
    interface RecreationDanmuPresenter extends DanmuPresenter2 {
    }
}
