/*
 * Holds the string keys that the live screens use to name events and actions, as static final
 * String constants whose value mostly repeats the field name. The class has no methods and no
 * instance state, so any use of it reads a field. Three values are the platform's own action
 * strings for screen off, screen on and connectivity change, which the system itself sends. Some
 * values differ from their field names in case or wording, and several near-twin names hold
 * distinct values, as noted at those fields.
 */
package com.dalnolia.live.tv.boradcast;

/**
 * Every field is a static final String set from a literal, so each is a compile-time constant that
 * javac copies into the classes that read it. After a value changes, those classes must be
 * recompiled, or they keep the old string.
 */
public class BroadCofig {
    public static final String BROAD_SEED_MODEL           = "BROAD_SEED_MODEL";

    /**
     * The ACTION_, BROAD_, BROADF_ and BROARD_ prefixes matter only as part of the text. Code that
     * matches keys compares the string value alone, so two fields share a key only if their
     * literals are equal.
     */
    public static final String ACTION_LIVE_TRANSIT         = "ACTION_LIVE_TRANSIT";//直播过场
    public static final String ACTION_BARRAGE_HINT         = "ACTION_BARRAGE_HINT";//弹幕
    public static final String EDIT_CHANNEL_DONE           = "EDIT_CHANNEL_DONE";
    public static final String CHANGE_CATEGORY_ITEM        = "CHANGE_CATEGORY_ITEM";
    /**
     * The value keeps the field's spelling exactly. Renaming the field leaves the key unchanged,
     * while editing the literal changes the key that every sender and receiver must share.
     */
    public static final String ACTION_SWITH_TO_SEND_BARRAGE = "ACTION_SWITH_TO_SEND_BARRAGE";

    public static final String ACTION_SEND_COMMENT               = "ACTION_SEND_COMMENT";//弹幕发送弹窗
    public static final String ACTION_ADD_MY_PRAISE              = "ACTION_ADD_MY_PRAISE";//用户点亮
    public static final String ACTION_ADD_OTHER_PRAISE           = "ACTION_ADD_OTHER_PRAISE";//增加他人点亮
    public static final String ACTION_DO_FOCUS                   = "ACTION_DO_FOCUS";//关注
    public static final String ACTION_DO_FOCUS_FAILED            = "ACTION_DO_FOCUS_FAILED";//关注失败
    /**
     * ACTION_FOCUS_CHANGE, ACTION_DO_FOCUS and BROAD_ACTION_FOCUS_CHANGE further down are three
     * different strings. Code listening for one of them does not hear the others, even though two
     * of their comments both describe a focus change.
     */
    public static final String ACTION_FOCUS_CHANGE               = "ACTION_FOCUS_CHANGE";//关注变化
    public static final String ACTION_SHOW_GIFT_POP              = "ACTION_SHOW_GIFT_POP";//显示礼物栏
    public static final String ACTION_DISMISS_GIFT_POP           = "ACTION_DISMISS_GIFT_POP";//隐藏礼物栏
    /**
     * ACTION_POP_SEND_GIFT and BROAD_ACTION_POP_SEND_GIFT near the end of the class differ only by
     * the BROAD_ prefix in their values, so they are separate keys. If a sender uses one and a
     * receiver expects the other, nothing is matched.
     */
    public static final String ACTION_POP_SEND_GIFT              = "ACTION_POP_SEND_GIFT";//赠送礼物
    public static final String ACTION_SET_GIFT_DATA              = "ACTION_SET_GIFT_DATA";//设置礼物数据
    public static final String ACTION_SHOW_ROOMINFO_POP          = "ACTION_SHOW_ROOMINFO_POP";//显示房间信息
    public static final String ACTION_SHOW_SHARE_POP             = "ACTION_SHOW_SHARE_POP";//显示分享栏
    public static final String ACTION_DISMISS_SHARE_POP          = "ACTION_DISMISS_SHARE_POP";//隐藏分享栏
    public static final String ACTION_RANK_SHOW                  = "ACTION_RANK_SHOW";//显示排行榜
    public static final String ACTION_VIDEO_LOADING              = "ACTION_VIDEO_LOADING";//显示视频loading中
    public static final String ACTION_VIDEO_CANCEL_LOADING       = "ACTION_VIDEO_CANCEL_LOADING";//取消视频loading中
    public static final String ACTION_VIDEO_COVER                = "ACTION_VIDEO_COVER";//视频加载封面
    public static final String ACTION_VIDEO_FINISH               = "ACTION_VIDEO_FINISH";//视频播放结束
    public static final String ACTION_DANMU_CLOSE_SHOW_VIDEO = "ACTION_DANMU_CLOSE_SHOW_VIDEO";//弹幕服务关闭并显示视频
    public static final String ACTION_SHUTDOWN_DANMU_SERVICE = "ACTION_SHUTDOWN_DANMU_SERVICE";//关闭弹幕服务

