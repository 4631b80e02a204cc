/*
 * Binds each CashPacketSend to a list row. A row shows the sender nickname and the amount
 * formatted by MoneyFormatter. For packets with retention attributes, it also shows a countdown to
 * the start time, based on the controller's server-time estimate.
 */
package com.cydezo.module.live_room.controller.red_packet;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cydezo.lib.util.MoneyFormatter;
import com.cydezo.module_live_room.R;

import java.util.List;
import java.util.Locale;

import la.ixlevel.live.proto.gateway.CashPacketSend;

/**
 * red packet listing adapter
 */
public class RedPacketInfoAdapter extends BaseQuickAdapter<CashPacketSend, BaseViewHolder> {

    public RedPacketInfoAdapter(int layoutResId, @Nullable List<CashPacketSend> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, CashPacketSend item) {
        bindItem(helper, item);
    }

    /**
     * bind given {@code info} to helper
     *
     * @param helper given view holder
     * @param info   given info
     */
    public void bindItem(BaseViewHolder helper, CashPacketSend info){
        helper.setText(R.id.tv_user_nickname, info.nickname);
        helper.setText(R.id.tv_money, String.format(Locale.getDefault(), "%s元", MoneyFormatter.format(Long.valueOf(info.money.intValue()))));
        if(info.retetionAttr != null){
            // The countdown is starttime minus the estimated server time, clamped at zero. For
            // example, starttime 130 with server time 100 shows 30, and a packet that has already
            // started shows 0.
            int counting = info.starttime - RedPacketViewController.getServerTime();
            if (counting < 0) {
                counting = 0;
            }
            helper.setText(R.id.tv_time, String.format(Locale.getDefault(), "%d秒", counting));
        }
    }
}
