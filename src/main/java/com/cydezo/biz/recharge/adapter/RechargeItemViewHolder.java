/*
 * Shows one recharge option in a list. bindViews caches the child views, setViews attaches one
 * click handler, and handleData refreshes the views for each bound item. bindViews must therefore
 * run before the other two. A click posts a RechargeSelectEvent with the row's position on the
 * default EventBus, and subscribers handle the selection. An item whose nb is 0 shows as the
 * custom-amount entry.
 */
package com.cydezo.biz.recharge.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydezo.biz.live.R;
import com.cydezo.biz.recharge.event.RechargeSelectEvent;
import com.cydezo.biz.recharge.model.RechargeBean;

import org.greenrobot.eventbus.EventBus;

/**
 * 充值列表item viewHolder
 */

public class RechargeItemViewHolder implements kale.adapter.item.AdapterItem<RechargeBean> {

    private LinearLayout llContent;
    private TextView tvNb;
    private TextView tvRmb;
    private TextView tvCustom;
    private RechargeBean item;
    private FrameLayout flContent;
    /**
     * handleData overwrites this on every rebind, so the click handler set once in setViews always
     * reports the latest bound position.
     */
    private int position;

    @Override
    public int getLayoutResId() {
        return R.layout.biz_recharge_item_recharge;
    }

    @Override
    public void bindViews(View view) {
        findViews(view);
    }


    @Override
    public void setViews() {
        flContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Posting only announces the position. The selected flag and background change
                // only when handleData runs again.
                EventBus.getDefault().post(new RechargeSelectEvent().setPosition(position));
            }
        });
    }

    @Override
    public void handleData(RechargeBean item, int position) {
        this.position = position;
        this.item = item;
        // The background reflects item.isSelected as of this bind only.
        flContent.setBackgroundResource(item.isSelected ? R.drawable.biz_recharge_shape_recharge_selected : R.drawable.biz_recharge_shape_recharge_normal);
        // When nb is 0, the amount layout is hidden and tvCustom shows in its place. The two
        // visibilities are always opposite.
        llContent.setVisibility(item.nb == 0 ? View.GONE : View.VISIBLE);
        tvCustom.setVisibility(item.nb == 0 ? View.VISIBLE : View.GONE);
        tvNb.setText(String.format("%d牛币", item.nb));
        // The price is nb*10/100, which is nb divided by 10. For example, nb 60 gives 600/100f =
        // 6.0, shown as "¥6.0".
        tvRmb.setText(String.format("¥%.1f", item.nb * 10 / 100f));
    }
    private void findViews(View view) {
        flContent = view.findViewById(R.id.fl_content);
        llContent = view.findViewById(R.id.ll_content);
        tvNb = view.findViewById(R.id.tv_nb);
        tvRmb = view.findViewById(R.id.tv_rmb);
        tvCustom = view.findViewById(R.id.tv_custom);
    }

}
