// Stand-in for the Robust hot-fix runtime (not served): hears how applying a patch went.
package com.meituan.robust;

public interface RobustCallBack {
    void onPatchApplied(boolean result, Patch patch);

    void logNotify(String log, String where);
}
