/*
 * Response envelope whose data is a list of switch entries, each holding an id, title, value, call
 * config and doc as strings.
 */
package com.dalnolia.live.tv.model;

import java.util.List;

public class WatermarkModel {
    public String errno;
    public String error;
    public String fingerprint;

    public List<DataBean> data;

    /**
     * Static nested, so a parser can build it without an outer instance.
     */
    public static class DataBean {
        /**
         * switch_id : 56
         * switch_title : 水印开关
         * switch_value : 1
         * switch_call_config :
         * switch_doc : 单位为秒
         */

        public String switch_id;
        public String switch_title;
        public String switch_value;
        public String switch_call_config;
        public String switch_doc;
    }


}
