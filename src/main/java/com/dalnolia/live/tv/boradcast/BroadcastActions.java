/*
 * Collects the Intent action strings that parts of the app use to signal one another through
 * BroadcastHelper and ListBroadCastReceiver, covering the room, the video player, danmu, settings,
 * rank lists, fans medals and account events. A sender posts one of these values as the action of
 * an Intent, and each registered receiver whose IntentFilter holds the same value gets it. The
 * string value, not the field name, is what links the two sides. Each value must stay unique in
 * the class, since two fields sharing a value would reach each other's listeners.
 */
package com.dalnolia.live.tv.boradcast;

/**
 * Holds only static String constants and no state; both sides agree on an event solely by
 * referring to the same field or value.
 */
public class BroadcastActions {
    //房间内广播开始
    public static final String actionCloseDrawerLayoutRight = "ACTION_CLOSE_DRAWER_LAYOUT_RIGHT";
    /**
     * Prefixes vary among ACTION_, BROAD_ and BROARD_, but IntentFilter compares the whole action
     * string exactly and case-sensitively, so a prefix has no effect on routing.
     */
    public static final String actionHorMenu = "ACTION_HOR_MENU";
    public static final String broadActionPushModel = "BROAD_ACTION_PUSH_MODEL";
    /**
     * Quality, clarity quality, check quality and check line are four separate values; a receiver
     * that cares about several must add each one to its filter.
     */
    public static final String broadChangeVideoQuality = "BROAD_CHANGE_VIDEO_QUALITY";
    public static final String broadChangeClarityVideoQuality = "BROAD_CHANGE_CLARITY_VIDEO_QUALITY";
    public static final String broadChangeCheckVideoQuality = "BROAD_CHANGE_CHECK_VIDEO_QUALITY";
    public static final String broadChangeCheckVideoLine = "BROAD_CHANGE_CHECK_VIDEO_LINE";
    public static final String broardCloseSetting = "BROARD_CLOSE_SETTING";
    public static final String broardCloseHorPushStream = "BROARD_CLOSE_HOR_PUSH_STREAM";
    public static final String broadKeyboradStatue = "BROAD_KEYBORAD_STATUE";
    /**
     * These constants carry no payload; extra data travels only in an Intent sent with
     * BroadcastHelper.sendIntent, while sendAction posts an Intent holding just the action.
     */
    public static final String broadLiveSendComment = "BROAD_LIVE_SEND_COMMENT";
    public static final String broadGestureSwitchChanged = "BROAD_GESTURE_SWITCH_CHANGED";

    /**
     * Open and close are two actions rather than one action with a flag, so a listener that tracks
     * whether the card is shown has to register both.
     */
    public static final String  broadActionGiftcardOpen = "BROAD_ACTION_GIFTCARD_OPEN";
    public static final String  broadActionGiftcardClose = "BROAD_ACTION_GIFTCARD_CLOSE";
    public static final String  broadGiftCardUser = "BROAD_GIFT_CARD_USER";

    //视频播放器开始
    public static final String broadLivepageDestory = "BROAD_LIVEPAGE_DESTORY";
    public static final String broadPlayViewClick = "BROAD_PLAY_VIEW_CLICK";
    public static final String broadLiveHiedKeyboad = "BROAD_LIVE_HIED_KEYBOAD";
    /**
     * Pause and resume form a pair; LocalBroadcastManager hands broadcasts to receivers later on
     * the main thread in the order they were sent, so a pause sent before a resume is also
     * received before it.
     */
    public static final String broadDanmuPause = "BROAD_DANMU_PAUSE";
    public static final String broadDanmuResume = "BROAD_DANMU_RESUME";
    public static final String broadLiveRefresh = "BROAD_LIVE_REFRESH";
    public static final String broadLivePause = "BROAD_LIVE_PAUSE";
    public static final String broadLiveStop = "BROAD_LIVE_STOP";
    public static final String broadVideoPlayerPrepared = "BROAD_VIDEO_PLAYER_PREPARED";
    //视频播放器结束

    public static final String systemScreenOff = "android.intent.action.SCREEN_OFF";
    /**
     * Together with systemScreenOff above, equals the platform's screen on and off action strings;
     * the system delivers those through global broadcasts, so a receiver registered with
     * LocalBroadcastManager sees them only if app code re-sends them locally, for example with
     * sendAction.
     */
    public static final String systemScreenOn = "android.intent.action.SCREEN_ON";

