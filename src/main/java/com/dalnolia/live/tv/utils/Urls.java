/*
 * Holds the HTTP addresses the app calls, as static constants built from the server-supplied
 * AndroidInterfaceConfigureModel singleton. Most constants are the base address from getJsonUrl()
 * followed by either a path field of the model's RouteBean or a fixed path literal. A few
 * constants (the statistics address, the live-stream parts and the system-time host) do not use
 * the base. Because every constant is a static final field, its value is computed once, when the
 * class is first initialized, so the singleton must hold its configuration before any member of
 * Urls is first touched.
 */
package com.dalnolia.live.tv.utils;

import com.dalnolia.live.tv.model.AndroidInterfaceConfigureModel;

/**
 * Field initializers run in textual order during class initialization, each calling getInstance()
 * again. Later changes to the singleton are not seen by the fields, only by getBaseUrl() and
 * getInstanceRoute(), which read the model on every call.
 */
public class Urls {
    /**
     * Returned by getInterfaceConfigureUrl(); unlike the constants below, it is a literal and does
     * not depend on the configuration model.
     */
    private static final String ONLINE_INTERFACE_CONFIGURE_URL =
            "http://www.videoapp.example/udata/getdata";

    private static final String TEST_INTERFACE_CONFIGURE_URL =
            "http://test.videoapp.example:8301/udata/getdata";

    /**
     * Although it only returns a literal, calling this method initializes the class and so runs
     * every field initializer below, freezing all the model-derived addresses at that moment.
     */
    public static String getInterfaceConfigureUrl(){
            return ONLINE_INTERFACE_CONFIGURE_URL;
    }

    /**
     * Reads the singleton on each call, so it reflects the current configuration even after the
     * static fields have been fixed.
     */
    public static String getBaseUrl(){
        return AndroidInterfaceConfigureModel.getInstance().getJsonUrl();
    }

    /**
     * Same value as getBaseUrl(); every constant below goes through this name.
     */
    public static String getBaseJsonUrl(){
        return getBaseUrl();
    }

    /**
     * The constants below dereference this result. If getRoute() returns null while the class
     * initializes, the first such field throws, initialization fails, and any later use of Urls
     * fails as well.
     */
    public static AndroidInterfaceConfigureModel.RouteBean getInstanceRoute(){
          return AndroidInterfaceConfigureModel.getInstance().getRoute();
    }

    /**
     * 正式版
     *
     */
    public static final boolean isDebug = false;

    /**
     * 版本
     */
    public static final String INFO_UPDATE_URL =
            getBaseJsonUrl() + getInstanceRoute().info_update_url;

    /**
     * Fixed path, not taken from the route, so only a change of base address alters it.
     */
    public static final String INFO_UPDATA_URL_NEW =
            getBaseJsonUrl() + "/udata/getdata";

    /**
     * 获取直播信息列表
     */
    public static final String LIVE_LIST =
            getBaseJsonUrl() + getInstanceRoute().live_list;

    /**
     * 分类
     */
    public static final String CATEGORY_LIST =
            getBaseJsonUrl() + getInstanceRoute().category_list;
    /**
     * 主播列表
     */
    public static final String CATEGORY_LIVE_LIST =
            getBaseJsonUrl() + getInstanceRoute().category_live_list;

    /**
     * 推荐列表
     */
    public static final String RECOMNEND_LIST =
            getBaseJsonUrl() + getInstanceRoute().recommend_list;

    /**
     * 广告
     */
    public static final String ADSLOT =
            getBaseJsonUrl() + getInstanceRoute().adslot;

    /**
     * 搜索热词
     */
    public static final String HOT_WORD =
            getBaseJsonUrl() + getInstanceRoute().hot_word;

    /**
     * Concatenation inserts no separator: a base "B" and a route value "/room/data" give
     * "B/room/data". The fixed paths in this class begin with a slash, so they assume a base
     * without a trailing one.
     */
    public static final String LIVE_DATA =
            getBaseJsonUrl() + getInstanceRoute().live_data;

