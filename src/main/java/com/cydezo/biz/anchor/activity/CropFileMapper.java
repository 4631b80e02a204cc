/*
 * Rx map step used by compressAndShow: it turns a cropped or source image file into its compressed
 * copy by calling the activity's compressImage, on the IO scheduler of that chain. When the patch
 * guard handles the call, the guard's result is emitted instead.
 */
package com.cydezo.biz.anchor.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;

import io.reactivex.functions.Function;

public final class CropFileMapper implements Function {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final AnchorCoverConfirmActivity activity;

    CropFileMapper(AnchorCoverConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object apply(Object arg0) throws Exception {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{arg0}, this, changeQuickRedirect, false, 2368, new Class[]{Object.class}, Object.class);
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result;
        }
        File file = (File) arg0;
        return activity.compressImage(file);
    }
}
