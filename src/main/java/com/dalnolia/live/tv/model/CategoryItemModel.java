package com.dalnolia.live.tv.model;

/**
 * All fields, including priority and status, are strings. Parse priority before comparing.
 */
public class CategoryItemModel {
    public String id;//id
    public String name;//分类标题
    public String first_letter;//首字母
    public String prompt;//提示
    public String priority;//优先级
    public String image;//图片
    public String screen;
    public String slug;
    public String status;
    public String thumb;//图片
}
