package com.dalnolia.live.tv.model;

import java.util.List;

/**
 * The noble privileges list.
 */
public class NobleFunBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /** One privilege: its name, description and icon, and the lowest noble level that has it. */
    public static class ListBean {
        private String name;
        private String desc;
        private String icon;
        private int level;

        public String getName() {
            return name;
        }

        public String getDesc() {
            return desc;
        }

        public String getIcon() {
            return icon;
        }

        public int getLevel() {
            return level;
        }
    }
}
