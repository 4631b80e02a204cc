/*
 * Binds gift rows of a RecyclerView through BaseQuickAdapter, setting icon, name, price and corner
 * image and attaching a HorGiftTouchListener to each row. Selection is read from the pop model
 * that the activity's GiftBagPanel listener returns for key 1, compared with the holder's adapter
 * position. onGiftTouch forwards touches to the listener stored by setListener, which is separate
 * from the panel's listener used during binding.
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
import com.cydezo.lib.image.ImageLoaders;
import com.cydezo.module.live_room.controller.gift_bag_list_new.GiftBagPanel;
import com.cydezo.module.live_room.controller.gift_bag_list_new.GiftBagPresenterRegistry;
import com.cydezo.module_live_room.R;

import java.util.List;
import java.util.Locale;

import la.ixlevel.live.models.GiftConfig;

public class HorGiftAdapter extends BaseQuickAdapter<GiftConfig, BaseViewHolder> {

    private GiftPopListener listener;

    public HorGiftAdapter(int layoutResId, @Nullable List<GiftConfig> data) {
        super(layoutResId, data);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // Adds nothing to the base binding.
        super.onBindViewHolder(holder, position);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void convert(BaseViewHolder helper, GiftConfig item) {
        bindGift(helper, item);
    }

    @SuppressLint("ClickableViewAccessibility")
    public void bindGift(BaseViewHolder helper, GiftConfig item) {
        ImageView imgIcon = helper.getView(R.id.img_gift_icon);
        ImageLoaders.loadUrl(item.icon, imgIcon);
        helper.setText(R.id.tv_gift_name, item.name);
        // The diamond price wins when both prices are set. If both are zero, the price text is
        // cleared.
        if (item.diamond > 0) {
            helper.setText(R.id.tv_price, String.format(Locale.getDefault(), "%d牛币", item.diamond));
        } else if (item.seed > 0) {
            helper.setText(R.id.tv_price, String.format(Locale.getDefault(), "%d种子", item.seed));
        } else {
            helper.setText(R.id.tv_price, "");
        }

        ImageView imgCorner = helper.getView(R.id.img_gift_desc);
        ImageLoaders.loadUrl(item.appIconCorner, imgCorner);

        // indexOf compares with equals and returns the first match. If two equal gifts appear,
        // both rows get the smaller index, and a gift missing from mData gives -1.
        int realPos = mData.indexOf(item);
        helper.itemView.setOnTouchListener(new HorGiftTouchListener(this, realPos, helper, item));

        boolean isSelected = false;
        // Binding stops here when no panel is registered, leaving the background and gif as the
        // recycled view had them.
        GiftBagPanel panel = GiftBagPresenterRegistry.getPresenter((Activity) helper.itemView.getContext());
        if(panel == null) return;
        GiftPopListener listener = panel.getPopListener();
        GiftPopCurrentModel popModel = null;
        if (listener != null) {
            popModel = listener.getPopModel(1);
        }

        // The match uses the holder's adapter position rather than realPos, so the two can differ
        // when equal gifts appear twice.
        if (listener != null && popModel != null && popModel.mPosition == helper.getAdapterPosition()) {
            isSelected = true;
        }

        if (isSelected) {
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
        // A row that is selected and has a gif gets true, false. Every other row, including a
        // selected row without a gif, gets false, true.
        if (isSelected && hasGif) {
            listener.setItemSelected(helper.itemView, true, false);
        } else {
            listener.setItemSelected(helper.itemView, false, true);
        }
    }

    final boolean onGiftTouch(int position, BaseViewHolder helper, GiftConfig item, View v, MotionEvent event) {
        listener.dispatchItemTouch(position, helper.itemView, item, event);
        return true;
    }

    public void setListener(GiftPopListener listener) {
        this.listener = listener;
    }

}
