/*
 * An RxJava success callback, bound to one AnchorCoverConfirmActivity, that casts each received
 * value to String and passes it to the activity's setRectangleImage, unless the patch hook reports
 * isSupported.
 */
package com.cydezo.biz.anchor.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import io.reactivex.functions.Consumer;

public final class AnchorCoverConfirmSuccessConsumer implements Consumer {
    public static ChangeQuickRedirect patchRedirect;
    private final AnchorCoverConfirmActivity activity;

    AnchorCoverConfirmSuccessConsumer(AnchorCoverConfirmActivity anchorCoverConfirmActivity) {
        this.activity = anchorCoverConfirmActivity;
    }

    @Override
    public void accept(Object t) throws Exception {
        if (!PatchProxy.proxy(new Object[]{t}, this, patchRedirect, false, 2376, new Class[]{Object.class}, Void.TYPE).isSupported) {
            // A value that is not a String makes this cast throw ClassCastException out of accept.
            this.activity.setRectangleImage((String) t);
        }
    }
}