    public static final String ACTION_SHOW_SHOW_OVER_DIALOG      = "ACTION_SHOW_SHOW_OVER_DIALOG";//直播结束弹窗
    public static final String ACTION_DISMISS_SHOW_OVER_DIALOG   = "ACTION_DISMISS_SHOW_OVER_DIALOG";//关闭弹窗
    public static final String ACTION_SHOW_GIFT_CARD             = "ACTION_SHOW_GIFT_CARD";//赠送卡
    public static final String ACTION_VER_BIG_GIFT               = "ACTION_VER_BIG_GIFT";//竖屏大礼物
    public static final String ACTION_HIDE_KEYBORAD              = "ACTION_HIDE_KEYBORAD";//隐藏软键盘
    public static final String ACTION_SHOW_KEYBORAD              = "ACTION_SHOW_KEYBORAD";//显示软键盘
    /**
     * Distinct from BROAD_ACTION_SHOW_GIFT_NUM_POP below, whose value adds a BROAD_ prefix, so the
     * two keys never match each other.
     */
    public static final String ACTION_SHOW_GIFT_NUM_POP          = "ACTION_SHOW_GIFT_NUM_POP";//显示礼物channel

    /**
     * java.lang.String here is the same type as the plain String used elsewhere, so this field is
     * a compile-time constant like the rest.
     */
    public static final java.lang.String  ACTION_ROOM_INFO_CHANGE       = "ACTION_ROOM_INFO_CHANGE";//房间信息变化
    public static final String ACTION_DESTROY_BIG_GIFT           = "ACTION_DESTROY_BIG_GIFT";//关闭烟花

    /**
     * This value starts with the whole text of ACTION_SHOW_KEYBORAD. An equals comparison tells
     * the two apart, but a startsWith or contains test on ACTION_SHOW_KEYBORAD would also accept
     * this key.
     */
    public static final String  ACTION_SHOW_KEYBORAD_HEIGHT = "ACTION_SHOW_KEYBORAD_HEIGHT";//键盘高度
    /**
     * ACTION_HOTWORD_LIST and BROAD_ACTION_HOTWORD_LIST carry similar comments but different
     * values, so they are two independent keys.
     */
    public static final String  ACTION_HOTWORD_LIST = "ACTION_HOTWORD_LIST";//弹幕热词

    public static final String ACTION_VER_SEND_ADVERTISE_DATA  = "ACTION_VER_SEND_ADVERTISE_DATA"; //竖屏浏览器

    /**
     * SCREEN_OFF and SCREEN_ON equal the values of Intent.ACTION_SCREEN_OFF and
     * Intent.ACTION_SCREEN_ON, so the system sends them. The platform delivers these two only to
     * receivers registered at runtime with registerReceiver, not to ones declared in the manifest.
     */
    public static final String SCREEN_OFF = "android.intent.action.SCREEN_OFF";
    public static final String SCREEN_ON = "android.intent.action.SCREEN_ON";

