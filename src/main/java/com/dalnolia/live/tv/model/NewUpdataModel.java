/*
 * Carries an upgrade response: error number and message, a fingerprint, and a list of entries with
 * type, version, doc, link and picture strings.
 */
package com.dalnolia.live.tv.model;

import java.util.List;

/**
 * 新版本升级
 */

public class NewUpdataModel {

    public String errno;
    public String error;
    public String fingerprint;
    public List<NewUpdata> data;

    public class NewUpdata {

        public String type;
        public String version_name;
        public String version;
        public String doc;
        public String force_version;// 升级最旧版本
        public String link;
        public String pic;
    }
}
