/*
 * Binds the live rooms of one category into cards, each from a map holding thumb, avatar, nick,
 * view, title, uid, category_id and screen; PullRefreshAdapter owns the list and hands it out
 * through getList(). The ITitleDeatailView setters store the title, slug and recommend flag, which
 * the click handler reads only when clicked, so they should be set before items can be tapped. A
 * click logs analytics, then opens ShowActivity after an 800 ms delay for rooms whose screen is
 * "1", or HorLiveActivity right away for any other room.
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
import com.dalnolia.live.tv.statistic.LoggerManager;
import com.dalnolia.live.tv.ui.live.HorLiveActivity;
import com.dalnolia.live.tv.ui.show.ShowActivity;
import com.dalnolia.live.tv.view.ITitleDeatailView;
import com.umeng.analytics.MobclickAgent;
import com.obrora.swipeLayout.PullRefreshAdapter;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description: 各分类二级列表
 */
public class Recycler_TitleDetail_List_Adapter
        extends PullRefreshAdapter<Map<String, Object>, Recycler_TitleDetail_List_Adapter.Holder>
        implements ITitleDeatailView {

    Context context;
    String str_title;
    /**
     * Chooses which analytics event id a click sends.
     */
    boolean is_from_recommend = false;
    String slug;
    /**
     * Starts at 0.
     */
    private int screen = 0;

    /**
     * The list is handed to the base adapter; later reads go through getList().
     */
    public Recycler_TitleDetail_List_Adapter(Context context, List<Map<String, Object>> list_info) {
        super(list_info);
        this.context = context;
    }

    @Override
    public void setIs_from_recommend(boolean bl) {
        this.is_from_recommend = bl;
    }

    @Override
    public void setTitle(String title) {
        this.str_title = title;
    }

    @Override
    public void setSlug(String slug) {
        this.slug = slug;
    }


    @Override
    public Holder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(context).inflate(R.layout.item_live_adapter, parent, false);
        Holder viewHolder = new Holder(convertView);
        viewHolder.ivItemLiveCover = (SimpleDraweeView) convertView.findViewById(R.id.iv_item_live_cover);
        viewHolder.ivItemRecycleHostHead = (SimpleDraweeView) convertView.findViewById(R.id.iv_item_recycle_host_head);
        viewHolder.tvLiveHostname = (TextView) convertView.findViewById(R.id.tv_live_hostname);
        viewHolder.tvItemLiveViewernum = (TextView) convertView.findViewById(R.id.tv_item_live_viewernum);
        viewHolder.tvItemLiveTitle = (TextView) convertView.findViewById(R.id.tv_item_live_title);
        return viewHolder;
    }

    @Override
    public void onBindItemViewHolder(Holder holder, final int position) {
        // Every key read here must be present and non-null, or toString() throws while binding.
        FrescoUtils.displayUrl(holder.ivItemLiveCover, getList().get(position).get("thumb").toString());
        FrescoUtils.displayUrl(holder.ivItemRecycleHostHead, getList().get(position).get("avatar").toString());
        holder.tvLiveHostname.setText(getList().get(position).get("nick").toString());
        // view must be an integer string; anything else makes parseInt throw.
        int view = Integer.parseInt(getList().get(position).get("view").toString());

        // Counts above 10000 are shown in units of 10000 with one decimal, rounded half up: 12345
        // gives 1.2345, which becomes "1.2W", and 20000 gives "2.0W"; exactly 10000 stays "10000".
        if (view > 10000) {
            BigDecimal b1 = new BigDecimal(view);
            BigDecimal b2 = new BigDecimal(10000);
            holder.tvItemLiveViewernum.setText(b1.divide(b2, 1, BigDecimal.ROUND_HALF_UP).doubleValue() + "W");
        } else {
            holder.tvItemLiveViewernum.setText(view + "");
        }
        holder.tvItemLiveTitle.setText(getList().get(position).get("title").toString());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HashMap<String, String> map = new HashMap<>();
                // The value is the title joined to the position, for example "Games" and 3 give
                // "Games3"; a title that was never set gives "null3".
                map.put("各分类统计", str_title + position);
                MobclickAgent.onEvent(context, "5_CategoryClick", map);

                HashMap<String, String> mob_map = new HashMap<>();
                mob_map.put("title_type", slug);
                mob_map.put("position", position + "");
                if (is_from_recommend) {
                    MobclickAgent.onEvent(context, "recommendintotitle_item_item_click", mob_map);
                } else {
                    MobclickAgent.onEvent(context, "lm_flzbj", mob_map);
                }
                // position was captured at bind time, so this check keeps a click from reading
                // past the end if the list shrank since then.
                if (position <= getList().size() - 1) {

                    LoggerManager.onClick(null, "list_" + slug + "_room", null, getList().get(position).get("uid").toString(),  getList().get(position).get("category_id").toString(), String.valueOf(position));

                    // screen is compared as a string, so only the exact text "1" takes the delayed
                    // path.
                    if ("1".equals(getList().get(position).get("screen").toString())) {
                        // preload the cover, then open the show room after a short delay
                        FrescoUtils.fetchToBitmapCache(getList().get(position).get("thumb").toString());
                        // uid and cover are copied into finals before the delay, so the delayed
                        // launch does not read the list again.
                        final String uid = getList().get(position).get("uid").toString();
                        final String cover = getList().get(position).get("thumb").toString();
                        // Created inside a click, this Handler posts to the main looper; the 800
                        // ms delay gives the cover fetch started above time to run before
                        // ShowActivity opens.
                        new Handler().postDelayed(() -> context.startActivity(new Intent(context, ShowActivity.class)
                                .putExtra("uid", uid)
                                .putExtra("INTENT_COVER", cover)), 800);
                    } else {
                        // Any other screen value opens the room at once, passing only the uid.
                        Intent intent = new Intent();
                        intent.putExtra("uid", getList().get(position).get("uid").toString());
                        intent.setClass(context, HorLiveActivity.class);
                        context.startActivity(intent);
                    }
                }
            }
        });
    }


    @Override
    public long getItemId(int position) {
        // Ids are positions, so they do not follow an item across a refresh.
        return position;
    }

    @Override
    public void onRefresh() {
        // Any refresh redraws the whole list rather than only the changed items.
        this.notifyDataSetChanged();
    }

    /**
     * itemView is kept in its own field, which hides the ViewHolder field of the same name but
     * holds the same view.
     */
    class Holder extends RecyclerView.ViewHolder {
        View itemView;
        SimpleDraweeView ivItemLiveCover;
        TextView tvItemLiveTitle;
        TextView tvLiveHostname;
        TextView tvItemLiveViewernum;
        SimpleDraweeView ivItemRecycleHostHead;

        public Holder(View itemView) {
            super(itemView);
            this.itemView = itemView;
        }

    }
}
