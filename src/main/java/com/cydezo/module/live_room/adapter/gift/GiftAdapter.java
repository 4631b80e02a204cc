/*
 * Builds the cells of the paged gift picker: getView inflates one cell per GiftConfig, makes it a
 * quarter of the parent's measured width, and fills in the icon, name, price and noble lock or
 * corner badge. It then gives the cell the red stroke when the gift bag panel's pop model points
 * at the same position. Each cell gets a GiftAdapterTouchListener that routes its touches back to
 * onItemTouch, which forwards them to the listener set by setListener. setListener must be called
 * before any cell is touched. setGifts, getItemCount and getView each first ask PatchProxy for a
 * replacement and return its result when isSupported is true.
 */
package com.cydezo.module.live_room.adapter.gift;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalnolia.live.tv.model.GiftPopCurrentModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.biz.strategy.config.NobleResources;
import com.cydezo.lib.image.ImageLoaders;
import com.cydezo.module.live_room.controller.gift_bag_list_new.GiftBagPanel;
import com.cydezo.module.live_room.controller.gift_bag_list_new.GiftBagPresenterRegistry;
import com.cydezo.module_live_room.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import la.ixlevel.live.callback.UserInfoCache;
import la.ixlevel.live.models.GiftConfig;
import la.ixlevel.live.widget.PickerPagerView;

public class GiftAdapter implements PickerPagerView.Adapter {

    public static ChangeQuickRedirect redirect;
    /**
     * Never null after construction, because a null list passed to the constructor becomes an
     * empty ArrayList.
     */
    private List<GiftConfig> gifts;
    /**
     * Layout resource that getView inflates for every cell.
     */
    private int layoutRes;
    /**
     * Receives cell touches through onItemTouch; this is separate from the panel's pop listener
     * that getView looks up for selection styling.
     */
    private GiftPopListener listener;

    public GiftAdapter(List<GiftConfig> data, int layoutRes) {
        this.gifts = data != null ? data : new ArrayList<GiftConfig>();
        this.layoutRes = layoutRes;
    }

    /**
     * Replaces the list only when it differs by List.equals from the current one. The argument
     * must be non-null, since equals is called on it. Nothing is redrawn here.
     */
    public void setGifts(List<GiftConfig> gifts) {
        // When a PatchProxy replacement is supported it has already run, so the body below is
        // skipped.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{gifts}, this, redirect, false, 8699, new Class[]{List.class}, void.class);
        if(proxy.isSupported){
            return;
        }
        if (gifts.equals(this.gifts)) {
            return;
        }
        this.gifts = gifts;
    }

    public void setListener(GiftPopListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, redirect, false, 8700, new Class[0], int.class);
        if(proxy.isSupported){
            return (int) proxy.result;
        }
        return gifts.size();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public View getView(ViewGroup parent, int position) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parent, position}, this, redirect, false, 8701, new Class[]{ViewGroup.class, int.class}, View.class);
        if(proxy.isSupported){
            return (View) proxy.result;
        }
        final GiftConfig data = gifts.get(position);
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // Four cells per row: a parent measured at 1080 px gives 270 px per cell.
        layoutParams.width = parent.getMeasuredWidth() / 4;
        view.setLayoutParams(layoutParams);
        ImageView imgGiftIcon = view.findViewById(R.id.img_gift_icon);
        ImageView imgLock = view.findViewById(R.id.img_lock);
        ImageLoaders.loadUrl(data.icon, imgGiftIcon);
        TextView tvGiftName = view.findViewById(R.id.tv_gift_name);
        tvGiftName.setText(data.name);

        TextView tvPrice = view.findViewById(R.id.tv_price);
        // A diamond price takes precedence over a seed price. When both are 0 or less, the price
        // text keeps whatever the layout set.
        if (data.diamond > 0) {
            tvPrice.setText(String.format(Locale.getDefault(), "%d牛币", data.diamond));
        } else if (data.seed > 0) {
            tvPrice.setText(String.format(Locale.getDefault(), "%d种子", data.seed));
        }

        ImageView imgGiftDesc = view.findViewById(R.id.img_gift_desc);
        // With no corner icon URL, the badge shows the noble-level icon only for a locked gift,
        // meaning the user's noble weight is below the gift's. With a corner URL the badge always
        // shows that image, and only the lock follows the noble check. For example, user weight 2
        // and gift weight 3 show the lock.
        if (TextUtils.isEmpty(data.appIconCorner)) {
            if (UserInfoCache.getNobleWeight() < data.nobleWeight) {
                imgGiftDesc.setVisibility(View.VISIBLE);
                imgGiftDesc.setImageResource(NobleResources.getGiftListIconResId(data.nobleWeight));
                imgLock.setVisibility(View.VISIBLE);
            } else {
                imgLock.setVisibility(View.GONE);
                imgGiftDesc.setVisibility(View.GONE);
            }
        } else {
            if (UserInfoCache.getNobleWeight() < data.nobleWeight) {
                imgLock.setVisibility(View.VISIBLE);
            } else {
                imgLock.setVisibility(View.GONE);
            }
            imgGiftDesc.setVisibility(View.VISIBLE);
            ImageLoaders.loadUrl(data.appIconCorner, imgGiftDesc);
        }

        // A new listener per cell captures this position, view and config so touches reach
        // onItemTouch with them.
        view.setOnTouchListener(new GiftAdapterTouchListener(this, position, view, data));

        // Casts the parent's context to Activity. When no panel is registered, the cell is
        // returned without any stroke or selection update.
        GiftBagPanel giftBagPanel = GiftBagPresenterRegistry.getPresenter((Activity) parent.getContext());
        if (giftBagPanel == null) {
            return view;
        }
        GiftPopListener listener = giftBagPanel.getPopListener();
        GiftPopCurrentModel popModel = null;
        if (listener != null) {
            popModel = listener.getPopModel(2);
        }
        // the currently selected item gets the red stroke
        boolean hasStroke = listener != null && popModel != null && popModel.mPosition == position;
        if (hasStroke) {
            popModel.mView = view;
            view.setBackgroundResource(R.drawable.rect_stroke_red_wide);
        } else {
            view.setBackgroundResource(0);
        }

        // The animated image loads only for a non-empty appIconHorGif. setItemSelected(view, true,
        // false) runs only for the stroked cell that has such an image. Every other cell gets
        // (false, true), provided a listener exists.
        ImageView ivGifGiftItem = view.findViewById(R.id.iv_gif_gift_item);
        final boolean hasIconHorGif = !TextUtils.isEmpty(data.appIconHorGif);
        if (hasIconHorGif) {
            ImageLoaders.loadUrl(data.appIconHorGif, ivGifGiftItem);
        }
        if (hasStroke && hasIconHorGif) {
            listener.setItemSelected(view, true, false);
        } else {
            if (listener != null) {
                listener.setItemSelected(view, false, true);
            }
        }
        return view;
    }

    /**
     * Always reports the touch as consumed. v is the cell view captured at bind time and view is
     * the one the touch arrived on; only v and the position reach the listener.
     */
    final boolean onItemTouch(int position, View v, GiftConfig data, View view, MotionEvent event) {
        listener.dispatchItemTouch(position, v, data, event);
        return true;
    }
}
