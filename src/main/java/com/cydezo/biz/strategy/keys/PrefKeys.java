/*
 * Collects the string keys that name preference entries across the app, from feature switches and
 * first-run flags to cached data and saved settings. Each value is the literal key, so changing a
 * value leaves entries stored under the old string unreachable; renaming a constant alone changes
 * nothing that is stored. Most values are lower-case copies of the constant name, but several are
 * upper-case or mixed-case, and three constants share one value.
 */
package com.cydezo.biz.strategy.keys;

/**
 * sharePreference key
 *
 */

public class PrefKeys {


    public static final String APP_VERSION_CODE = "app_version_code";                 //app版本
    public static final String GESTURE_OPEN = "gesture_open";                     //手势引导是否打开
    public static final String GIFT_CARD_OPEN = "gift_card_open";
    public static final String RECOMMEND_DATA_TIMEOUT_REFRESH = "recommend_data_timeout_refresh";
    public static final String SEARCH_DATA_TIMEOUT_REFRESH = "search_data_timeout_refresh";
    /**
     * Holds the same value as EMPTY_KEY_AFTER_NOBLE_TS and EMPTY_KEY_AFTER_GESTURE_GUIDE, so all
     * three address one single entry wherever they are used as keys.
     */
    public static final String EMPTY_KEY_AFTER_SEARCH_REFRESH = "";
    public static final String LIANTONG_SWITCH = "liantong_switch";
    public static final String HOR_FANS_RANK_CLICK_LAST_TIME = "hor_fans_rank_click_last_time";
    public static final String SPLASH_ADS_IS_FIRST_TODAY = "splash_ads_is_first_today";         // 判断是否是当天第一次启动 true-当天第一次 false-当天不是第一次启动
    public static final String SPLASH_ADS_COUNT = "splash_ads_count";                  // app启动次数
    public static final String SPLASH_ADS_VERSION = "splash_ads_version";                // app最新版本 即上次启动的版本
    public static final String UMENG_DEVICE_TOKEN = "umeng_device_token";

    public static final String BANNER_ADS_CONTENT = "banner_ads_content";
    public static final String BANNER_ADS_COUNT = "banner_ads_count";
    public static final String FLAG_LOW_PERFORMANCE_PHONE = "flag_low_performance_phone";        // 是否是低配手机
    public static final String BEAUTY_FACE_TYPE = "beauty_face_type";                  // 美颜类型(无，美颜，美白)
    public static final String FIRST_OPEN = "first_open";
    public static final String ANCHOR_PUSH_STREAM = "anchor_push_stream";
    public static final String MOBILE_GAME_TIPS = "mobile_game_tips";
    public static final String GUESS_SWITCH = "guess_switch";
    public static final String NOBLE_WELCOME = "noble_welcome";                    //贵族入场特效
    public static final String NOBLE_OPEN = "noble_open";                      //贵族入场特效
    public static final String SCENE_ANIMATION = "scene_animation";
    public static final String GIFT_INFO_TIPS = "gift_info_tips";
    public static final String NOBLE_SOCTET_TS = "noble_soctet_ts";
    /**
     * Equal in value to EMPTY_KEY_AFTER_SEARCH_REFRESH, so both address the same entry.
     */
    public static final String EMPTY_KEY_AFTER_NOBLE_TS = "";
    public static final String FIRST_LOTTO_TIP_HOR = "first_lotto_tip_hor";    //是否是第一次进入领取宝箱界面(横屏直播间打开)
    public static final String FIRST_LOTTO_TIP_VER = "first_lotto_tip_ver";    //是否是第一次进入领取宝箱界面(竖屏直播间打开)

    public static final String HOR_PUSH_SHARE_MEDIA = "hor_push_share_media";    //推流时回传的值
    public static final String FRIST_REGISTER_REWARD = "frist_register_reward";
    public static final String NIM_INIT_THROWABLE = "nim_init_throwable";
    public static final String HOME_WAWA_INSTEAD = "home_wawa_instead";    //是否用红包替换过娃娃

    public static final String HOME_CASH_OPEN = "home_cash_open";    //是否用返现代金券替换过红包

    public static final String SWITCH_BUSINESS = "switch_business";    //是否切换到双分支好礼页面
    public static final String SWITCH_NIGHT_MODE = "switch_night_mode";    //是否切换到晚间模式

    public static final String ADVERTISE_SPLASH_ANDROID_START = "advertise_splash_android_start";    //启动页广告访问key

    public static final String CURRENT_ROOM_ID = "current_room_id";    //当前房间id

    public static final String MOUNT_DATA = "mount_data";
    public static final String MOUNT_SMALL_DATA = "mount_small_data";
    public static final String KEYBOARD_HEIGHT = "keyboard_height";

    public static final String ACROSS_TAG_DATA = "across_tag_data";
    public static final String ACROSS_ARTICLE_DATA = "across_article_data";

    public static final String ENABLE_TEST_DANMU = "enable_test_danmu";
    public static final String ENABLE_WEB_VIEW_DEBUG = "enable_web_view_debug";

    /**
     * Mixed-case value that does not follow the constant name; lookups must pass this constant,
     * since a lower-cased copy of the name would be a different key.
     */
    public static final String HAS_NOTIFY_BACKGROUND_PLAY = "hasNotify_backgroundPlay";

    public static final String ANCHOR_COVER_TIP_TIMES = "anchor_cover_tip_times";                 // 封面提示

