/*
 * Fills one grid page of selectable gifts. Each cell shows a static icon, the name and the price,
 * and switches to an animated icon with a selection mark when chosen. The selected gift's cell
 * views, position and page are kept in this adapter's own GifModel. A click writes the gift's id
 * and name into the shared MesModel, which the live activity reads when sending. Portrait and
 * landscape differ only in cell background and text colour. The first cell is auto-selected the
 * first time it is bound.
 */
package com.dalnolia.live.tv.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylarix.utils.image.FrescoUtils;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.base.BaseViewHolder;
import com.dalnolia.live.tv.model.GifModel;
import com.dalnolia.live.tv.model.GriftModel;
import com.dalnolia.live.tv.model.MesModel;
import com.dalnolia.live.tv.ui.live.TheLiveActivity;
import com.dalnolia.live.tv.utils.SharedPreferencesHelper;
import com.dalnolia.live.tv.utils.Urls;

import java.util.List;

/**
 * 直播页面_底部礼物详情列表
 */
public class LiveAdapter extends BaseAdapter {

    private List<GriftModel.DataGrift.Prop> itemList;
    private Context context;
    /**
     * Makes the auto-click of cell 0 in getView happen only once per adapter, not on every rebind.
     */
    private boolean mIsFirst = true;
    /**
     * Selection state: position -1 and page "-1" mean nothing is selected yet. It also holds the
     * selected cell's static icon, animated icon and frame, so the next click can undo them.
     */
    private final GifModel model;
    private MesModel mesModel;
    private TheLiveActivity liveActivity;
    /**
     * In portrait this is the divider stroke used as the unselected cell background; in landscape
     * it is null, so unselected cells have no background.
     */
    private Drawable mDrawable;
    private boolean mIsPoriat;

    public LiveAdapter(List<GriftModel.DataGrift.Prop> list, Context context, TheLiveActivity liveActivity, MesModel mesModel, boolean isporiat) {
        this.context = context;
        this.itemList = list;
        this.liveActivity = liveActivity;
        model = new GifModel();
        this.mesModel = mesModel;
        model.setPosition(-1);
        model.setPage("-1");
        mIsPoriat = isporiat;
        if (isporiat) {
            mDrawable = context.getResources()
                    .getDrawable(R.drawable.rect_stroke_divider_high);
        } else {
            mDrawable = null;
        }
    }

    @Override
    public int getCount() {
        return itemList.size();
    }