    /**
     * Unlike most keys here, the value is lowercase and does not repeat the field name. String
     * comparison is case-sensitive, so "BROADF_CAMERA" or "BROAD_CAMERA_CAM" would not match it.
     */
    public static final String BROADF_CAMERA             = "broad_camera_cam";//打开摄像头
    public static final String BROADF_FLASH              = "BROADF_FLASH";//闪光灯
    public static final String BROADF_BEAUTY             = "BROADF_BEAUTY";//美颜
    public static final String BROADF_RESTART_PLAY       = "BROADF_RESTART_PLAY";//开始播放
    public static final String BROARD_CLOSE              = "BROARD_CLOSE";//首页底部关闭按钮导航切换
    public static final String BROARD_SELECT             = "BROARD_SELECT";//首页底部点击事件导航切换
    public static final String BROARD_SELECT_SORT        = "BROARD_SELECT_SORT";//首页底部点击事件导航直播切换到分类
    public static final String BROARD_PUSH_FINISH        = "BROARD_PUSH_FINISH";//关闭直播进行重置
    public static final String BROARD_ROOM_TABS          = "BROARD_ROOM_TABS";//房间分享状态恢复
    public static final String BROARD_TASK_RED_SHOW      = "BROARD_TASK_RED_SHOW";
    public static final String BROARD_CLICK_MYFROFIT_TO_JUMP = "BROARD_CLICK_MYFROFIT_TO_JUMP";
    /**
     * The value inserts TASK_ to read BROAD_TASK_PERSONL_MODEL, so it is not the field name. It
     * shares the BROAD_TASK_ start with BROAD_TASK_RED_SHOW above but is a different key.
     */
    public static final String BROARD_PERSONL_MODEL = "BROARD_TASK_PERSONL_MODEL";//更新个人信息
    public static final String BROARD_LONG_ENTER_PERSONAL = "BROARD_LONG_ENTER_PERSONAL";//验证登录成功
    public static final String BROARD_SHOWACTIVITY_FOLLOW_LOGIN_SUCCESS = "BROARD_SHOWACTIVITY_FOLLOW_LOGIN_SUCCESS";//登录成功
    public static final String BROARD_CLOSE_SETTING      = "BROARD_CLOSE_SETTING";//关闭设置
    public static final String BROARD_CLOSE_DIALOG      = "BROARD_CLOSE_DIALOG";
    public static final String BROAD_ACTION_HRTI_JUMPRROOM = "BROAD_ACTION_HRTI_JUMPRROOM";//跳转到房间
    /**
     * Starts with the full value of BROAD_ACTION_HRTI_JUMPRROOM and adds _PATH, so only an exact
     * comparison keeps the two apart.
     */
    public static final String BROAD_ACTION_HRTI_JUMPRROOM_PATH = "BROAD_ACTION_HRTI_JUMPRROOM_PATH";//跳转到房间并且使用path
    public static final String BROAD_ACTION_MIND_ROOM = "BROAD_ACTION_MIND_ROOM";//跳转到指定房间
    public static final String BROAD_ACTION_MIND_CHANGE = "BROAD_ACTION_MIND_CHANGE";
    public static final String BROAD_ACTION_GIFTLIST_TO_WEBVIEW = "BROAD_ACTION_GIFTLIST_TO_WEBVIEW";

    public static final String BROAD_ACTION_SHOW_GIFT_POPWINDOW = "BROAD_ACTION_SHOW_GIFT_POPWINDOW";//显示礼物
    public static final String BROAD_ACTION_SHOW_GIFT_NUM_POP = "BROAD_ACTION_SHOW_GIFT_NUM_POP";
    /**
     * The value ends at _GIFT_NUM. It lacks the _POP that both the field name and its show
     * counterpart BROAD_ACTION_SHOW_GIFT_NUM_POP carry.
     */
    public static final String BROAD_ACTION_HIDE_GIFT_NUM_POP = "BROAD_ACTION_HIDE_GIFT_NUM";
    public static final String BROAD_ACTION_DAHU_ENTERROOM = "BROAD_ACTION_DAHU_ENTERROOM";//大虎进入房间
    public static final String BROAD_ACTION_SEL_NUM_GIFT = "BROAD_ACTION_SEL_NUM_GIFT";//选择礼物数量
    public static final String BROAD_ACTION_SEL_NUM_GIFT_INPUT = "BROAD_ACTION_SEL_NUM_GIFT_INPUT";//选择礼物数量并且输入

