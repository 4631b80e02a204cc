/*
 * Cycles a send multiplier for bag props the same way GiftMultiplier does for gifts, keeping
 * separate static states for batch and normal sends. nextMultiplierText advances the chosen state
 * and returns its text, and the getters read the stored multiplier. The reset methods return a
 * state to count 0 and multiplier 1. HorVerBagPagerAdapter resets the normal state each time it is
 * constructed.
 */
package com.cydezo.biz.sendpanel.giftbag.helper;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import la.ixlevel.live.models.PropBean;

/**
 * <p>创建一个背包道具的次数区间</p>
 */
public class PropMultiplier {
    public static ChangeQuickRedirect patchRedirect;
    public static final int BAG_TYPE_PROP = 208;
    public static final int BAG_TYPE_GIFT = 209;
    private static int[] DEFAULT_MULTIPLIERS = new int[]{1, 10, 66, 188, 520, 1314, 5200};
    private static int[] EXTENDED_MULTIPLIERS = new int[]{1, 10, 30, 88, 188, 520, 1314, 5200, 13140};
    private static MultiplierState normalMultiplierState = new MultiplierState();
    private static MultiplierState batchMultiplierState = new MultiplierState();

    public static int[] getMultiplierSteps(PropBean prop) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{prop}, null, patchRedirect, true, 4110, new Class[]{PropBean.class}, int[].class);
        if (result.isSupported) {
            return (int[]) result.result;
        }
        // Only props whose attribute exists and has batch 1 get the seven-step table. All others
        // get null, which nextMultiplierText turns into a multiplier of 1.
        if (prop.getAttr() == null || prop.getAttr().getBatch() != 1) {
            return null;
        }
        return DEFAULT_MULTIPLIERS;
    }

    /**
     * 获取下一个次数。
     */
    public static String nextMultiplierText(PropBean lastProp, PropBean currentProp, boolean isBatch) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{lastProp, currentProp, new Byte(isBatch ? (byte) 1 : (byte) 0)}, null, patchRedirect, true, 4111, new Class[]{PropBean.class, PropBean.class, boolean.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        /** 批量和普通礼物分别计算倍数。 **/
        MultiplierState state = isBatch ? batchMultiplierState : normalMultiplierState;
        // Identity comparison: only the same PropBean instance continues the cycle. The first send
        // after switching props gets count 0 and therefore ×1.
        if (lastProp == currentProp) {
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
        int[] multiplierSteps = getMultiplierSteps(currentProp);
        if (multiplierSteps != null && multiplierSteps.length > 0) {
            // Example: a third consecutive send of one prop reaches count 2 and picks 66, and
            // count 7 wraps back to 1.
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
        // Before any reset or advance, the batch state reads 0, the int default.
        if (isBatch) {
            return batchMultiplierState.multiplier;
        }
        return normalMultiplierState.multiplier;
    }

    /**
     * 获取当前的递增次数文本。
     */
    public static String getMultiplierText(boolean isBatch) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(isBatch ? (byte) 1 : (byte) 0)}, null, patchRedirect, true, 4112, new Class[]{boolean.class}, String.class);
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

    public static class MultiplierState {
        public int count;
        public int multiplier;
    }
}
