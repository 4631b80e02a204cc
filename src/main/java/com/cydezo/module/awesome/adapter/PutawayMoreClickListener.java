/*
 * Forwards a tap to VodManagerPutawayAdapter.onStickClick along with the item and holder captured
 * at construction, so one instance serves one bound row. Unless PatchProxy.proxy takes the call,
 * the clicked view is passed along too.
 */
package com.cydezo.module.awesome.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.module.awesome.model.VodManagerModel;

public final class PutawayMoreClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect patchRedirect;

    private final VodManagerPutawayAdapter adapter;
    private final VodManagerModel.DataBean.ListBean item;
    private final BaseViewHolder holder;

    /**
     * Package-private, so only classes in this package can create it.
     */
    PutawayMoreClickListener(VodManagerPutawayAdapter adapter, VodManagerModel.DataBean.ListBean item, BaseViewHolder holder) {
        this.adapter = adapter;
        this.item = item;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, 6441, new Class[]{View.class},
                void.class).isSupported) {
            return;
        }
        adapter.onStickClick(item, holder, v);
    }
}
