/*
 * Holds JavaScript API names as strings, plus a few int status values. Because these are
 * compile-time constants, Java inlines their values into every class that reads them, so changing
 * a value means recompiling those classes. Renaming a string here also changes the name the bridge
 * matches, wherever it is used for lookup.
 */
package com.cydezo.biz_webview.bridge.business;

public class JsApiNames {

    public static final String CLOSE_PAGE = "qmliveClosePage"; // 关闭页面
    public static final String ON_CALL_NATIVE_PAY = "onCallNativePay"; // onCallNativePay
    public static final String GET_NOBLE_TYPE = "_webview_getNobleType"; // 获得贵族
    public static final String BIND_PHONE_WITH_TYPE = "bindPhoneWithType"; // 绑定电话
    public static final String POST_APPEAL = "postAppeal"; // 申诉
    public static final String JUMP_TO_PAGE_WITH_ACTION_URL = "jumpToPageWithActionURLString";
    public static final String SHOW_PLAYER = "showPlayer";
    public static final String HIDE_PLAYER = "hidePlayer";
    public static final String SHOW_KEYBOARD = "showKeyboard";
    public static final String HIDE_KEYBOARD = "hideKeyboard";
    public static final String NAVIGATE_TO = "navigateTo";
    public static final String SET_POSITION = "setPosition";
    public static final String REQUEST_FULL_SCREEN = "requestFullScreen";
    public static final String EXIT_FULL_SCREEN = "exitFullScreen";
    public static final String PLAY = "play";
    public static final String PAUSE = "pause";
    public static final String ROOM_CLOSE = "roomClose";
    public static final String ROOM_EXPAND = "roomExpand";
    public static final String IS_ANCHOR = "isAnchor"; // 是否是主播
    public static final String TO_WANGSU_PAGE = "toWangsuPage";
    public static final String ZY_SHARE_TO_TYPE = "zyShareToType"; // 分享到其他应用
    public static final String TO_FANS_DESC_PAGE = "toFansDescPage";
    public static final String TO_NOBLE_DESC = "toNobleDesc";
    public static final String WEBVIEW_WAKE_UP = "webviewWakeUp";
    public static final String CHANGE_SUBSCRIBE_STATUS = "changeSubscribeStatus"; // 更新是否预约变量

    /**
     * Int status values sit among the string names; the shown code gives no meaning for these
     * numbers.
     */
    public static final int STATUS_1 = 1;
    public static final String TOAST = "toast"; // 吐司
    public static final int STATUS_200 = 200;
    public static final int STATUS_300 = 300;
    public static final int STATUS_500 = 500;

    @Deprecated
    public static final String DEVICE_STRING = "deviceString";
    public static final String GET_DEVICE_ID = "getDeviceId"; // 设备id
    public static final String UMENG_DEVICE_STRING = "umengDeviceString";

    public static final String DOWNLOAD_APK_NEW = "downloadAPK_new"; // 下载apk
    public static final String DOWNLOAD_FILE = "downloadFile"; // 下载文件

    /**
     * Still deprecated and still holds its string value, so existing callers keep working.
     */
    @Deprecated
    public static final String APP_USER_INFO = "appUserInfo"; // 废弃
    public static final String GET_USER_INFO = "getUserInfo"; // 用户信息
    public static final String IS_LOGIN = "isLogin"; // 判断用户是否登录
    public static final String ALERT = "alert"; // alert
    public static final String SHOW_ALERT = "showAlert"; // showAlert

    @Deprecated
    public static final String INVOKE_NATIVE_LOGIN_EVENT = "invokeNativeLoginEvent";
    public static final String POP_LOGIN = "popLogin"; // 弹出登录框
    public static final String OPEN_URL = "openUrl"; // 打开新的网页
    public static final String APP_LOGIN_INFO = "appLoginInfo"; // app登录信息

    public static final String INVOKE_NATIVE_PAY = "invokeNativePay"; // 支付接口
    public static final String FOLLOW_NOTIFICATION = "followNotification"; // 订阅
    public static final String CURRENT_ROOM_ID = "currentRoomID"; // 当前房间ID
    public static final String GET_CATEGORY_ID = "getCategoryID"; // 类目ID
    public static final String GET_APP_INFO = "getAppInfo"; // app信息
    public static final String GET_NETWORK_TYPE = "getNetworkType"; // 网络类型

    public static final String SHARE_APP = "shareApp";
    public static final String SHARE_TO = "shareTo"; // 分享到其他应用
    public static final String INVOKE_NATIVE_SHARE = "invokeNativeShare";

    public static final String IS_KING_CARD = "isKingCard"; // 判断是否王卡
    public static final String GET_HTTP_PARAM = "getHttpParam"; // 获取请求参数
}