    /**
     * 默认弹幕
     */
    public static final String DEFAULT_BARRAGE_LIST =
            getBaseJsonUrl() + getInstanceRoute().default_barrage_list;

    /**
     * 获取验证码
     */
    public static final String GET_CAPTCHA =
            getBaseJsonUrl() + getInstanceRoute().get_captcha;

    /**
     * 头像上传
     */
    public static final String HEAD_UPLOAD_URL =
            getBaseJsonUrl() + getInstanceRoute().head_upload_url;

    //极验验证
    public static final String GEET_EST_CAPTCHA =
            getBaseJsonUrl() + getInstanceRoute().geet_est_captcha + "1";

    /**首页轮播图*/
    public static final String HOME_ADVERT_URL =
            getBaseJsonUrl() + getInstanceRoute().home_advert_url;


    /**
     * 禁言
     */
    public static final String m_room_shutup =
            getBaseJsonUrl() + getInstanceRoute().m_room_shutup;

    /**
     * 是否为管理员
     */
    public static final String m_is_admin =
            getBaseJsonUrl() + getInstanceRoute().m_is_admin;

    /**
     * 添加管理员
     */
    public static final String m_add_admin =
            getBaseJsonUrl() + getInstanceRoute().m_add_admin;

    /**
     * 移除管理员
     */
    public static final String m_remove_admin =
            getBaseJsonUrl() + getInstanceRoute().m_remove_admin;

    /** 统计类 */
    public static final String STATISTIC_URL =
            AndroidInterfaceConfigureModel.getInstance().getStatisticUrl();

    /**
     * If a route field is null, Java string concatenation appends the text "null", giving an
     * address such as "Bnull" rather than failing.
     */
    public static final String m_newgift =
            getBaseJsonUrl() + getInstanceRoute().m_newgift;

    public static final String m_sms =
            getBaseJsonUrl() + getInstanceRoute().m_sms;

    public static final String m_email =
            getBaseJsonUrl() + getInstanceRoute().m_email;

    public static final String m_mobile =
            getBaseJsonUrl() + getInstanceRoute().m_mobile;

    public static final String m_nickCheck =
            getBaseJsonUrl() + getInstanceRoute().m_nickCheck;

    public static final String m_login =
            getBaseJsonUrl() + getInstanceRoute().m_login;

    public static final String m_findpswbymobile =
            getBaseJsonUrl() + getInstanceRoute().m_findpswbymobile;

    public static final String m_findpswbyemail =
            getBaseJsonUrl() + getInstanceRoute().m_findpswbyemail;

    public static final String m_blindmobile =
            getBaseJsonUrl() + getInstanceRoute().m_blindmobile;

    public static final String m_blindemail =
            getBaseJsonUrl() + getInstanceRoute().m_blindemail;

    public static final String m_logout =
            getBaseJsonUrl() + getInstanceRoute().m_logout;

    public static final String m_myinfo =
            getBaseJsonUrl() + getInstanceRoute().m_myinfo;

    public static final String m_barrage_send =
            getBaseJsonUrl() + getInstanceRoute().m_barrage_send;

    public static final String m_user_getfollowlist =
            getBaseJsonUrl() + getInstanceRoute().m_user_getfollowlist;

    public static final String m_user_getremindlist =
            getBaseJsonUrl() + getInstanceRoute().m_user_getremindlist;

    public static final String m_user_remind =
            getBaseJsonUrl() + getInstanceRoute().m_user_remind;

    public static final String m_first_recharge =
            getBaseJsonUrl() + getInstanceRoute().m_first_recharge;

    public static final String m_user_getHisView =
            getBaseJsonUrl() + getInstanceRoute().m_user_getHisView;

    public static final String m_user_taskStatus =
            getBaseJsonUrl() + getInstanceRoute().m_user_taskStatus;

    public static final String m_user_reward =
            getBaseJsonUrl() + getInstanceRoute().m_user_reward;

