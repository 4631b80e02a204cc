/*
 * Backs a ListView of live rooms from a list of string-keyed maps, filling the avatar, cover, host
 * nick, a shortened viewer count and the title for each row. It sets no click handling, and
 * refresh swaps the list reference and redraws.
 */
package com.dalnolia.live.tv.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sylarix.utils.image.FrescoUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.base.BaseViewHolder;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

/**
 * 直播间列表ListView的Adapter
 */
public class LiveFragment_Adapter extends BaseAdapter {
    private Context context;
    /**
     * Each map must hold non-null avatar, thumb, nick, view and title values, since getView calls
     * toString on each without checks.
     */
    private List<Map<String, Object>> list_info;

    public LiveFragment_Adapter(Context context, List<Map<String, Object>> list_info) {
        this.context = context;
        this.list_info = list_info;
    }

    /**
     * Replaces the reference rather than copying it, then redraws every visible row from the new
     * list.
     */
    public void refresh(List<Map<String, Object>> list_info)  {
        this.list_info = list_info;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list_info.size();
    }

    @Override
    public Object getItem(int position) {
        return list_info.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }



    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled convertView is reused, and all five child views are rewritten below, so no
        // old row data remains.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_live_adapter, parent, false);
        }
        SimpleDraweeView iv_item_live_cover = BaseViewHolder.get(convertView, R.id.iv_item_live_cover);
        SimpleDraweeView iv_item_recycle_host_head = BaseViewHolder.get(convertView, R.id.iv_item_recycle_host_head);
        TextView tv_live_hostname = BaseViewHolder.get(convertView, R.id.tv_live_hostname);
        TextView tv_item_live_viewernum = BaseViewHolder.get(convertView, R.id.tv_item_live_viewernum);
        TextView tv_item_live_title = BaseViewHolder.get(convertView, R.id.tv_item_live_title);

        FrescoUtils.displayAvatar(iv_item_recycle_host_head, list_info.get(position).get("avatar").toString());
        FrescoUtils.displayUrl(iv_item_live_cover, list_info.get(position).get("thumb").toString());
        tv_live_hostname.setText(list_info.get(position).get("nick").toString());
        // view must be a plain decimal integer, or parseInt throws. For example, 9999 shows
        // "9999", while 99999 gives 9.9999, which rounds half up to 10.0 and shows "10.0W".
        int view = Integer.parseInt(list_info.get(position).get("view").toString());
        if (view > 10000) {
            BigDecimal b1 = new BigDecimal(view);
            BigDecimal b2 = new BigDecimal(10000);
            tv_item_live_viewernum.setText(b1.divide(b2, 1, BigDecimal.ROUND_HALF_UP).doubleValue() + "W");
        } else {
            tv_item_live_viewernum.setText("" + view);
        }
        tv_item_live_title.setText(list_info.get(position).get("title").toString());
        return convertView;
    }


}
