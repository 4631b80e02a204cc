package com.dalnolia.live.tv.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cydezo.biz.strategy.dao.SearchHistoryEntity;
import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.ui.activity.SearchActivity2;

import java.util.List;

/**
 * Grid of the keywords searched before; tapping one searches it again.
 */
public class SearchHistoryAdapter extends BaseAdapter {
    private List<SearchHistoryEntity> historyItems;
    private SearchActivity2 activity;

    public SearchHistoryAdapter(List<SearchHistoryEntity> items, SearchActivity2 activity) {
        this.historyItems = items;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return historyItems == null ? 0 : historyItems.size();
    }

    @Override
    public Object getItem(int position) {
        return historyItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.search_item_pop_search_history, parent, false);
        }
        TextView tvContent = (TextView) convertView.findViewById(R.id.tv_item_pop_content);
        tvContent.setText(historyItems.get(position).getKeyword());
        convertView.setOnClickListener(v -> activity.onTagSelected(historyItems.get(position).getKeyword()));
        return convertView;
    }
}