    public static final String m_user_feedback =
            getBaseJsonUrl() + getInstanceRoute().m_user_feedback;

    public static final String m_site_propList =
            getBaseJsonUrl() + getInstanceRoute().m_site_propList;

    public static final String m_order_List =
            getBaseJsonUrl() + getInstanceRoute().m_order_List;

    public static final String m_order_info =
            getBaseJsonUrl() + getInstanceRoute().m_order_info;

    public static final String m_order_pay =
            getBaseJsonUrl() + getInstanceRoute().m_order_pay;

    public static final String m_history_add =
            getBaseJsonUrl() + getInstanceRoute().m_history_add;

    public static final String m_new_barrage_send =
            getBaseJsonUrl() + getInstanceRoute().m_new_barrage_send;

    public static final String m_red_spot =
            getBaseJsonUrl() + getInstanceRoute().m_red_spot;

    public static final String m_user_follow =
            getBaseJsonUrl() + getInstanceRoute().m_user_follow;

    public static final String m_user_unfollow =
            getBaseJsonUrl() + getInstanceRoute().m_user_unfollow;

    public static final String m_user_isFollow =
            getBaseJsonUrl() + getInstanceRoute().m_user_isFollow;

    public static final String m_room_redbaginfo =
            getBaseJsonUrl() + getInstanceRoute().m_room_redbaginfo;

    public static final String m_room_redbagfetch =
            getBaseJsonUrl() + getInstanceRoute().m_room_redbagfetch;

    public static final String m_site_search =
            getBaseJsonUrl() + getInstanceRoute().m_site_search;

    public static final String m_add_device =
            getBaseJsonUrl() + getInstanceRoute().m_add_device;

    public static final String m_room_manager =
            getBaseJsonUrl() + getInstanceRoute().m_room_manager;

    /**
     * Reads the m_remove_admin route field, so its value is identical to m_remove_admin above.
     */
    public static final String m_remove_manager =
            getBaseJsonUrl() + getInstanceRoute().m_remove_admin;

    public static final String m_host_manager =
            getBaseJsonUrl() + getInstanceRoute().m_host_manager;

    /**
     * Reads m_add_admin, so it equals m_add_admin.
     */
    public static final String m_add_host_manager =
            getBaseJsonUrl() + getInstanceRoute().m_add_admin;

    /**
     * Reads m_remove_admin as well; three constants in this class share this one value.
     */
    public static final String m_remove_host_manager =
            getBaseJsonUrl() + getInstanceRoute().m_remove_admin;

    public static final String m_oath_mobileRegister =
            getBaseJsonUrl() + getInstanceRoute().m_oath_mobileRegister;

    public static final String m_oath_mobileLogin =
            getBaseJsonUrl() + getInstanceRoute().m_oath_mobileLogin;

    public static final String m_oath_getUserstate =
            getBaseJsonUrl() + getInstanceRoute().m_oath_getUserstate;

    /**
     * 获取游戏
     */
    public static final String m_home_getCategory =
            getBaseJsonUrl() + getInstanceRoute().m_home_getcategory;
    /**
     * 最新
     */
    public static final String m_home_recommend =
            getBaseJsonUrl() + getInstanceRoute().m_home_recommend;
    /**
     * 推荐
     */
    public static final String m_home_recommend_ads =
            getBaseJsonUrl() + getInstanceRoute().m_home_recommend_ads;


    /**
     * Shares the /udata/getdata path with INFO_UPDATA_URL_NEW and differs only by the cate query
     * parameter. Because a '?' is already present, callers adding parameters must join them with
     * '&'.
     */
    public static final String INFO_NEED_WATERMARK =
            getBaseJsonUrl() + "/udata/getdata?cate=switch_group";


