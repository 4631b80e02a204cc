/*
 * Fills one page of a gift-selection grid and keeps a single highlighted gift through the
 * GiftPopCurrentModel passed in. That model records the selected page, position and view, and
 * whether the first-time default selection is still pending; when several adapters get the same
 * model, a tap on one page can clear the highlight left on another. getView styles each new cell
 * from bgResId, then binds the static icon, animated icon, name, currency icon and formatted
 * price. Selecting a cell, by a tap or by the one-time default, highlights it, starts its
 * animation and broadcasts its on-screen position through LocalBroadcastManager.
 */
package com.dalnolia.live.tv.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Animatable;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylarix.utils.image.FrescoUtils;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.base.BaseViewHolder;
import com.dalnolia.live.tv.model.GiftPopCurrentModel;
import com.dalnolia.live.tv.model.NewGiftModel;
import com.dalnolia.live.tv.statistic.LoggerManager;
import com.dalnolia.live.tv.ui.activity.VerShowActivity;
import com.dalnolia.live.tv.ui.adapter.BaseObjAdapter;
import com.dalnolia.live.tv.ui.show.ShowActivity;
import com.dalnolia.live.tv.utils.AndroidUtils;

import java.util.List;

public class GiftPopGridAdapter extends BaseObjAdapter<NewGiftModel> {

    /**
     * Fixed in the constructor; it sets the idle cell background and the text colors, and it
     * decides whether the animated icon comes from icon_v or icon_l. A value of 0 sets no
     * background.
     */
    private int bgResId;
    private int mPageIndex;
    private GiftPopCurrentModel mCurrentModel;

    /**
     * The horizontal flag gives cells no background; a host activity of ShowActivity or
     * VerShowActivity gives the show-room style; any other host gives the divider style.
     */
    public GiftPopGridAdapter(Context context, List<NewGiftModel> dataList, int pageIndex, GiftPopCurrentModel crrentModel) {
        super(context, dataList);
        if (mIsHor)
            bgResId = 0;
        else if (context != null && AndroidUtils.getActivity(context) instanceof ShowActivity || AndroidUtils.getActivity(context) instanceof VerShowActivity) {
            bgResId = R.drawable.rect_stroke_show_gift_item;
        } else {
            bgResId = R.drawable.rect_stroke_divider_high;
        }
        mPageIndex = pageIndex;
        this.mCurrentModel = crrentModel;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Styling is applied only when a cell is first inflated, and recycled cells keep it; this
        // holds up because bgResId never changes after construction.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gift_pop_grid, parent, false);
            convertView.findViewById(R.id.send_parent).setBackgroundResource(bgResId);
            TextView nametv = (TextView) convertView.findViewById(R.id.tv_name);
            TextView moneytv = (TextView) convertView.findViewById(R.id.tv_money);
            if (bgResId == R.drawable.rect_stroke_show_gift_item) {
                nametv.setTextColor(0xff929496);
                moneytv.setTextColor(0xff929496);
            } else {
                nametv.setTextColor(mContext.getResources().getColor(R.color.main_danmu_text));
                moneytv.setTextColor(mContext.getResources().getColor(R.color.main_gift_num));
            }
        }

        final NewGiftModel model = getItem(position);

        final View sendParent = BaseViewHolder.get(convertView, R.id.send_parent);
        final SimpleDraweeView ivIcon = BaseViewHolder.get(convertView, R.id.iv_icon);
        final SimpleDraweeView ivAnim = BaseViewHolder.get(convertView, R.id.iv_anim);
        TextView tvName = BaseViewHolder.get(convertView, R.id.tv_name);
        ImageView ivBottom = BaseViewHolder.get(convertView, R.id.iv_bottom);
        TextView tvMoney = BaseViewHolder.get(convertView, R.id.tv_money);
        final ImageView imageView = BaseViewHolder.get(convertView, R.id.iv_select);

        // icon_m is the static icon shown while idle; ivAnim loads the animated version, which is
        // made visible only when the cell is selected.
        FrescoUtils.displayUrl(ivIcon, model.icon_m.toString());
        DraweeController ctrller;
        if (this.bgResId == R.drawable.rect_stroke_divider_high) {
            ctrller = Fresco.newDraweeControllerBuilder().setUri(model.icon_v.toString()).setAutoPlayAnimations(true).build();
        } else {
            ctrller = Fresco.newDraweeControllerBuilder().setUri(model.icon_l.toString()).setAutoPlayAnimations(true).build();
        }

