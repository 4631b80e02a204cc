package com.dalnolia.live.tv.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.base.BaseViewHolder;
import com.dalnolia.live.tv.live.Pop_send_gift;

import java.util.HashMap;
import java.util.List;

/**
 * 送礼弹窗（种子）GridView的Adapter: each item holds the icon resource, the gift name and its seed
 * price under Pop_send_gift's ITEM_ICON, ITEM_TEXT and ITEM_SEEK keys.
 */
public class Pop_send_seek_Adapter extends BaseAdapter {
    private Context context;
    private List<HashMap<String, Object>> itemList;

    public Pop_send_seek_Adapter(Context context, List<HashMap<String, Object>> itemList) {
        this.context = context;
        this.itemList = itemList;
    }

    @Override
    public int getCount() {
        return itemList == null ? 0 : itemList.size();
    }

    @Override
    public Object getItem(int position) {
        return itemList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_pop_send_seek, parent, false);
        }
        ImageView iv_icon = BaseViewHolder.get(convertView, R.id.iv_item_pop_send_seek_icon);
        TextView tv_text = BaseViewHolder.get(convertView, R.id.tv_item_pop_send_seek_text);
        TextView tv_seek = BaseViewHolder.get(convertView, R.id.tv_item_pop_send_seek_num);
        HashMap<String, Object> item = itemList.get(position);
        iv_icon.setImageResource((Integer) item.get(Pop_send_gift.ITEM_ICON));
        tv_text.setText(String.valueOf(item.get(Pop_send_gift.ITEM_TEXT)));
        tv_seek.setText(String.valueOf(item.get(Pop_send_gift.ITEM_SEEK)));
        return convertView;
    }
}
