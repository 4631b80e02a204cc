/*
 * Click listener for one anchor row. It keeps the owning AnchorAdapter with the row's position and
 * user, and on click passes them with the clicked view to AnchorAdapter.onAnchorClick, unless
 * PatchProxy takes the call first.
 */
package com.cydezo.module.search.adapter;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.module.search.model.SearchResultUser;

public final class AnchorClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect quickRedirect;
    private final AnchorAdapter owner;
    private final int position;
    private final SearchResultUser user;
    /**
     * Package-private; AnchorAdapter creates one on each bind of a normal row.
     */
    AnchorClickListener(AnchorAdapter owner, int position, SearchResultUser user) {
        this.owner = owner;
        this.position = position;
        this.user = user;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, quickRedirect, false, 13095, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        this.owner.onAnchorClick(this.position, this.user, v);
    }
}
