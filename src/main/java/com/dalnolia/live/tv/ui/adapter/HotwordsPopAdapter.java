/*
 * Shows one hot-word string per list row. The row layout is chosen from the base adapter's
 * orientation flag, and rows are inflated only when there is no recycled view to reuse.
 */
package com.dalnolia.live.tv.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.base.BaseViewHolder;

import java.util.List;

/**
 * @function：热词
 */
public class HotwordsPopAdapter extends BaseObjAdapter<String> {

    public HotwordsPopAdapter(Context context, List<String> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The layout is picked only when a new row is inflated. A recycled row keeps the
            // layout it was built with.
            if (mIsHor) {
                convertView = mInflater.inflate(R.layout.item_pop_hot_word_hor,
                        parent, false);
            } else {
                convertView = mInflater.inflate(R.layout.item_pop_hot_word,
                        parent, false);
            }

        }
        TextView mtextTV = BaseViewHolder.get(convertView,
                R.id.tv_item_hotword);
        mtextTV.setText(getItem(position));
        return convertView;
    }

}
