package com.cydezo.module.live_room.util;

import com.cydezo.module.live_room.controller.danmu.base.DanmuContract;
import com.cydezo.module.live_room.controller.gift_bag_list_new.GiftBagListContract;

import skin.support.SkinCompatManager;

/**
 * Day/night skin of the live rooms. The settings dialog marks a switch before it loads the new
 * skin; the room then redraws the lists whose colours were taken from the old skin.
 */
public class NightModeUtils {
    public static final String SKIN_NIGHT = "night";

    private static boolean modeChanged;

    public static void setModeChanged(boolean changed) {
        modeChanged = changed;
    }

    public static boolean isModeChanged() {
        return modeChanged;
    }

    /**
     * Redraws the chat list and the gift lists after a day/night switch; does nothing when no
     * switch was made. Either view may be null.
     */
    public static void applySkin(DanmuContract.DanmuView danmuView, GiftBagListContract.GiftBagView giftBagView) {
        if (!modeChanged) {
            return;
        }
        modeChanged = false;
        if (danmuView != null) {
            danmuView.onViewVisible();
        }
        if (giftBagView != null) {
            giftBagView.updateGiftList();
            giftBagView.updatePropList();
        }
    }

    /**
     * Loads the night skin unless it is the current one (loading notifies the room again).
     */
    public static void switchToNightSkin() {
        SkinCompatManager manager = SkinCompatManager.getInstance();
        if (!SKIN_NIGHT.equals(manager.getCurSkinName())) {
            manager.loadSkin(SKIN_NIGHT, null, SkinCompatManager.SKIN_LOADER_STRATEGY_BUILD_IN);
        }
    }
}
