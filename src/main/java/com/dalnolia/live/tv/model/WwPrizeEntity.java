/*
 * Prize entry holding a coin amount, which counts as valid only when it is positive.
 */
package com.dalnolia.live.tv.model;

import com.meituan.robust.ChangeQuickRedirect;

public class WwPrizeEntity {

    public static ChangeQuickRedirect changeQuickRedirect;

    public long coin;

    /**
     * 是否有效
     */
    public boolean isAffective() {
        // Zero or a negative amount is invalid; for example, coin 1 gives true and coin 0 gives
        // false.
        return coin > 0;
    }
}
