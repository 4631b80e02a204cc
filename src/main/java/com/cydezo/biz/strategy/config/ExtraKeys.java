/*
 * Defines public static final String constants. The section comments group them, and two inner
 * classes hold further sets. Each initializer is a compile-time constant, so classes that
 * reference these fields get the string copied in when they compile. A changed value therefore
 * reaches those classes only after they are recompiled. Many values differ from their constant
 * names in case, spelling or prefix, so any code that matches keys by literal text must use the
 * exact values below.
 */
package com.cydezo.biz.strategy.config;

/**
 * Only static constants are declared here. With no constructor written, the class gets the default
 * public one, and an instance would carry no state.
 */
public class ExtraKeys {

    /**
     * These two keys sit above the first section header and belong to none of the groups.
     */
    public static final String INTENT_KEY = "intent_key";
    public static final String NOBLE_SELECT = "noble_select";

    //===============================直播参数===================================//
    public final static String WEB = "web";
    public final static String TITLE = "title";
    public final static String SHAREABLE = "shareable";
    public final static String ANCHOR_ID = "anchor_id";
    public static final String LOGGER_TYPE = "logger_type";
    public final static String NOBLE_H5_RIGHT_BTN = "noble_h5_right_btn";
    /**
     * The value is camel case, markId, unlike the snake-case values around it. String comparison
     * is case-sensitive, so mark_id would not match it.
     */
    public static final String MARK_ID = "markId";
    public static final String ADSWEB_TOP_BAR_TYPE = "adsweb_top_bar_type";
    public static final String ADSWEB_TOP_BAR_DATA = "adsweb_top_bar_data";

    public final static String BLACK_TOOL_BAR = "black_tool_bar";
    //点击弹出ShopGameBarFragment时，显示哪一个Fragment 以及跳转
    public final static String SHOW_TOOL_BAR = "show_tool_bar";
    public final static String CATEGORY_ID = "category_id";
    /**
     * This has the same value, uid, as LiveExtraKeys.UID, so either constant names the same key.
     */
    public final static String UID = "uid";
    public static final String NO = "no";
    //开播列表进入时，主播的房间类别，1为电台直播间，2为普通直播间
    public static final String LIVE_ROOM_CATEGORY_ID = "live_room_category_id";


    // 推流地址：如果有值就显示推流中状态，如果没有值，就显示停止推流按钮
    public static final String STREAM = "stream";
    //加密推流地址
    public static final String ENCRYPT_STREAM = "encrypt_stream";
    //回放还是推流界面的开关
    public static final String LIVE_ROOM_IS_VOD = "live_room_is_vod";
    public static final String LIVE_COMMENT = "live_comment";

    public final static String TRUMPET_TYPE = "trumpet_type";
    public static final String CHAT_AT_USER_INTENT = "intent_chat_at_user";//所要at用户名

    /**
     * These four values drop the underscores that the constant names have; for example,
     * QUALITY_MODEL maps to qualitymodel.
     */
    public final static String QUALITY_MODEL = "qualitymodel";
    public final static String QUALITY_LEVEL = "qualitylevel";
    public final static String CDN_MODEL = "cdnmodel";
    public final static String CDN_LINE = "cdnline";

    /**
     * The value adds a horlive_ prefix that the constant name lacks.
     */
    public final static String SHOW_OR_HIDE_VERSEND_VIEW = "horlive_show_or_hide_versendview";
    //--------------------直播礼物---------------------
    public final static String GIFT_MODEL = "gift_Model";//首次进入直播间传入礼物列表的类型 直播gift_mode_live  手游gift_mode_gamelive
    public final static String GIFT_COMBO = "gift_combo";
    public final static String GIFT_DIAMOND_INTENT = "intent_gift_diamond";//每次启动进入直播，传输总的信息
    public final static String GIFT_NEW_COUNT_INTENT = "intent_gift_newcount";//第一次送礼物的时候的count
    public final static String GIFT_NEW_COMBO_INTENT = "intent_gift_newcombo";//第一次送礼物，使用的礼物的combo_event
    public final static String GIFT_TIME_ALL_INTENT = "intent_gift_time_all";//这个作为Long四个值的总的表示
    //---------------------------------------------------
    public final static String SHOW_ALERT_FROM_H5 = "show_alert_from_h5";
    public final static String UMENG_NOTIFY_MODEL_INTENT = "intent_umeng_notify_model";

    public final static String GIFT_LOC_X_INTENT = "intent_gift_locx";
    public final static String GIFT_LOC_Y_INTENT = "intent_gift_locy";

    /**
     * The value is spelled ketbroad_show, not keyboard_show. Anything that builds this key from
     * text instead of using the constant must use that spelling.
     */
    public final static String KEYBOARD_SHOW = "ketbroad_show";
    public final static String DATA_INTENT = "intent_data";

    //=====================充值相关===============
    public static final String RECHARGE_TYPE_INTENT = "INTENT_RECHARGE_TYPE";
    /**
     * This group uses upper-case values with an INTENT_ prefix, while most keys above use
     * lower-case intent_ prefixes. Because comparison is case-sensitive, INTENT_RECHARGE_ID and
     * intent_recharge_id would be two separate keys.
     */
    public static final String RECHARGE_ID_INTENT = "INTENT_RECHARGE_ID";
    public static final String RECHARGE_MONEY_INTENT = "INTENT_RECHARGE_MONEY";
    public static final String REGISTER_HTML_INTENT = "INTENT_REGISTER_HTML";//注册协议

