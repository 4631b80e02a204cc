/*
 * An RxJava mapping step, bound to one AnchorCoverConfirmActivity, that turns a String into
 * whatever that activity's compressRectangleImage returns for it.
 */
package com.cydezo.biz.anchor.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import io.reactivex.functions.Function;

public final class AnchorCoverConfirmMapper implements Function {
    public static ChangeQuickRedirect patchRedirect;
    private final AnchorCoverConfirmActivity activity;

    AnchorCoverConfirmMapper(AnchorCoverConfirmActivity anchorCoverConfirmActivity) {
        this.activity = anchorCoverConfirmActivity;
    }

    @Override
    public Object apply(Object obj) throws Exception {
        // When the patch hook reports isSupported, its result is returned and the compression is
        // skipped; otherwise the input must be a String, or the cast throws ClassCastException out
        // of apply.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{obj}, this, patchRedirect, false, 2375, new Class[]{Object.class}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        return this.activity.compressRectangleImage((String) obj);
    }
}
