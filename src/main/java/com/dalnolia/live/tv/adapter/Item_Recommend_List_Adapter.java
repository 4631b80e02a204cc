/*
 * Backs an AdapterView of recommended live rooms. getView inflates or reuses a card and fills the
 * avatar, cover, host name, a shortened viewer count, the title and an optional badge from the
 * RecommendSubModel at that position, then installs a click listener. A click sends several
 * analytics events tagged with the section title and the two positions given at construction, and
 * logs the room through LoggerManager. It then opens ShowActivity when the screen value is 1, or
 * HorLiveActivity otherwise. refresh swaps the whole list and redraws, and getScreen exposes the
 * screen value to IRecommendItemView callers.
 */
package com.dalnolia.live.tv.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sylarix.utils.image.FrescoUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.base.BaseViewHolder;
import com.dalnolia.live.tv.model.RecommendSubModel;
import com.dalnolia.live.tv.statistic.LoggerManager;
import com.dalnolia.live.tv.ui.live.HorLiveActivity;
import com.dalnolia.live.tv.ui.show.ShowActivity;
import com.dalnolia.live.tv.view.IRecommendItemView;
import com.umeng.analytics.MobclickAgent;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;

/**
 * 首页推荐直播间列表
 */
public class Item_Recommend_List_Adapter extends BaseAdapter implements IRecommendItemView {
    /**
     * Backing rows, read directly by getCount and getView. The no-argument constructor leaves this
     * null, so refresh must supply a list before the adapter is asked for rows.
     */
    private List<RecommendSubModel> recommendSubModelList;
    private Context context;
    /**
     * Section title; the click handler compares it with "精彩推荐" to choose which analytics event and
     * key to send.
     */
    private String title;
    /**
     * Position of this section in its parent list, sent with the item position as "section--item"
     * in the room-click event.
     */
    private int mprePosition;
    private String model;
    private String mModle;
    /**
     * Chooses the target screen on click: 1 opens ShowActivity with the cover, and any other value
     * opens HorLiveActivity.
     */
    private int mScreen;

    public Item_Recommend_List_Adapter() {
        super();
    }

    public Item_Recommend_List_Adapter(List<RecommendSubModel> recommendSubModelList, Context context, String title, int prePosition, int screen) {
        this.recommendSubModelList = recommendSubModelList;
        this.context = context;
        this.title = title;

        this.mprePosition = prePosition;
        this.mScreen = screen;
    }

    /**
     * Keeps the caller's list reference rather than copying it, so later changes to that list
     * appear on the next redraw.
     */
    @Override
    public void refresh(List<RecommendSubModel> recommendSubModelList) {
        this.recommendSubModelList = recommendSubModelList;
        notifyDataSetChanged();
    }

    @Override
    public int getScreen() {
        return mScreen;
    }

    @Override
    public int getCount() {
        return recommendSubModelList.size();
    }

    @Override
    public Object getItem(int position) {
        return recommendSubModelList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_live_recommend_adapter, parent, false);
        }
        final SimpleDraweeView iv_item_live_cover = BaseViewHolder.get(convertView, R.id.iv_item_live_cover);
        SimpleDraweeView iv_item_recycle_host_head = BaseViewHolder.get(convertView, R.id.iv_item_recycle_host_head);
        TextView tv_live_hostname = BaseViewHolder.get(convertView, R.id.tv_live_hostname);
        TextView tv_item_live_viewernum = BaseViewHolder.get(convertView, R.id.tv_item_live_viewernum);
        TextView tv_item_live_title = BaseViewHolder.get(convertView, R.id.tv_item_live_title);
        TextView iv_item_isLive = BaseViewHolder.get(convertView, R.id.iv_item_isLive);
        if (recommendSubModelList.size() > 0) {
//            使用fresco加载头像
            FrescoUtils.displayAvatar(iv_item_recycle_host_head, recommendSubModelList.get(position).avatar);
//        加载直播间封面
            FrescoUtils.displayUrl(iv_item_live_cover, recommendSubModelList.get(position).thumb);
            tv_live_hostname.setText(recommendSubModelList.get(position).nick);
            // view arrives as a string; Integer.parseInt throws NumberFormatException unless it is
            // a plain decimal integer.
            int index_view = Integer.parseInt(recommendSubModelList.get(position).view);
            // Counts above 10000 are shown in units of 万 with one decimal, rounded half up. For
            // example, 12345 becomes 1.2345, then 1.2, shown as "1.2万", and 15500 shows "1.6万".
            // Exactly 10000 takes the else branch and shows "10000", while 20000 prints as "2.0万"
            // because doubleValue is used.
            if (index_view > 10000) {
                BigDecimal b1 = new BigDecimal(index_view);
                BigDecimal b2 = new BigDecimal(10000);
                tv_item_live_viewernum.setText(b1.divide(b2, 1, BigDecimal.ROUND_HALF_UP).doubleValue() + "万");
            } else {
                tv_item_live_viewernum.setText("" + index_view);
            }
            tv_item_live_title.setText(recommendSubModelList.get(position).title);
//        设置角标
            if (recommendSubModelList.get(position).icontext != null && !recommendSubModelList.get(position).icontext.isEmpty()) {
                iv_item_isLive.setVisibility(View.VISIBLE);
                iv_item_isLive.setText(recommendSubModelList.get(position).icontext);
            } else {
                iv_item_isLive.setVisibility(View.GONE);
                iv_item_isLive.setText("");
            }
        }
        // Replaced on every call so the listener captures this call's position; a recycled view
        // would otherwise open the room it showed before.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
//                根据分类进行统计
                if (TextUtils.equals(title, "精彩推荐")) {
                    HashMap<String, String> recomentMap = new HashMap<>();
                    recomentMap.put("位置统计", "精彩推荐" + position);
                    MobclickAgent.onEvent(context, "0_Index_Recommend", recomentMap);
                } else {
                    HashMap<String, String> otherMap = new HashMap<>();
                    otherMap.put("推荐分类房间统计", title + position);
                    MobclickAgent.onEvent(context, "2_Index_Category", otherMap);
                }
                // Sent for every click in any section; for example, section 2, item 5 gives
                // "2--5".
                HashMap<String, String> all_room_map = new HashMap<>();
                all_room_map.put("categoty_position", mprePosition + "--" + position);
                MobclickAgent.onEvent(context, "1_Index_RommClick", all_room_map);

//                Mob统计
                HashMap<String, String> mob_map = new HashMap<>();
                mob_map.put("position", model + ":" + position);
                MobclickAgent.onEvent(context, "sy_fenleizhibojian", mob_map);

                //点击直播间打点
                if (!TextUtils.isEmpty(model) && position != 0) {
                    LoggerManager.onClick("index",
                            "recommendcat",
                            "",
                            recommendSubModelList.get(position).uid + "",
                            model);
                }

                // This local hides the field of the same name for the rest of the handler, so the
                // calls below use the clicked row. The row is read at click time, not at bind
                // time.
                RecommendSubModel model = recommendSubModelList.get(position);
                LoggerManager.onClick(null, "recommendroom", null,
                        String.valueOf(model.uid), String.valueOf(model.category_id),
                        String.valueOf(position));
                if (mScreen == 1) {
                    Intent intent = new Intent();
                    intent.putExtra("uid", "" + model.uid);
                    intent.putExtra("INTENT_COVER", model.thumb);
                    intent.setClass(context, ShowActivity.class);
                    context.startActivity(intent);
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("uid", "" + model.uid);
                    intent.setClass(context, HorLiveActivity.class);
                    context.startActivity(intent);
                }

            }
        });
        return convertView;
    }
}