    //======================开播相关================
    public static final String PUSH_MODEL_INTENT = "intent_push_model";
    public static final String SCREENSHOT_SHARE_PATH_INTENT = "intent_screenshot_share_path";
    public static final String CER_HTML_INTENT = "INTENT_CER_HTML";//实名认证协议
    /**
     * Here the value equals the constant name, SORT_MODEL, with no INTENT_ prefix.
     */
    public final static String SORT_MODEL = "SORT_MODEL";//获取座驾排序的条件
    public static final String PUSH_STREAM_MODEL_INTENT = "intent_push_stream_model";
    public static final String PUSH_ID_INTENT = "intent_push_id";     //推流ID
    public static final String PUSH_NAME_INTENT = "intent_push_name";    //推流名称
    //=======================首充相关================
    public static final String FIRST_CHARGE_ROOM_ID = "first_charge_roomid";
    public static final String CHARGE_MONEY = "charge_money";
    public static final String GIFT_USER_ID = "gift_user_id";
    //=======================用户卡片================
    public static final String USER_CARD_SHOW_AT_INTENT = "intent_user_card_show_at";
    //======================房间相关===============
    public static final String SLEEP_TYPE_INTENT = "intent_sleep_type";
    public static final String NEW_DANMU_MODEL_INTENT = "intent_new_danmu_model";
    public static final String SET_ROOM_ID_TO_DANMU_INTENT = "intent_set_room_id_to_danmu";
    public static final String START_COUNT_TIME_INTENT = "intent_start_count_time";
    public static final String CHANGE_ROOM_ID_INTENT = "intent_change_room_id";
    //======================弹幕相关===============
    public static final String TEXT_ATTRIBUTE_INTENT = "INTENT_TEXT_ATTRIBE";          //弹幕样式信息
    /**
     * DANMU_TYPE_INTENT and SEND_DANMU_TYPE_INTENT differ in both case and wording
     * (INTENT_DANMU_TYPE versus intent_send_danmu_type), so they never collide.
     */
    public static final String DANMU_TYPE_INTENT = "INTENT_DANMU_TYPE";
    //======================合拍相关===============
    public static final String LEBO_LIST_SELECTED_INTENT = "INTENT_LEBO_LIST_SELECTED";    //合拍选中数据
    public static final String LEBO_LINK_RESULT_INTENT = "INTENT_LEBO_LINK_RESULT";
    //=============================================
    public static final String HOR_OR_VER_POP_INTENT = "INTENT_HOR_OR_VER_POP";
    public static final String VER_DANMU_SWITCH_INTENT = "INTENT_VER_DANMU_SWITCH";
    public static final String NOBLE_LIVE_DATA = "noble_live_data";
    public static final String SEND_DANMU_TYPE_INTENT = "intent_send_danmu_type";
    //======================键盘===============
    public final static String CLICK_UP_KEYBOARD = "click_up_keyboard";
    public final static String LONG_UP_KEYBOARD = "long_up_keyboard";

    //===============================直播参数===================================//
    public final static String RANK_GUARD = "rank_guard";       // 贡献榜，’守护‘是其中一级菜单
    public final static String RANK_GUARD_MORE = "rank_guard_more";  // 更多
    public final static String RANK_GUARD_SIZE = "rank_guard_size";  // 富豪贵族座驾人数统计
    public final static String RANK_LEFT = "rank_left";        // 左侧富豪列表
    public final static String RANK_RIGHT = "rank_right";      // 右侧富豪列表
    public final static String RANK_FANS = "rank_fans";
    public static final String RANK_FANS_MEDAL_NAME = "rank_fans_medal_name";
    public static final String MY_FANS_MEDAL_RANK = "my_fans_medal_rank";
    public static final String FANS_TOTAL = "fans_total";

    /**
     * The value shortens the last part to owid, giving rank_fans_medal_owid.
     */
    public static final String RANK_FANS_MEDAL_OWNER_ID = "rank_fans_medal_owid";
    public static final String HOR_RANK_FRAGMENT_LOCATION = "hor_rank_fragment_location";//0为主播 1为竖屏主播展示  2为贵族
    public static final String NOBLE_HOR_SHOW_LOCATION = "noble_hor_show_location"; //当前展示的是主播还是贵族
    public static final String HOR_RANK_ROOM_ID = "hor_rank_room_id";
    public static final String NOBLE_HOR_SHOW_ROOM_ID = "noble_hor_show_room_id";
    public static final String PATH = "path"; // 图片路径
    /**
     * 房间id
     */
    public static final String ROOM_ID = "room_id";
    /**
     * 跳转页面
     */
    public static final String JUMP_URL = "jump_url";

    /**
     * This inner class serves only as a namespace. Its fields are static constants, so they are
     * reached as ExtraKeys.CertificateExtraKeys.CER_AGREE_INTENT without creating any instance.
     */
    public class CertificateExtraKeys {
        //实名认证
        /**
         * 是否同意协议
         */
        public static final String CER_AGREE_INTENT = "intent_cer_agree";
        /**
         * 是否跳转到登陆页面
         */
        public static final String CER_TO_LOGIN_INTENT = "intent_cer_to_login";
        /**
         * 是否从免费立即参与跳转进来
         */
        public static final String SHOW_ACTIVITY_FOLLOW_JUMP = "is_showactivity_followjump";
    }

    public class LiveExtraKeys {
        /**
         * This is not the same key as the outer ExtraKeys.ROOM_ID: this one is roomId and that one
         * is room_id. Writing with one and reading with the other never matches.
         */
        public static final String ROOM_ID = "roomId";
        public static final String LIVE = "live";
        public static final String UID = "uid";
        /**
         * VIDEO_ID is camel case, videoId, like ROOM_ID in this class.
         */
        public static final String VIDEO_ID = "videoId";
    }

}
