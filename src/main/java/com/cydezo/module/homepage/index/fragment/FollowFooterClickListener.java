/*
 * Routes view clicks to the static IndexFollowFragment.onEmptyClick through one shared listener
 * that holds no state.
 */
package com.cydezo.module.homepage.index.fragment;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class FollowFooterClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The private constructor makes this field the only instance, so callers share it rather than
     * allocating one per view.
     */
    static final View.OnClickListener clickListener = new FollowFooterClickListener();

    private FollowFooterClickListener() {
        //do nothing
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 7928, new Class[]{View.class},
                void.class).isSupported) {
            return;
        }
        IndexFollowFragment.onEmptyClick(v);
    }
}
