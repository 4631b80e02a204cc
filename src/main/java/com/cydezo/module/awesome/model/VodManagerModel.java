package com.cydezo.module.awesome.model;

import java.util.List;

/**
 * One page of my videos (x/video/manager): code 0 is success; data holds the page, the number of
 * pages, the number of videos of the kind asked for and the videos.
 */
public class VodManagerModel {
    public int code;
    public DataBean data;

    public static class DataBean {
        public int page;
        public int totalPage;
        public int totalCount;
        public List<ListBean> list;

        /**
         * One video: videoType 1 a clip, 2 a replay; sort 0 means stuck on top; reason tells why
         * it did not pass review.
         */
        public static class ListBean {
            public String videoId;
            public String title;
            public String thumb;
            public int videoType;
            public int sort;
            public String createAt;
            public int views;
            public int commentCount;
            public String reason;
        }
    }
}
