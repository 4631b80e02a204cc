/*
 * Runnable that LianmaiApplicantsDialog.setMode hands to ThreadUtils.runOnUiThread, so the
 * action-button image is redrawn on the UI thread through onModeRefresh after a mode change.
 */
package com.cydezo.module.stream.dialog;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ButtonRefreshTask implements Runnable {

    public static ChangeQuickRedirect patchRedirect;
    private final LianmaiApplicantsDialog dialog;

    ButtonRefreshTask(LianmaiApplicantsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this,
                patchRedirect, false, 14872, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        dialog.onModeRefresh();
    }
}