    public static final String broard1314SetBanner = "BROAD_1314_SET_BANNER";
    public static final String broadLivePlayerStart = "BROAD_LIVE_PLAYER_START";
    public static final String broadCloseVodRoom = "BROAD_CLOSE_VOD_ROOM";
    public static final String broadRoomInfoRefresh = "BROAD_ROOM_INFO_REFRESH";
    public static final String broardSelectSort = "BROARD_SELECT_SORT";
    public static final String broadHorliveShowOrHideVersendview = "BROAD_HORLIVE_SHOW_OR_HIDE_VERSENDVIEW";
    public static final String actionRankHorShow = "ACTION_RANK_HOR_SHOW";
    public static final String actionNobleHorShow = "ACTION_NOBLE_HOR_SHOW";
    public static final String broadRotatePause = "BROAD_ROTATE_PAUSE";
    public static final String broadActionShowGiftLoc = "BROAD_ACTION_SHOW_GIFT_LOC";
    public static final String broadActionHideHorContainer = "BROAD_ACTION_HIDE_HOR_CONTAINER";
    public static final String broadActionClickLeft = "BROAD_ACTION_CLICK_LEFT";
    /**
     * Keyboard show and hide in settings are separate actions; a listener following the keyboard's
     * state must include both values.
     */
    public static final String broadActionSettingKeyboradShow = "BROAD_ACTION_SETTING_KEYBORAD_SHOW";
    public static final String broadActionSettingKeyboradHide = "BROAD_ACTION_SETTING_KEYBORAD_HIDE";
    public static final String broadActionLogin = "BROAD_ACTION_LOGIN";
    public static final String broardTaskRedShow = "BROARD_TASK_RED_SHOW";
    public static final String broadActionChangePhoto = "BROAD_ACTION_CHANGE_PHOTO";
    //普通弹幕
    public static final String broadActionTextNormal = "BROAD_ACTION_TEXT_NORMAL";
    //底部弹幕
    public static final String broadActionTextButtom = "BROAD_ACTION_TEXT_BUTTOM";
    //顶部弹幕
    public static final String broadActionTextTop = "BROAD_ACTION_TEXT_TOP";
    //横屏布局弹幕
    public static final String broadActionHorDanmu = "BROAD_ACTION_HOR_DANMU";
    /**
     * Hor danmu on the line above and hor hidden are unrelated values despite the shared HOR word;
     * neither matches a filter holding the other.
     */
    public static final String broadActionHorHidden = "BROAD_ACTION_HOR_HIDDEN";
    //显示礼物
    public static final String broadActionShowGiftView = "BROAD_ACTION_SHOW_GIFT_VIEW";
    public static final String broadActionShowGuessView = "BROAD_ACTION_SHOW_GUESS_VIEW";
    public static final String broadActionGetVerCardviewMargin = "BROAD_ACTION_GET_VER_CARDVIEW_MARGIN";
    public static final String broadRefreshColorDanmu = "BROAD_REFRESH_COLOR_DANMU";
    public static final String broadBarrageFastScroll = "BROAD_BARRAGE_FAST_SCROLL";
    //显示红点
    public static final String broadActionAppearRedSpot = "BROAD_ACTION_APPEAR_RED_SPOT";
    //隐藏红点
    public static final String broadActionDisappearRedSpot = "BROAD_ACTION_DISAPPEAR_RED_SPOT";
    //弹出送礼物弹框
    public static final String broadActionPopSendGift = "BROAD_ACTION_POP_SEND_GIFT";
    public static final String broadActionMindRoom = "BROAD_ACTION_MIND_ROOM";
    /**
     * Fans rank, week, month and guard lists each have a distinct value, so a broadcast for one
     * list reaches only receivers that added that list's action.
     */
    public static final String broadFansRankList = "BROAD_FANS_RANK_LIST";
    public static final String broadWeekList = "BROAD_WEEK_LIST";
    public static final String broadMonthList = "BROAD_MONTH_LIST";
    public static final String broadGuardList = "BROAD_GUARD_LIST";
    public static final String broadActionSendBag = "BROAD_ACTION_SEND_BAG";
    public static final String broadSpecailBanner = "BROAD_SPECAIL_BANNER";
    public static final String broadSetRoomIdToDanmu = "BROAD_SET_ROOM_ID_TO_DANMU";
    //新版弹幕
    public static final String broadNewDanmuModel = "BROAD_NEW_DANMU_MODEL";
    //关闭硬件加速
    public static final String broadSettintCloseHardware = "BROAD_SETTINT_CLOSE_HARDWARE";
    //打开硬件加速
    public static final String broadSettintOpenHardware = "BROAD_SETTINT_OPEN_HARDWARE";
    //点击休眠的按钮
    public static final String broadSettintSleepOpen = "BROAD_SETTINT_SLEEP_OPEN";
    //取消休眠
    public static final String broadSettintSleepClose = "BROAD_SETTINT_SLEEP_CLOSE";
    //设置休眠的时间
    public static final String broadSettintSleepTime = "BROAD_SETTINT_SLEEP_TIME";
    /**
     * Start and finish countdown are two values; a receiver following a countdown has to add both
     * to its filter.
     */
    public static final String broadStartCountdown = "BROAD_START_COUNTDOWN";
    public static final String broadFinishCountdown = "BROAD_FINISH_COUNTDOWN";
    /**
     * Logout is a separate value from broadActionLogin; a listener reacting to both sign-in and
     * sign-out needs both in its filter.
     */
    public static final String broadActionLoginout = "BROAD_ACTION_LOGINOUT";
    public static final String broadActionShareSucess = "BROAD_ACTION_SHARE_SUCESS";
    public static final String broadJumpId = "BROAD_JUMP_ID";
    public static final String broadChangeRoom = "BROAD_CHANGE_ROOM";
    public static final String broadSelectedGiftChange = "BROAD_SELECTED_GIFT_CHANGE";//礼物选中
    public static final String broadCreateSettingTouch = "BROAD_CREATE_SETTING_TOUCH";
    //房间内广播结束
    public static final String broadShare = "BROAD_SHARE";
    /**
     * 截屏
     */
    public static final String broadScreenShot = "BROAD_SCREEN_SHOT";
    /**
     * 截屏
     */
    public static final String broadScreenShotShare = "BROAD_SCREEN_SHOT_SHARE";
    /**
     * 横屏截屏
     */
    public static final String broadHorScreenShotShare = "BROAD_HOR_SCREEN_SHOT_SHARE";
    public static final String actionHorSetting = "ACTION_HOR_SETTING";
    /**
     * Select and select-dismiss share a prefix, but filter matching is by whole string, so a
     * filter holding one never receives the other.
     */
    public static final String actionHorRechargeDialogSelect = "ACTION_HOR_RECHARGE_DIALOG_SELECT";
    public static final String actionHorRechargeDialogSelectDismiss = "ACTION_HOR_RECHARGE_DIALOG_SELECT_DISMISS";
    public static final String actionLiveTransit = "ACTION_LIVE_TRANSIT";
    public static final String actionHorLiveVerClickTop = "ACTION_HOR_LIVE_VER_CLICK_TOP";
    //监听横屏输入框是否输入为空
    public static final String actionHorLiveEtEmpty = "ACTION_HOR_LIVE_ET_EMPTY";
    //监听横屏输入框是否输入不为空
    public static final String actionHorLiveEtNotEmpty = "ACTION_HOR_LIVE_ET_NOT_EMPTY";
    //监听竖屏屏表情发送
    public static final String actionHorLiveVerEmojiSend = "ACTION_HOR_LIVE_VER_EMOJI_SEND";
    //监听横屏屏表情发送
    public static final String actionHorLiveHorEmojiSend = "ACTION_HOR_LIVE_HOR_EMOJI_SEND";
    //监听横屏屏举报成功
    public static final String actionHorLiveHorReportSend = "ACTION_HOR_LIVE_HOR_REPORT_SEND";
    public static final String broadActionGtCloseDialogLoading = "BROAD_ACTION_GT_CLOSE_DIALOG_LOADING";
    public static final String actionRefreshMedalStatus = "ACTION_REFRESH_MEDAL_STATUS";
    public static final String actionDanmuColorSelected = "ACTION_DANMU_COLOR_SELECTED";
    public static final String actionShowingShowKeybroad = "ACTION_SHOWING_SHOW_KEYBROAD";
    //绑定手机刷新弹幕
    public static final String actionBindPhoneRefreshColorList = "ACTION_BIND_PHONE_REFRESH_COLOR_LIST";
    /**
     * Noble list and guard list more are values of their own, distinct from broadGuardList above,
     * so receivers of the guard list do not get the more action.
     */
    public static final String broadNobleList = "BROAD_NOBLE_LIST";
    public static final String broadActionJump = "BROAD_ACTION_JUMP";
    public static final String broadGuardListMore = "BROAD_GUARD_LIST_MORE";
    //是否显示乐播找人
    public static final String actionShowLeboFindPop = "ACTION_SHOW_LEBO_FIND_POP";

