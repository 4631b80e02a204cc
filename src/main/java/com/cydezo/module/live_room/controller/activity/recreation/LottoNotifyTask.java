/*
 * Posted by onFirstRender after the synchronous gift-bag binding, so that binding is already done
 * when this runs. It calls notifyLotto, which resets the LottoContract.View2 service if present.
 */
package com.cydezo.module.live_room.controller.activity.recreation;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class LottoNotifyTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final RecreationActivityController controller;

    LottoNotifyTask(RecreationActivityController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8946, new Class[0], void.class).isSupported) {
            return;
        }
        controller.notifyLotto();
    }
}
