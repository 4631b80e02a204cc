/*
 * Main-thread success step of compressAndShow: it takes the compressed File and hands it to
 * setCoverImage along with the cover type given at construction. There, 1 updates the square cover
 * and any other value the rectangle; the field named requestCode holds that type.
 */
package com.cydezo.biz.anchor.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;

import io.reactivex.functions.Consumer;

public final class ImageSetConsumer implements Consumer {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final AnchorCoverConfirmActivity activity;
    private final int requestCode;

    ImageSetConsumer(AnchorCoverConfirmActivity activity, int requestCode) {
        this.activity = activity;
        this.requestCode = requestCode;
    }

    @Override
    public void accept(Object arg0) throws Exception {
        if (PatchProxy.proxy(new Object[]{arg0}, this, changeQuickRedirect, false, 2370, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        File file = (File) arg0;
        activity.setCoverImage(requestCode, file);
    }
}
