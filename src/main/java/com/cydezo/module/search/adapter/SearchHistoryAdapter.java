/*
 * Feeds search-history entries to a list widget through BaseAdapter. Each row shows one entry's
 * keyword, and a click on the row passes that keyword to SearchActivity2.showSearchWord. The list
 * is kept by reference and read directly by getCount and getView. Rows are reused through
 * convertView, and their children are looked up with ViewFinder.findViewCached.
 */
package com.cydezo.module.search.adapter;

import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.biz.core.base.adapter.ViewFinder;
import com.cydezo.module.search.R;
import com.cydezo.module.search.dao.SearchHistoryEntity;
import com.cydezo.module.search.ui.activity.SearchActivity2;

import java.util.List;

public class SearchHistoryAdapter extends BaseAdapter {

    public static ChangeQuickRedirect quickRedirect;
    /**
     * The caller's own list, not a copy. Changes made to it by the caller are seen on the next
     * getCount or getView.
     */
    private List<SearchHistoryEntity> historyItems;
    private SearchActivity2 activity;

    public SearchHistoryAdapter(List<SearchHistoryEntity> items, SearchActivity2 activity){
        this.historyItems = items;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, quickRedirect, false, 13081, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return this.historyItems.size();
    }

    @Override
    public Object getItem(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, quickRedirect, false, 13082, new Class[]{Integer.TYPE}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        return this.historyItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change when entries are inserted or removed.
        return position;
    }

    @Nullable
    @Override
    public View getView(final int position, @Nullable View convertView, ViewGroup parent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, quickRedirect, false, 13083, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // Inflates only when no recycled row is offered. A recycled row already holds this layout.
        if (convertView == null){
            convertView = LayoutInflater.from(activity).inflate(R.layout.search_item_pop_search_history, parent, false);
        }

        // Both children are overwritten below, so a recycled row shows this position's entry and
        // nothing of its previous one.
        TextView tvContent = ViewFinder.findViewCached(convertView,R.id.tv_item_pop_content);
        ImageView ivSearch = ViewFinder.findViewCached(convertView,R.id.iv_item_pop_search);

        tvContent.setText(historyItems.get(position).getKeyword());
        // The search icon carries the whole entry as its tag, not just the keyword.
        ivSearch.setTag(historyItems.get(position));

        // A fresh listener replaces the recycled row's old one and captures this call's position.
        convertView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect quickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, quickRedirect, false, 13084, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The list is read again at click time, so the keyword is whatever entry sits at
                // that index when the row is clicked.
                String keyWord = historyItems.get(position).getKeyword();
                activity.showSearchWord(keyWord);
            }
        });

        return convertView;
    }
}
