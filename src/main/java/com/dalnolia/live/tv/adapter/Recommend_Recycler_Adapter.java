/*
 * Shows hot categories as cells built from maps that hold title or index_title, thumb and
 * classification, followed by one fixed extra cell that leads to all categories. getItemCount
 * reports list.size()+1, and onBindViewHolder compares the position against that count to pick a
 * data cell or the trailing cell. A data cell logs analytics and opens NewTitleDetailListActivity
 * with the category slug and name. The trailing cell switches MainTabsActivity to tab 1. View
 * lookups are done once in onCreateViewHolder and kept on the holder.
 */
package com.dalnolia.live.tv.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylarix.utils.image.FrescoUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.statistic.LoggerManager;
import com.dalnolia.live.tv.ui.activity.MainTabsActivity;
import com.dalnolia.live.tv.ui.activity.NewTitleDetailListActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Recommend_Recycler_Adapter extends RecyclerView.Adapter<Recommend_Recycler_Adapter.RecycleViewHolder> {
    private Context context;
    private List<Map<String, Object>> list;
    private RelativeLayout layout_item_recycle;


    /**
     * list must not be null, because getItemCount calls size() on it.
     */
    public Recommend_Recycler_Adapter(List<Map<String, Object>> list, Context context) {
        this.list = list;
        this.context = context;
    }

    /**
     * Keeps the caller's list as is; every cell is rebound after the swap.
     */
    public void refresh(List<Map<String, Object>> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public Recommend_Recycler_Adapter.RecycleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Views are looked up once per holder and reused by every later bind.
        View view = LayoutInflater.from(context).inflate(R.layout.item_recomend_recycle, parent, false);
        RecycleViewHolder viewHolder = new RecycleViewHolder(view);
        viewHolder.iv_item_recycle_head = (SimpleDraweeView) view.findViewById(R.id.iv_item_recycle_head);
        viewHolder.tv_item_recycle_name = (TextView) view.findViewById(R.id.tv_item_recycle_name);
        viewHolder.layout_item_recycle = (RelativeLayout) view.findViewById(R.id.layout_item_recycle);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final Recommend_Recycler_Adapter.RecycleViewHolder holder, final int position) {

        // the last cell is the "all categories" entry
        if (position < (getItemCount()-1)) {
            if (holder.tv_item_recycle_name != null) {
                // title wins over index_title; if a map has neither, the text is left unchanged,
                // so a reused cell keeps its earlier name.
                if (list.get(position).containsKey("title")){
                    holder.tv_item_recycle_name.setText(list.get(position).get("title").toString());
                }else if (list.get(position).containsKey("index_title")){
                    holder.tv_item_recycle_name.setText(list.get(position).get("index_title").toString());
                }
            }
            // Each data map must hold a non-null thumb, since toString() is called on it.
            FrescoUtils.displayUrl(holder.iv_item_recycle_head, list.get(position).get("thumb").toString());
            holder.layout_item_recycle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The same event id is sent twice, once without parameters and once with the
                    // classification.
                    MobclickAgent.onEvent(context, "sy_remenfenlei");
                    HashMap<String, String> mob_map = new HashMap<>();
                    mob_map.put("classification", list.get(position).get("classification").toString());
                    MobclickAgent.onEvent(context, "sy_remenfenlei",mob_map);

                    LoggerManager.onClick("index", "hotcat", "", list.get(position).get("classification").toString());

                    Intent intent = new Intent();
                    intent.setClass(context, NewTitleDetailListActivity.class);
                    // classification serves as the slug for the detail list; title or index_title,
                    // when present, becomes its name.
                    intent.putExtra("slug", list.get(position).get("classification").toString());
                    if (list.get(position).containsKey("title")) {
                        intent.putExtra("name", list.get(position).get("title").toString());
                    }else if (list.get(position).containsKey("index_title")){
                        intent.putExtra("name", list.get(position).get("index_title").toString());
                    }
                    context.startActivity(intent);
                }
            });
        }else {
            // The trailing cell uses a fixed label and a local image instead of map data.
            holder.tv_item_recycle_name.setText("全部分类");
            holder.iv_item_recycle_head.setImageResource(R.mipmap.all_live);
            // The click casts context to MainTabsActivity, so this adapter must be created with
            // that activity as its context.
            holder.layout_item_recycle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((MainTabsActivity) context).onTabSelected(1);
                }
            });
        }
    }




    @Override
    public int getItemCount() {
        // The extra cell is always counted: an empty list gives 1, and only the all-categories
        // cell is shown.
        return list.size()+1;
    }

    /**
     * The fields are filled by onCreateViewHolder, not by this constructor.
     */
    public static class RecycleViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView iv_item_recycle_head;
        TextView tv_item_recycle_name;
        RelativeLayout layout_item_recycle;

        public RecycleViewHolder(View itemView) {
            super(itemView);

        }
    }
}
