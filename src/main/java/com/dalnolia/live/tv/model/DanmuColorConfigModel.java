/*
 * Danmu colour settings reply: a code and message, plus a data body holding a price, the user's
 * amount, the selectable colours with their numbers, and tip lines that each have text and an int
 * colour.
 */
package com.dalnolia.live.tv.model;

import java.util.List;

public class DanmuColorConfigModel {

    public int code;
    public DataBean data;
    public String message;

    public static class DataBean {

        public int price;
        public UserBean user;
        public List<ColorsBean> colors;
        public List<TipBean> tip;

        public static class UserBean {
            public int amount;
        }

        public static class ColorsBean {
            public String color;
            public int colorNo;
        }

        public static class TipBean {
            public String txt;
            public int color;
        }
    }
}
