/*
 * Routes category clicks from the category list row to IndexRecommendAdapter.onCategoryClick,
 * which logs an analytics event and opens a category screen.
 */
package com.cydezo.module.homepage.index.adapter;

import com.cydezo.module.homepage.entity.CategoryBean;
import com.cydezo.module.homepage.game.viewholder.CategoryListViewHolder;

public final class CategoryClickListener implements CategoryListViewHolder.CategoryClickListener {
    private final IndexRecommendAdapter adapter;

    CategoryClickListener(IndexRecommendAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(CategoryBean bean) {
        adapter.onCategoryClick(bean);
    }
}
