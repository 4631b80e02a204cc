// Stand-in for the Robust hot-fix runtime (not served): the redirect that a loaded patch installs.
package com.meituan.robust;

public interface ChangeQuickRedirect {
    boolean isSupport(String methodName, Object[] params);

    Object accessDispatch(String methodName, Object[] params);
}
