/*
 * Click handler for an ad image. It keeps the holder, material and ad captured at bind time, and
 * forwards each click, with the clicked view, to the holder's onMaterialClick.
 */
package com.cydezo.module.homepage.game.viewholder;

import android.view.View;

import com.dalnolia.live.tv.model.bean.AdsBean;

public final class AdsImageClickListener implements View.OnClickListener {
    private final AdsViewHolder holder;
    private final AdsBean.MaterialBean material;
    private final AdsBean ads;

    AdsImageClickListener(AdsViewHolder holder, AdsBean.MaterialBean material, AdsBean ads) {
        this.holder = holder;
        this.material = material;
        this.ads = ads;
    }

    @Override
    public void onClick(View v) {
        holder.onMaterialClick(material, ads, v);
    }
}
