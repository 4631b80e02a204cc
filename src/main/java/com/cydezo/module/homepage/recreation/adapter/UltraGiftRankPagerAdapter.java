/*
 * Pager adapter that turns each GiftRankBean into one inflated banner page. Each page shows the
 * gift icon, a sender-to-receiver line, the gift name and count, and a button. Pages are added to
 * the container in instantiateItem and removed in destroyItem, and the page view itself is the key
 * the pager matches through isViewFromObject. The button's GiftRankClickListener calls the static
 * reportGiftClick, which logs an analytics event and opens the live room for that entry.
 */
package com.cydezo.module.homepage.recreation.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.biz.strategy.navigation.CoinDialogHelper;
import com.cydezo.lib.image.ImageLoaders;
import com.cydezo.module.homepage.R;
import com.cydezo.module.homepage.entity.GiftRankBean;

import java.util.List;

import tv.fennevel.analytics.AnalyticsClient;

public class UltraGiftRankPagerAdapter extends PagerAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;

    private Context context;
    private boolean enabled;
    private List<GiftRankBean> gifts;

    /**
     * These fields are overwritten by every instantiateItem, so they hold the views of the page
     * built most recently, not necessarily the one on screen.
     */
    private ImageView iconView;
    private TextView titleView;
    private TextView numView;
    private TextView nameView;
    private Button viewButton;

    public UltraGiftRankPagerAdapter(Context context, boolean enabled, List<GiftRankBean> gifts) {
        this.context = context;
        this.enabled = enabled;
        this.gifts = gifts;
    }

    @Override
    public int getCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8175, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // An empty list gives 0, so the pager shows no pages.
        return gifts.size() > 0 ? gifts.size() : 0;
    }

    @Override
    @NonNull
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{container, new Integer(position)}, this, changeQuickRedirect, false, 8176, new Class[]{ViewGroup.class, Integer.TYPE}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        LayoutInflater mInflater = LayoutInflater.from(container.getContext());
        // Inflating with a null parent returns the layout root unattached, so it can be added to
        // the container below and removed again in destroyItem.
        RelativeLayout view = (RelativeLayout) mInflater
                .inflate(R.layout.module_homepage_item_gift_rank_banner, null);
        iconView = view.findViewById(R.id.icon_gift);
        titleView = view.findViewById(R.id.info_title);
        numView = view.findViewById(R.id.gift_num);
        nameView = view.findViewById(R.id.gift_name);
        viewButton = view.findViewById(R.id.btn_view);
        view.setId(R.id.module_homepage_item_id);
        GiftRankBean current = gifts.get(position);
        // A null entry still yields a page, left with the layout's default content and no click
        // handler.
        if (current != null) {
            Glide.with(context)
                    .load(current.icon)
                    .placeholder(R.drawable.module_homepage_img_default_avatar)
                    .into(iconView);
            ImageLoaders.loadPlaceholderUrl(context, current.icon, R.drawable.module_homepage_img_default_avatar, iconView);

            // names are escaped so they cannot inject markup into the HTML text
            titleView.setText(Html.fromHtml("<font color='#F5404F'>" +
                    TextUtils.htmlEncode(String.valueOf(current.sender)) + "</font><font color='#333'> 送给主播 </font><font color='#F5404F'>" + TextUtils.htmlEncode(String.valueOf(current.receiver)) + "</font>"));

            // Concatenation turns a null prop into the text null instead of throwing; a count of 3
            // shows as " x3".
            nameView.setText(current.prop + "");
            numView.setText(" x" + current.num);

            viewButton.setOnClickListener(new GiftRankClickListener(current));
        }
        container.addView(view);
        return view;
    }

    /**
     * Records a fixed analytics event, then builds a LiveRoomLauncher with the entry's uid and its
     * number as a string. A playerType of 2 opens the recreation room with fromHome false; any
     * other value opens the game live room.
     */
    static final void reportGiftClick(GiftRankBean gift, View v) {
        AnalyticsClient.getInstance().trackEvent(2531);

        if (gift.playerType == 2) {
            new CoinDialogHelper.LiveRoomLauncher().setAnchorUid(gift.uid).setLiveNo(gift.no + "").setFromHome(false).openRecreation();
        } else {
            new CoinDialogHelper.LiveRoomLauncher().setAnchorUid(gift.uid).setLiveNo(gift.no + "").openGameLive();
        }
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        if (PatchProxy.proxy(new Object[]{container, new Integer(position), object}, this, changeQuickRedirect, false, 8177, new Class[]{ViewGroup.class, Integer.TYPE, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // The cast assumes the object is the RelativeLayout returned by instantiateItem; removing
        // it stops pages from piling up in the container.
        container.removeView((RelativeLayout) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Matches by identity because instantiateItem returns the page view itself as its key.
        return view == object;
    }
}
