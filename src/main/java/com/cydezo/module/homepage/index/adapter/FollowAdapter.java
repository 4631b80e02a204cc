/*
 * Lists followed live rooms using a single registered layout for type 0. convert passes every item
 * to a new LiveInfoBinder, which receives whatever listener setItemListener last stored, possibly
 * null.
 */
package com.cydezo.module.homepage.index.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseViewHolder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.module.homepage.R;
import com.cydezo.module.homepage.adapter.MyBaseMultiItemAdapter;
import com.cydezo.module.homepage.entity.BaseTypeItem;
import com.cydezo.module.homepage.listener.LiveRoomStateListener;
import com.cydezo.module.homepage.viewholderbinder.LiveInfoBinder;

import java.util.List;

public class FollowAdapter extends MyBaseMultiItemAdapter<BaseTypeItem, BaseViewHolder> {
    public static ChangeQuickRedirect redirect;
    private Context context;
    // 直播间操作的监听
    private LiveRoomStateListener itemListener;

    public FollowAdapter(Context context, List<BaseTypeItem> data) {
        super(data);
        this.context = context;
        addItemType(0, R.layout.module_homepage_item_live_info);
    }

    @Override
    public void convert(BaseViewHolder holder, BaseTypeItem typeItem) {
        bindItem(holder, typeItem);
    }

    public void bindItem(BaseViewHolder holder, BaseTypeItem typeItem) {
        if (PatchProxy.proxy(new Object[]{holder, typeItem}, this, redirect, false, 7894, new Class[]{BaseViewHolder.class, BaseTypeItem.class}, Void.TYPE).isSupported) {
            return;
        }

        // There is no type switch here, so every item is bound as a live room whatever its type
        // value is.
        LiveInfoBinder infoBinder = new LiveInfoBinder(context);
        infoBinder.setListener(itemListener);
        infoBinder.bindItem(holder, typeItem, true);
    }

    public void setItemListener(LiveRoomStateListener listener) {
        this.itemListener = listener;
    }
}
