/*
 * Serializable response with a status code, an error string and a nested data tree that holds user
 * balances and a gift list.
 */
package com.dalnolia.live.tv.model;

import java.io.Serializable;
import java.util.List;

public class NewBoxModel implements Serializable {

    public int code; // 0.请求成功 编辑-1.已被领取 编辑-2.已过可领取时间
    public String error;
    public Data data;

    /**
     * Data and its nested types are non-static inner classes, so each instance is tied to an
     * enclosing outer instance.
     */
    public class Data implements Serializable {

        public String if_empty; //1 表示是最后一个慈善宝箱， 0 表示不是
        public String web_view_url;//  慈善webview
        public User user;
        public List<Gift> gift;


        public class User implements Serializable {
            public String coin;
            public String money;
        }

        public class Gift implements Serializable {
            public String json;
            public String token;

            public class MyJson implements Serializable {
                public String time;
            }
        }


    }


}
