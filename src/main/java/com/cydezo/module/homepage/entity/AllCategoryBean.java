package com.cydezo.module.homepage.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The category editor's data: the user's chosen categories, the recommended ones, and the grouped
 * lists of the index and game tabs.
 */
public class AllCategoryBean implements Serializable {
    public List<CategoryBean> userCateList;
    public List<CategoryBean> cateRecommendList;
    public List<CateListBean> indexCateList;
    public List<CateListBean> gameCateList;
}