    public static final String BROAD_ACTION_TOUCH_BOTTOM = "BROAD_ACTION_TOUCH_BOTTOM";//点击底部
    public static final String BROAD_ACTION_PICK_IMG = "BROAD_ACTION_PICK_IMG";//采集到了图片
    public static final String BROAD_ACTION_CAMERA_DENAY = "BROAD_ACTION_CAMERA_DENAY";//摄像头权限不足
    public static final String BROAD_ACTION_SHOW_MORE = "BROAD_ACTION_SHOW_MORE";//显示更多
    public static final String BROAD_ACTION_PICKER_SHOW = "BROAD_ACTION_PICKER_SHOW";//信息滚动显示
    public static final String BROAD_ACTION_PICKER_HIDE = "BROAD_ACTION_PICKER_HIDE";//信息滚动隐藏
    public static final String BROAD_ACTION_RECIVER_TIME = "BROAD_ACTION_RECIVER_TIME";
    public static final String BROAD_ACTION_DENAY = "BROAD_ACTION_DENAY";//暂无权限
    public static final String BROAD_ACTION_SAVE_STATE = "BROAD_ACTION_SAVE_STATE";//保存当前页面状态
    public static final String BROAD_ACTION_jUMP = "BROAD_ACTION_jUMP";//跳转
    public static final String BROAD_ACTION_HOTWORD_LIST = "BROAD_ACTION_HOTWORD_LIST";//热词
    public static final String BROAD_ACTION_jUMP_CMD = "BROAD_ACTION_jUMP_CMD";//跳转
    /**
     * BROAD_LIVE_PLAYER_START and BROAD_LIVE_RESUME carry the same comment but hold different
     * values, so code listening for one does not get the other.
     */
    public static final String BROAD_LIVE_PLAYER_START = "BROAD_LIVE_PLAYER_START";//播放
    public static final String BROAD_LIVE_PAUSE = "BROAD_LIVE_PAUSE";//暂停
    public static final String BROAD_LIVE_RESUME = "BROAD_LIVE_RESUME";//播放
    public static final String BROAD_LIVE_ORIENTATION_VER = "BROAD_LIVE_ORIENTATION_VER";//设置竖屏
    public static final String BROAD_LIVE_ORIENTATION_HOR = "BROAD_LIVE_ORIENTATION_HOR";//设置横屏

    public static final String BROAD_VER_PUSH_MODEL = "BROAD_VER_PUSH_MODEL";
    public static final String BROAD_VER_DIALOG_SHOW = "BROAD_VER_DIALOG_SHOW";
    public static final String BROAD_VER_DIALOG_END = "BROAD_VER_DIALOG_END";

    public static final String BROAD_LIVE_SEND_COMMENT = "BROAD_LIVE_SEND_COMMENT";//发送消息

    /**
     * The value has VER_ after BROAD_, giving BROAD_VER_PUSH_MIRROR_CHECK. It follows the naming
     * of the two lines below rather than this field's name, and all three are distinct keys.
     */
    public static final String BROAD_PUSH_MIRROR_CHECK = "BROAD_VER_PUSH_MIRROR_CHECK";//镜像
    public static final String BROAD_VER_PUSH_MIRROR_SHOW = "BROAD_VER_PUSH_MIRROR_SHOW";//镜像
    public static final String BROAD_VER_PUSH_MIRROR_HIDE = "BROAD_VER_PUSH_MIRROR_HIDE";//不镜像

    public static final String BROAD_LIVE_CLICK_HETI = "BROAD_LIVE_CLICK_HETI";//打开和隐藏背景
    public static final String BROAD_LIVE_CLICK_DANMU = "BROAD_LIVE_CLICK_DANMU";//开关弹幕
    public static final String BROAD_GIFTBOX_SHOW = "BROAD_GIFTBOX_SHOW";//活动开始
    public static final String BROAD_GIFTBOX_HIDE = "BROAD_GIFTBOX_HIDE";//活动结束

    public static final String BROAD_DANMU_MODEL = "BROAD_DANMU_MODEL";//白名单弹幕
    public static final String BROAD_DANMU_MODEL_CLICK = "BROAD_DANMU_MODEL_CLICK";//点击白名单弹幕
    public static final String BROAD_DANMU_HTML = "BROAD_DANMU_HTML";//白名单弹幕H5
    public static final String BROAD_ACTION_PUSH_MODEL = "BROAD_ACTION_PUSH_MODEL";//开启直播
    public static final String BROAD_LIVE_HIED_KEYBOAD = "BROAD_LIVE_HIED_KEYBOAD";//隐藏软键盘
    public static final String BROAD_ACTION_BEAUTY_OPEN = "BROAD_ACTION_BEAUTY_OPEN";

//前台直播间
    public static final String BROAD_ACTION_SET_BAOXIANGLIST = "BROAD_ACTION_SET_BAOXIANGLIST";
    public static final String BROAD_ACTION_TAKE_BAOXIANG = "BROAD_ACTION_TAKE_BAOXIANG";//领宝箱
    public static final String BROAD_ACTION_GET_SEED = "BROAD_ACTION_GET_SEED"; //获取更多种子用户

