/*
 * Lists watch-history entries, held as maps, in the same card layout as the live list. refresh
 * swaps in a new list and redraws. Each row reads isPlay, avatar, image, nick, view and title with
 * no null checks, so every map must hold all six keys and "view" must parse as an int.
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

public class MyHistory_Adapter extends BaseAdapter {

    /**
     * Held by reference and replaced wholesale by refresh. It must not be null, because getCount
     * calls size() on it.
     */
    private List<Map<String, Object>> list_info;

    private Context context;

    public MyHistory_Adapter(List<Map<String, Object>> list_info, Context context) {
        this.list_info = list_info;
        this.context = context;
    }

    public void refresh(List<Map<String, Object>> list_info) {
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
        if (convertView == null) {
            // Inflates with the context passed to the constructor, not the parent's context.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_live_adapter, parent, false);
        }
        TextView tv_live_hostname = BaseViewHolder.get(convertView, R.id.tv_live_hostname);
        TextView tv_item_live_viewernum = BaseViewHolder.get(convertView, R.id.tv_item_live_viewernum);
        TextView tv_item_live_title = BaseViewHolder.get(convertView, R.id.tv_item_live_title);
        TextView iv_item_isLive = BaseViewHolder.get(convertView, R.id.iv_item_isLive);
        // Only the text "true" shows the live badge.
        if (list_info.get(position).get("isPlay").toString().equals("true")) {
            iv_item_isLive.setVisibility(View.VISIBLE);
        } else {
            iv_item_isLive.setVisibility(View.GONE);
        }
        SimpleDraweeView iv_item_live_cover = BaseViewHolder.get(convertView, R.id.iv_item_live_cover);
        SimpleDraweeView iv_item_recycle_host_head = BaseViewHolder.get(convertView, R.id.iv_item_recycle_host_head);

        FrescoUtils.displayAvatar(iv_item_recycle_host_head, list_info.get(position).get("avatar").toString());
        FrescoUtils.displayUrl(iv_item_live_cover, list_info.get(position).get("image").toString());
        tv_live_hostname.setText(list_info.get(position).get("nick").toString());

        // A view value that is not numeric throws NumberFormatException. Here 10000 itself
        // switches to the short form: 10000 shows "1.0W" and 9999 shows "9999".
        int viewNum = Integer.parseInt(list_info.get(position).get("view").toString());
        if (viewNum >= 10000) {
            BigDecimal b1 = new BigDecimal(viewNum);
            BigDecimal b2 = new BigDecimal(10000);
            tv_item_live_viewernum.setText(b1.divide(b2, 1, BigDecimal.ROUND_HALF_UP).doubleValue() + "W");
        } else {
            tv_item_live_viewernum.setText(viewNum + "");
        }
        tv_item_live_title.setText(list_info.get(position).get("title").toString());
        return convertView;
    }

}
