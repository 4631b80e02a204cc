/*
 * Category grid row: a nested RecyclerView laid out as a five-column grid and given a new
 * CategoryAdapter on every bind. The bound list is kept so that a click, reported by position, can
 * be mapped back to its CategoryBean for the click listener. The category listener is told each
 * time a list is bound.
 */
package com.cydezo.module.homepage.game.viewholder;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cydezo.lib.util.DensityUtils;
import com.cydezo.lib.widget.recyclerview.BaseViewHolder;
import com.cydezo.lib.widget.recyclerview.RecyclerItemClickListener;
import com.cydezo.lib.widget.recyclerview.SpacingItemDecoration;
import com.cydezo.module.homepage.R;
import com.cydezo.module.homepage.entity.CategoryBean;
import com.cydezo.module.homepage.game.adapter.CategoryAdapter;
import com.cydezo.module.homepage.listener.CategoryListener;

import java.util.List;

public class CategoryListViewHolder extends BaseViewHolder<List<CategoryBean>> {
    private RecyclerView recyclerView;
    private CategoryClickListener clickListener;
    private CategoryListener categoryListener;

    public interface CategoryClickListener {
        void onClick(CategoryBean bean);
    }

    public CategoryListViewHolder(View itemView, CategoryClickListener clickListener) {
        super(itemView);
        this.clickListener = clickListener;
        // Clicks arrive by position, and the lookup uses the list from the latest bind.
        RecyclerItemClickListener itemClickListener = (new RecyclerItemClickListener() {
            @Override
            public void onClick(final RecyclerView.ViewHolder vh, int position) {
                if (categories != null && categories.size() > 0) {
                    CategoryBean category = categories.get(position);
                    if (category != null) {
                        CategoryListViewHolder.this.clickListener.onClick(category);
                    }
                }
            }
        });
        itemClickListener.attachTo(this.recyclerView);
    }

    @Override
    public void initView() {
        recyclerView = (RecyclerView) findView(R.id.list);
        // Nested scrolling is off, so the grid moves with the outer list instead of scrolling on
        // its own.
        recyclerView.setNestedScrollingEnabled(false);
        GridLayoutManager layoutManager = new GridLayoutManager(itemView.getContext(), 5);
        recyclerView.setLayoutManager(layoutManager);
        // 8 dp converted to pixels for the gap between cells.
        int spacing = DensityUtils.dp2px(8.0F);
        recyclerView.addItemDecoration(new SpacingItemDecoration(spacing));
    }

    private List<CategoryBean> categories;

    @Override
    public void bindData(List<CategoryBean> listBeans) {
        categories = listBeans;
        // A new adapter on each bind, so a recycled row shows only the new list.
        CategoryAdapter adapter = new CategoryAdapter(listBeans);
        recyclerView.setAdapter(adapter);
        if (categoryListener != null) {
            categoryListener.onCategoriesLoaded(listBeans);
        }
    }

    public void setCategoryListener(CategoryListener categoryListener) {
        this.categoryListener = categoryListener;
    }
}
