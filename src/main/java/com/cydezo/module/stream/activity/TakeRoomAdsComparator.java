/*
 * Stateless comparator singleton that orders RoomAdsBean objects using
 * TakeActivity.compareByWeight rather than the HorPushStreamActivity version.
 */
package com.cydezo.module.stream.activity;

import com.dalnolia.live.tv.model.bean.RoomAdsBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Comparator;

public final class TakeRoomAdsComparator implements Comparator {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Shared instance with a private constructor; no state is held, so one instance serves all
     * sorts.
     */
    static final Comparator INSTANCE = new TakeRoomAdsComparator();

    private TakeRoomAdsComparator() {
    }

    @Override
    public int compare(Object first, Object second) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{first, second}, this, changeQuickRedirect, false, 14022, new Class[]{Object.class, Object.class}, Integer.TYPE);

        if (proxy.isSupported) {
            return (Integer) proxy.result;
        }
        // Raw Comparator: both arguments are cast to RoomAdsBean, so a list holding other types
        // throws ClassCastException.
        return TakeActivity.compareByWeight((RoomAdsBean) first, (RoomAdsBean) second);
    }
}
