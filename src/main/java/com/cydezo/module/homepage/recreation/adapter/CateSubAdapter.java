/*
 * Binds rows of a second-level category list, picking a layout and a binder from each holder's
 * view type. Types 1, 2 and 6 are live-room rows: their binders get the constructor's context, and
 * types 2 and 6 also get the sourceTag given at construction. Types 4 and 5 are video rows that
 * share VideoInfoBinder. An optional LiveRoomListener, set through setListener, is handed each
 * live-room row's data as a LiveRoomInfoBean while that row binds.
 */
package com.cydezo.module.homepage.recreation.adapter;

import android.content.Context;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.module.homepage.R;
import com.cydezo.module.homepage.adapter.MyBaseMultiItemAdapter;
import com.cydezo.module.homepage.entity.LiveRoomInfoBean;
import com.cydezo.module.homepage.listener.LiveRoomListener;
import com.cydezo.module.homepage.recreation.entity.CateSubMultipleItem;
import com.cydezo.module.homepage.viewholderbinder.SecondLevelLiveInfoBinder;
import com.cydezo.module.homepage.viewholderbinder.SecondLevelLiveInfoShowingBinder;
import com.cydezo.module.homepage.viewholderbinder.VideoInfoBinder;

import java.util.List;

public class CateSubAdapter extends MyBaseMultiItemAdapter<CateSubMultipleItem, BaseViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Context from the caller; the live-room binders use it, while the video binders use the base
     * adapter's mContext instead.
     */
    private Context context;
    private String sourceTag;

    /**
     * Registers one layout per type code. Types 2 and 6 share the showing layout and bind the same
     * way below, and type 3 maps to the card header layout.
     */
    public CateSubAdapter(Context context, @Nullable List<CateSubMultipleItem> data, String sourceTag) {
        super(data);
        this.context = context;
        this.sourceTag = sourceTag;

        addItemType(1, R.layout.module_homepage_item_live_info);
        addItemType(4, R.layout.module_homepage_item_video_info);
        addItemType(5, R.layout.module_homepage_item_video_showing_info);
        addItemType(2, R.layout.module_homepage_item_live_info_showing);
        addItemType(3, R.layout.module_homepage_item_live_card_header);
        addItemType(6, R.layout.module_homepage_item_live_info_showing);
    }

    @Override
    public void convert(BaseViewHolder helper, CateSubMultipleItem item) {
        if (PatchProxy.proxy(new Object[]{helper, item}, this, changeQuickRedirect, false, 8168, new Class[]{BaseViewHolder.class, CateSubMultipleItem.class}, Void.TYPE).isSupported) {
            return;
        }
        // The holder's view type comes from the type of the item the row was created for, so each
        // case must match a code registered in the constructor.
        switch (helper.getItemViewType()) {
            case 1:
                SecondLevelLiveInfoBinder secondLevelLiveInfoBinder = new SecondLevelLiveInfoBinder(context);
                secondLevelLiveInfoBinder.bindItem(helper, item, true);
                // The cast assumes live-room rows carry a LiveRoomInfoBean in data; any other
                // payload throws ClassCastException here.
                if (listener != null) {
                    listener.onLiveRoomClick(((LiveRoomInfoBean) item.data));
                }
                break;
            case 2:
                SecondLevelLiveInfoShowingBinder liveInfoBinder = new SecondLevelLiveInfoShowingBinder(context);
                liveInfoBinder.bindItem(helper, item, sourceTag, true);
                if (listener != null) {
                    listener.onLiveRoomClick(((LiveRoomInfoBean) item.data));
                }
                break;
            // Types 4 and 5 bind identically; only their registered layouts differ.
            case 4:
                new VideoInfoBinder(mContext).bindItem(helper, item, true, false);
                break;
            case 5:
                new VideoInfoBinder(mContext).bindItem(helper, item, true, false);
		break;
            case 6:
                SecondLevelLiveInfoShowingBinder radioInfoBinder = new SecondLevelLiveInfoShowingBinder(context);
                radioInfoBinder.bindItem(helper, item, sourceTag, true);
                if (listener != null) {
                    listener.onLiveRoomClick(((LiveRoomInfoBean) item.data));
                }
                break;
        }
    }

    /**
     * Null until setListener is called, which is why each live-room case checks it before use.
     */
    private LiveRoomListener listener;

    public void setListener(LiveRoomListener listener) {
        this.listener = listener;
    }
}
