/*
 * Binds live-room entries, each a String-to-Object map, into cards for a pull-to-refresh list.
 * Holders cache their views when they are created, and binding fills them from the map, skipping
 * keys that are absent. A tap on a cover is throttled through one timestamp shared by all items,
 * sends analytics events and then opens a room. For a portrait room ("screen" is "1") the cover is
 * prefetched and ShowActivity starts 800 ms later. Any other room starts HorLiveActivity at once.
 */
package com.dalnolia.live.tv.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sylarix.utils.image.FrescoUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.base.BaseViewHolder;
import com.dalnolia.live.tv.statistic.LoggerManager;
import com.dalnolia.live.tv.ui.activity.MyFocusOnActivity2;
import com.dalnolia.live.tv.ui.activity.MyHistoryActivity2;
import com.dalnolia.live.tv.ui.live.HorLiveActivity;
import com.dalnolia.live.tv.ui.show.ShowActivity;
import com.umeng.analytics.MobclickAgent;
import com.obrora.swipeLayout.PullRefreshAdapter;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 直播列表
 *
 */

public class LiveListRecyclerAdapter extends PullRefreshAdapter<Map<String, Object>, LiveListRecyclerAdapter.LiveFragholder> {

    @Override
    public LiveFragholder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // Each view is looked up once here and kept in the holder, so binding does no view
        // lookups.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_live_adapter, parent, false);
        LiveFragholder mLiveFragholder = new LiveFragholder(view);
        mLiveFragholder.iv_item_live_cover = BaseViewHolder.get(view, R.id.iv_item_live_cover);
        mLiveFragholder.iv_item_recycle_host_head = BaseViewHolder.get(view, R.id.iv_item_recycle_host_head);
        mLiveFragholder.tv_live_hostname = BaseViewHolder.get(view, R.id.tv_live_hostname);
        mLiveFragholder.tv_item_live_viewernum = BaseViewHolder.get(view, R.id.tv_item_live_viewernum);
        mLiveFragholder.tv_item_live_title = BaseViewHolder.get(view, R.id.tv_item_live_title);
        mLiveFragholder.iv_item_isLive = BaseViewHolder.get(view, R.id.iv_item_isLive);
        return mLiveFragholder;
    }

    public LiveListRecyclerAdapter(List<Map<String, Object>> list) {
        super(list);
    }

    @Override
    public void onBindItemViewHolder(LiveFragholder holder, final int position) {
        // Any other exception while binding is printed. The remaining fields of that item then
        // keep whatever they showed before.
        try {
            // getList() is the list handed to the PullRefreshAdapter constructor.
            final Map<String, Object> tempMap = getList().get(position);
            // A key that is missing or null is skipped. The recycled holder then keeps the avatar,
            // cover, name or title it showed for an earlier item.
            if (tempMap.get("avatar") != null)
                FrescoUtils.displayAvatar(holder.iv_item_recycle_host_head, tempMap.get("avatar").toString());
            if (tempMap.get("thumb") != null)
                FrescoUtils.displayUrl(holder.iv_item_live_cover, tempMap.get("thumb").toString());
            if (tempMap.get("nick") != null)
                holder.tv_live_hostname.setText(tempMap.get("nick").toString());
            // A missing or non-numeric "view" value shows 0.
            int viewNum = 0;
            if (tempMap.get("view") != null) {
                try {
                    viewNum = Integer.parseInt(tempMap.get("view").toString());
                } catch (NumberFormatException e) {
                    viewNum = 0;
                }
            }
            // Counts above 10000 are shown in units of ten thousand, rounded half-up to one
            // decimal and followed by "W". For example, 12345 gives 1.2345, which rounds to 1.2
            // and shows "1.2W". Exactly 10000 is not above the limit, so it shows "10000".
            if (viewNum > 10000) {
                BigDecimal b1 = new BigDecimal(viewNum);
                BigDecimal b2 = new BigDecimal(10000);
                holder.tv_item_live_viewernum.setText(b1.divide(b2, 1, BigDecimal.ROUND_HALF_UP).doubleValue() + "W");
            } else {
                holder.tv_item_live_viewernum.setText(viewNum + "");
            }
            if (tempMap.get("title") != null)
                holder.tv_item_live_title.setText(tempMap.get("title").toString());
            // Only a status whose text is "1" shows the live badge. A missing value or any other
            // value hides it.
            Object object = tempMap.get("status");
            if (object != null && object.toString().equals("1")) {
                holder.iv_item_isLive.setVisibility(View.VISIBLE);
            } else {
                holder.iv_item_isLive.setVisibility(View.GONE);
            }
            // The card's own context is used both to start the room activities and to decide, with
            // instanceof, which analytics source the tap is logged under.
            final Context context = holder.iv_item_live_cover.getContext();
            holder.iv_item_live_cover.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap is accepted only when at least 800 ms have passed since the last
                    // accepted tap. For example, if a tap is accepted at 1000, a tap at 1500 is
                    // ignored and a tap at 1800 goes through. The timestamp belongs to the
                    // adapter, so taps on different cards also throttle each other.
                    long curTiem = System.currentTimeMillis();
                    if (mPreClickTime + 800 <= curTiem) {
                        mPreClickTime = curTiem;

                        // 添加点击统计埋点
                        if (context instanceof MyFocusOnActivity2) {
                            // 我的关注
                            LoggerManager.onClick("follow", "room", null, getList().get(position).get("uid").toString(), position + "");
                        } else if (context instanceof MyHistoryActivity2) {
                            // 历史观看
                            LoggerManager.onClick("history", "room", null, getList().get(position).get("uid").toString(), position + "");
                        }

                        // 友盟埋点
                        HashMap<String, String> map = new HashMap<>();
                        // The umeng event carries the adapter position as a string.
                        map.put("position", position + "");
                        MobclickAgent.onEvent(context, "fenlei", map);

                        // This runs at tap time, outside the bind's try block, so a missing
                        // "screen", "uid" or "thumb" key throws here and the throw is not caught
                        // there. Only the exact text "1" counts as portrait.
                        boolean isVer = "1".equals(getList().get(position).get("screen").toString());
                        if (isVer) { // 竖屏
                            // The cover is fetched into Fresco's bitmap cache first. The delayed
                            // start below gives that fetch time before ShowActivity receives the
                            // same URL as INTENT_COVER.
                            FrescoUtils.fetchToBitmapCache(getList().get(position).get("thumb").toString());
                            final String uid = getList().get(position).get("uid").toString();
                            final String thumb = getList().get(position).get("thumb").toString();
                            // new Handler() attaches to the looper of the thread running the
                            // click, which is the main thread. The Runnable therefore runs on the
                            // UI thread after 800 ms.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // The uid and thumb are taken at tap time, so later list
                                    // changes do not affect the room that opens.
                                    context.startActivity(new Intent(context, ShowActivity.class)
                                            .putExtra("uid", uid)
                                            .putExtra("INTENT_COVER", thumb));
                                }
                            }, 800);

                        } else { // 横屏
                            // Landscape rooms start immediately and pass only the uid.
                            Intent intent = new Intent();
                            intent.putExtra("uid", getList().get(position).get("uid").toString());
                            intent.setClass(context, HorLiveActivity.class);
                            context.startActivity(intent);
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Its fields are filled by onCreateItemViewHolder after it is built, not by the constructor.
     */
    class LiveFragholder extends RecyclerView.ViewHolder {
        TextView iv_item_isLive;
        SimpleDraweeView iv_item_live_cover;
        SimpleDraweeView iv_item_recycle_host_head;
        TextView tv_live_hostname;
        TextView tv_item_live_viewernum;
        TextView tv_item_live_title;

        public LiveFragholder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Time of the last accepted cover tap, in milliseconds. Starting at 0 lets the first tap
     * through.
     */
    long mPreClickTime = 0;
}
