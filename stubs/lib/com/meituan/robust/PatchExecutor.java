// Stand-in for the Robust hot-fix runtime (not served). It fetches, downloads and verifies the patches through the
// app's PatchManipulate; loading a patch's dex needs the Android runtime's class loader, so no patch is applied and
// the callback hears so.
package com.meituan.robust;

import android.content.Context;

import java.util.List;

public class PatchExecutor extends Thread {
    protected final Context context;
    protected final PatchManipulate patchManipulate;
    protected final RobustCallBack robustCallBack;

    public PatchExecutor(Context context, PatchManipulate patchManipulate, RobustCallBack robustCallBack) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.patchManipulate = patchManipulate;
        this.robustCallBack = robustCallBack;
    }

    @Override
    public void run() {
        try {
            List<Patch> patches = patchManipulate.fetchPatchList(context);
            if (patches == null) {
                return;
            }
            for (Patch patch : patches) {
                if (patchManipulate.ensurePatchExist(patch) && patchManipulate.verifyPatch(context, patch)) {
                    robustCallBack.logNotify("no patch loader here: " + patch.getName(), "PatchExecutor");
                }
                robustCallBack.onPatchApplied(false, patch);
            }
        } catch (RuntimeException e) {
            robustCallBack.logNotify(String.valueOf(e), "PatchExecutor");
        }
    }
}
