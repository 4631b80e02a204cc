/*
 * Cycles a multiplier the same way as GiftMultiplier but keeps a single static state instead of
 * separate batch and normal states. nextMultiplierText advances it, getMultiplier and
 * getMultiplierText read the last value, and resetState returns it to count 0 and multiplier 1.
 */
package com.cydezo.biz.sendpanel.giftbag.helper;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import la.ixlevel.live.models.GiftConfig;

/**
 * <p>创建一个次数区间</p>
 */
public class GiftMultiplierSingle {
    public static ChangeQuickRedirect patchRedirect;
    private static int[] DEFAULT_MULTIPLIERS = new int[]{1, 10, 66, 188, 520, 1314, 5200};
    private static int[] EXTENDED_MULTIPLIERS = new int[]{1, 10, 30, 88, 188, 520, 1314, 5200, 13140};
    private static SingleMultiplierState state = new SingleMultiplierState();

    /**
     * attrId 177 selects the nine-step table. Otherwise only batch 1 gets steps, and a null result
     * leaves the multiplier at 1.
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
    public static String nextMultiplierText(GiftConfig lastGift, GiftConfig currentGift) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{lastGift, currentGift}, null, patchRedirect, true, 4119, new Class[]{GiftConfig.class, GiftConfig.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Only the same GiftConfig instance advances the count, so switching gifts always yields
        // ×1, whether from the first table entry or from the null-table default.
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
            // For an attrId 177 gift, the ninth repeat after the first send reaches count 9, and 9
            // % 9 = 0 gives ×1 again.
            state.multiplier = multiplierSteps[state.count % multiplierSteps.length];
        } else {
            state.multiplier = 1;
        }
        return "×" + String.valueOf(state.multiplier);
    }

    /**
     * 获取当前的递增次数。
     */
    public static int getMultiplier() {
        // Returns 0 until resetState or nextMultiplierText has run, because the state fields start
        // at the int default.
        return state.multiplier;
    }

    /**
     * 获取当前的递增次数文本。
     */
    public static String getMultiplierText() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, patchRedirect, true, 4120, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return "×" + getMultiplier();
    }

    /**
     * 重置状态
     */
    public static void resetState() {
        state.count = 0;
        state.multiplier = 1;
    }

    public static class SingleMultiplierState {
        public int count;
        public int multiplier;
    }
}
