/*
 * Shows live rooms for one category. Each item is a map with "thumb", "view", "title", "uid" and
 * "category_id" entries. A bound row shows the cover, a viewer count shortened to units of 10,000
 * with a W suffix, and the title. A click sends an analytics event chosen by whether the list was
 * opened from recommendations, then logs it through LoggerManager with the slug. Last, it opens
 * ShowActivity with the room's uid and cover. The ITitleDeatailView setters store the slug and the
 * source flag that clicks read later, and setTitle does nothing.
 */
package com.dalnolia.live.tv.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sylarix.utils.image.FrescoUtils;
import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.component.FixSimpleDraweeView;
import com.dalnolia.live.tv.statistic.LoggerManager;
import com.dalnolia.live.tv.ui.show.ShowActivity;
import com.dalnolia.live.tv.view.ITitleDeatailView;
import com.umeng.analytics.MobclickAgent;
import com.obrora.swipeLayout.PullRefreshAdapter;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 直播分类列表adapter
 */

public class Vertical_TitleDetail_List_Adapter extends PullRefreshAdapter<Map<String,Object>,Vertical_TitleDetail_List_Adapter.Holder> implements ITitleDeatailView{
    /**
     * The flag is read when a row is clicked, so changing it affects later clicks without
     * rebinding.
     */
    private boolean is_from_recommend = false;
    private Context context;
    /**
     * Until setSlug is called this is null. The event then carries a null title_type, and the log
     * label becomes "list_null_room" through string concatenation.
     */
    private String slug;

    public Vertical_TitleDetail_List_Adapter(Context context ,List<Map<String, Object>> list_info) {
        super(list_info);
        this.context = context;
    }

    @Override
    public void setIs_from_recommend(boolean is_from_recommend) {
        this.is_from_recommend = is_from_recommend;
    }

    @Override
    public void setTitle(String str_title) {
    }

    @Override
    public void setSlug(String slug) {
        this.slug = slug;
    }

    /**
     * A refresh redraws every row from the current list.
     */
    @Override
    public void onRefresh() {
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View convertView  = LayoutInflater.from(context).inflate(R.layout.item_vertical_category,parent,false);
        Holder viewHolder = new Holder(convertView);
        viewHolder.ivItemLiveCover = (FixSimpleDraweeView)convertView.findViewById(R.id.iv_item_live_cover);
        viewHolder.tvItemLiveViewernum = (TextView)convertView.findViewById(R.id.tv_item_live_viewernum);
        viewHolder.tvItemLiveTitle = (TextView)convertView.findViewById(R.id.tv_item_live_title);
        return viewHolder;
    }

    @Override
    public void onBindItemViewHolder(final Holder holder, final int position) {
        FrescoUtils.displayUrl(holder.ivItemLiveCover,getList().get(position).get("thumb").toString());
        // "view" must be present and hold a whole number, otherwise parsing throws.
        int num = Integer.parseInt(getList().get(position).get("view").toString());
        // Counts above 10,000 are divided by 10,000 and rounded half-up to one decimal. For
        // example, 123456 shows "12.3W" and 10001 shows "1.0W". Exactly 10000 is not above the
        // limit, so it shows "10000".
        if(num>10000) {
            BigDecimal bigDecimal = new BigDecimal(num);
            BigDecimal bigDecimal2 = new BigDecimal(10000);
            holder.tvItemLiveViewernum.setText(bigDecimal.divide(bigDecimal2,1,BigDecimal.ROUND_HALF_UP).doubleValue()+"W");
        }else
            holder.tvItemLiveViewernum.setText(""+num);
        holder.tvItemLiveTitle.setText(getList().get(position).get("title").toString());
        // position is captured at bind time, and the click reads the item at that index in the
        // list as it is then.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HashMap<String,String> mob_map = new HashMap<String, String>();
                mob_map.put("title_type",slug);
                mob_map.put("position",""+position);
                if (is_from_recommend) {
                    MobclickAgent.onEvent(context,"recommendintotitle_item_item_click",mob_map);
                    //推荐页进入
                } else {
                    //栏目页进入
                    MobclickAgent.onEvent(context,"lm_flzbj",mob_map);
                }
                // uid, category_id and the position are passed to the logger as strings, with a
                // label built from the slug.
                LoggerManager.onClick(null,"list_"+slug+"_room",null,getList().get(position).get("uid").toString(),
                        getList().get(position).get("category_id").toString(),String.valueOf(position));
                Intent intent = new Intent();
                intent.putExtra("uid",getList().get(position).get("uid").toString());
                intent.putExtra("INTENT_COVER",getList().get(position).get("thumb").toString());
                intent.setClass(context, ShowActivity.class);
                context.startActivity(intent);
            }
        });
    }

    class Holder extends RecyclerView.ViewHolder{
        FixSimpleDraweeView ivItemLiveCover;
        TextView tvItemLiveViewernum;
        TextView tvItemLiveTitle;
        /**
         * This field holds the same view as the inherited itemView.
         */
        View itemView;

        public Holder(View itemView) {
            super(itemView);
            this.itemView = itemView;
        }
    }

    /**
     * Each item's id is its position.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }
}
