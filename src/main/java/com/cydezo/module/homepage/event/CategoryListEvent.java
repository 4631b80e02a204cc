/*
 * Event carrying a list of CategoryBean entries and a hasMore flag, both stored exactly as passed.
 */
package com.cydezo.module.homepage.event;

import com.cydezo.module.homepage.entity.CategoryBean;

import java.util.List;

public class CategoryListEvent {
    public List<CategoryBean> categories;
    public boolean hasMore;

    public CategoryListEvent(List<CategoryBean> categories, boolean hasMore) {
        this.categories = categories;
        this.hasMore = hasMore;
    }
}
