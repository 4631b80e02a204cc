/*
 * Forwards a click on the view it is attached to so that the search activity's history view is
 * hidden, unless an installed Robust patch takes over the call first.
 */
package com.cydezo.module.search.ui.activity;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class SearchActivityClickListener implements View.OnClickListener{
    public static ChangeQuickRedirect changeQuickRedirect;
    private final SearchActivity2 activity;

    SearchActivityClickListener(SearchActivity2 searchActivity2) {
        this.activity = searchActivity2;
    }

    @Override
    public void onClick(View v) {
		// When a Robust patch handles the call, isSupported is true and the activity is never
		// touched.
		if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 13210, new Class[]{View.class}, Void.TYPE).isSupported) {
			return;
		}
		this.activity.hideHistoryView(v);
    }
}