    //搜索热词点击
    public static final String actionHotWordItemClick = "ACTION_HOT_WORD_ITEM_CLICK";

    //竖屏弹幕开关
    public static final String broadVerDanmuSwitch = "BROAD_VER_DANMU_SWITCH";

    public static final String broadShowingPreDanmu = "BROAD_SHOWING_PRE_DANMU";
    /**
     * Remove and add of the viewpager move event are a pair; since local broadcasts are delivered
     * in send order, the later of the two sent is the last one a receiver handles.
     */
    public static final String broadRemoveViewpagerMoveEvent = "BROAD_REMOVE_VIEWPAGER_MOVE_EVENT";
    public static final String broadAddViewpagerMoveEvent = "BROAD_ADD_VIEWPAGER_MOVE_EVENT";
    public static final String broadActionCoinOrSeed = "BROAD_ACTION_COIN_OR_SEED";
    public static final String broadNobleGotoIpopover = "BROAD_NOBLE_GOTO_IPOPOVER";
    public static final String broadShowLiantongFlow = "BROAD_SHOW_LIANTONG_FLOW";
    public static final String broadShowAlertFromH5 = "BROAD_SHOW_ALERT_FROM_H5";

    // 打开广告浮层
    public static final String broadAdsFloatOpen = "BROAD_ADS_FLOAT_OPEN";
    // 关闭广告浮层
    public static final String broadAdsFloatClose = "BROAD_ADS_FLOAT_CLOSE";

