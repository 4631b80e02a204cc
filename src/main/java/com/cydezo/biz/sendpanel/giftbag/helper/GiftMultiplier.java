/*
 * Cycles a send multiplier through fixed step tables when the same gift is sent repeatedly. State
 * lives in two static GiftMultiplierState objects, one for batch sends and one for normal sends,
 * so every caller in the process shares it. nextMultiplierText advances and stores the multiplier,
 * and getMultiplier and getMultiplierText only read it. The reset methods and setMultiplier put a
 * state back to count 0.
 */
package com.cydezo.biz.sendpanel.giftbag.helper;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import la.ixlevel.live.models.GiftConfig;

/**
 * <p>创建一个次数区间</p>
 */
public class GiftMultiplier {
    public static ChangeQuickRedirect patchRedirect;
    public static final int BAG_TYPE_PROP = 208;
    public static final int BAG_TYPE_GIFT = 209;
    /**
     * Seven steps; getMultiplierSteps picks the table for each gift.
     */
    private static int[] DEFAULT_MULTIPLIERS = new int[]{1, 10, 66, 188, 520, 1314, 5200};
    private static int[] EXTENDED_MULTIPLIERS = new int[]{1, 10, 30, 88, 188, 520, 1314, 5200, 13140};
    private static GiftMultiplierState normalMultiplierState = new GiftMultiplierState();
    private static GiftMultiplierState batchMultiplierState = new GiftMultiplierState();

    /**
     * Gifts with attrId 177 use the nine-step table whatever their batch value. Other gifts use
     * the seven-step table only when batch is 1 and get null otherwise, which nextMultiplierText
     * treats as a fixed multiplier of 1.
     */
    public static int[] getMultiplierSteps(GiftConfig gift) {
        if (gift.attrId == 177) {
            return EXTENDED_MULTIPLIERS;
        }
        if (gift.batch != 1) {
            return null;
        }
        return DEFAULT_MULTIPLIERS;
    }

    /**
     * 获取下一个次数。
     */
    public static String nextMultiplierText(GiftConfig lastGift, GiftConfig currentGift, boolean isBatch) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{lastGift, currentGift, new Byte(isBatch ? (byte) 1 : (byte) 0)}, null, patchRedirect, true, 4117, new Class[]{GiftConfig.class, GiftConfig.class, boolean.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        /** 批量和普通礼物分别计算倍数。 **/
        GiftMultiplierState state = isBatch ? batchMultiplierState : normalMultiplierState;
        // Sameness means reference identity, so two equal but distinct GiftConfig objects count as
        // different gifts and restart the cycle.
        if (lastGift == currentGift) {
            // 如果本次礼物和上次礼物一样，次数增加。
            state.count++;
            // 防止溢出边界。
            if (state.count >= Integer.MAX_VALUE) {
                state.count = 0;
            }
        } else {
            // 如果本次礼物和上次礼物不同，重置次数。
            state.count = 0;
        }
        int[] multiplierSteps = getMultiplierSteps(currentGift);
        if (multiplierSteps != null && multiplierSteps.length > 0) {
            // The count indexes the table modulo its length. With the seven-step table, counts 0
            // to 6 give 1 through 5200, and count 7 wraps back to 1.
            state.multiplier = multiplierSteps[state.count % multiplierSteps.length];
        } else {
            state.multiplier = 1;
        }
        return "×" + String.valueOf(state.multiplier);
    }

    /**
     * 获取当前的递增次数。
     */
    public static int getMultiplier(boolean isBatch) {
        // Either state reads 0 before its first reset or nextMultiplierText call, because the
        // fields start at the int default.
        if (isBatch) {
            return batchMultiplierState.multiplier;
        }
        return normalMultiplierState.multiplier;
    }

    /**
     * 获取当前的递增次数文本。
     */
    public static String getMultiplierText(boolean isBatch) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(isBatch ? (byte) 1 : (byte) 0)}, null, patchRedirect, true, 4118, new Class[]{boolean.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return "×" + getMultiplier(isBatch);
    }

    /**
     * 重置批量发送的状态
     */
    public static void resetBatchState() {
        batchMultiplierState.count = 0;
        batchMultiplierState.multiplier = 1;
    }

    /**
     * 重置普通发送的状态
     */
    public static void resetNormalState() {
        normalMultiplierState.count = 0;
        normalMultiplierState.multiplier = 1;
    }

    /**
     * 重置普通发送的次数并设置倍数
     */
    public static void setMultiplier(int multiplier) {
        // Unlike resetNormalState, this keeps a caller-chosen multiplier. The next
        // nextMultiplierText call overwrites it from the table.
        normalMultiplierState.count = 0;
        normalMultiplierState.multiplier = multiplier;
    }

    public static class GiftMultiplierState {
        public int count;
        public int multiplier;
    }
}