    @Override
    public Object getItem(int position) {
        return itemList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.new_item_send_gift, parent, false);
            convertView.findViewById(R.id.send_parent)
                    .setBackgroundDrawable(mDrawable);
            if (!mIsPoriat) {
                TextView tv1 = (TextView) convertView
                        .findViewById(R.id.tv_item_pop_name);
                TextView tv2 = (TextView) convertView
                        .findViewById(R.id.tv_item_pop_seek);
                tv1.setTextColor(Color.WHITE);
                tv2.setTextColor(Color.WHITE);
            }
        }
        final SimpleDraweeView iv_item_pop = BaseViewHolder.get(convertView, R.id.iv_item_pop);
        final SimpleDraweeView iv_anim = (SimpleDraweeView) BaseViewHolder.get(convertView, R.id.iv_anim);
        final TextView tv_item_pop_name = BaseViewHolder.get(convertView, R.id.tv_item_pop_name);
        final TextView tv_item_pop_seek = BaseViewHolder.get(convertView, R.id.tv_item_pop_seek);
        final View mSend_parent = BaseViewHolder.get(convertView, R.id.send_parent);
        final ImageView ivSelect = BaseViewHolder.get(convertView, R.id.iv_select);
        final ImageView tv_img = BaseViewHolder.get(convertView, R.id.tv_img);
        // icon_m is the static image and icon_l the animated one, which autoplays once its view is
        // visible.
        FrescoUtils.displayUrl(iv_item_pop, Urls.getBaseJsonUrl() + itemList.get(position).icon_m.toString());
        DraweeController controller = Fresco.newDraweeControllerBuilder().setUri(Urls.getBaseJsonUrl() + itemList.get(position).icon_l.toString()).setAutoPlayAnimations(true).build();
        iv_anim.setController(controller);
        // When the selected position is rebound, its look is restored and the model is pointed at
        // this call's views, because recycling may have moved the row onto different views.
        if (model.getPosition() == position) {
            mSend_parent.setBackgroundResource(R.drawable.rect_stroke_blue);
            iv_item_pop.setVisibility(View.GONE);
            iv_anim.setVisibility(View.VISIBLE);
            ivSelect.setVisibility(View.VISIBLE);
            model.setView(iv_item_pop);
            model.anmiView = iv_anim;
            model.setmView(mSend_parent);
        } else {
            mSend_parent.setBackgroundDrawable(mDrawable);
            iv_item_pop.setVisibility(View.VISIBLE);
            iv_anim.setVisibility(View.GONE);
            ivSelect.setVisibility(View.GONE);
        }
        mSend_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSend_parent.setBackgroundResource(R.drawable.rect_stroke_blue);
                String gift_name = itemList.get(position).name.toString();
                int gift_id = Integer.parseInt(itemList.get(position).id.toString());
                // An empty mobile_animate counts as 0. Values 1 and 12 set value1 true (12 also
                // calls getSystemTime on the activity) and 0 sets it false. Any other value leaves
                // mesModel unchanged, but the cell is still selected.
                int mobile_animate = 0;
                if (!TextUtils.isEmpty(itemList.get(position).mobile_animate.toString()))
                    mobile_animate = Integer.parseInt(itemList.get(position).mobile_animate.toString());
                if (mobile_animate == 1) {
                    mesModel.setValue1(true);
                    mesModel.setValue2(gift_id);
                    mesModel.setValue3(false);
                    mesModel.setValue4(gift_name);
                } else if (mobile_animate == 12) {
                    mesModel.setValue1(true);
                    mesModel.setValue2(gift_id);
                    mesModel.setValue3(false);
                    mesModel.setValue4(gift_name);
                    liveActivity.getSystemTime();
                } else if (mobile_animate == 0) {
                    mesModel.setValue1(false);
                    mesModel.setValue2(gift_id);
                    mesModel.setValue3(false);
                    mesModel.setValue4(gift_name);
                }
                // The previous selection is undone only if one exists (position not -1) and either
                // the position or the stored "page" value differs. Clicking the same cell on the
                // same page skips this step.
                if ((model.getPosition() != position || !model.getPage().equals(SharedPreferencesHelper
                        .getInstance(context).getStringValue("page"))) && model.getPosition() != -1) {
                    // 判断之前是否有选中的礼物，有的话就清空数据
                    model.getmView().setBackgroundDrawable(mDrawable);
                    model.getmView().findViewById(R.id.iv_select).setVisibility(View.GONE);
                    Animatable animation = model.anmiView.getController().getAnimatable();
                    if (animation != null && animation.isRunning()) {
                        animation.stop();
                    }
                    model.view.setVisibility(View.VISIBLE);
                    model.anmiView.setVisibility(View.GONE);
                }

                // 保存当前选中动画的相关view
                iv_item_pop.setVisibility(View.GONE);
                iv_anim.setVisibility(View.VISIBLE);
                ivSelect.setVisibility(View.VISIBLE);
                // The animation is started only if it is not already running, so clicking the
                // selected cell again does not restart it.
                Animatable animation = iv_anim.getController().getAnimatable();
                if (animation != null && !animation.isRunning()) {
                    animation.start();
                }
                // Records this cell as the selection, with the current "page" value from
                // SharedPreferences, for comparison on the next click.
                model.setPosition(position);
                model.setView(iv_item_pop);
                model.anmiView = iv_anim;
                model.setmView(mSend_parent);
                model.setPage(SharedPreferencesHelper
                        .getInstance(context).getStringValue("page"));
            }
        });
        tv_item_pop_name.setText(itemList.get(position).name.toString());
        tv_item_pop_seek.setText(getMoneyString(itemList.get(position).equal_money.toString()));
        // consume_type "1" shows the seed icon and "2" the coin icon. Any other value leaves
        // tv_img's background as the recycled cell had it.
        if (itemList.get(position).consume_type.toString().equals("1")) {
            tv_img.setBackgroundResource(R.mipmap.new_seed);
        } else if (itemList.get(position).consume_type.toString().equals("2")) {
            tv_img.setBackgroundResource(R.mipmap.new_coin);
        }
        // The first time row 0 is bound, a click is simulated so a gift is preselected and
        // mesModel is filled before the user taps anything.
        if (position == 0 && mIsFirst) {
            mIsFirst = false;
            mSend_parent.performClick();
        }
        return convertView;
    }

    /**
     * 在末三位数字前插入逗号
     *
     * @param string 金额字符串
     */
    private String getMoneyString(String string) {
        // Inserts only one comma, before the last three characters: "12345" becomes "12,345",
        // "1234567" becomes "1234,567", and "999" or null is returned unchanged.
        if (string != null) {
            if (string.length() >= 4) {
                int length = string.length();
                String s1;
                String s2;
                s1 = string.substring(0, length - 3);
                s2 = string.substring(length - 3, length);
                string = s1 + "," + s2;
            }
        }
        return string;
    }
}
