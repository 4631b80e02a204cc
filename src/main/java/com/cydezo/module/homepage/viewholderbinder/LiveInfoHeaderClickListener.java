/*
 * Click listener for one link in a live info header. It keeps the header item and the link
 * captured when the row was bound.
 */
package com.cydezo.module.homepage.viewholderbinder;

import android.view.View;

import com.cydezo.module.homepage.entity.ItemLiveInfoHeader;
import com.cydezo.module.homepage.entity.TextLinkBean;

/**
 * 类描述:ItemLiveInfoHeader 点击监听
 */
public final class LiveInfoHeaderClickListener implements View.OnClickListener {
    private final LiveInfoHeaderBinder binder;
    private final ItemLiveInfoHeader headerItem;
    private final TextLinkBean textLink;

    LiveInfoHeaderClickListener(LiveInfoHeaderBinder binder, ItemLiveInfoHeader headerItem, TextLinkBean textLink) {
        this.binder = binder;
        this.headerItem = headerItem;
        this.textLink = textLink;
    }

    @Override
    public void onClick(View v) {
        // The binder receives the bound item and link first and the clicked view last. All
        // handling of the click happens there.
        binder.onLinkClick(headerItem, textLink, v);
    }
}
