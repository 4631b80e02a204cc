/*
 * Holds the string keys the search module uses when passing arguments and tagging its "more"
 * sections; it has no behaviour.
 */
package com.cydezo.module.search.params;

/**
 * 搜索跳转使用的 key
 */

public class SearchParams {

    /**
     * Every value here is a compile-time constant, so callers inline it; changing a key means
     * rebuilding every module that reads it, and sending and receiving sides must use the same
     * string.
     */
    public static final String UID_KEY = "uid";
    public static final String NO_KEY = "no";
    public static final String ROOM_CATEGORY_ID_KEY = "live_room_category_id";
    public static final String ROOM_IS_VOD_KEY = "live_room_is_vod";

    /**
     * 网页跳转
     */
    public static final String WEB_KEY = "web";

    /**
     * 标题
     */
    public static final String TITLE_KEY = "title";

    /**
     * Inner classes only group constants; their static final String fields are reachable without
     * an instance, e.g. SearchParams.RoomParams.SLUG_KEY.
     */
    public class SearchLogParams {
        public static final String SEARCH_ID_KEY = "searchID";
    }

    /**
     * 直播间跳转参数
     */
    public class RoomParams {
        public static final String CATEGORY_ID_KEY = "category_id";
        public static final String SLUG_KEY = "slug";
        public static final String NAME_KEY = "name";
        public static final String FROM_RECOMMEND_KEY = "is_from_recommend";
        public static final String SCREEN_KEY = "screen";
        public static final String BROADCAST_SHOW_KEY = "ketbroad_show";
    }

    /**
     * 直播更多 key
     */
    public static final String LIVE_MORE_TAG = "search_live_more";

    /**
     * 主播更多 key
     */
    public static final String ANCHOR_MORE_TAG = "search_anchor_more";

    /**
     * 视频更多 key
     */
    public static final String VIDEO_MORE_TAG = "search_video_more";
}
