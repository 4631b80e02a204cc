/*
 * Turns a category sub-page response into a flat list of CateSubMultipleItem rows for a multi-type
 * list. buildFromAnchor puts one type-3 item with no data first, then hands the rooms to
 * buildRoomItems. buildRoomItems picks each room's type from the tab slug and the room's screen
 * and liveType, and sets its column from the room's position. Both methods first offer the call to
 * PatchProxy and return its result when that call is supported.
 */
package com.cydezo.module.homepage.recreation.items;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.module.homepage.entity.CateSubAndRecommendAnchor;
import com.cydezo.module.homepage.entity.LiveRoomInfoBean;
import com.cydezo.module.homepage.recreation.entity.CateSubMultipleItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 分类二级页面
 */
public class CateSubItemFactory {
    /**
     * Redirect target that both methods pass to PatchProxy.
     */
    public static ChangeQuickRedirect patchRedirect;
    public static List<CateSubMultipleItem> buildFromAnchor(CateSubAndRecommendAnchor result, String tabSlug) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{result, tabSlug}, null, patchRedirect, true, 8352, new Class[]{CateSubAndRecommendAnchor.class,String.class}, List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        } else {
            List<CateSubMultipleItem> list = new ArrayList<>();
            // result and its categorySubBean must be non-null because both are dereferenced here;
            // a null roomList still yields the leading type-3 item.
            List<LiveRoomInfoBean> roomsList = result.categorySubBean.roomList;
            list.add(new CateSubMultipleItem(3, null));
            list.addAll(buildRoomItems(roomsList, tabSlug));
            return list;
        }
    }

    public static List<CateSubMultipleItem> buildRoomItems(List<LiveRoomInfoBean> roomsList, String tabSlug) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{roomsList, tabSlug}, null, patchRedirect, true, 8353, new Class[]{List.class,String.class},List.class);
        if(proxyResult.isSupported){
            return (List) proxyResult.result;
        }else {
            List<CateSubMultipleItem> list = new ArrayList<>();
            // A null or empty list returns an empty list, so buildFromAnchor then yields only the
            // type-3 item.
            if (roomsList != null && roomsList.size() > 0) {
                for (int i = 0; i < roomsList.size(); i++) {
                    LiveRoomInfoBean room = roomsList.get(i);
                    // Type is chosen by precedence. On the showing tab, a screen-1 room becomes 5
                    // if liveType is 1, else 2. Otherwise the yuyin tab gives 6 for any room.
                    // Anything else gives 4 for liveType 1 and 1 for the rest, so a screen-1 room
                    // on the yuyin tab still becomes 6.
                    if (room.screen == 1 && "showing".equals(tabSlug)) {
                        if (room.liveType == 1) {
                            CateSubMultipleItem item = new CateSubMultipleItem(5, room);
                            // column alternates 0,1 by index in roomsList; for example, the third
                            // room (i=2) gets column 0.
                            item.column = i % 2;
                            list.add(item);
                        } else {
                            CateSubMultipleItem item = new CateSubMultipleItem(2, room);
                            item.column = i % 2;
                            list.add(item);
                        }
                    } else if ("yuyin".equals(tabSlug)) {
                        CateSubMultipleItem item = new CateSubMultipleItem(6, room);
                        item.column = i % 2;
                        list.add(item);
                    } else {
                        if (room.liveType == 1) {
                            CateSubMultipleItem item = new CateSubMultipleItem(4, room);
                            item.column = i % 2;
                            list.add(item);
                        } else {
                            CateSubMultipleItem item = new CateSubMultipleItem(1, room);
                            item.column = i % 2;
                            list.add(item);
                        }
                    }
                }
            }
            return list;
        }
    }
}
