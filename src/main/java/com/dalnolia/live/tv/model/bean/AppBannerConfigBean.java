/*
 * Holds three public string fields for a document entry: content, name and detail.
 */
package com.dalnolia.live.tv.model.bean;

/**
 * 描述 ：文档配置
 */

public class AppBannerConfigBean {
    public String doc_content;
    public String doc_name;
    public String doc_detail;
}
