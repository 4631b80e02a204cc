/*
 * Response with a code, message and a list of danmu entries that can be sorted by timeOffset
 * through their Comparable order.
 */
package com.cydezo.module.vod.model;

import android.support.annotation.NonNull;

import java.util.List;

public class VodDanmuFlutterModel {

    public int code;
    public String message;

    //添加实现 Comparable 接口的实现类进行排序
    public List<DataBean> data;


    public static class DataBean implements Comparable {

        public String id;
        public int owid;
        public int uid;
        public String content;
        public String timeline;
        public int timeOffset;
        public int sp;
        public String createTime;
        public String textAttr;
        public int up;
        public int down;
        public int cid;
        public String nickname;
        @Override
        public int compareTo(@NonNull Object o) {
            DataBean item = (DataBean) o;
            // Orders ascending by timeOffset: an entry at 10 against one at 4 returns 6, so it
            // sorts after; the cast throws ClassCastException for any other type.
            return this.timeOffset - item.timeOffset;
        }
    }
}
