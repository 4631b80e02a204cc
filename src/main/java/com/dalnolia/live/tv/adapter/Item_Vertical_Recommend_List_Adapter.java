/*
 * Backs an AdapterView of recommended rooms in a vertical card layout, showing a cover, a
 * shortened viewer count and the host nick in the title slot. getView prefers love_cover for the
 * cover and falls back to thumb when it is empty. It then attaches a click listener that logs the
 * room through LoggerManager and opens ShowActivity when the screen value is 1, or HorLiveActivity
 * otherwise. refresh replaces the list and redraws, and getScreen returns the screen value passed
 * to the constructor.
 */
package com.dalnolia.live.tv.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sylarix.utils.image.FrescoUtils;
import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.base.BaseViewHolder;
import com.dalnolia.live.tv.component.FixSimpleDraweeView;
import com.dalnolia.live.tv.model.RecommendSubModel;
import com.dalnolia.live.tv.statistic.LoggerManager;
import com.dalnolia.live.tv.ui.live.HorLiveActivity;
import com.dalnolia.live.tv.ui.show.ShowActivity;
import com.dalnolia.live.tv.view.IRecommendItemView;

import java.math.BigDecimal;
import java.util.List;

public class Item_Vertical_Recommend_List_Adapter extends BaseAdapter implements IRecommendItemView {
    private int screen = 0;
    /**
     * Backing rows; the no-argument constructor leaves this null, so refresh must run before
     * getCount is called.
     */
    private List<RecommendSubModel> mRecommendSubModelList;
    private Context mContext;
    private String mTitle;
    /**
     * 1 sends clicks to ShowActivity with the cover URL, and any other value sends them to
     * HorLiveActivity with the uid only.
     */
    private int mScreen;

    public Item_Vertical_Recommend_List_Adapter() {
        super();
    }

    public Item_Vertical_Recommend_List_Adapter(List<RecommendSubModel> recommendSubModelList, Context mContext, String title, int screen) {
        mRecommendSubModelList = recommendSubModelList;
        this.mContext = mContext;
        this.mTitle = title;
        this.mScreen = screen;
    }

    @Override
    public int getCount() {
        return mRecommendSubModelList.size();
    }

    @Override
    public Object getItem(int position) {
        return mRecommendSubModelList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Reuses convertView when the list hands one back, so each child view below is
            // rewritten on every call.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_vertical_category, parent, false);
        }
        FixSimpleDraweeView iv_item_live_cover = BaseViewHolder.get(convertView, R.id.iv_item_live_cover);
        TextView tv_item_live_viewernum = BaseViewHolder.get(convertView, R.id.tv_item_live_viewernum);
        TextView tv_item_live_title = BaseViewHolder.get(convertView, R.id.tv_item_live_title);
        if (mRecommendSubModelList.size() > 0) {

            // love_cover must be non-null, because isEmpty on null throws; an empty string selects
            // thumb instead.
            if (mRecommendSubModelList.get(position).love_cover.isEmpty()) {
//                加载直播间封面
                FrescoUtils.displayUrl(iv_item_live_cover, mRecommendSubModelList.get(position).thumb.toString());
            } else {
                FrescoUtils.displayUrl(iv_item_live_cover, mRecommendSubModelList.get(position).love_cover.toString());
            }
            // Parsing throws NumberFormatException on a non-numeric count. Above 10000 the count
            // is divided by 10000 and rounded half up to one decimal: 25050 gives 2.505, then 2.5,
            // shown as "2.5W".
            int view = Integer.parseInt(mRecommendSubModelList.get(position).view.toString());
            if (view > 10000) {
                BigDecimal b1 = new BigDecimal(view);
                BigDecimal b2 = new BigDecimal(10000);
                tv_item_live_viewernum.setText(b1.divide(b2, 1, BigDecimal.ROUND_HALF_UP).doubleValue() + "W");
            } else {
                tv_item_live_viewernum.setText("" + view);
            }
            // The host nick, not the room title, goes into the title view.
            tv_item_live_title.setText(mRecommendSubModelList.get(position).nick.toString());
            // Attached only inside the non-empty branch and replaced on each call, so it captures
            // the current position.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The row is read at click time, so after refresh the same position may point
                    // at a different room.
                    RecommendSubModel model = mRecommendSubModelList.get(position);
                    LoggerManager.onClick(null, "recommendroom", null,
                            String.valueOf(model.uid), String.valueOf(model.category_id),
                            String.valueOf(position));
                    if (mScreen == 1) {
                        Intent intent = new Intent();
                        intent.putExtra("uid", "" + model.uid);
                        intent.putExtra("INTENT_COVER", model.thumb);
                        intent.setClass(mContext, ShowActivity.class);
                        mContext.startActivity(intent);
                    } else {
                        Intent intent = new Intent();
                        intent.putExtra("uid", "" + model.uid);
                        intent.setClass(mContext, HorLiveActivity.class);
                        mContext.startActivity(intent);
                    }
                }
            });
        }
        return convertView;
    }

    @Override
    public void refresh(List<RecommendSubModel> recommendSubModelList) {
        // Stores the given reference without copying it, then asks the list to redraw every
        // visible row.
        this.mRecommendSubModelList = recommendSubModelList;
        notifyDataSetChanged();
    }

    @Override
    public int getScreen() {
        return mScreen;
    }
}
