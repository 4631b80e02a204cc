package com.cydezo.module.homepage.listener;

import com.cydezo.module.homepage.entity.CateItem;

/**
 * 点击精品推荐数据Item
 */
public interface CateItemListener {
    /**
     * @param cateItem 精品推荐子项对象
     */
    void onCateItemClick(CateItem cateItem);
}