        ivAnim.setController(ctrller);
        tvName.setText(model.name);
        // consume_type "1" shows the seed icon and "2" the coin icon; any other value sets nothing
        // on ivBottom.
        if ("1".equals(model.consume_type)) {
            ivBottom.setBackgroundResource(R.mipmap.new_seed);
        } else if ("2".equals(model.consume_type)) {
            ivBottom.setBackgroundResource(R.mipmap.new_coin);
        }

        // Formats the price, for example "12345" becomes "12,345" (see getMoneyString).
        tvMoney.setText(getMoneyString(model.equal_money));

        sendParent.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 用户选择礼物
                LoggerManager.onClick("room", "choose", null, model.id + "");
                // Restores the previously selected cell to its idle look: its background goes back
                // to bgResId, the tick is hidden, the static icon is shown, and the animated icon
                // is hidden and stopped.
                if (mCurrentModel.mView != null) {
                    mCurrentModel.mView.setBackgroundResource(bgResId);
                    mCurrentModel.mView.findViewById(R.id.iv_select).setVisibility(View.GONE);
                    mCurrentModel.mView.findViewById(R.id.iv_icon).setVisibility(View.VISIBLE);
                    SimpleDraweeView sdv = (SimpleDraweeView) mCurrentModel.mView.findViewById(R.id.iv_anim);
                    sdv.setVisibility(View.GONE);
                    Animatable animatable = sdv.getController().getAnimatable();
                    if (animatable != null) {
                        animatable.stop();
                    }
                }
                sendParent.setBackgroundResource(R.drawable.rect_stroke_blue);
                imageView.setVisibility(View.VISIBLE);
                ivIcon.setVisibility(View.GONE);
                ivAnim.setVisibility(View.VISIBLE);
                final Animatable animatable = ivAnim.getController().getAnimatable();
                if (animatable != null) {
                    animatable.start();
                }

                // Records the new selection so that the next tap, on any adapter sharing this
                // model, knows which view to reset.
                mCurrentModel.mPageIndex = mPageIndex;
                mCurrentModel.mPosition = position;
                mCurrentModel.mView = sendParent;
                putGiftLocIntoPop(mCurrentModel.mView);

            }
        });
        // One-shot default that selects the first gift on page 0; mIsFirst is cleared at once so
        // that later binds of that cell do not select it again.
        if (mCurrentModel.mIsFirst && mPageIndex == 0 && position == 0) {
            mCurrentModel.mIsFirst = false;
            sendParent.setBackgroundResource(R.drawable.rect_stroke_blue);
            imageView.setVisibility(View.VISIBLE);
            ivIcon.setVisibility(View.GONE);
            ivAnim.setVisibility(View.VISIBLE);
            final Animatable animatable = ivAnim.getController().getAnimatable();
            if (animatable != null) {
                animatable.start();
            }

            mCurrentModel.mPageIndex = mPageIndex;
            mCurrentModel.mPosition = position;
            mCurrentModel.mView = sendParent;

            // The broadcast is posted 300 ms later rather than sent at once, because during
            // getView the cell has not yet been laid out on screen, so its location would not be
            // final.
            mCurrentModel.mView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    putGiftLocIntoPop(mCurrentModel.mView);
                }
            }, 300);


        }


        return convertView;

    }

    /**
     * Inserts a single comma before the last three characters: "1234" gives "1,234" and "1234567"
     * gives "1234,567". A null value, or one shorter than four characters, is returned unchanged.
     */
    private String getMoneyString(String moneyOrigin) {
        String moneyString = moneyOrigin;
        if (moneyString != null && moneyString.length() >= 4) {
            int len = moneyString.length();
            String before = moneyString.substring(0, len - 3);
            String last = moneyString.substring(len - 3, len);
            moneyString = before + "," + last;
            return moneyString;
        }
        return moneyString;
    }

    /**
     * Sends the coordinates on the local broadcast action "BROAD_ACTION_SHOW_GIFT_LOC", which
     * reaches only receivers registered for that action in this app's process.
     */
    public void sendBroadCast(int x, int y) {
        Intent intent = new Intent("BROAD_ACTION_SHOW_GIFT_LOC");
        intent.putExtra("intent_gift_locx", x);
        intent.putExtra("intent_gift_locy", y);
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }

    /**
     * getLocationOnScreen fills loc with the view's top-left corner in screen pixels, with x at
     * index 0 and y at index 1.
     */
    public void putGiftLocIntoPop(View view) {
        int loc[] = new int[2];
        view.getLocationOnScreen(loc);
        int x = loc[0];
        int y = loc[1];
        sendBroadCast(x, y);
    }

}
