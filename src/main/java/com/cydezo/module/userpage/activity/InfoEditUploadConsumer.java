/*
 * RxJava Consumer that passes each emitted value, as an okhttp ResponseBody, to
 * InfoEditActivity.handleNickResponse.
 */
package com.cydezo.module.userpage.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import io.reactivex.functions.Consumer;
import okhttp3.ResponseBody;

public final class InfoEditUploadConsumer implements Consumer {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Fixed at construction; every value this consumer receives goes to this one activity.
     */
    private final InfoEditActivity activity;

    InfoEditUploadConsumer(InfoEditActivity infoEditActivity) {
        this.activity = infoEditActivity;
    }

    @Override
    public void accept(Object obj) throws Exception {
        // If a patch claims accept, handleNickResponse is not called for that value.
        if (!PatchProxy.proxy(new Object[]{obj}, this, patchRedirect, false, 15509, new Class[]{Object.class}, Void.TYPE).isSupported) {
            // Upstream must emit a ResponseBody; any other type fails this cast with
            // ClassCastException, which accept passes on through its throws clause.
            this.activity.handleNickResponse((ResponseBody) obj);
        }
    }
}
