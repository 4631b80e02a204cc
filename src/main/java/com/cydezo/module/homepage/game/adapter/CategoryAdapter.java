/*
 * Single-layout adapter for the category grid. Every row, whatever its view type, is inflated from
 * the same category item layout and wrapped in a CategoryViewHolder, while the data list and
 * binding are left to BaseAdapter.
 */
package com.cydezo.module.homepage.game.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cydezo.lib.widget.recyclerview.BaseAdapter;
import com.cydezo.module.homepage.R;
import com.cydezo.module.homepage.game.viewholder.CategoryViewHolder;

import java.util.List;

/**
 * 分类项
 */
public class CategoryAdapter extends BaseAdapter {
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is passed on but ignored, so all rows use the same holder.
        return createCategoryHolder(parent, viewType);
    }

    public CategoryAdapter(List data) {
        super(data);
    }

    public CategoryViewHolder createCategoryHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.module_homepage_item_home_category, parent, false);
        return new CategoryViewHolder(view);
    }
}
