package com.dalnolia.live.tv.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

/**
 * Rows of the landscape clarity list: one row per stream, showing its "name" (the screen plays
 * its "src" when the row is picked).
 */
public class Item_Live_Quality_Adapter extends BaseAdapter {
    private final Context context;
    private final List<Map<String, Object>> list;

    public Item_Live_Quality_Adapter(Context context, List<Map<String, Object>> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        TextView name = (TextView) convertView.findViewById(android.R.id.text1);
        Object value = list.get(position).get("name");
        name.setText(value == null ? "" : value.toString());
        name.setTextColor(Color.WHITE);
        return convertView;
    }
}
