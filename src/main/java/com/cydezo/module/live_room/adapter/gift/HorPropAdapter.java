/*
 * Binds prop rows through BaseQuickAdapter: icon, corner tag and corner image from the prop's
 * attributes, plus name, formatted count and an unavailable marker. Selection follows the pop
 * model that the registered panel's listener returns for key 3, the same key PropPagerAdapter
 * uses. Unlike the gift adapters, touches go from an inline listener to the panel's listener with
 * the holder's current adapter position.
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
import com.cydezo.lib.util.NumberFormatUtils;
import com.cydezo.module.live_room.controller.gift_bag_list_new.GiftBagPanel;
import com.cydezo.module.live_room.controller.gift_bag_list_new.GiftBagPresenterRegistry;
import com.cydezo.module_live_room.R;

import java.util.List;

import la.ixlevel.live.models.PropBean;

public class HorPropAdapter extends BaseQuickAdapter<PropBean, BaseViewHolder> {

    public HorPropAdapter(int layoutResId, @Nullable List<PropBean> data) {
        super(layoutResId, data);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void convert(BaseViewHolder helper, PropBean item) {
        bindProp(helper, item);
    }

    @SuppressLint("ClickableViewAccessibility")
    public void bindProp(BaseViewHolder helper, PropBean item) {
        // Attributes must be present here, because the icon, tag and name are read from them
        // directly; the gif check below tests for null separately.
        PropBean.AttrBean propAttr = item.getAttr();
        ImageView imgIcon = helper.getView(R.id.img_gift_icon);
        ImageLoaders.loadUrl(propAttr.getIcon(), imgIcon);

        ImageView imgTag = helper.getView(R.id.iv_prop_tag);
        // The same corner URL is loaded into both the tag image and the corner image.
        ImageLoaders.loadUrl(propAttr.getAppIconCorner(), imgTag);

        helper.setText(R.id.item_prop_tv, propAttr.getName());
        helper.setText(R.id.item_prop_number, NumberFormatUtils.formatCount(item.getNum()));
        ImageView imgCorner = helper.getView(R.id.img_gift_desc);
        ImageLoaders.loadUrl(propAttr.getAppIconCorner(), imgCorner);
        ImageView imgSpecial = helper.getView(R.id.iv_special);
        // An isAvailable value of 0 shows the marker, and any other value hides it.
        if (item.getIsAvailable() == 0) {
            imgSpecial.setVisibility(View.VISIBLE);
        } else {
            imgSpecial.setVisibility(View.GONE);
        }

        boolean isSelected = false;
        // Needs an Activity context with a registered panel, as getPopListener is called on the
        // result directly.
        GiftBagPanel panel = GiftBagPresenterRegistry.getPresenter((Activity) helper.itemView.getContext());
        GiftPopListener listener = panel.getPopListener();
        GiftPopCurrentModel popModel = null;
        if (listener != null) {
            popModel = listener.getPopModel(3);
        }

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

        boolean hasGif = item.getAttr() != null && !TextUtils.isEmpty(item.getAttr().getAppIconHorGif());
        if (hasGif) {
            ImageLoaders.loadUrl(item.getAttr().getAppIconHorGif(), imgGif);
        }

        // A row that is selected and has a gif reports true, false; every other row reports false,
        // true.
        if (isSelected && hasGif) {
            listener.setItemSelected(helper.itemView, true, false);
        } else {
            listener.setItemSelected(helper.itemView, false, true);
        }

        helper.itemView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The position is read at touch time, so it follows moves after binding. It is -1
                // once the holder is no longer bound. Returning true consumes the touch.
                listener.dispatchPropTouch(helper.getAdapterPosition(), helper.itemView, item, event);
                return true;
            }
        });

    }


}
