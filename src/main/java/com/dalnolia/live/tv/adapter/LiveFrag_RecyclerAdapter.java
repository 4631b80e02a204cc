/*
 * Backs a RecyclerView of all live rooms through PullRefreshAdapter, whose getList supplies rows
 * as maps from string keys to values. onCreateItemViewHolder inflates the card and caches its six
 * child views in LiveFragholder, so binding needs no lookups. onBindItemViewHolder fills each view
 * only when its key is present and attaches a click listener to the cover. A click sends analytics
 * and LoggerManager events. It then either prefetches the cover and opens ShowActivity after a
 * delay when screen is "1", or opens HorLiveActivity at once.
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
import com.dalnolia.live.tv.ui.live.HorLiveActivity;
import com.dalnolia.live.tv.ui.show.ShowActivity;
import com.umeng.analytics.MobclickAgent;
import com.obrora.swipeLayout.PullRefreshAdapter;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LiveFrag_RecyclerAdapter extends PullRefreshAdapter<Map<String, Object>, LiveFrag_RecyclerAdapter.LiveFragholder> {

    public LiveFrag_RecyclerAdapter(List<Map<String, Object>> list) {
        super(list);
    }

    /**
     * The constructor leaves every field null; onCreateItemViewHolder fills them right after
     * construction, and binding relies on that.
     */
    class LiveFragholder extends RecyclerView.ViewHolder {

        SimpleDraweeView iv_item_live_cover;
        SimpleDraweeView iv_item_recycle_host_head;
        TextView tv_item_live_viewernum, tv_item_live_title, tv_live_hostname;
        TextView iv_item_isLive;

        public LiveFragholder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public LiveFragholder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent for its layout params but not attached, because RecyclerView
        // adds the item view itself.
        View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_live_adapter, parent, false);
        LiveFragholder liveFragholder = new LiveFragholder(convertView);
        liveFragholder.iv_item_live_cover = BaseViewHolder.get(convertView, R.id.iv_item_live_cover);
        liveFragholder.iv_item_recycle_host_head = BaseViewHolder.get(convertView, R.id.iv_item_recycle_host_head);
        liveFragholder.tv_live_hostname = BaseViewHolder.get(convertView, R.id.tv_live_hostname);
        liveFragholder.tv_item_live_viewernum = BaseViewHolder.get(convertView, R.id.tv_item_live_viewernum);
        liveFragholder.tv_item_live_title = BaseViewHolder.get(convertView, R.id.tv_item_live_title);
        liveFragholder.iv_item_isLive = BaseViewHolder.get(convertView, R.id.iv_item_isLive);
        return liveFragholder;
    }

    @Override
    public void onBindItemViewHolder(LiveFragholder holder, final int position) {
        String url;
        // Each key is checked for null before toString, so a row missing a key skips that view
        // instead of throwing.
        if (getList().get(position).get("avatar") != null) {
            url="" + getList().get(position).get("avatar").toString();
            FrescoUtils.displayAvatar(holder.iv_item_recycle_host_head,url);
        }
        if (getList().get(position).get("thumb") != null){
            FrescoUtils.displayUrl(holder.iv_item_live_cover, getList().get(position).get("thumb").toString());
        }
        if (getList().get(position).get("nick") != null) {
            holder.tv_live_hostname.setText(getList().get(position).get("nick").toString());
        }
        if (getList().get(position).get("view") != null) {
            // Same scaling as the other lists, with a "W" suffix: 10000 shows "10000", and 10001
            // gives 1.0001, rounded to "1.0W".
            int view = Integer.parseInt(getList().get(position).get("view").toString());
            if (view > 10000) {
                BigDecimal b1 = new BigDecimal(view);
                BigDecimal b2 = new BigDecimal(10000);
                holder.tv_item_live_viewernum.setText(b1.divide(b2, 1, BigDecimal.ROUND_HALF_UP).doubleValue() + "W");
            } else {
                holder.tv_item_live_viewernum.setText("" + view);
            }
        }
        if (getList().get(position).get("title") != null) {
            holder.tv_item_live_title.setText(getList().get(position).get("title").toString());
        }
        // Hidden with its text cleared when icontext is null or empty, so a recycled holder does
        // not keep an older badge.
        if (getList().get(position).get("icontext") != null && !getList().get(position).get("icontext").toString().isEmpty()) {
            holder.iv_item_isLive.setVisibility(View.VISIBLE);
            holder.iv_item_isLive.setText(getList().get(position).get("icontext").toString());
        } else {
            holder.iv_item_isLive.setVisibility(View.GONE);
            holder.iv_item_isLive.setText("");
        }
        // The adapter holds no Context, so the one from the bound view is used for analytics and
        // for starting activities.
        final Context context = holder.iv_item_live_cover.getContext();
        // Only the cover is clickable, not the whole card; the listener is replaced on each bind,
        // so it captures the current position.
        holder.iv_item_live_cover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The extra log is sent only for the first row.
                if (position == 0) {
                    LoggerManager.onClick("index", "allrecommendroom", "",
                            "", "2", "1");
                }
                HashMap<String, String> allMap = new HashMap<>();
                allMap.put("全部列表", "全部" + "--" + position);
                MobclickAgent.onEvent(context, "4_AllLiveClick", allMap);
                HashMap<String, String> mob_map = new HashMap<>();
                mob_map.put("position", position + "");
                MobclickAgent.onEvent(context, "fenlei", mob_map);

                // Unlike binding, these calls require uid and category_id (and screen below) to be
                // present at click time; toString on a missing key throws NullPointerException.
                LoggerManager.onClick(null, "list_all_room", null,
                        getList().get(position).get("uid").toString(),
                        getList().get(position).get("category_id").toString(),
                        String.valueOf(position));
                // Comparing the string form accepts screen stored either as the text "1" or as a
                // number 1.
                if ("1".equals(getList().get(position).get("screen").toString())) {
                    final String thumb = getList().get(position).get("thumb").toString();
                    final String uid = getList().get(position).get("uid").toString();
                    // Starts loading the cover into Fresco's bitmap cache; the 800 ms delay below
                    // lets this fetch begin before ShowActivity opens with the same URL as
                    // INTENT_COVER.
                    FrescoUtils.fetchToBitmapCache(thumb);
                    // new Handler() binds to the looper of the thread handling the click, which is
                    // the main thread. The lambda uses the uid and thumb read at click time.
                    new Handler().postDelayed(() ->
                            context.startActivity(new Intent(context, ShowActivity.class)
                                    .putExtra("uid", uid)
                                    .putExtra("INTENT_COVER", thumb)), 800);
                } else {
                    // Landscape rooms open at once and get only the uid.
                    Intent intent = new Intent();
                    intent.putExtra("uid", getList().get(position).get("uid").toString());
                    intent.setClass(context, HorLiveActivity.class);
                    context.startActivity(intent);
                }
            }
        });
    }


}
