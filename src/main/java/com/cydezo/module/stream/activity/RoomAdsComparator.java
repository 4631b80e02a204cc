/*
 * Stateless comparator singleton that orders RoomAdsBean objects by delegating to
 * HorPushStreamActivity.compareByWeight.
 */
package com.cydezo.module.stream.activity;

import com.dalnolia.live.tv.model.bean.RoomAdsBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Comparator;

public final class RoomAdsComparator implements Comparator {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Shared instance with a private constructor; it holds no state, so one serves every sort.
     */
    static final Comparator INSTANCE = new RoomAdsComparator();

    private RoomAdsComparator() {
    }

    @Override
    public int compare(Object first, Object second) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{first, second}, this, changeQuickRedirect, false, 13732, new Class[]{Object.class, Object.class}, Integer.TYPE);

        if (proxy.isSupported) {
            return (Integer) proxy.result;
        }
        // Raw Comparator: both arguments are cast to RoomAdsBean, so any other element type throws
        // ClassCastException.
        return HorPushStreamActivity.compareByWeight((RoomAdsBean) first, (RoomAdsBean) second);
    }
}
