package com.cydezo.module.awesome.model;

import java.util.List;

/**
 * The privileges of one noble level (json/nobleright/{level}/info.json).
 */
public class NobleFunBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /** One privilege: its name, its icon, and the web page that explains it. */
    public static class ListBean {
        private String title;
        private String icon;
        private String link;

        public String getTitle() {
            return title;
        }

        public String getIcon() {
            return icon;
        }

        public String getLink() {
            return link;
        }
    }
}
