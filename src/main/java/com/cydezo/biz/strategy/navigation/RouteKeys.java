/*
 * Groups the string keys that name extras passed between routed pages, along with a few int
 * values, into nested classes by feature area. Nothing here has behavior; the nested classes only
 * namespace constants. Each value is a compile-time constant, so callers read it as
 * RouteKeys.X.NAME without any instance, even though the nested classes are inner rather than
 * static. Keys match as exact, case-sensitive strings, so sender and reader must use the same
 * constant.
 */
package com.cydezo.biz.strategy.navigation;

/**
 * Silences all compiler warnings for this class and its nested classes.
 */
@SuppressWarnings("all")
public class RouteKeys {

    public class EmptyKeys {
    }

    public class VideoKeys { //录播Key值

        public static final String ROOM_ID = "room_id";
        /**
         * The stored value is spelled "vidoe_id", so code that types the key by hand instead of
         * using the constant will not match it.
         */
        public static final String VIDEO_ID = "vidoe_id";
        //是否从主播直播间过来
        public static final String JUMP_TYPE_ANCHOR = "jump_type_anchor";
    }

    public class FlowKeys {//开启流量Key值
        public static final String WANGSU_LOAD_ACTION = "flow_wangsu_load_action";
    }


    public class GameDetailKeys {//游戏详情Key值
        //VerGameDetailWebActivity
        public static final String FRAGMENT_NEED_HEADER = "game_fragment_needheader";
        /**
         * These three share the "VerGameDetailWebActivity:" prefix, which keeps them apart from
         * same-suffixed keys elsewhere; FRAGMENT_NEED_HEADER does not carry that prefix.
         */
        public static final String DETAIL_WEB = "VerGameDetailWebActivity:web";
        public static final String DETAIL_TITLE = "VerGameDetailWebActivity:title";
        public static final String DETAIL_GAME_BEAN = "VerGameDetailWebActivity:game_bean";
        /**
         * An int value, not an extra name; any code comparing against 64 must use this constant so
         * both sides agree.
         */
        public static final int GAME_DETAIL_CODE = 64;
    }

    // 直播间相关
    public class LiveRoomKeys {
        //播放地址
        public static final String PLAY_URL = "play_url";

        //加密过后的直播地址
        public static final String ENCRYPT_URL = "encrypt_url";

        //用户ID
        public static final String ANCHOR_UID = "anchorUid";

        //用户账号
        public static final String NO = "no";

        //用户昵称
        public static final String LIVE_ROOM_NICKNAME = "live_room_nickname";

        //分类ID
        public static final String LIVE_ROOM_CATEGORY_ID = "live_room_category_id";

        //直播状态
        public static final String LIVEROOM_LIVE_SWITCH = "liveroom_live_switch";

        /**
         * Values in this class are unprefixed, while GameLiveKeys puts "game_" in front of the
         * matching names, so the two sets can share one Bundle without overwriting each other,
         * except for the screen-orientation key.
         */
        public static final String LIVEROOM_FROM_HOME = "liveroom_from_home";

        public static final String LIVEROOM_PORTRAIT = "LIVEROOM_PORTRAIT";

        public static final String LIVEROOM_PLAY_TYPE = "liveroom_play_type";

        public static final String LIVEROOM_SCREEN_ORIENTATION = "liveroom_screen_orientation";//屏幕方向（全屏）

    }

    // 游戏直播间相关
    public class GameLiveKeys {
        //播放地址
        public static final String PLAY_URL = "game_play_url";

        //加密过后的直播地址
        public static final String ENCRYPT_URL = "game_encrypt_url";

        //用户ID
        public static final String ANCHOR_UID = "game_anchorUid";

        //用户账号
        public static final String NO = "game_no";

        //用户昵称
        public static final String LIVE_ROOM_NICKNAME = "game_live_room_nickname";

        //分类ID
        public static final String LIVE_ROOM_CATEGORY_ID = "game_live_room_category_id";
        //分类name
        public static final String LIVE_ROOM_CATEGORY_NAME = "game_live_room_category_name";

