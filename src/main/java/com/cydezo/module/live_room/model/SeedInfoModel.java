/*
 * Serializable seed-user info whose validity check is stage <= 6. stage starts at 7, so a fresh
 * instance reports invalid until stage is lowered to 6 or below.
 */
package com.cydezo.module.live_room.model;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

/**
 * @desc 种子用户信息
 */
public class SeedInfoModel implements Serializable {
    /**
     * 大于该阶段的种子Id表示已经无效
     */
    private final static int STAGE_AVALID = 6;
    public static ChangeQuickRedirect changeQuickRedirect;
    public int stage = 7;
    public int count;

    @SuppressWarnings("unused")
    public boolean isAvalid() {
        return stage <= STAGE_AVALID;
    }
}
