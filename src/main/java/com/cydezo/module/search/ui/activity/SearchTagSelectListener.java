/*
 * Tag-click handler for a TagFlowLayout in the search activity. It keeps the list handed in at
 * construction and passes that list, with the clicked view, its position and the layout, to
 * SearchActivity2.handleHotWordClick.
 */
package com.cydezo.module.search.ui.activity;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dalnolia.live.tv.view.flowlayout.FlowLayout;
import com.dalnolia.live.tv.view.flowlayout.TagFlowLayout;

import java.util.List;

public final class SearchTagSelectListener implements TagFlowLayout.OnTagClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final SearchActivity2 activity;
    /**
     * Only the reference is stored, so later changes to the caller's list are visible here when a
     * tag is clicked.
     */
    private final List tags;

    SearchTagSelectListener(SearchActivity2 searchActivity2, List list) {
        this.activity = searchActivity2;
        this.tags = list;
    }

    @Override
    public boolean onTagClick(View view, int i, FlowLayout flowLayout) {
        // The int position is boxed so it can travel in the Robust argument array.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{view, new Integer(i), flowLayout}, this, changeQuickRedirect, false, 13211, new Class[]{View.class, Integer.TYPE, FlowLayout.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // The activity's boolean is returned to TagFlowLayout unchanged as the click result.
        return this.activity.handleHotWordClick(this.tags, view, i, flowLayout);
    }
}