        //直播状态
        public static final String LIVEROOM_LIVE_SWITCH = "game_liveroom_live_switch";

        public static final String LIVEROOM_FROM_HOME = "game_liveroom_from_home";

        public static final String LIVEROOM_PORTRAIT = "game_liveroom_portrait";

        public static final String LIVE_ROOM_IS_VOD = "game_live_room_is_vod";

        /**
         * There is no "game_" prefix here: the value equals
         * LiveRoomKeys.LIVEROOM_SCREEN_ORIENTATION, so either constant reads and writes the same
         * extra.
         */
        public static final String LIVEROOM_SCREEN_ORIENTATION = "liveroom_screen_orientation";//屏幕方向（全屏）
    }


    public class MoneyKeys {

        /**
         * BINDING_MODE_ONE (1) and BINDING_MODE_TWO (2) are values, not extra names; the string
         * keys below carry a prefix and a colon, as in "BindingFinishActivity:Mode".
         */
        public static final int BINDING_MODE_ONE = 1;//国内绑定
        public static final int BINDING_MODE_TWO = 2;//国外绑定
        public static final String BINDING_FINISH_MODE = "BindingFinishActivity:Mode";
        public static final String BINDING_FOREIGN_MOBILE_MODE = "BindingForeignMobileActivity:Mode";
        public static final String BINDING_WECHAT_MODE = "BindingWechatActivity:Mode";
        public static final String BINDING_WECHAT_TARGET_FOR = "BindingWechatActivity:targetFor";
        public static final String BINDING_FOREIGN_MOBILE_MAP = "BindingForeignMobileActivity:map";
        public static final String CASH_EXCHANGE_BALANCE = "MyCashExchangeActivity:balance";
        public static final String MONEY_NUM = "MyMoneyActivity:num";
        public static final String MONEY_CUSTOM_MONEY = "MyMoneyActivity:custom_money";
        public static final String MONEY_GIFT = "MyMoneyActivity:gift";
        public static final String MONEY_EXTRA_CHARGE = "MyMoneyActivity:extra_charge";
    }

    public class NobleKeys {

        /**
         * "OpenNobleActivity:" prefixes the first seven values and "OpenNobleSuccessActivity:" the
         * last three, so the suffixes after the colon need not be unique.
         */
        public static final String NOBLE_IS_ACTJUMP = "OpenNobleActivity:noble_is_actjump";
        public static final String NOBLE_SELECT = "OpenNobleActivity:noble_select";
        public static final String NOBLE_FROM_MINE_INFO = "OpenNobleActivity:noble_from_mine_info";
        public static final String NOBLE_ANCHOR_UID = "OpenNobleActivity:noble_anchor_uid";
        public static final String NOBLE_ANCHOR_NO = "OpenNobleActivity:noble_anchor_no";
        public static final String NOBLE_ANCHOR_NAME = "OpenNobleActivity:noble_anchor_name";
        public static final String NOBLE_SEND = "OpenNobleActivity:noble_send";
        public static final String SUCCESS_NOBLE_NAME = "OpenNobleSuccessActivity:nobleName";
        public static final String SUCCESS_OPEN_OR_RENEW = "OpenNobleSuccessActivity:openOrRenew";
        public static final String SUCCESS_TO_OTHER = "OpenNobleSuccessActivity:toOther";
    }

    public class AwesomeKeys {

        /**
         * The value "roomId" differs from VideoKeys.ROOM_ID ("room_id"), so the two constants are
         * not interchangeable even though they share a name.
         */
        public static final String ROOM_ID = "roomId";


        /**
         * The LiveRank, cover-confirm and contribution keys each share one prefix, so suffixes may
         * repeat between groups without clashing; "key_userid", for example, appears under both
         * LiveRankActivity and ContributionActivity.
         */
        public static final String LIVE_RANK_USERID = "LiveRankActivity:key_userid";
        public static final String LIVE_RANK_USER_STATUS = "LiveRankActivity:key_user_status";
        public static final String LIVE_RANK_HONOR_NAME = "LiveRankActivity:key_honor_name";
        public static final String LIVE_RANK_IS_PUSH = "LiveRankActivity:key_isPush";
        public static final String LIVE_RANK_NO = "LiveRankActivity:key_no";
        public static final String LIVE_RANK_NICKNAME = "LiveRankActivity:key_nickname";


