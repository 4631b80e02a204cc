/*
 * Click listener for an ad image: it keeps the material, ad bean and holder captured when the row
 * was bound and passes them, with the clicked view, to AdsBinder.handleClick.
 */
package com.cydezo.module.homepage.viewholderbinder;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dalnolia.live.tv.model.bean.AdsBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class AdsViewClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    private final AdsBinder binder;
    private final AdsBean.MaterialBean material;
    private final AdsBean ads;
    private final BaseViewHolder holder;

    /**
     * Package-private, so only code in this package creates it; AdsBinder makes a fresh one on
     * each bind.
     */
    AdsViewClickListener(AdsBinder binder, AdsBean.MaterialBean material, AdsBean ads, BaseViewHolder holder) {
        this.binder = binder;
        this.material = material;
        this.ads = ads;
        this.holder = holder;
    }

    @Override

    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, 8380, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        binder.handleClick(material, ads, holder, v);
    }
}
