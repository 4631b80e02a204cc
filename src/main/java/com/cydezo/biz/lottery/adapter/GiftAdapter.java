/*
 * Feeds a list of GiftConfig entries to an AdapterView, drawing each as icon, name and diamond
 * price, with the row at selectedPosition highlighted. Selection starts from an attrId given to
 * the constructor or to setSelectedAttrId, and later follows clicks. Each bound row gets a
 * GiftClickListener that calls onGiftClick, which moves the highlight, redraws, and reports the
 * gift's attrId, name, icon and type to OnGiftSelectedListener.
 */
package com.cydezo.biz.lottery.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.biz.core.base.adapter.ViewFinder;
import com.cydezo.biz.live.R;
import com.cydezo.lib.image.ImageLoaders;

import java.util.ArrayList;
import java.util.List;

import la.ixlevel.live.models.GiftConfig;

/**
 * 礼物列表item适配器
 */

public class GiftAdapter extends BaseAdapter {

    private OnGiftSelectedListener listener;
    /**
     * The constructor replaces this value before any lookup, so this initial value is never
     * matched against gifts.
     */
    private int selectedAttrId = 207;
    private List<GiftConfig> gifts = new ArrayList<>();
    /**
     * Index into gifts of the highlighted row. It is written by the constructor, setSelectedAttrId
     * and onGiftClick, and read by getView.
     */
    public int selectedPosition = 0;

    /**
     * Picks the last gift whose attrId matches. With no match, selectedPosition is 0.
     */
    public GiftAdapter(List<GiftConfig> gifts, int attrId) {
        this.gifts = gifts;
        this.selectedAttrId = attrId;
        for (int i = 0; i < gifts.size(); i++) {
            if (gifts.get(i).attrId == selectedAttrId) {
                selectedPosition = i;
            }
        }

    }

    public static ChangeQuickRedirect quickRedirect;

    /**
     * Takes the last gift with a matching attrId. With no match, selectedPosition keeps its
     * previous value rather than falling back to 0.
     */
    public void setSelectedAttrId(int selectedAttrId) {
        if (PatchProxy.proxy(new Object[]{new Integer(selectedAttrId)}, this, quickRedirect, false, 3336, new Class[]{int.class}, Void.TYPE).isSupported)
            return;
        this.selectedAttrId = selectedAttrId;
        for (int i = 0; i < gifts.size(); i++) {
            if (gifts.get(i).attrId == this.selectedAttrId) {
                selectedPosition = i;
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, quickRedirect, false, 3337, new Class[]{}, int.class);
        if (proxyResult.isSupported) return (int) proxyResult.result;
        return gifts.size();
    }

    @Override
    public Object getItem(int position) {
        return getGift(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are positions, so they shift whenever the gift list changes.
        return position;
    }

    public GiftConfig getGift(int position) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(position)}, this, quickRedirect, false, 3338, new Class[]{int.class}, GiftConfig.class);
        if (proxyResult.isSupported) return (GiftConfig) proxyResult.result;
        return gifts.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, quickRedirect, false, 3339, new Class[]{int.class, View.class, ViewGroup.class}, View.class);
        if (proxyResult.isSupported) return (View) proxyResult.result;

        final GiftConfig config = getGift(position);
        // A recycled row is reused as it is; only a null convertView leads to inflating a new
        // layout.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.biz_lottery_item_gift_layout, parent, false);
        }
        ImageView iconView = (ImageView) ViewFinder.findViewCached(convertView, R.id.item_lottery_gift_icon);
        TextView nameView = (TextView) ViewFinder.findViewCached(convertView, R.id.item_lottery_gift_name);
        TextView moneyView = (TextView) ViewFinder.findViewCached(convertView, R.id.item_lottery_gift_money);
        ImageView selectView = (ImageView) ViewFinder.findViewCached(convertView, R.id.item_lottery_gift_select_img);
        RelativeLayout layout = (RelativeLayout) ViewFinder.findViewCached(convertView, R.id.item_lottery_gift_layout);

        // Both branches reset the background and the check icon, because a recycled row may still
        // show another gift's highlight.
        if (selectedPosition == position) {
            layout.setBackgroundResource(R.drawable.biz_lottery_shape_gift_item_bg);
            selectView.setVisibility(View.VISIBLE);
        } else {
            layout.setBackgroundResource(0);
            selectView.setVisibility(View.GONE);
        }

        ImageLoaders.loadUrl(config.icon, iconView);
        nameView.setText(config.name);
        // Concatenating with an empty string hands setText the price as text.
        moneyView.setText(config.diamond + "");
        // A fresh listener on each bind captures this position and config, so a recycled row never
        // reports the gift it showed before.
        layout.setOnClickListener(new GiftClickListener(GiftAdapter.this, position, config));
        return convertView;
    }

    /**
     * The listener must be set before the first click, since it is called without a null check.
     */
    final void onGiftClick(int position, GiftConfig config, View view) {
        selectedPosition = position;
        notifyDataSetChanged();
        listener.onClick(config.attrId, config.name, config.icon, config.type);
    }

    public void setOnGiftSelectedListener(OnGiftSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnGiftSelectedListener {
        void onClick(int attrId, String name, String icon, int type);
    }
}