        public static final String COVER_EXTRA_STATE = "AnchorCoverConfirmActivity:extra_state";
        public static final String COVER_EXTRA_FILE = "AnchorCoverConfirmActivity:extra_file";


        public static final String CONTRIBUTION_IS_SHOWING = "ContributionActivity:key_is_showing";
        public static final String CONTRIBUTION_USERID = "ContributionActivity:key_userid";
        public static final String CONTRIBUTION_USER_NICKNAME = "ContributionActivity:key_user_nickname";
        public static final String CONTRIBUTION_USER_NO = "ContributionActivity:key_user_no";
    }

    public class LoginKeys {
        /**
         * The int constants overlap: TYPE_ZERO and MODE_ZERO are both 0, and TYPE_ONE and MODE_ONE
         * are both 1. A bare number therefore cannot say which set it belongs to; only the key it
         * is stored under can.
         */
        public static final String VERIFY_KEY_TYPE = "VerifyMobileActivity:KEY_TYPE";
        public static final int TYPE_ZERO = 0;//验证
        public static final int TYPE_ONE = 1;
        public static final int MODE_ZERO = 0;//绑定
        public static final int MODE_ONE = 1;//重置密码
        public static final int MODE_TWO = 2;//重置绑定号
        public static final int MODE_THREE = 3;//网页验证
        public static final String VERIFY_KEY_MODE = "VerifyMobileActivity:KEY_MODE";

        public static final String VERIFY_KEY_TITLE = "VerifyMobileActivity:KEY_TITLE";

        public static final String RESULT_COUNTRY_PHONE_CODE = "CountryPhoneCodeActivity:RESULT_COUNTRY_PHONE_CODE";
        public static final String RESULT_COUNTRY = "CountryPhoneCodeActivity:RESULT_COUNTRY";
    }

    public class UserPageKeys {//个人中心
        //BigAvatar
        public static final String BIG_AVATAR_URI = "BigAvatar:uri";
        public static final String BIG_AVATAR_EDIT = "BigAvatar:edit";

        /**
         * INFO_EDIT_TYPE_ZERO through INFO_EDIT_TYPE_TWO are the values 0, 1 and 2, separate from
         * the INFO_EDIT_TYPE string that names the extra.
         */
        public static final int INFO_EDIT_TYPE_ZERO = 0;
        public static final int INFO_EDIT_TYPE_ONE = 1;
        public static final int INFO_EDIT_TYPE_TWO = 2;
        public static final String INFO_EDIT_TYPE = "InfoEditActivity:type";
        public static final String INFO_EDIT_TITLE = "InfoEditActivity:title";
        public static final String INFO_EDIT_TEXT = "InfoEditActivity:text";
        public static final String INFO_EDIT_LENGTH = "InfoEditActivity:length";

        /**
         * MY_FOLLOW_UID, OTHER_FOLLOW_UID, MY_FANS_UID and USER_PAGE_UID all end in ":uid" but
         * have different prefixes, so each names a distinct extra.
         */
        public static final String MY_FOLLOW_UID = "MyFollowActivity:uid";

        public static final String OTHER_FOLLOW_UID = "OtherFollowActivity:uid";

        public static final String MY_FANS_UID = "MyFansActivity:uid";

        public static final String USER_PAGE_UID = "UserPageActivity:uid";
        public static final String USER_PAGE_INFO = "UserPageActivity:info";
        public static final String USER_PAGE_IS_SHOWING = "UserPageActivity:isShowing";

        public static final String USER_INFO_EMOTION = "UserInfoActivity:key_useremotion";
        public static final String USER_INFO_LOCATION = "UserInfoActivity:key_userlocation";
        public static final String USER_INFO_PROFESSION = "UserInfoActivity:key_userprofession";
        public static final String USER_INFO_AGE = "UserInfoActivity:key_userage";

    }


}
