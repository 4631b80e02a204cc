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

        /** A privilege built from the privilege list of the noble level given. */
        public static ListBean of(String name, String desc, String icon, int level) {
            ListBean bean = new ListBean();
            bean.name = name;
            bean.desc = desc;
            bean.icon = icon;
            bean.level = level;
            return bean;
        }
    }
}
