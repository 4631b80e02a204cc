/*
 * Builds the cells of a paged picker for gifts, showing icon, name, price and corner image, each a
 * quarter of the parent's width. Selection comes from the pop model returned for key 1 by the pop
 * listener of the activity's registered GiftBagPanel. Touches travel through GiftItemTouchListener
 * to onItemTouch and then to the listener given to setListener. The two listeners are looked up
 * separately and need not be the same object.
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
import com.cydezo.lib.image.ImageLoaders;
import com.cydezo.lib.util.log.Logger;
import com.cydezo.module.live_room.controller.gift_bag_list_new.GiftBagPanel;
import com.cydezo.module.live_room.controller.gift_bag_list_new.GiftBagPresenterRegistry;
import com.cydezo.module_live_room.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import la.ixlevel.live.models.GiftConfig;
import la.ixlevel.live.widget.PickerPagerView;

public class GiftPagerAdapter implements PickerPagerView.Adapter {

    private List<GiftConfig> gifts;
    private int layoutId;
    private GiftPopListener listener;

    public GiftPagerAdapter(List<GiftConfig> gifts, int layoutId) {
        this.gifts = gifts == null ? new ArrayList<>() : gifts;
        this.layoutId = layoutId;
    }

    public void setListener(GiftPopListener listener) {
        this.listener = listener;
    }

    /**
     * Keeps the current list when the new one is equal. The argument must not be null.
     */
    public void setGifts(List<GiftConfig> gifts) {
        if (gifts.equals(this.gifts)) return;
        this.gifts = gifts;
    }

    @Override
    public int getItemCount() {
        return gifts.size();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public View getView(ViewGroup parent, int position) {
        GiftConfig gift = gifts.get(position);
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View rootView = inflater.inflate(layoutId, parent, false);
        // The root's layout params come from the parent passed to inflate. The width becomes a
        // quarter of the parent's measured width, so 1080 gives 270.
        ViewGroup.LayoutParams layoutParams = rootView.getLayoutParams();
        layoutParams.width = parent.getMeasuredWidth() / 4;
        rootView.setLayoutParams(layoutParams);

        ImageView imgIcon = rootView.findViewById(R.id.img_gift_icon);
        ImageLoaders.loadUrl(gift.icon, imgIcon);
        TextView tvGiftName = rootView.findViewById(R.id.tv_gift_name);
        tvGiftName.setText(gift.name);
        TextView tvPrice = rootView.findViewById(R.id.tv_price);
        // A diamond price wins over a seed price. When both are zero or less, the price text is
        // left as inflated.
        if (gift.diamond > 0) {
            tvPrice.setText(String.format(Locale.getDefault(), "%d牛币", gift.diamond));
        } else if (gift.seed > 0) {
            tvPrice.setText(String.format(Locale.getDefault(), "%d种子", gift.seed));
        }

        ImageView imgCorner = rootView.findViewById(R.id.img_gift_desc);
        ImageLoaders.loadUrl(gift.appIconCorner, imgCorner);

        rootView.setOnTouchListener(new GiftItemTouchListener(this, position, rootView, gift));
        // The context must be an Activity with a panel registered for it, since getPopListener is
        // called on the result without a check.
        GiftBagPanel panel = GiftBagPresenterRegistry.getPresenter((Activity) parent.getContext());
        GiftPopListener listener = panel.getPopListener();

        GiftPopCurrentModel popModel = null;
        if (listener != null) {
            popModel = listener.getPopModel(1);
        }
        boolean isSelected = false;
        if (listener != null && popModel != null && popModel.mPosition == position) {
            isSelected = true;
        }
        if (isSelected) {
            Logger.log("Casey", "item selected", new Object[0]);
            // The selected cell's view is written into the shared pop model so the listener can
            // reach it later.
            popModel.mView = rootView;
            rootView.setBackgroundResource(R.drawable.rect_stroke_red_wide);
        } else {
            Logger.log("Casey", "clear item selected", new Object[0]);
            rootView.setBackgroundResource(0);
        }
        ImageView imgGif = rootView.findViewById(R.id.iv_gif_gift_item);

        boolean hasGif = !TextUtils.isEmpty(gift.appIconHorGif);
        if (hasGif) {
            ImageLoaders.loadUrl(gift.appIconHorGif, imgGif);
        }
        // A selected cell with a gif reports true, false. Every other cell reports false, true, so
        // a reused state is cleared.
        if (isSelected && hasGif) {
            listener.setItemSelected(rootView, true, false);
        } else if (listener != null) {
            listener.setItemSelected(rootView, false, true);
        }

        return rootView;
    }

    /**
     * Forwards to the listener set through setListener and always consumes the touch; v is not
     * used.
     */
    final boolean onItemTouch(int position, View rootView, GiftConfig gift, View v, MotionEvent event) {
        listener.dispatchItemTouch(position, rootView, gift, event);
        return true;
    }
}