    public static final String BROAD_ACTION_FACE_LIVE_ONPAUSE = "BROAD_ACTION_FACE_LIVE_ONPAUSE";
    public static final String BROAD_ACTION_FACE_LIVE_DESTORY = "BROAD_ACTION_FACE_LIVE_DESTORY";
    public static final String BROAD_ACTION_FACE_LIVE_ONBACKPRESSED = "BROAD_ACTION_FACE_LIVE_ONBACKPRESSED";

    public static final String BROAD_ACTION_AR_SHOW = "BROAD_ACTION_AR_SHOW";
    public static final String BROAD_ACTION_AR_FINISH = "BROAD_ACTION_AR_FINISH";

    /**
     * BROAD_ACTION_RECHARGE_SUC and BROAD_ACTION_RECHARGE_ERROR are separate keys, so code that
     * wants both outcomes must match each of them.
     */
    public static final String BROAD_ACTION_RECHARGE_SUC = "BROAD_ACTION_RECHARGE_SUC";//充值成功
    public static final String BROAD_ACTION_RECHARGE_ERROR = "BROAD_ACTION_RECHARGE_ERROR";//充值失败
    public static final String BROAD_ACTION_FIRSTRECHARGE = "BROAD_ACTION_FIRSTRECHARGE";//首冲情况
    public static final String BROAD_ACTION_APPEAR_RED_SPOT = "BROAD_ACTION_APPEAR_RED_SPOT";//福袋出现
    public static final String BROAD_ACTION_DISAPPEAR_RED_SPOT = "BROAD_ACTION_DISAPPEAR_RED_SPOT";//福袋消失
    public static final String BROAD_ACTION_SHARE_SUCESS = "BROAD_ACTION_SHARE_SUCESS";//分享成功
    public static final String BROAD_ACTION_INTO_ROOM = "BROAD_ACTION_INTO_ROOM";//进入指定房间
    public static final String BROAD_ACTION_CHANGE_PHOTO = "BROAD_ACTION_CHANGE_PHOTO";//更改缓存头像
    public static final String BROAD_ACTION_REFRESH_TASK = "BROAD_ACTION_REFRESH_TASK";//刷新任务条
    public static final String BROAD_ACTION_GET_VER_CARDVIEW_MARGIN = "BROAD_ACTION_GET_VER_CARDVIEW_MARGIN";//获取竖屏浏览器外部弹框高度
    public static final String BROAD_CHANGE_VIDEO_QUALITY = "BROAD_CHANGE_VIDEO_QUALITY";//切换视频清晰度，视频不重新播放了
    public static final String BROAD_CHANGE_CHECK_VIDEO_QUALITY = "BROAD_CHANGE_CHECK_VIDEO_QUALITY";//弹框返回的结果
    public static final String BROAD_ACTION_FOCUS_CHANGE = "BROAD_ACTION_FOCUS_CHANGE";//直播里面关注变化了

    public static final String BROAD_SHOUHU_BUY = "BROAD_SHOUHU_BUY";

    /**
     * BROAD_ACTION_LOGINOUT begins with the text of BROAD_ACTION_LOGIN. A prefix test on the login
     * key would also fire on logout, and only an exact comparison separates them.
     */
    public static final String BROAD_ACTION_LOGIN       = "BROAD_ACTION_LOGIN";//登录
    public static final String BROAD_ACTION_LOGINOUT       = "BROAD_ACTION_LOGINOUT";//退出登录


