package com.cydezo.module.homepage.listener;

import com.cydezo.module.homepage.entity.CategoryBean;

import java.util.List;

/**
 * 栏目回调
 */
public interface CategoryListener {
    /**
     * 点击栏目
     * @param category 栏目对象
     */
    void onCategoryClick(CategoryBean category);
    /**
     * @param categoryList 栏目列表
     */
    void onCategoriesLoaded(List<CategoryBean> categoryList);
}
