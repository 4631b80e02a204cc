/*
 * Fills a slot in the multi-type list without showing any data. Both initView and bindData are
 * empty, so the item displays only its inflated layout.
 */
package com.cydezo.module.homepage.game.viewholder;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.cydezo.lib.widget.recyclerview.BaseViewHolder;
import com.cydezo.module.homepage.entity.ItemInfo;

public class PlaceholderViewHolder extends BaseViewHolder<ItemInfo> {
    public static ChangeQuickRedirect patchRedirect;

    public PlaceholderViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void initView() {

    }

    @Override
    public void bindData(ItemInfo itemInfo) {
    }
}
