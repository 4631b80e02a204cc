// Stand-in for the Robust hot-fix runtime (not served). A method asks here whether a patch replaces it;
// only an installed ChangeQuickRedirect can say yes, and none is loaded here, so the method's own code runs.
package com.meituan.robust;

public final class PatchProxy {
    private PatchProxy() {
    }

    public static boolean isSupport(Object[] params, Object current, ChangeQuickRedirect redirect, boolean isStatic,
                                    int methodNumber, Class[] paramsClass, Class returnType) {
        return redirect != null && redirect.isSupport(methodName(current, isStatic, methodNumber), args(params, current, isStatic));
    }

    public static Object accessDispatch(Object[] params, Object current, ChangeQuickRedirect redirect, boolean isStatic,
                                        int methodNumber, Class[] paramsClass, Class returnType) {
        return redirect == null ? null
                : redirect.accessDispatch(methodName(current, isStatic, methodNumber), args(params, current, isStatic));
    }

    public static void accessDispatchVoid(Object[] params, Object current, ChangeQuickRedirect redirect, boolean isStatic,
                                          int methodNumber, Class[] paramsClass, Class returnType) {
        accessDispatch(params, current, redirect, isStatic, methodNumber, paramsClass, returnType);
    }

    public static PatchProxyResult proxy(Object[] params, Object current, ChangeQuickRedirect redirect, boolean isStatic,
                                         int methodNumber, Class[] paramsClass, Class returnType) {
        PatchProxyResult result = new PatchProxyResult();
        if (isSupport(params, current, redirect, isStatic, methodNumber, paramsClass, returnType)) {
            result.isSupported = true;
            result.result = accessDispatch(params, current, redirect, isStatic, methodNumber, paramsClass, returnType);
        }
        return result;
    }

    private static String methodName(Object current, boolean isStatic, int methodNumber) {
        return (isStatic || current == null ? "" : current.getClass().getName()) + ":" + methodNumber;
    }

    private static Object[] args(Object[] params, Object current, boolean isStatic) {
        if (isStatic) {
            return params;
        }
        Object[] all = new Object[params.length + 1];
        System.arraycopy(params, 0, all, 0, params.length);
        all[params.length] = current;
        return all;
    }
}
