package com.dalnolia.live.tv.ui.popupwindow;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.cydezo.biz.recharge.fragment.RechargeDialogFragment;
import com.cydezo.biz.strategy.util.ServiceUtils;
import com.cydezo.lib.util.PreferenceHelper;

import la.ixlevel.live.callback.UserInfoCache;

/**
 * The recharge panel opened from a gift panel's balance ("gain") button; the anchor view is the
 * panel that opens it.
 */
public class GuessTipPopupWindow {
    private final Context context;

    public GuessTipPopupWindow(Context context, View anchorView) {
        this.context = context;
    }

    public void showPopup() {
        if (!(context instanceof FragmentActivity) || ((FragmentActivity) context).isFinishing()) {
            return;
        }
        int appId = 0;
        try {
            appId = Integer.parseInt(ServiceUtils.getAppInfo(context));
        } catch (Exception e) {
        }
        RechargeDialogFragment dialogFragment = RechargeDialogFragment.newInstance(
                appId,
                ServiceUtils.getChannelInfo(context),
                PreferenceHelper.getInstance().getBoolean("is_first_charge", false),
                UserInfoCache.getDiamond());
        dialogFragment.show(((FragmentActivity) context).getSupportFragmentManager(), "rechargeDialogFragment");
    }
}
