/*
 * Click listener that passes one fixed fans-rank entry and the tapped view to
 * FansRankAdapter.handleItemClick, so the adapter learns which row was tapped.
 */
package com.cydezo.module.stream.adapter;

import android.view.View;

import com.dalnolia.live.tv.model.bean.FansRankBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class FansRankClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect patchRedirect;
    private final FansRankAdapter holder;
    private final FansRankBean rankBean;

    FansRankClickListener(FansRankAdapter holder, FansRankBean rankBean) {
        this.holder = holder;
        this.rankBean = rankBean;
    }

    @Override
    public void onClick(View view) {
        // When a loaded Robust patch takes over this method, the patched body has already run and
        // the call below is skipped so it does not run twice.
        if (PatchProxy.proxy(new Object[]{view}, this, patchRedirect, false, 14142, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        holder.handleItemClick(rankBean, view);
    }
}