    //**********************主播********************************
    //开播申请
    public static final String INFO_APPLY_OPLAYER =
            getBaseJsonUrl() + getInstanceRoute().m_anchor_status;
    //分类选择
    public static final String INFO_CATEGORY_LIST =
            getBaseJsonUrl() + getInstanceRoute().m_cate_list_json;
    /**
     * Uses the m_cate_list route field, while INFO_CATEGORY_LIST above uses m_cate_list_json, so
     * the two can point to different paths.
     */
    public static final String INFO_CAEGORY_ITEM =
            getBaseJsonUrl() + getInstanceRoute().m_cate_list;
    //个人信息
    public static final String INFO_ANCHOR_UPLOAD =
            getBaseJsonUrl() + getInstanceRoute().m_anchor_upload;
    //身份证号
    public static final String COMMIT_CARD_ID =
            getBaseJsonUrl() + getInstanceRoute().m_anchor_cardid;
    //上传身份证头像
    public static final String COMMIT_IDCARD_PHOTO =
            getBaseJsonUrl() + getInstanceRoute().m_user_upload;
    // 提交
    public static final String COMMIT_PERSON_INFO =
            getBaseJsonUrl() + getInstanceRoute().m_anchor_apply;
    // 审核结果
    public static final String COMMIT_CER_RESULT =
            getBaseJsonUrl() + getInstanceRoute().m_anchor_verify;




    //**********************主播推流********************************
    public static final String PUSH_STREAM_PATH =
            getBaseJsonUrl() + getInstanceRoute().m_room_viewsecretkey;
    //房间信息
    public static final String PUSH_ROOM_INFO =
            getBaseJsonUrl() + "/room/view";
    //房间更新
    public static final String PUSH_ROOM_UPDATE =
            getBaseJsonUrl() +  "/room/update";
    //推流配置路径
    public static final String SETTING_ROUTE_PATH =
            getBaseJsonUrl() + "/udata/getdata?cate=push_flow_setting";
    //主播房间信息接口
    public static final String GET_SHOW_ROOM_INFO =
            getBaseJsonUrl() + "/room/anchorInfo";
    //主播点赞接口
    public static final String ADD_PRAISE =
            getBaseJsonUrl() + "/user/like";
    //排行榜取数据
    public static final String FETCH_RANK_URL =
            getBaseJsonUrl() + "/site/getUserInfo";

    /**
     * Fixed path appended to the configured base; the route configuration has no effect on it.
     */
    public static final String BALANCE_URL =
            getBaseJsonUrl() + "/room/playStatistic";

    //流水统计接口
    public static final String m_live_playstatistic =
            getBaseJsonUrl() + getInstanceRoute().m_live_statistic;

    /**
     * Fixed path on the configured base, like BALANCE_URL.
     */
    public static final String NIUPIAO_COUNT_URL =
            getBaseJsonUrl() + "/cashapi/usercoin";


    //*************滚动************/
    public static final String GET_RECOMMEND_ROOM_LIST =
            getBaseJsonUrl() + "/room/rollRecommend/uid/";
    /**
     * Fixed path; the base is the only configurable part.
     */
    public static final String GET_ROOM_UDATE =
            getBaseJsonUrl() + "/room/newTab";

    /**
     * Same string as INFO_UPDATA_URL_NEW, with no cate parameter.
     */
    public static final String GET_DOC_DATA =
            getBaseJsonUrl() + "/udata/getdata";

    //开守护
    public static final String m_buy_guide =
            getBaseJsonUrl() + "/guard/purchase";

    /**
     * A compile-time constant independent of the model. The compiler inlines its value into the
     * classes that use it, so changing it requires recompiling those callers.
     */
    public static final String LIVE_URL = "http://live.videoapp.example/live/";
    /**
     * Begins with ".flv" and carries its own query parameter, so it is meant to follow another
     * value rather than stand alone. Like LIVE_URL, it is inlined into callers.
     */
    public static final String LIVE_URL_BOTTOM = ".flv?wsHost=live.videoapp.example";




    //系统时间
    public static final String SYSTEM_TIME ="http://time.videoapp.example/";
}
