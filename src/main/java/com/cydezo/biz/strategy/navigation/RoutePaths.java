/*
 * Lists the ARouter route paths used across the app as string constants, and navigate opens one of
 * them with no extras. Each path is looked up as an exact string among the routes registered with
 * ARouter. ARouter takes a path's first segment as its default group; for "/login/on" the group is
 * "login". Callers that must pass extras, such as LiveRouteHelper with APP_LIVE_HYBRID, build the
 * Postcard themselves instead of calling navigate.
 */
package com.cydezo.biz.strategy.navigation;

import com.alibaba.android.arouter.launcher.ARouter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Silences compiler warnings for the whole class.
 */
@SuppressWarnings("all")
public class RoutePaths {
    /**
     * Null until a Robust patch is loaded; navigate checks it before calling ARouter.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Every path beginning with "/app/" falls into ARouter's "app" group, which ARouter loads as a
     * unit the first time any path in it is requested.
     */
    public static final String APP_HOR_LIVE = "/app/hor/live";//横屏直播间
    /**
     * This is the only path in the "buyguard" group; the group comes from the path's first
     * segment, not from the constant's name.
     */
    public static final String BUY_GUARD = "/buyguard/buy/guard";//购买守护
    public static final String APP_PAGE_CLAUSE = "/app/page/clause";//用户协议
    public static final String APP_FREE_FLOW = "/app/free/flow";//流量免费
    public static final String APP_WELCOME_GUIDE = "/app/welcome/guide";//引导activity
    public static final String ANCHOR_COVER_CONFIRM = "/anchor/cover/confirm";//主播定制封面确认
    public static final String APP_BROWSER_ACTIVITY_SERVICE = "/app/browser/activity/service";
    public static final String APP_ANDROID_UTILS_SERVICE = "/app/android/utils/service";//安卓服务
    public static final String APP_LIFECYCLE_HANDLER_SERVICE = "/app/lifecycle/handler/service";
    public static final String APP_CLAW_MAIN = "/app/claw/main";//抓娃娃
    /**
     * LiveRouteHelper.openHybridRoute opens this path with uid, url, bgColor and bgImage extras.
     */
    public static final String APP_LIVE_HYBRID = "/app/live/hybrid";//拦截混合链接
    public static final String SEARCH_ALL = "/search/all";//搜索

    /**
     * The login paths share the group "login". LOGIN_VERIFY_MOBILE ("/login/verify_mobile") and
     * LOGIN_VERIFY_MOBILE_SERVICE ("/login/verify/mobile/service") are different strings, so they
     * never resolve to the same route.
     */
    public static final String LOGIN_COUNTRY_PHONE_CODE = "/login/country/phonecode";//选择国家代码
    public static final String LOGIN_ON = "/login/on";//登录
    public static final String LOGIN_FIND_BACK_PASSWORD = "/login/findback/password";//找回密码
    public static final String LOGIN_PHONE_REGISTER = "/login/phone/register";//注册
    public static final String LOGIN_JUMP_REWARD = "/login/jump/reward";//登录跳转
    public static final String LOGIN_RESET_MOBILE = "/login/reset/mobile";//重置绑定号码
    public static final String LOGIN_RESET_PASSWORD = "/login/reset/password";//绑定重置密码
    public static final String LOGIN_VERIFY_MOBILE = "/login/verify_mobile";//验证手机号
    public static final String LOGIN_VERIFY_MOBILE_SERVICE ="/login/verify/mobile/service";

    /**
     * All nine setting paths share the group "setting".
     */
    public static final String SETTING_DIAGNOSTIC_NETWORK = "/setting/diagnostic/network";
    public static final String SETTING_BLACK_LIST = "/setting/black/list";//黑名单
    public static final String SETTING_DEBUG_TOOL = "/setting/debug/tool";
    public static final String SETTING_LOG_UPLOAD = "/setting/log/upload";
    public static final String SETTING_ABOUT_US = "/setting/about/us";
    public static final String SETTING_FEEDBACK = "/setting/feed/back";//意见反馈
    public static final String SETTING_SYSTEM = "/setting/system/setting";//系统设置
    public static final String SETTING_PLAY = "/setting/play/setting";//播放设置
    public static final String SETTING_PUSH = "/setting/push/setting";

    /**
     * Group "userpage"; here the constant prefix and the first path segment agree.
     */
    public static final String USERPAGE_BIG_AVATAR = "/userpage/big/avatar";
    public static final String USERPAGE_CONTACT = "/userpage/contact";//联系人
    public static final String USERPAGE_INFO_EDIT = "/userpage/info/edit";//信息编辑
    public static final String USERPAGE_MY_FANS = "/userpage/my/fans";//我的粉丝
    public static final String USERPAGE_MY_FOLLOW = "/userpage/my/follow";//我的关注
    public static final String USERPAGE_OTHER_FOLLOW = "/userpage/other/follow";//他人关注
    public static final String USERPAGE_PROFILE_EDIT = "/userpage/profile/edit";//个人信息编辑
    public static final String USERPAGE_USER_INFO = "/userpage/user/info";
    public static final String USERPAGE_USER_PAGE = "/userpage/user/page";

    /**
     * Group "viewhistory", taken from the path segment, not from the constant's name.
     */
    public static final String VIEW_HISTORY = "/viewhistory/history";

