package com.cydezo.module.homepage.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.module.homepage.index.fragment.IndexFragment;

/**
 * Forwards tab selections from IndexFragment to the activity, which keeps the selected index as
 * its page state.
 */
public final class IndexSelectListener implements IndexFragment.TabSelectionListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final HomepageActivity activity;

    IndexSelectListener(HomepageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelected(int tabIndex) {
        // The index is boxed for the patch hook. If a patch handles the call, setPageState is not
        // reached.
        if (!PatchProxy.proxy(new Object[]{new Integer(tabIndex)}, this, changeQuickRedirect, false, 7281, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            this.activity.setPageState(tabIndex);
        }
    }
}
