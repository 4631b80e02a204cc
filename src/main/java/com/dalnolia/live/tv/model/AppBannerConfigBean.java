/*
 * Plain holder for a banner document's name, detail and content strings.
 */
package com.dalnolia.live.tv.model;

public class AppBannerConfigBean {

    public String doc_name;
    public String doc_detail;
    public String doc_content;
}
