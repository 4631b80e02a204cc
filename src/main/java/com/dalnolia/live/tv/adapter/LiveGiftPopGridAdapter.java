/*
 * Shows a grid of gift models and tracks which one is selected. The selection is a single index
 * that every cell's click listener writes and every bind reads, so tapping any cell repaints the
 * whole grid. The first time cell 0 is bound, a click is fired on it so the first gift starts out
 * selected. A portrait/landscape flag picks the unselected cell's background and, in landscape,
 * white text. getCurrentSel returns the gift at the selected index.
 */
package com.dalnolia.live.tv.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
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
import com.dalnolia.live.tv.model.NewGiftModel;
import com.dalnolia.live.tv.utils.DensityUtil;
import com.dalnolia.live.tv.utils.Urls;

import java.util.List;

public class LiveGiftPopGridAdapter extends BaseAdapter {

    /**
     * Selected cell index. It starts at 0, is written only by the cell click listener and is read
     * by getView and getCurrentSel.
     */
    private int iSelIndex = 0;
    /**
     * Set in the constructor from the screen orientation and changed later through setScreenOri.
     * It decides how unselected cells are painted.
     */
    private boolean isVer = true;
    /**
     * Cell background applied at inflation: the divider stroke in portrait and null (no
     * background) in landscape.
     */
    private Drawable mDrawable;

    public LiveGiftPopGridAdapter(Context context, List<NewGiftModel> mlist) {
        isVer = !DensityUtil.isHorScreen(context);

        datalist = mlist;
        if (isVer) {
            mDrawable = context.getResources().getDrawable(R.drawable.rect_stroke_divider_high);
        } else {
            mDrawable = null;
        }
    }

    private List<NewGiftModel> datalist;

    @Override
    public int getCount() {
        // A null list is shown as an empty grid rather than failing.
        return datalist == null ? 0 : datalist.size();
    }

    @Override
    public Object getItem(int i) {
        return datalist.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    private boolean mIsFirst = true;

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        if (convertView == null) {
            convertView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_send_gift, viewGroup, false);
            // Applied only to newly inflated cells. The selection branch below sets this same
            // view's background again on every bind.
            convertView.findViewById(R.id.send_parent).setBackgroundDrawable(mDrawable);
        }
        SimpleDraweeView iv_item_pop = BaseViewHolder.get(convertView, R.id.iv_item_pop);
        SimpleDraweeView iv_anim = BaseViewHolder.get(convertView, R.id.iv_anim);
        TextView tv_item_pop_name = BaseViewHolder.get(convertView, R.id.tv_item_pop_name);
        TextView tv_item_pop_seek = BaseViewHolder.get(convertView, R.id.tv_item_pop_seek);
        View mSend_parent = BaseViewHolder.get(convertView, R.id.send_parent);
        final ImageView ivSelect = BaseViewHolder.get(convertView, R.id.iv_select);
        final ImageView tv_img = BaseViewHolder.get(convertView, R.id.tv_img);
        // The icon paths are relative, so each one is appended to the base JSON URL. icon_m goes
        // to the animation view and icon_l to the main image.
        FrescoUtils.displayUrl(iv_anim, Urls.getBaseJsonUrl() + datalist.get(position).icon_m.toString());
        // Auto-play makes an animated gift image start moving as soon as it has loaded.
        DraweeController mDraweeController = Fresco.newDraweeControllerBuilder()
                .setUri(Urls.getBaseJsonUrl() + datalist.get(position).icon_l.toString())//设置uri
                .setAutoPlayAnimations(true)
                .build();
        iv_item_pop.setController(mDraweeController);

        // The selected cell gets the blue stroke and a visible check mark. Unselected cells hide
        // the check and fall back to the orientation-specific background.
        if (position == iSelIndex) {
            mSend_parent.setBackgroundResource(R.drawable.rect_stroke_blue);
            ivSelect.setVisibility(View.VISIBLE);
        } else {
            ivSelect.setVisibility(View.GONE);
            if (isVer) {
                mSend_parent.setBackgroundResource(R.drawable.rect_stroke_divider_high);
            } else {
                mSend_parent.setBackgroundResource(R.color.clear);
                tv_item_pop_seek.setTextColor(Color.WHITE);
                tv_item_pop_name.setTextColor(Color.WHITE);
            }
        }
        // The listener captures this cell's position. A tap stores it as the selection, and
        // notifyDataSetChanged rebinds every cell, which removes the highlight from the cell
        // selected before.
        mSend_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                iSelIndex = position;
                notifyDataSetChanged();
            }
        });
        tv_item_pop_name.setText(datalist.get(position).name.toString());
        tv_item_pop_seek.setText(getMoneyString(datalist.get(position).equal_money.toString()));
        // A consume_type of "1" shows the seed icon and "2" shows the coin icon. Any other value
        // leaves tv_img with whatever background the recycled cell already had.
        if (datalist.get(position).consume_type.toString().equals("1")) {
            tv_img.setBackgroundResource(R.mipmap.new_seed);
        } else if (datalist.get(position).consume_type.toString().equals("2")) {
            tv_img.setBackgroundResource(R.mipmap.new_coin);
        }

        // mIsFirst limits this automatic selection to the first bind of position 0 for the life of
        // the adapter. performClick runs the listener set just above, so it must come after
        // setOnClickListener.
        if (position == 0 && mIsFirst) {
            mIsFirst = false;
            mSend_parent.performClick();
        }
        return convertView;
    }

    /**
     * 长度不少于4位时，在后三位前插入","
     */
    private String getMoneyString(String money) {
        // Adds only one comma, before the last three characters. For example, "12345" becomes
        // "12,345" and "1234567" becomes "1234,567". Strings shorter than 4 characters come back
        // unchanged, and null comes back as null.
        if (money != null) {
            if (money.length() >= 4) {
                int length = money.length();
                String sub1 = money.substring(0, length - 3);
                String sub2 = money.substring(length - 3, length);
                money = sub1 + "," + sub2;
            }
        }
        return money;
    }

    /**
     * 设置屏幕方向
     *
     * @param isVer false:横向 true:竖向
     */
    public void setScreenOri(boolean isVer) {
        // Only the per-bind backgrounds and text colours follow the new flag. mDrawable keeps the
        // value chosen in the constructor.
        this.isVer = isVer;
        notifyDataSetChanged();
    }

    /**
     * 获得当前选中礼物
     */
    public NewGiftModel getCurrentSel() {
        // Expects the list to hold at least iSelIndex + 1 items. An empty list throws
        // IndexOutOfBoundsException.
        return datalist.get(iSelIndex);
    }
}