    public static final String NIM_LOGIN_SERVICE = "/nim/login/service";//网易服务

    /**
     * Group "game"; GAME_TO_HOME_GAME_CENTER also belongs to "game" even though its path mentions
     * home.
     */
    public static final String GAME_DOWNLOAD_MANAGER = "/game/download/manager";//下载
    public static final String GAME_ALL_APP = "/game/all/app";//应用
    public static final String GAME_ALL_H5 = "/game/all/h5";//网页
    public static final String GAME_H5_DETAIL = "/game/h5/detail";//游戏详情
    public static final String GAME_CENTER = "/game/center";//游戏中心
    public static final String GAME_WEB_DETAIL = "/game/web/detail";//游戏详情
    public static final String GAME_TO_HOME_GAME_CENTER = "/game/to/home/gamecenter";//游戏中心

    public static final String MONEY_BINDING_FINISH = "/money/binding/finish";//绑定完成
    public static final String MONEY_BINDING_FOREIGN_MOBILE = "/money/binding/foreign/mobile";
    public static final String MONEY_BINDING_WECHAT = "/money/binding/wechat";
    public static final String MONEY_EXCHANGE = "/money/exchange";
    public static final String MONEY_MY_CASH = "/money/my/cash";
    public static final String MONEY_CASH_EXCHANGE = "/money/cash/exchange";
    public static final String MONEY_MY_STARLIGHT = "/money/my/starlight";
    public static final String MONEY_PAY_SUCCESS = "/money/pay/success";
    public static final String MONEY_MY_MONEY = "/money/my/money";

    /**
     * Group "awesome"; AWESOME_MANAGE_LIST keeps an underscore in "manage_list", and lookups must
     * match that exactly.
     */
    public static final String AWESOME_SILENCED = "/awesome/silenced";//禁言列表
    public static final String AWESOME_MANAGE_LIST = "/awesome/manage_list";
    public static final String AWESOME_RANK = "/awesome/rank";
    public static final String AWESOME_TRANSIT = "/awesome/transit";
    public static final String AWESOME_TAKE_TOPIC = "/awesome/take/topic";
    public static final String AWESOME_CONTRIBUTE = "/awesome/contribute";
    public static final String AWESOME_MY_MEDAL = "/awesome/my/medal";
    public static final String AWESOME_MY_MEDAL_SETTING = "/awesome/my/medal/setting";
    public static final String AWESOME_MY_NOBLE = "/awesome/my/noble";
    public static final String AWESOME_OPEN_NOBLE = "/awesome/open/noble";
    public static final String AWESOME_OPEN_NOBLE_SUCCESS = "/awesome/open/noble/success";
    public static final String AWESOME_VOD_MANAGER = "/awesome/vod/manager";//录播管理

    public static final String HOMEPAGE_ALL = "/homepage/all";
    public static final String HOMEPAGE_RECREATION_CONCRETE = "/homepage/recreation/concrete";
    public static final String HOMEPAGE_TO_HOME_H5 = "/homepage/to/home/h5";

    /**
     * Group "liveroom", which LIVEROOM_PUSH_VOICE and LIVEROOM_GAME_LIVE further down also belong
     * to.
     */
    public static final String LIVEROOM_RECREATION = "/liveroom/recreation";
    public static final String LIVEROOM_VOICE = "/liveroom/voice";

    public static final String INTERCHANGE = "/interchange/interchange";

    public static final String CASH_ACTIVITY_LOTTO = "/cash/activity/lotto";

    /**
     * Same "h5" group as H5_COMMON_WEBVIEW, H5_HOR_ADS_WEB and H5_THIRD below.
     */
    public static final String H5_LIVE_BROWSER = "/h5/live/browser";

    public static final String STREAM_SETTING = "/stream/setting";
    public static final String STREAM_HOR = "/stream/hor";//推流横屏页
    public static final String STREAM_TAKE_ACTIVITY = "/stream/takeactivity";//拍活动

    public static final String H5_COMMON_WEBVIEW = "/h5/common/webview";//通用H5路由
    public static final String H5_HOR_ADS_WEB = "/h5/hor/ads/web";
    public static final String H5_THIRD = "/h5/third";//第三方H5

    //VOD
    public static final String LIVEROOM_PUSH_VOICE = "/liveroom/push/voice";
    /**
     * VOD_HOR and VOD_VER form the group "vod"; LIVEROOM_PUSH_VOICE above them belongs to
     * "liveroom" by its path, whatever block it sits in.
     */
    public static final String VOD_HOR = "/vod/hor";//录播横屏页
    public static final String VOD_VER = "/vod/ver";//录播竖屏页

    public static final String FLOAT_WINDOW_SERVICE = "/floatwindow/service";

    public static final String LIVEROOM_GAME_LIVE = "/liveroom/gamelive";//游戏直播


    /**
     * 设置对象路由地址
     *
     * @param path
     */
    public static void navigate(String path) {
        if (PatchProxy.proxy(new Object[]{path}, null, changeQuickRedirect, true, 4858, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Builds a Postcard for the path and navigates with ARouter's default context and no
        // extras or flags. navigate returns nothing, so the caller cannot tell whether a target
        // was found. When a Robust patch claims this call, ARouter is not called at all.
        ARouter.getInstance().build(path).navigation();
    }
}
