/*
 * Response envelope with an error code, message and fingerprint, plus a list of named documents
 * with content and detail.
 */
package com.dalnolia.live.tv.model;

import java.util.List;

public class DocModel {
    public int errno;
    public String error;
    public String fingerprint;

    public List<DataBean> data;

    public static class DataBean {
        public String doc_name;
        public String doc_content;
        public String doc_detail;
    }
}