    public static final String BROAD_CREATE_SETTING_TOUCH = "BROAD_CREATE_SETTING_TOUCH";//打开设置界面
    /**
     * Equals the value of ConnectivityManager.CONNECTIVITY_ACTION, so this key is one the system
     * itself sends when network connectivity changes.
     */
    public static final String BROAD_NETWORK_CHANGE = "android.net.conn.CONNECTIVITY_CHANGE";//切换到网络
    public static final String BROAD_ACTION_LIVE_LOADING = "BROAD_ACTION_LIVE_LOADING";//取消加载动画
    public static final String BROAD_ACTION_DO_PLAY = "BROAD_ACTION_DO_PLAY";
    public static final String BROAD_ACTION_GIFTCARD_OPEN = "BROAD_ACTION_GIFTCARD_OPEN";//礼物卡片打开
    public static final String BROAD_ACTION_GIFTCARD_CLOSE = "BROAD_ACTION_GIFTCARD_CLOSE";//礼物卡片关闭
    public static final String BROAD_ACTION_HOR_HIDDEN = "BROAD_ACTION_HOR_HIDDEN";//隐藏潜浮层
    public static final String BROAD_ACTION_HIDE_HOR_CONTAINER = "BROAD_ACTION_HIDE_HOR_CONTAINER";
    public static final String BROAD_ACTION_HOR_DANMU = "BROAD_ACTION_HOR_DANMU";//隐藏弹幕
    public static final String BROAD_ACTION_CHAT_HINT = "BROAD_ACTION_CHAT_HINT";//提醒聊天

    public static final String BROAD_ACTION_GT_CLOSE_DIALOG_LOADING = "BROAD_ACTION_GT_CLOSE_DIALOG_LOADING";//取消加载loading框
    public static final String BROAD_ACTION_SHOW_REMINDDIALOG = "BROAD_ACTION_SHOW_REMINDDIALOG";//广播如果感叹号菜单打开

    public static final String BROAD_ACTION_SHOW_JUBAO = "BROAD_ACTION_SHOW_JUBAO";//显示举报页

    public static final String BROAD_ACTION_GESTURE_MOVE = "BROAD_ACTION_GESTURE_MOVE";

    /**刷新礼物用户数据**/
    public static final String Broad_GIFTPOP_REFRESH = "Broad_GIFTPOP_REFRESH";
    public static final String BROAD_CREATE_LIVE_ROOM       = "BROAD_CREATE_LIVE_ROOM";//创建房间
    public static final String BROAD_DANMU_PAUSE      = "BROAD_DANMU_PAUSE";//暂停弹幕
    public static final String BROAD_DANMU_RESUME     = "BROAD_DANMU_RESUME";//恢复弹幕
    public static final String BROAD_LIVEPAGE_DESTORY = "BROAD_LIVEPAGE_DESTORY";//进入关闭直播间

    public static final String BROAD_LIVE_REFRESH  = "BROAD_LIVE_REFRESH";

    /**
     * BROAD_RED_POINT_SHOW/HIDE, BROAD_ZHICHI_RED_POINT_SHOW/HIDE and
     * BROAD_ZHICHI_RED_POINT_TO_SHOW/HIDE are six separate values. The TO_ pair differs from the
     * plain ZHICHI pair only by that infix.
     */
    public static final String BROAD_RED_POINT_SHOW = "BROAD_RED_POINT_SHOW";//显示中奖信息
    public static final String BROAD_RED_POINT_HIDE = "BROAD_RED_POINT_HIDE";//关闭中奖信息
    public static final String BROAD_ZHICHI_RED_POINT_SHOW = "BROAD_ZHICHI_RED_POINT_SHOW";//浏览器顶部显示中奖信息
    public static final String BROAD_ZHICHI_RED_POINT_HIDE = "BROAD_ZHICHI_RED_POINT_HIDE";//浏览器顶部关闭中奖信息
    public static final String BROAD_ZHICHI_RED_POINT_TO_SHOW = "BROAD_ZHICHI_RED_POINT_TO_SHOW";//hover状态显示中奖信息
    public static final String BROAD_ZHICHI_RED_POINT_TO_HIDE = "BROAD_ZHICHI_RED_POINT_TO_HIDE";//关闭hover状态中奖信息

    /**滚动屏幕到底部**/
    public static final String BROAD_ACTION_TEXT_BUTTOM = "BROAD_ACTION_TEXT_BUTTOM";
    /**滚动屏幕到顶部**/
    public static final String BROAD_ACTION_TEXT_TOP = "BROAD_ACTION_TEXT_TOP";//textview到顶部
    public static final String BROAD_ACTION_TEXT_NORMAL = "BROAD_ACTION_TEXT_NORMAL";

