/*
 * Binds noble gift rows through BaseQuickAdapter, showing the diamond price and a lock when the
 * user's noble weight from UserInfoCache is below the gift's. Selection follows the pop model that
 * the registered panel's listener returns for key 2, matched against the holder's adapter
 * position. With no panel registered, every row is drawn unselected and no listener is called.
 * Touches go through HorNobleTouchListener to onNobleTouch, which uses the listener from
 * setListener.
 */
package com.cydezo.module.live_room.adapter.gift;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalnolia.live.tv.model.GiftPopCurrentModel;
import com.cydezo.biz.strategy.config.NobleResources;
import com.cydezo.lib.image.ImageLoaders;
import com.cydezo.module.live_room.controller.gift_bag_list_new.GiftBagPresenterRegistry;
import com.cydezo.module_live_room.R;

import java.util.List;
import java.util.Locale;

import la.ixlevel.live.callback.UserInfoCache;
import la.ixlevel.live.models.GiftConfig;

public class HorNobleAdapter extends BaseQuickAdapter<GiftConfig, BaseViewHolder> {

    private GiftPopListener listener;

    public HorNobleAdapter(int layoutResId, @Nullable List<GiftConfig> data) {
        super(layoutResId, data);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void convert(BaseViewHolder helper, GiftConfig item) {
        bindNoble(helper, item);
    }

    @SuppressLint("ClickableViewAccessibility")
    public void bindNoble(BaseViewHolder helper, GiftConfig item) {
        ImageView imgIcon = helper.getView(R.id.img_gift_icon);
        ImageLoaders.loadUrl(item.icon, imgIcon);
        helper.setText(R.id.tv_gift_name, item.name);
        // Only the diamond field is shown, with no seed fallback, so a value of 0 shows as 0.
        helper.setText(R.id.tv_price, String.format(Locale.getDefault(), "%d牛币", item.diamond));

        // First index of an equal gift in mData, or -1 when the gift is absent.
        int realPos = mData.indexOf(item);
        helper.itemView.setOnTouchListener(new HorNobleTouchListener(this, realPos, helper, item));
        ImageView imgCorner = helper.getView(R.id.img_gift_desc);
        ImageView imgLock = helper.getView(R.id.img_lock);
        // Gifts above the user's noble level are shown locked
        if (TextUtils.isEmpty(item.appIconCorner)) {
            // With a user weight of 2 and a gift weight of 3, the lock and the noble icon resource
            // for weight 3 are shown. Equal weights count as unlocked.
            if (UserInfoCache.getNobleWeight() < item.nobleWeight) {
                imgCorner.setVisibility(View.VISIBLE);
                imgCorner.setImageResource(NobleResources.getGiftListIconResId(item.nobleWeight));
                imgLock.setVisibility(View.VISIBLE);
            } else {
                imgLock.setVisibility(View.GONE);
                imgCorner.setVisibility(View.GONE);
            }
        } else {
            // With a corner URL, the corner image is always visible and loaded from that URL; only
            // the lock depends on the weights.
            if (UserInfoCache.getNobleWeight() < item.nobleWeight) {
                imgLock.setVisibility(View.VISIBLE);
            } else {
                imgLock.setVisibility(View.GONE);
            }
            imgCorner.setVisibility(View.VISIBLE);
            ImageLoaders.loadUrl(item.appIconCorner, imgCorner);
        }

        boolean isSelected = false;
        // A panel may not be registered for this activity when a row is bound.
        Activity activity = (Activity) helper.itemView.getContext();
        // The registry is queried twice. A null result leaves listener null, so the checks below
        // skip selection and the setItemSelected calls.
        GiftPopListener listener = GiftBagPresenterRegistry.getPresenter(activity) == null
                ? null : GiftBagPresenterRegistry.getPresenter(activity).getPopListener();
        GiftPopCurrentModel popModel = null;
        if (listener != null) {
            popModel = listener.getPopModel(2);
        }
        if (listener != null && popModel != null && popModel.mPosition == helper.getAdapterPosition()) {
            isSelected = true;
        }

        if (isSelected) {
            // The shared pop model now points at this row so the listener can reach it.
            popModel.mView = helper.itemView;
            helper.itemView.setBackgroundResource(R.drawable.rect_stroke_red_wide);
        } else {
            helper.itemView.setBackgroundResource(0);
        }
        ImageView imgGif = helper.getView(R.id.iv_gif_gift_item);

        boolean hasGif = !TextUtils.isEmpty(item.appIconHorGif);
        if (hasGif) {
            ImageLoaders.loadUrl(item.appIconHorGif, imgGif);
        }
        // Each row with a listener reports its state: true, false when selected with a gif, and
        // false, true otherwise.
        if (isSelected && hasGif) {
            listener.setItemSelected(helper.itemView, true, false);
        } else if (listener != null) {
            listener.setItemSelected(helper.itemView, false, true);
        }
    }

    /**
     * Consumes every touch; v is not used.
     */
    final boolean onNobleTouch(int position, BaseViewHolder helper, GiftConfig item, View v, MotionEvent event) {
        listener.dispatchItemTouch(position, helper.itemView, item, event);
        return true;
    }

    public void setListener(GiftPopListener listener) {
        this.listener = listener;
    }

}