    public static final String IS_KING_CARD = "is_king_card";  // 王者头像
    public static final String IS_WANGSU_FLOT = "is_wangsu_flot";  // 网宿悬浮窗
    public static final String IS_LIVE_BAR = "is_live_bar";   // 直播间直播红人bar
    public static final String IS_SLEEP = "is_sleep";   // 休眠
    public static final String IS_FLOAT_WINDOW = "is_float_window";   // 进入后台时的小窗口
    public static final String IS_FLOAT_WINDOW_PERMISSION = "is_float_window_permission";

    public static final String IS_OPEN_PERMISSION_DIALOG = "is_open_permission_dialog";   // 是否提示过打开权限

    public static final String IS_OPEN_CLOSED_DIALOG = "is_open_closed_dialog";   // 是否提示过打开后台播放

    public static final String IS_PERMISSION_SNACKBAR_OPEN = "is_permission_snackbar_open";

    public static final String IS_SLIDE_GUIDE_OPEN = "is_slide_guide_open";

    public static final String IS_NEED_SHOW_FLOAT_WINDOW = "is_need_show_float_window";

    public static final String IS_NEED_SHOW_OUT = "is_need_show_out";

    /**
     * Upper-case value, unlike its neighbours; key strings compare exactly, so is_click_start_live
     * would address a separate entry.
     */
    public static final String IS_CLICK_START_LIVE = "IS_CLICK_START_LIVE";

    public static final String IS_CLICK_PERMISSION_GUIDE = "IS_CLICK_PERMISSION_GUIDE";

    public static final String IS_NEED_PULL_STREAM = "is_need_pull_stream";

    public static final String IS_NEED_SHOW_ACHORE_INFO = "is_need_show_achore_info";

    public static final String P2P_CONFIG_TIMEOUT_REFRESH = "p2p_config_timeout_refresh";

    public static final String NEW_USER_GIFT_BAG = "new_user_gift_bag";

    /**
     * The hotfix loader stores its saved patch JSON under this same string in the config
     * preferences, though it writes the literal rather than this constant, so changing one without
     * the other splits the record.
     */
    public static final String PATCH = "patch";

    public static final String LIGHT = "light";

    public static final String TIME_QUIT_LENGTH = "time_quit_length";

    public static final String NEED_WATERMARK = "need_watermark";

    /**
     * This key and those below it up to SP_SPECIAL_GIFT_TEXT_TITLE_3344 use upper-case values
     * equal to their names, except EMPTY_KEY_AFTER_GESTURE_GUIDE.
     */
    public static final String CURRENT_POSITION = "CURRENT_POSITION";
    public static final String UPDATA_CURRENT_TIMEMILLIS = "UPDATA_CURRENT_TIMEMILLIS";
    /**
     * The value differs from beauty_face_type above, so the two constants address separate
     * entries.
     */
    public static final String PARAMS_BEAUTY_FACE = "PARAMS_BEAUTY_FACE";

    public static final String PARAMS_BEAUTY_FILTER_TYPE = "PARAMS_BEAUTY_FILTER_TYPE";
    public static final String TOGGLE_DANMU_FLOAT = "TOGGLE_DANMU_FLOAT";
    public static final String TITLE_LS_FLOAT_AD = "TITLE_LS_FLOAT_AD";
    public static final String DES_GAME_CENTER = "DES_GAME_CENTER";
    public static final String GAME_CENTER_VISIBLE = "GAME_CENTER_VISIBLE";

    public static final String TIME_DAY = "TIME_DAY";

    public static final String GUIDE_VIEW = "GUIDE_VIEW";
    public static final String SAVE_QUALITY = "SAVE_QUALITY";
    /**
     * A different string from SAVE_QUALITY, so values under the older key are not read through
     * this one.
     */
    public static final String NEW_SAVE_QUALITY = "NEW_SAVE_QUALITY";

    public static final String SAVE_QUALITY_ROW = "SAVE_QUALITY_ROW";
    public static final String SAVE_QUALITY_COLUMN = "SAVE_QUALITY_COLUMN";
    public static final String IS_HARDWARE = "IS_HARDWARE";

    public static final String IS_BACK_OPEN = "IS_BACK_OPEN";
    public static final String JIEPING_GUIDE_IS_SHOW = "JIEPING_GUIDE_IS_SHOW";

    public static final String GUSTURE_GUIDE_IS_SHOW = "GUSTURE_GUIDE_IS_SHOW";
    /**
     * Equal in value to EMPTY_KEY_AFTER_SEARCH_REFRESH and EMPTY_KEY_AFTER_NOBLE_TS, so all three
     * address the same entry.
     */
    public static final String EMPTY_KEY_AFTER_GESTURE_GUIDE = "";

    public static final String SP_DANMU_SWITCH = "SP_DANMU_SWITCH";
    public static final String SP_RED_PACKET = "SP_RED_PACKET";

    public static final String SP_SPECIAL_GIFT_TEXT_SWITCH = "SP_SPECIAL_GIFT_TEXT_SWITCH";
    /**
     * The digits are part of the key string, so the 1314 and 3344 constants address two separate
     * entries.
     */
    public static final String SP_SPECIAL_GIFT_TEXT_TITLE_1314 = "SP_SPECIAL_GIFT_TEXT_TITLE_1314";

    public static final String SP_SPECIAL_GIFT_TEXT_TITLE_3344 = "SP_SPECIAL_GIFT_TEXT_TITLE_3344";

    /**
     * The remaining keys return to lower-case values.
     */
    public static final String FIRST_CHARGE_IMG_URL = "first_charge_img_url";

    public static final String IS_FIRST_CHARGE = "is_first_charge";
    // 日间模式
    public static final String IS_MODE_DAY = "is_mode_day";

    // 清新模式
    public static final String IS_MODE_SIMPLIFY = "is_mode_simplify";

    // 模式是否被更改了
    public static final String IS_MODE_CHANGED = "is_mode_changed";

}