    public static final String BROAD_ACTION_SETTING_KEYBORAD_SHOW = "BROAD_ACTION_SETTING_KEYBORAD_SHOW";
    public static final String BROAD_ACTION_SETTING_KEYBORAD_HIDE = "BROAD_ACTION_SETTING_KEYBORAD_HIDE";
    /**动画结束**/
    public static final String BROAD_ACTION_START_FINISH = "BROAD_ACTION_START_FINISH";
    /**顶部正向动画结束**/
    public static final String BROAD_ACTION_PLUS_TIME_FINISH = "BROAD_ACTION_PLUS_TIME_FINISH";
    /**弹幕逆向动画结束**/
    public static final String BROAD_ACTION_REDUCE_TIME_FINISH = "BROAD_ACTION_REDUCE_TIME_FINISH";
    /**底部正向动画结束**/
    public static final String BROAD_ACTION_START_PULS_TIMER = "BROAD_ACTION_START_PULS_TIMER";
    /**底部逆向动画结束**/
    public static final String BROAD_ACTION_START_REDUCE_TIMER = "BROAD_ACTION_START_REDUCE_TIMER";
    /**上传图片,刷新首页   **/
    public static final String BROAD_ACTION_TOGET_NETDATA = "broad_action_toget_netdata";
    /**截图成功，保存到图库**/
    public static final String BROAD_ACTION_PHOTO = "BROAD_ACTION_PHOTO";


    /**通知普通直播间已开始**/
    public static final String BROAD_ACTION_START_LIVE = "BROAD_ACTION_START_LIVE";

    public static final String BROAD_ACTION_SET_PASSWORD_SUC = "BROAD_ACTION_SET_PASSWORD_SUC";
    /**绑定手机成功**/
    public static final String BROAD_ACTION_BIND_PHONE_SUC = "BROAD_ACTION_BIND_PHONE_SUC";
    /**绑定邮箱成功**/
    public static final String BROAD_ACTION_BIND_EMAIL_SUC = "BROAD_ACTION_BIND_EMAIL_SUC";

    public static final String BROAD_ACTION_BALANCE_MODEL = "BROAD_ACTION_BALANCE_MODEL";

    public static final String BROAD_ACTION_GESTURE_CHANGE = "BROAD_ACTION_GESTURE_CHANGE";

    /**拉流页面的退出**/
    public static final String BROAD_LIVE_PAUSE_YES_CLICK = "BROAD_LIVE_PAUSE_YES_CLICK";
    /**
     * Pairs with BROAD_LIVE_PAUSE_YES_CLICK above. The two values differ only in YES versus NOT,
     * and neither one equals BROAD_LIVE_PAUSE.
     */
    public static final String BROAD_LIVE_PAUSE_NOT_CLICK = "BROAD_LIVE_PAUSE_NOT_CLICK";

    public static final String BROAD_ACTION_REGISTER_SUC = "BROAD_ACTION_REGISTER_SUC";

    /**
     * Same text as ACTION_POP_SEND_GIFT plus a BROAD_ prefix, so the two are separate keys.
     */
    public static final String BROAD_ACTION_POP_SEND_GIFT = "BROAD_ACTION_POP_SEND_GIFT";//赠送礼物数据

    public static final String BROAD_ACTION_SHOW_GIFT_LOC = "BROAD_ACTION_SHOW_GIFT_LOC";

    /**摄像头开启广播**/
    public static final String BROAD_ACTION_CAMERA_OPEN   = "BROAD_ACTION_CAMERA_OPEN";
    /**闪光灯打开广播**/
    public static final String BROAD_ACTION_FLASH_OPEN    = "BROAD_ACTION_FLASH_OPEN";

    public static final String BROAD_ACTION_LIVE_TOUCH = "BROAD_ACTION_LIVE_TOUCH";

    /**
     * BROAD_ACTION_CLICK_LEFT and BROAD_ACTION_CLICK_RIGHT differ only in their last word, so each
     * side is its own key.
     */
    public static final String BROAD_ACTION_CLICK_LEFT = "BROAD_ACTION_CLICK_LEFT";
    public static final String BROAD_ACTION_CLICK_RIGHT = "BROAD_ACTION_CLICK_RIGHT";//广播右划
    /** 跳转到关注页面**/
    public final static String BROAD_ACTION_FOCUS_ROOM = "BROAD_ACTION_FOCUS_ROOM";
}
