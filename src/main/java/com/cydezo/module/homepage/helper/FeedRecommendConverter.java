/*
 * Flattens feed sections into the single item list a RecyclerView adapter shows. For each section
 * it emits a type-3 header item, then one type-0 item per room, then a type-6 item. If PatchProxy
 * reports the call as supported, its result is returned instead of running the body.
 */
package com.cydezo.module.homepage.helper;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.module.homepage.entity.FeedBean;
import com.cydezo.module.homepage.entity.ItemLiveInfoHeader;
import com.cydezo.module.homepage.entity.ItemRecommend;
import com.cydezo.module.homepage.entity.LiveRoomInfoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 主播数据变成RecyclerView适配器数据的转换
 */
public class FeedRecommendConverter {
    public static ChangeQuickRedirect patchRedirect;
    
    public static List<ItemRecommend> toRecommendItems(List<FeedBean> data) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{data}, null, patchRedirect, true, 7847, new Class[]{List.class}, List.class);
        if (result.isSupported) {
            return (List<ItemRecommend>) result.result;
        } else {
            List<ItemRecommend> recommendItems = new ArrayList<>();
            // A null or empty input skips the loop and returns an empty list rather than null.
            boolean validHomes = data != null && data.size() > 0;
            if (validHomes) {
                for (FeedBean feedBean : data) {
                    // One header object is built per section and shared by both the opening type-3
                    // item and the closing type-6 item.
                    ItemLiveInfoHeader itemLiveInfoHeader = new ItemLiveInfoHeader();
                    itemLiveInfoHeader.id = feedBean.id;
                    itemLiveInfoHeader.name = feedBean.name;
                    itemLiveInfoHeader.slug = feedBean.slug;
                    itemLiveInfoHeader.category_more = feedBean.category_more;
                    itemLiveInfoHeader.icon = feedBean.icon;
                    itemLiveInfoHeader.screen = feedBean.screen;
                    itemLiveInfoHeader.textLink = feedBean.textLink;
                    recommendItems.add(new ItemRecommend(3, itemLiveInfoHeader));
                    for (LiveRoomInfoBean liveRoomInfoBean : feedBean.list) {
                        // This writes to the caller's own room beans, so the flag stays false on
                        // them after conversion.
                        liveRoomInfoBean.need_category_name = false;
                        recommendItems.add(new ItemRecommend(0, liveRoomInfoBean));
                    }
                    
                    // Example: sections holding 2 rooms and 1 room give 1+2+1 plus 1+1+1, which is
                    // 7 items in total.
                    recommendItems.add(new ItemRecommend(6, itemLiveInfoHeader));
                }
            }
            return recommendItems;
        }
    }
}
