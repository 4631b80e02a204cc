/*
 * Rx map step for the square chain of compressBothCovers: it receives the source path string and
 * returns the path produced by the activity's compressSquareImage, which passes 1 to
 * saveCroppedFile. It runs on the IO scheduler, and its result is observed on the main thread.
 */
package com.cydezo.biz.anchor.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import io.reactivex.functions.Function;

public final class PathCompressMapper implements Function {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final AnchorCoverConfirmActivity activity;

    PathCompressMapper(AnchorCoverConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object apply(Object arg0) throws Exception {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{arg0}, this, changeQuickRedirect, false, 2372, new Class[]{Object.class}, Object.class);
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result;
        }

        String filePath = (String) arg0;
        return activity.compressSquareImage(filePath);
    }
}
