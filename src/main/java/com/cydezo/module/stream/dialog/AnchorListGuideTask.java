/*
 * Runnable that postAnchorGuide in LianmaiApplicantsDialog schedules 100 ms ahead and
 * dismissAnchorGuide cancels; when it runs it calls the dialog's package-private
 * showAnchorListGuide.
 */
package com.cydezo.module.stream.dialog;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class AnchorListGuideTask implements Runnable {

    public static ChangeQuickRedirect patchRedirect;
    private final LianmaiApplicantsDialog dialog;

    AnchorListGuideTask(LianmaiApplicantsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this,
                patchRedirect, false, 14870, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        dialog.showAnchorListGuide();
    }
}
