/*
 * RxJava success callback that gives OtherFollowActivity.onPageLoaded the page number captured at
 * construction together with the response.
 */
package com.cydezo.module.userpage.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import tv.fennevel.api.impl.model.GeneralResponse;

public final class OtherFollowPageResponseConsumer implements io.reactivex.functions.Consumer {
    // Robust hot-patch redirect consulted by PatchProxy before the method body runs
    public static ChangeQuickRedirect changeQuickRedirect;

    private final OtherFollowActivity activity;
    /**
     * Set at construction, so each response is reported for the page this consumer was made for,
     * even if later pages were requested since.
     */
    private final int page;

     OtherFollowPageResponseConsumer(OtherFollowActivity activity, int page) {
        this.activity = activity;
        this.page = page;
    }

    @Override
    public void accept(Object resp) throws Exception {
        if (PatchProxy.proxy(new Object[]{resp}, this, changeQuickRedirect, false, 15601, new Class[]{Object.class}, void.class).isSupported) {
            return;
        }
        // A non-GeneralResponse emission fails this cast.
        activity.onPageLoaded(page, (GeneralResponse) resp);
    }
}
