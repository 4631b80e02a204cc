/*
 * Serializable category list reply: a string code and the category entries.
 */
package com.dalnolia.live.tv.model;

import java.io.Serializable;
import java.util.List;

/**
 * 功能:直播分类列表相关的 json模型
 */
public class CategoryModel implements Serializable {
    public String code;
    public List<CategoryDataModel> data;
}
