// Stand-in for the Robust hot-fix runtime (not served): marks a method as changed by a patch; nothing to do at run time.
package com.meituan.robust.patch;

public final class RobustModify {
    private RobustModify() {
    }

    public static void modify() {
    }
}
