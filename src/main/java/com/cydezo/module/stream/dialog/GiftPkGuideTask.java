/*
 * Delayed Runnable for the gift PK guide: postGiftPkGuide schedules it 100 ms ahead,
 * dismissGiftPkGuide cancels it, and when it runs it calls
 * LianmaiApplicantsDialog.showGiftPkGuide.
 */
package com.cydezo.module.stream.dialog;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class GiftPkGuideTask implements Runnable {

    public static ChangeQuickRedirect patchRedirect;
    private final LianmaiApplicantsDialog dialog;

    GiftPkGuideTask(LianmaiApplicantsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this,
                patchRedirect, false, 14869, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        dialog.showGiftPkGuide();
    }
}
