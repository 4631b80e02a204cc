/*
 * Feeds a grid of live rooms (type 0), ads (type 12) and videos (type 13). The constructor maps
 * each type code to an item layout and installs a span lookup that is given this adapter.
 * getSpanSize gives rooms and videos a width of 1 and everything else a width of 2. convert hands
 * each item to a fresh binder chosen by its type. The room listener is read when each row is
 * bound, so a listener set later reaches only rows bound after that.
 */
package com.cydezo.module.homepage.index.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseViewHolder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.module.homepage.R;
import com.cydezo.module.homepage.adapter.MyBaseMultiItemAdapter;
import com.cydezo.module.homepage.entity.BaseTypeItem;
import com.cydezo.module.homepage.listener.LiveRoomStateListener;
import com.cydezo.module.homepage.viewholderbinder.AdsBinder;
import com.cydezo.module.homepage.viewholderbinder.LiveInfoBinder;
import com.cydezo.module.homepage.viewholderbinder.VideoInfoBinder;

import java.util.List;

public class AllLiveAdapter extends MyBaseMultiItemAdapter<BaseTypeItem, BaseViewHolder> {
    public static ChangeQuickRedirect redirect;
    private Context context;
    private LiveRoomStateListener itemListener;

    public AllLiveAdapter(Context context, List<BaseTypeItem> data) {
        super(data);
        this.context = context;
        addItemType(0, R.layout.module_homepage_item_live_info);
        addItemType(12, R.layout.module_homepage_item_live_ads_adapter);
        addItemType(13, R.layout.module_homepage_item_video_info);

        super.setSpanSizeLookup(new AllLiveSpanSizeLookup(this));
    }

    final int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
        BaseTypeItem item = getItem(position);
        if (item != null && item.type == 0) { // 直播间
            return 1;
        } else if (item != null && 13 == item.type) { // 视频
            return 1;
        }
        // Null items and any type other than 0 or 13, ads (12) included, take width 2.
        return 2;
    }

    @Override
    public void convert(BaseViewHolder holder, BaseTypeItem typeItem) {
        bindItem(holder, typeItem);
    }

    public void bindItem(BaseViewHolder holder, BaseTypeItem typeItem) {
        // When PatchProxy.proxy reports the call as supported, the rest of the body is skipped.
        if (PatchProxy.proxy(new Object[]{holder, typeItem}, this, redirect, false, 7892, new Class[]{BaseViewHolder.class, BaseTypeItem.class}, Void.TYPE).isSupported) {
            return;
        }

        // A new binder is built for every bind, so no binder instance is reused across rows; types
        // other than 0, 12 and 13 bind nothing.
        switch (typeItem.type) {
            case 0:
                LiveInfoBinder infoBinder = new LiveInfoBinder(context);
                // itemListener is still null here if setItemListener has not been called yet.
                infoBinder.setListener(itemListener);
                infoBinder.bindItem(holder, typeItem, true);
                break;
            case 12:
                new AdsBinder().bind(holder, typeItem);
                break;
            case 13:
                VideoInfoBinder videoInfoBinder = new VideoInfoBinder(context);
                videoInfoBinder.bindItem(holder, typeItem, true, true);
                break;
            default:
                break;
        }
    }

    public void setItemListener(LiveRoomStateListener listener) {
        this.itemListener = listener;
    }
}
