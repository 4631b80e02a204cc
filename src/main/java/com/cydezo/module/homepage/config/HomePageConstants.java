/*
 * Holds shared string keys, tab type numbers, banner millisecond values and two web page addresses
 * for the home page module. Nothing here has behavior except the Urls strings, which are joined
 * onto EnvConfig.MOBILE_URL.
 */
package com.cydezo.module.homepage.config;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import tv.fennevel.api.impl.endpoint.EnvConfig;

public final class HomePageConstants {

    /**
     * Source retention means this annotation exists only in source and cannot be read by
     * reflection at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Tab {}

    public static final String TAB_KEY = "tab";

    public static final String TITLE_KEY = "title";

    public static final String INDEX_KEY = "index";

    public static final String SHOWING_STATE = "showing";

    public static final String H5_NEED_HEADER_KEY = "h5_fragment_needheader";

    public static final String FRAGMENT_CLICK_TAB = "fragment_click_tab";

    public static final String FRAGMENT_TITLE_TAB = "fragment_title_tab";

    public static final int TAB_TYPE_1 = 1;
    public static final int TAB_TYPE_2 = 2;
    public static final int TAB_TYPE_3 = 3;
    public static final int TAB_TYPE_4 = 4;
    public static final int TAB_TYPE_6 = 6;
    /**
     * TAB_TYPE_DEFAULT and TAB_TYPE_EXTRA repeat the values of TAB_TYPE_1 and TAB_TYPE_6, so a
     * switch can't list both names of a pair as separate cases.
     */
    public static final int TAB_TYPE_DEFAULT = 1;
    public static final int TAB_TYPE_EXTRA = 6;

    public static final int TAB_TYPE_7 = 7;

    public static final String PASTIME_TAB = "pastime";
    public static final String GAME_TAB = "game";
    public static final String VOICE_TAB = "yuyin";

    public static final String NO_LOGIN_KEY = "no_login";
    public static final int BANNER_INTERVAL_MS = 4000;
    public static final int BANNER_PAUSE_MS = 5000;

    public static final String SP_HOMEPAGE_TAB = "sp_homepage_tab";
    public static final String SP_HOMEPAGE_GUIDE = "sp_homepage_guide";

    public static final String HOMEPAGE_TAB_KEY = "homepage_tab";

    public static final String NEW_HOMEPAGE_SHOWN = "new_homepage_had_shown";

    public static final String PLAY_URL_KEY = "play_url";

    public static final String UID_KEY = "uid";

    public static final String NO_VALUE = "no";

    public static final String LIVE_ROOM_CATEGORY_ID_KEY = "live_room_category_id";
    public static final String LIVE_ROOM_IS_VOD_KEY = "live_room_is_vod";

    public static final class Urls {
        /**
         * The paths have no leading slash, so EnvConfig.MOBILE_URL must end with one for the
         * joined address to be valid.
         */
        public static final String WEEKSTAR_URL = EnvConfig.MOBILE_URL + "static/v2/m/boot/special/weekstar2/page/page.html";
        public static final String RECOMMEND_URL = EnvConfig.MOBILE_URL + "msite/app/recommend/";
    }
}