    /**
     * Rank loaded and my fans rank reset loaded differ though both end in LOADED; matching is
     * exact, never by suffix or substring.
     */
    public static final String broadRankLoaded = "BROAD_RANK_LOADED";
    public static final String broadMyFansRankResetLoaded = "BROAD_MY_FANS_RANK_RESET_LOADED";
    public static final String broadGetRoomFansMedal = "BROAD_GET_ROOM_FANS_MEDAL";//获取直播间粉丝勋章
    public static final String broadRoomFansMedal = "BROAD_ROOM_FANS_MEDAL";//直播间粉丝勋章广播

    public static final String broadMyFansMedal = "BROAD_MY_FANS_MEDAL";//我的粉丝勋章广播
    public static final String broadWearFansMedal = "BROAD_WEAR_FANS_MEDAL";//佩戴粉丝勋章广播
    public static final String broadRoomRefreshRank = "BROAD_ROOM_REFRESH_RANK";//直播间刷新粉丝排行

    // 成功开通贵族
    public static final String broadOpenNobleSuccess = "BROAD_OPEN_NOBLE_SUCCESS";


    // 通知贵族开通成功
    public static final String broadNotifyOpenNobleSuccess = "BROAD_NOTIFY_OPEN_NOBLE_SUCCESS";

    // 注册成功
    public static final String broadActionRegisterSuc = "BROAD_ACTION_REGISTER_SUC";
    // 设置密码成功
    public static final String broadActionSetPasswordSuc = "BROAD_ACTION_SET_PASSWORD_SUC";
    // 充值成功
    public static final String broadActionRechargeSuc = "BROAD_ACTION_RECHARGE_SUC";
    // 长按内容
    public static final String broadLongClickContent = "BROAD_LONG_CLICK_CONTENT";
    // 点击名字
    public static final String broadClickName = "BROAD_CLICK_NAME";
}
