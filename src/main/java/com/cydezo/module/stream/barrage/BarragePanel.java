/*
 * Runs the bottom control bar and danmu input of a live room. The bar of buttons and the
 * SendBarrageView input take turns on screen: showInput opens the input, and layout changes of a
 * bound root view (the keyboard) set panelShowing and decide when the bar comes back. A send press
 * passes through checks for login, verification, trumpet stock and diamond cost before it reaches
 * the BarrageSendListener. Beauty and camera popups, and three link guide images timed by socket
 * messages, share the same buttons and the single guideImage. Call create first, then the setters,
 * then bindLayoutChange; call onDestroy and stopReceiver to release the socket handler and the
 * broadcast receiver.
 */
package com.cydezo.module.stream.barrage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.databinding.BindingAdapter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.DrawableRes;
import android.text.Editable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dalnolia.live.tv.boradcast.BroadcastHelper;
import com.dalnolia.live.tv.boradcast.BroadcastListener;
import com.dalnolia.live.tv.boradcast.ListBroadCastReceiver;
import com.cydezo.biz.core.base.service.LoginVerifyService;
import com.cydezo.biz.core.event.ActionEvent;
import com.cydezo.biz.core.event.RoomEvent;
import com.cydezo.biz.core.model.DanmuColorConfigModel;
import com.cydezo.biz.core.report.UrlHelper;
import com.cydezo.biz.giftpk.LinkButton;
import com.cydezo.biz.giftpk.LinkMessageHandler;
import com.cydezo.biz.guide.GuessGuideHelper;
import com.cydezo.biz.sendpanel.SendBarrageView;
import com.cydezo.biz.sendpanel.noble.NobleGuideDialog;
import com.cydezo.biz.strategy.config.DanmuType;
import com.cydezo.biz.strategy.config.RedPacketCache;
import com.cydezo.biz.strategy.config.RoomAppConfig;
import com.cydezo.lib.util.DensityUtilsAliases;
import com.cydezo.lib.util.PreferenceHelper;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.lib.util.log.Logger;
import com.cydezo.lib.widget.SimpleTextWatcher;
import com.cydezo.module.stream.R;
import com.cydezo.module.stream.databinding.CameraMenuBinding;
import com.cydezo.module.stream.utils.BeautyConfig;
import com.cydezo.module.stream.widget.BeautyFacePopup;

import la.ixlevel.live.callback.UserInfoCache;
import la.ixlevel.live.models.User;
import la.ixlevel.live.proto.gateway.LinkApply;
import la.ixlevel.live.proto.gateway.LinkBroadcast;
import la.ixlevel.live.proto.gateway.TextAttribe;
import la.ixlevel.live.socket.CallHandlerMethod;
import la.ixlevel.live.socket.SocketThreadController;
import la.ixlevel.live.socket.net.ThreadUtils;

import org.greenrobot.eventbus.EventBus;

import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.analytics.LogEventModel;

public class BarragePanel implements BroadcastListener {
    /**
     * Posted on EventBus by dismissChatPopup after the camera menu popup is dismissed.
     */
    public static final String EVENT_RE_PUSH = "Event_RePush";
    /**
     * Posted on EventBus by hideNoChatDialog before it dismisses the camera menu popup.
     */
    public static final String EVENT_SHOW_NO_CHAT_DIALOG = "Event_SHOW_NO_CHAT_DIALOG";

    /**
     * Called only from onPanelClosed.
     */
    public interface CallbackListener {
        void onCallback();
    }

    /**
     * Gets the inverse of the beauty switch: false when beauty is turned on, true when it is
     * turned off.
     */
    public interface StateListener{
        void onStateChanged(boolean currentViewOn);
    }

    /**
     * Set by bindLayoutChange; told true when the bound root's bottom edge moves up and false by
     * every method that hides the input view.
     */
    public interface PanelVisibilityListener {

        void onVisibilityChanged(boolean isPanelShowing);
    }

    /**
     * 发送弹幕监听
     */
    public interface BarrageSendListener {
        /**
         * @param v
         * @param text
         * @param isNormal         是否是普通弹幕, 处理传递值不一样情况
         * @param isSpecialControl 是否是特殊颜色控制弹幕
         * @param textAttribe      控制弹幕内容
         * @param sendDanmuType    弹幕发送类型
         */
        void onClick(View v, EditText text, boolean isNormal, boolean isSpecialControl, TextAttribe textAttribe, int sendDanmuType);
    }

    /**
     * Receives each beauty value change forwarded by onBeautyValueChanged.
     */
    public interface BeautyValueListener {
        void onValueChanged(int value, float level);
    }

    public interface AnchorListener{
        void onAnchorChanged(boolean currentViewOn);
    }

    /**
     * Forwarded every filter type change by onBeautyTypeChanged, if one is set.
     */
    private BeautyFacePopup.FilterTypeListener beautyTypeListener;/** 美颜类型变化回调 **/


    /**
     * Set by setCallback and called only by onPanelClosed.
     */
    private CallbackListener callback;
    private final View rootView;/** 布局 **/
    private final View panelButtons;
    private SendBarrageView barrageView;/** 弹幕面板控制器 **/
    /**
     * Taken from the root view's context in the constructor; showSoftKeyboard is its only user.
     */
    private final InputMethodManager inputMethodManager;
    private BarrageSendListener sendClickListener;/** 发送弹幕点击回调 **/
    /**
     * Becomes true only in onLayoutChanged when the root shrinks. showInput does not set it, so it
     * only turns true once the keyboard actually resizes the layout.
     */
    private boolean panelShowing;/** 是否显示输入面板 **/
    /**
     * True from a change in the bottom edge until the next layout pass in which the bottom does
     * not change.
     */
    private boolean keyboardChanging;/** 键渐变 **/
    /**
     * Set when the medal or emoji icon is tapped and cleared when the keyboard next opens. While
     * it is true, a closing keyboard does not collapse the input view.
     */
    private boolean keepPanelOpen = false;/** 保持面板打开 **/
    private AnchorListener anchorListener;

    public BeautyFacePopup getBeautyPanel() {
        return beautyPanel;
    }

    /**
     * Created on first use in showBeautyPanel and kept for reuse.
     */
    private BeautyFacePopup beautyPanel;
    /**
     * Built fresh on each showBeautySettingPopup and set to null by its dismiss listener.
     */
    private PopupWindow beautySettingPopup;
    /**
     * Binding for the camera menu popup; set in showChatPopup and cleared when that popup is
     * dismissed.
     */
    private CameraMenuBinding popupBinding = null;
    /**
     * Assigned from outside; every lifecycle and beauty method checks it for null before use.
     */
    public CameraPreviewController beautyController = null;
    /**
     * Recreated on each showChatPopup and never reset to null. hideNoChatDialog and dismissAndPost
     * use it without a check, so the popup must have been shown at least once before either is
     * called.
     */
    private PopupWindow chatPopup;
    /**
     * Set by replyToUser and cleared by the text watcher as soon as the text stops starting with
     * "@" plus the nickname.
     */
    private User replyUser;
    private ListBroadCastReceiver broadcastReceiver;
    /**
     * Read from the barrage view at construction and replaced whenever an
     * ACTION_DANMU_COLOR_SELECTED broadcast arrives.
     */
    private int sendDanmuType;// 当前弹幕类型
    /**
     * null sends a plain message; a non-null color marks a colour danmu, and a null color means a
     * one-diamond special danmu. sendBarrage sets it back to null when the balance is too low.
     */
    private  TextAttribe textAttribute;// 文字信息

    /**
     * One image view shared by the three link guides, each setting its own drawable. Any hide
     * method therefore clears whichever guide is on screen.
     */
    private ImageView guideImage = null;

    public View getRootView() {
        return rootView;
    }

    /**
     * Created once on first need and reused for both trumpet kinds, with updateView choosing mode
     * 3 or 4.
     */
    private NobleGuideDialog trumpetDialog;

    /**
     * Swaps the button bar for the input and broadcasts ACTION_SHOWING_SHOW_KEYBROAD. panelShowing
     * is left for onLayoutChanged to set once the keyboard resizes the layout.
     */
    public void showInput() {
        barrageView.setVisibility(View.VISIBLE);
        panelButtons.setVisibility(View.GONE);
        BroadcastHelper.sendAction("ACTION_SHOWING_SHOW_KEYBROAD");
    }

    public static BarragePanel create(View rootView, ImageView guideImage) {
        return new BarragePanel(rootView, guideImage);
    }

    /**
     * Wires live_button_0 to open the input, live_button_1 to post a RoomEvent, live_button_2 to
     * the camera menu popup and live_button_6 to the beauty menu. The broadcast receiver is
     * registered here, so stopReceiver must be called later. sendDanmuType is read last, after the
     * barrage view is configured.
     */
    private BarragePanel(View rootView, ImageView guideImage) {
        this.inputMethodManager = (InputMethodManager) rootView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        this.rootView = rootView;
        this.guideImage = guideImage;
        this.panelButtons = rootView.findViewById(R.id.live_panel_buttons);
        this.barrageView = (SendBarrageView) rootView.findViewById(R.id.send_barrage_view);
        barrageView.setNoMallImport(true);
        barrageView.setNoGiftImport(true);
        barrageView.setCategory(1);
        beautyButton = (ImageButton) panelButtons.findViewById(R.id.live_button_6);
        panelButtons.findViewById(R.id.live_button_0).setOnClickListener(this::onShowInputClick);
        panelButtons.findViewById(R.id.live_button_1).setOnClickListener(this::onRoomEventClick);
        panelButtons.findViewById(R.id.live_button_2).setOnClickListener(this::onCameraMenuClick);
        beautyButton.setOnClickListener(this::onBeautyClick);
        // Drops the reply target once the user edits the prefix away. For nickname "Ann", the text
        // "@Ann hi" keeps replyUser, while deleting one "n" gives "@An hi", which no longer starts
        // with "@Ann", so replyUser and the EditText tag are cleared.
        barrageView.getEtComment().addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if(replyUser != null && !s.toString().startsWith("@" + replyUser.nickname)){
                    replyUser = null;
                    barrageView.getEtComment().setTag(null);
                }
            }
        });
        // The keyboard's send action and the Enter key both route through onEditorAction to
        // sendBarrage.
        barrageView.getEtComment().setOnEditorActionListener((v, actionId, event) -> onEditorAction(v, actionId, event));
        barrageView.getSendDanmu().setOnClickListener(this::onSendClick);
        // A medal or emoji tap can close the keyboard; flagging it first keeps the input view on
        // screen when onLayoutChanged sees the root grow.
        barrageView.setOnMedalOrEmojiIconClickListener(this::markKeepPanelOpen);
        registerReceiver();
        sendDanmuType = barrageView.getMSendDanmuType();
    }

    final void onShowInputClick(View view) {
        showInput();
    }

    final void onRoomEventClick(View view) {
        postRoomEvent();
    }

    /**
     * Consumes and ignores Enter events that are not ACTION_DOWN, so one key press sends only
     * once. IME_ACTION_SEND or Enter key-down calls sendBarrage, which always returns true. Any
     * other action returns false and sendBarrage is not called.
     */
    final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() != KeyEvent.ACTION_DOWN) {
            return true;
        }
        return ((actionId == EditorInfo.IME_ACTION_SEND) || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) && sendBarrage(v);
    }

    final void markKeepPanelOpen(){
        this.keepPanelOpen = true;
    }

    /**
     * 发送弹幕
     *
     * @param v
     * @return 默认返回true
     */
    private boolean sendBarrage(View v) {
        //发送弹幕统计
        AnalyticsClient.getInstance().trackEvent(629);
        // Trimmed first, so text made only of whitespace counts as empty.
        String inputText = this.barrageView.getEtComment().getText().toString().trim();
        if (UrlHelper.isBlank((CharSequence) inputText)) {
            ToastUtils.showToast(rootView.getContext(), "输入为空");
            return true;
        }
        //判断登录
        if (!UserInfoCache.isLoggedIn()) {
            ARouter.getInstance().build("/login/on").navigation();
            return true;
        }

        //显示无验证框，引导验证才能发言
        if (RoomAppConfig.getInstance().isSharePanelShown() && !UserInfoCache.currentUserHasAuthFlag1()) {
            LoginVerifyService verifyService = (LoginVerifyService) ARouter.getInstance().build("/login/verify/mobile/service").navigation();
            verifyService.startVerify((Activity) rootView.getContext());
            return true;
        }

        // Trumpet type 2 checks the zone count and type 1 the world count. A missing count stops
        // the send silently. An amount of exactly 0 opens the noble guide dialog, in mode 3 for
        // zone and mode 4 for world, instead of sending.
        if (sendDanmuType == DanmuType.TRUMPET) {
            // This local shadows the field with the same object returned by getBarrageView.
            final SendBarrageView barrageView = getBarrageView();
            if (barrageView == null) {
                return true;
            }
            if (barrageView.getTrumpetType() == 2) {
                if (barrageView.trumpetCount == null || barrageView.trumpetCount.zone == null) {
                    return true;
                }
                if (barrageView.trumpetCount.zone.amount == 0) {
                    if (trumpetDialog == null) {
                        String uid = UserInfoCache.getCurrentUser().uid + "";
                        String nickname = UserInfoCache.getCurrentUser().nickname;
                        String no = UserInfoCache.getCurrentUser().no;
                        trumpetDialog = new NobleGuideDialog(barrageView.getContext(), uid, nickname, no);
                    }
                    trumpetDialog.updateView(3, UserInfoCache.getNobleWeight(), UserInfoCache.getNoble().status);
                    trumpetDialog.show();
                    return true;
                }
            } else if (barrageView.getTrumpetType() == 1) {
                if (barrageView.trumpetCount == null || barrageView.trumpetCount.world == null) {
                    return true;
                }
                // 小于1表示使用完了
                if (barrageView.trumpetCount.world.amount == 0) {
                    String uid = UserInfoCache.getCurrentUser().uid + "";
                    String nickname = UserInfoCache.getCurrentUser().nickname;
                    String no = UserInfoCache.getCurrentUser().no;
                    if (trumpetDialog == null) {
                        trumpetDialog = new NobleGuideDialog(barrageView.getContext(), uid, nickname, no);
                    }
                    trumpetDialog.updateView(4, UserInfoCache.getNobleWeight(), UserInfoCache.getNoble().status);
                    trumpetDialog.show();
                    return true;
                }
            }
        }
        // Charges locally before dispatch. A colour danmu with payMethod 0 costs
        // danmuColorConfig.data.price, so setDanmuColorConfig must run first; a balance of 10 with
        // price 3 leaves 7 in the cache. A special danmu without colour costs 1. If the balance is
        // short, the normal-danmu icon is clicked and the message goes out as plain text.
        if (textAttribute != null) {
            if (textAttribute.color != null) {
                if (textAttribute.payMethod != null && textAttribute.payMethod == 0 ) {
                    if (UserInfoCache.getDiamond() < danmuColorConfig.data.price) {
                        ToastUtils.showToast("余额不足，已为您切换至普通弹幕");
                        // Clicking the normal icon switches the input's own selection back, so
                        // later sends start as plain too.
                        barrageView.getMIvDanmuNormal().performClick();
                        textAttribute = null;
                    }else{
                        UserInfoCache.setDiamond(UserInfoCache.getDiamond()-danmuColorConfig.data.price);
                    }
                }
            } else {
                if (UserInfoCache.getDiamond() < 1) {
                    ToastUtils.showToast("余额不足，已为您切换至普通弹幕");
                    barrageView.getMIvDanmuNormal().performClick();
                    textAttribute = null;
                }else{
                    UserInfoCache.setDiamond(UserInfoCache.getDiamond()-1);
                }
            }
        }

        // isNormal is true only for an attribute without colour and isSpecialControl only for one
        // with colour; a plain message passes false, false and null. The listener does the actual
        // sending, and nothing here clears the input.
        if (sendClickListener != null) {
            sendClickListener.onClick(v, this.barrageView.getEtComment(), textAttribute != null && textAttribute.color == null , textAttribute != null && textAttribute.color != null, textAttribute,sendDanmuType);

        }
        return true;
    }

    /**
     * Listens for colour selection and for the emoji send request from the horizontal layout;
     * onReceive handles both.
     */
    private void registerReceiver() {
        broadcastReceiver = ListBroadCastReceiver.create(barrageView.getContext(), this);
        broadcastReceiver.addAction("ACTION_DANMU_COLOR_SELECTED");
        broadcastReceiver.addAction("ACTION_HOR_LIVE_VER_EMOJI_SEND");
        broadcastReceiver.register();
    }

    /**
     * Hides live_button_2, which the constructor wires to the camera menu popup.
     */
    public void hideSendButton(){
        panelButtons.findViewById(R.id.live_button_2).setVisibility(View.GONE);
    }

    private LinkMessageHandler linkPkController;

    /**
     * Registers this object with the socket controller so that the two onMessage overloads receive
     * link messages. The LinkMessageHandler is built only once, and only if the link button
     * exists. The list guide is scheduled 60 seconds later when canShow returns false for its key.
     */
    public void startLinkPk(int giftPkEntry){
        LinkButton button = (LinkButton) panelButtons.findViewById(R.id.link_button);
        SocketThreadController.getInstance().registerOwnedHandler(this, giftPkEntry);
        if(linkPkController == null && button != null) {
            linkPkController = new LinkMessageHandler(button, giftPkEntry);
        }

        if (!GuessGuideHelper.canShow(":LINK_LIST_GUIDE")) {
            ThreadUtils.runOnMainThreadDelayed(linkListGuideHider, 60 * 1000);
        }
    }

    /**
     * Each Runnable is kept in a field so that cancelMainThread can remove the same instance that
     * was posted.
     */
    private Runnable linkListGuideHider = this::showLinkListGuide;

    /**
     * consumeFirstShow gates each guide. The image is swapped either way, but it is made visible
     * only while the input panel is closed.
     */
    final void showLinkListGuide() {
        if (GuessGuideHelper.consumeFirstShow(":LINK_LIST_GUIDE")) {
            guideImage.setImageResource(R.drawable.img_link_apply_list_guide);
            if(!isPanelShowing()) {
                guideImage.setVisibility(View.VISIBLE);
            }
        }
    }

    private Runnable newApplyGuideHider = this::showNewApplyGuide;

    final void showNewApplyGuide() {
        if (GuessGuideHelper.consumeFirstShow(":LINK_NEW_APPLY_GUIDE")) {
            guideImage.setImageResource(R.drawable.img_link_new_anchor_apply_guide);
            if(!isPanelShowing()) {
                guideImage.setVisibility(View.VISIBLE);
            }
        }
    }

    private Runnable canApplyGuideHider = this::showCanApplyGuide;

    final void showCanApplyGuide() {
        if (GuessGuideHelper.consumeFirstShow(":Link_CAN_APPLY_GIFT_PK_GUIDE")) {
            guideImage.setImageResource(R.drawable.img_link_can_apply_gift_pk_guide);
            if(!isPanelShowing()) {
                guideImage.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * A LinkApply of type 2 clears the other two guides and shows the new-apply guide 200 ms
     * later, when canShow is false for its key.
     */
    @CallHandlerMethod
    public void onMessage(LinkApply apply) {
        if (apply.type == 2) {
            if (!GuessGuideHelper.canShow(":LINK_NEW_APPLY_GUIDE")) {
                hideLinkApplyGuide();
                hideCanApplyGuide();
                ThreadUtils.runOnMainThreadDelayed(newApplyGuideHider, 200);
            }
        }
    }

    /**
     * type is checked for null before it is compared with an int, which would otherwise throw on
     * unboxing. For type 2, status 1 schedules the can-apply guide after 60 seconds, and any other
     * status hides it.
     */
    @CallHandlerMethod
    public void onMessage(LinkBroadcast msg) {
        if (msg.type == null) {
            return;
        }
        if (msg.type == 2) {
            if (msg.status == 1) {
                if (!GuessGuideHelper.canShow(":Link_CAN_APPLY_GIFT_PK_GUIDE")) {
                    hideLinkApplyGuide();
                    hideNewApplyGuide();
                    ThreadUtils.runOnMainThreadDelayed(canApplyGuideHider, 60000L);
                }
            } else {
                hideCanApplyGuide();
            }
        }
    }

    /**
     * Hides the shared image whatever it shows, then cancels only this guide's pending runnable.
     */
    private void hideLinkApplyGuide() {
        if (guideImage != null && guideImage.getVisibility() == View.VISIBLE) {
            guideImage.setVisibility(View.GONE);
        }
        ThreadUtils.cancelMainThread(linkListGuideHider);
    }

    private void hideNewApplyGuide() {
        if (guideImage != null && guideImage.getVisibility() == View.VISIBLE) {
            guideImage.setVisibility(View.GONE);
        }
        ThreadUtils.cancelMainThread(newApplyGuideHider);
    }

    private void hideCanApplyGuide() {
        if (guideImage != null && guideImage.getVisibility() == View.VISIBLE) {
            guideImage.setVisibility(View.GONE);
        }
        ThreadUtils.cancelMainThread(canApplyGuideHider);
    }

    /**
     * Tells the link handler that applying is done, if startLinkPk created one.
     */
    public void pauseLinkPk(){
        if(linkPkController != null) {
            linkPkController.onApplyDone();
        }
    }

    /**
     * Clears all three guides and their timers and makes the link entry visible again.
     */
    public void resetLinkState(){
        hideLinkApplyGuide();
        hideNewApplyGuide();
        hideCanApplyGuide();
        if(linkPkController != null){
            linkPkController.setLinkVisible(true);
        }
    }

    public void onPanelClosed(){
        if (callback != null) {
            callback.onCallback();
        }
    }

    /**
     * Dismisses the camera menu popup without a null check (see chatPopup).
     */
    public void hideNoChatDialog(){
        EventBus.getDefault().post(EVENT_SHOW_NO_CHAT_DIALOG);
        chatPopup.dismiss();
    }

    /**
     * Safe to call before any popup has been shown; the event is posted either way.
     */
    public void dismissChatPopup(){
        if (chatPopup != null){
            chatPopup.dismiss();
        }
        EventBus.getDefault().post(EVENT_RE_PUSH);
    }

    /**
     * Posts the ActionEvent before dismissing; like hideNoChatDialog, it needs chatPopup to exist.
     */
    public void dismissAndPost(){
        EventBus.getDefault().post(new ActionEvent(20));
        chatPopup.dismiss();
    }

    private void postRoomEvent() {
        EventBus.getDefault().post(new RoomEvent());
    }

    /**
     * Taken from live_button_6 in the constructor; the low-performance popup changes its icon to
     * match the chosen mode.
     */
    private ImageButton beautyButton;

    final void onBeautyClick(View view){
        showBeautyMenu(view);
    }

    final void onCameraMenuClick(View view){
        showChatPopup(view);
    }

    final boolean onSendClick(View view){
        return sendBarrage(view);
    }

    /**
     * The flag_low_performance_phone preference selects the small three-option popup; otherwise
     * the full beauty panel opens.
     */
    private void showBeautyMenu(View view){
        if(PreferenceHelper.getInstance().getBoolean("flag_low_performance_phone", false)){
            showBeautySettingPopup(view);
        }else {
            showBeautyPanel(true);
        }
    }

    /**
     * Creates the panel once, anchored on the beauty button. Each call reapplies the saved levels
     * from BeautyConfig, sets the three listeners again and shows the panel.
     */
    private void showBeautyPanel(boolean update) {
        if (beautyPanel == null){
            beautyPanel = new BeautyFacePopup(getRootView().getContext(), beautyButton);
        }

        if(beautyPanel != null){
            beautyPanel.applyValues(BeautyConfig.getLevels());
        }

        beautyPanel.setFilterListener(this::onBeautyTypeChanged);// 美颜会变化回调
        beautyPanel.setValueListener(this::onBeautyValueChanged);// 美颜选择项值变化回调
        beautyPanel.setStateListener(this::onBeautyToggle);// 开关美颜回调
        beautyPanel.show();
    }

    /**
     * Only turning beauty off is logged, with the type passed in.
     */
    final void onBeautyToggle(boolean on, String type){
        if(on){
            if(stateListener != null) stateListener.onStateChanged(false);
        } else{
            if(stateListener != null) stateListener.onStateChanged(true);
            LogEventModel event = new LogEventModel();
            event.category = "anchor";
            event.eventId = "beauty";
            event.v4 = "1";
            event.v5 = "4";
            event.v7 = type;

            AnalyticsClient.getInstance().trackEvent(event);
        }
    }

    /**
     * Logs the pair, then forwards it only when a value listener is set.
     */
    final void onBeautyValueChanged(int value, float level) {
        Logger.log("SettingPopupWindow", (Object) ("type == " + value + "    value == " + level));
        if (beautyValueListener != null) {
            beautyValueListener.onValueChanged(value, level);
        }
    }

    final void onBeautyTypeChanged(int filterType){
        if(beautyTypeListener != null) beautyTypeListener.onFilterTypeChanged(filterType);
    }

    public void setCallback(CallbackListener callback) {
        this.callback = callback;
    }

    public void setBeautyValueListener(BeautyValueListener beautyValueListener){
        this.beautyValueListener = beautyValueListener;
    }

    public void setBeautyTypeListener(BeautyFacePopup.FilterTypeListener beautyTypeListener){
        this.beautyTypeListener = beautyTypeListener;
    }

    private BeautyValueListener beautyValueListener;

    public void setAnchorListener(AnchorListener anchorListener) {
        this.anchorListener = anchorListener;
    }

    public void setStateListener(StateListener stateListener){
        this.stateListener = stateListener;
    }

    private StateListener stateListener;

    /**
     * Each option is highlighted at alpha 1.0 and the others set to 0.4, based on
     * beauty_face_type, which defaults to 2. A stored value outside 0 to 2 leaves all three at
     * their layout alpha. The screen location is read now, but the popup is shown in a posted
     * runnable so that it opens after the current pass.
     */
    private void showBeautySettingPopup(View view){
        int width;
        int height;
        int[] location;

        View popupView = LayoutInflater.from(view.getContext()).inflate(R.layout.popup_beauty_setting_low_showing, null);
        TextView tvClose = (TextView) popupView.findViewById(R.id.text_beauty_setting_close);
        TextView tvCommon = (TextView) popupView.findViewById(R.id.text_beauty_setting_common);
        TextView tvPerformance = (TextView) popupView.findViewById(R.id.text_beauty_setting_performance);

        tvClose.setOnClickListener(v -> onBeautyClose(tvClose, tvCommon, tvPerformance, v));

        tvCommon.setOnClickListener(v -> onBeautyCommon(tvClose, tvCommon, tvPerformance, v));

        tvPerformance.setOnClickListener(v -> onBeautyPerformance(tvClose, tvCommon, tvPerformance, v));


        int beautyType = PreferenceHelper.getInstance().getInt("beauty_face_type", 2);

        if(beautyType == 0){
            tvClose.setAlpha(1.0F);
            tvCommon.setAlpha(0.4F);
            tvPerformance.setAlpha(0.4F);
        }
        else if(beautyType == 1) {
            tvClose.setAlpha(0.4F);
            tvCommon.setAlpha(1.0F);
            tvPerformance.setAlpha(0.4F);
        }
        else if(beautyType == 2) {
            tvClose.setAlpha(0.4F);
            tvCommon.setAlpha(0.4F);
            tvPerformance.setAlpha(1.0F);
        }

        // A popup 70 by 130 dp, later centred horizontally above the anchor.
        width = DensityUtilsAliases.dp2px(70.0F);
        height = DensityUtilsAliases.dp2px(130.0F);
        this.beautySettingPopup = new PopupWindow(popupView, width, height);
        this.beautySettingPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.beautySettingPopup.setFocusable(true);
        this.beautySettingPopup.setAnimationStyle(R.style.BizAnchorWindowAnim);
        this.beautySettingPopup.setOutsideTouchable(true);
        // Clearing the field on dismiss lets showPopupAt and the option handlers tell whether the
        // popup is still alive.
        this.beautySettingPopup.setOnDismissListener(this::clearBeautySettingPopup);
        location = new int[2];
        view.getLocationOnScreen(location);
        int finalWidth = width;
        int finalHeight = height;
        view.post(() -> showPopupAt(view, location, finalWidth, finalHeight));
    }

    /**
     * Saves mode 0 and updates the highlight and button icon. The controller is called, and the
     * event logged, only when beautyController is set.
     */
    final void onBeautyClose(TextView tvClose, TextView tvCommon, TextView tvPerformance, View view){
        PreferenceHelper.getInstance().putInt("beauty_face_type", 0);
        tvClose.setAlpha(1.0F);
        tvCommon.setAlpha(0.4F);
        tvPerformance.setAlpha(0.4F);
        this.beautyButton.setImageResource(R.drawable.ic_meyan_shuping_close);
        if(beautyController != null){
            beautyController.setBeautyType(0);
            LogEventModel event = new LogEventModel();
            event.category = "anchor";
            event.eventId = "beauty";
            event.v4 = "2";
            event.v5 = "4";

            AnalyticsClient.getInstance().trackEvent(event);
        }
        if (this.beautySettingPopup != null) {
            this.beautySettingPopup.dismiss();
        }
    }

    /**
     * Same steps as onBeautyClose for mode 1, with its own icon and analytics code.
     */
    final void onBeautyCommon(TextView tvClose, TextView tvCommon, TextView tvPerformance, View view){
        PreferenceHelper.getInstance().putInt("beauty_face_type", 1);
        tvClose.setAlpha(0.4F);
        tvCommon.setAlpha(1.0F);
        tvPerformance.setAlpha(0.4F);
        this.beautyButton.setImageResource(R.drawable.ic_meyan_shuping_jichu);
        if(beautyController != null){
            beautyController.setBeautyType(1);

            LogEventModel event = new LogEventModel();
            event.category = "anchor";
            event.eventId = "beauty";
            event.v4 = "3";
            event.v5 = "4";

            AnalyticsClient.getInstance().trackEvent(event);
        }

        if (this.beautySettingPopup != null) {
            this.beautySettingPopup.dismiss();
        }
    }

    /**
     * Same steps for mode 2, then also opens the full beauty panel after the small popup is
     * dismissed.
     */
    final void onBeautyPerformance(TextView tvClose, TextView tvCommon, TextView tvPerformance, View view){
        PreferenceHelper.getInstance().putInt("beauty_face_type", 2);
        tvClose.setAlpha(0.4F);
        tvCommon.setAlpha(0.4F);
        tvPerformance.setAlpha(1.0F);
        this.beautyButton.setImageResource(R.drawable.ic_meyan_shuping_gaoji);
        if(beautyController != null){
            beautyController.setBeautyType(2);

            LogEventModel event = new LogEventModel();
            event.category = "anchor";
            event.eventId = "beauty";
            event.v4 = "1";
            event.v5 = "4";

            AnalyticsClient.getInstance().trackEvent(event);
        }

        if (this.beautySettingPopup != null) {
            this.beautySettingPopup.dismiss();
        }
        showBeautyPanel(false);
    }

    final void clearBeautySettingPopup(){
        this.beautySettingPopup = null;
    }

    /**
     * Does nothing if the popup was dismissed before this posted runnable ran. For an anchor at
     * x=500 that is 100 px wide and a popup 140 px wide, x = 500 - 70 + 50 = 480, so the popup's
     * centre at 550 matches the anchor's centre. y places the popup's bottom edge at the anchor's
     * top.
     */
    final void showPopupAt(View view, int[] location, int finalWidth, int finalHeight){
        if (this.beautySettingPopup != null) {
            this.beautySettingPopup.showAtLocation(view, Gravity.NO_GRAVITY, location[0] - finalWidth / 2 + view.getWidth() / 2, location[1] - finalHeight);
        }
    }

    /**
     * Builds a new data-bound menu on every tap, with this panel as presenter and beautyController
     * as view model. It is 128 by 350 dp and placed with the same centring formula as showPopupAt.
     */
    private void showChatPopup(View v){
        popupBinding =  CameraMenuBinding.inflate(LayoutInflater.from(v.getContext()),null,false);
        View view =popupBinding.getRoot();
        popupBinding.setPresenter(BarragePanel.this);
        popupBinding.setViewModel(beautyController);

        int[] location;

        int width = DensityUtilsAliases.dp2px(128.0F);
        int height = DensityUtilsAliases.dp2px(350.0F);

        chatPopup = new PopupWindow(view, width, height);
        chatPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        chatPopup.setFocusable(true);
        chatPopup.setAnimationStyle(R.style.BizAnchorWindowAnim);
        chatPopup.setOutsideTouchable(true);

        location = new int[2];
        v.getLocationOnScreen(location);

        chatPopup.showAtLocation(v, Gravity.NO_GRAVITY, location[0] - width / 2 + v.getWidth() / 2, location[1] - height);
        chatPopup.setOnDismissListener(this::clearChatPopup);

    }

    /**
     * Only the binding is released; chatPopup keeps its reference.
     */
    final void clearChatPopup(){
        popupBinding = null;
    }

    /**
     * One listener serves live_button_3, 4, 5 and 7, so it must tell them apart by view id. Button
     * 7 shows or hides according to RedPacketCache.
     */
    public void setButtonClickListener(View.OnClickListener listener) {
        panelButtons.findViewById(R.id.live_button_3).setOnClickListener(listener);
        panelButtons.findViewById(R.id.live_button_4).setOnClickListener(listener);
        panelButtons.findViewById(R.id.live_button_5).setOnClickListener(listener);
        panelButtons.findViewById(R.id.live_button_7).setOnClickListener(listener);
        final int visibility = RedPacketCache.getVisibility();
        panelButtons.findViewById(R.id.live_button_7).setVisibility(visibility);
    }

    /**
     * Returns true only if the input was visible and has now been swapped back to the buttons.
     */
    public boolean hideBarrageInput() {
        if (barrageView.getVisibility() == View.VISIBLE) {
            this.barrageView.setVisibility(View.GONE);
            this.panelButtons.setVisibility(View.VISIBLE);
            this.panelShowing = false;
            if(panelVisibilityListener != null) {
                panelVisibilityListener.onVisibilityChanged(false);//面板状态监听
            }
            return true;
        }
        return false;
    }

    /**
     * 发送弹幕按钮点击接口
     *
     * @param listener
     */
    public void setSendClickListener(BarrageSendListener listener) {
        this.sendClickListener = listener;
    }

    /**
     * @用户并填入输入框
     *
     * @param replyUser
     */
    public void replyToUser(User replyUser) {
        this.replyUser = replyUser;
        String s = "@" + replyUser.nickname + " ";
        barrageView.getEtComment().setTag(replyUser);
        barrageView.getEtComment().setText(s);
        barrageView.getEtComment().setSelection(s.length());
    }

    /**
     * Asks for the keyboard and then at once hides it from the input's window. It ends with the
     * buttons showing: hideBarragePanel runs even when keepPanelOpen is set, so the visibility
     * listener may be told false twice.
     */
    public void showSoftKeyboard() {
        this.inputMethodManager.showSoftInput(barrageView.getEtComment(), InputMethodManager.SHOW_IMPLICIT);
        this.inputMethodManager.hideSoftInputFromWindow(barrageView.getEtComment().getWindowToken(), 0);
        hideBarrageIfNotKept();
        hideBarragePanel();
    }


    /**
     * Checked by the guide methods so that a guide never appears over an open input.
     */
    public boolean isPanelShowing() {
        return this.panelShowing;
    }

    /**
     * Collapses the input to the buttons unless a medal or emoji tap asked for it to stay open.
     */
    private void hideBarrageIfNotKept() {
        if (!this.keepPanelOpen) {
            this.barrageView.setVisibility(View.GONE);
            this.panelButtons.setVisibility(View.VISIBLE);
            this.panelShowing = false;
            if(panelVisibilityListener != null) {
                panelVisibilityListener.onVisibilityChanged(false);//面板状态监听
            }
        }
    }

    /**
     * Same as hideBarrageIfNotKept, but it does not check keepPanelOpen.
     */
    private void hideBarragePanel() {
        this.barrageView.setVisibility(View.GONE);
        this.panelButtons.setVisibility(View.VISIBLE);
        this.panelShowing = false;
        if(panelVisibilityListener != null) {
            panelVisibilityListener.onVisibilityChanged(false);//面板状态监听
        }
    }

    private PanelVisibilityListener panelVisibilityListener;

    /**
     * The bottom edge of the given root stands in for keyboard state, so it should be a view that
     * resizes with the keyboard.
     */
    public void bindLayoutChange(View root, PanelVisibilityListener listener) {
        this.panelVisibilityListener = listener;
        root.addOnLayoutChangeListener(this::onLayoutChanged);
    }

    /**
     * An oldBottom of 0 is the first layout and is ignored. A larger bottom, for example 1200 to
     * 1920, means the keyboard closed, and the input collapses unless kept. A smaller bottom, for
     * example 1920 to 1200, means it opened: the keep flag is cleared, guides are hidden and
     * panelShowing becomes true.
     */
    final void onLayoutChanged(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (oldBottom != 0 && oldBottom != bottom) {
            this.keyboardChanging = true;
            if (oldBottom < bottom) {//隐藏输入框
                hideBarrageIfNotKept();//隐藏面板
            }else{//显示输入框
                this.keepPanelOpen = false;//表示不保持
                hideGuide();
                panelShowing = true;
                if(panelVisibilityListener != null) {
                    panelVisibilityListener.onVisibilityChanged(true);//面板状态监听
                }
            }
        }else if(keyboardChanging){
            this.keyboardChanging = false;
        }
    }

    /**
     * Hides the image but leaves scheduled guides pending; if one fires later while the panel is
     * open, it only swaps the drawable.
     */
    private void hideGuide() {
        if (guideImage != null && guideImage.getVisibility() == View.VISIBLE) {
            guideImage.setVisibility(View.GONE);
        }
    }

    /**
     * Cancels every guide timer and releases the link and socket handlers. The broadcast receiver
     * is released separately by stopReceiver.
     */
    public void onDestroy() {
        hideLinkApplyGuide();
        hideNewApplyGuide();
        hideCanApplyGuide();
        if (linkPkController != null) {
            linkPkController.unregister();
        }
        SocketThreadController.getInstance().unregisterHandler(this);
    }

    /**
     * sendBarrage reads its data.price as the cost of a colour danmu with payMethod 0.
     */
    private DanmuColorConfigModel danmuColorConfig;

    public void setDanmuColorConfig(DanmuColorConfigModel danmuColorConfig) {
        this.danmuColorConfig = danmuColorConfig;
    }

    public void onPause() {
        if (beautyController != null) {
            beautyController.pause();
        }
    }

    public void onResume() {
        if (beautyController != null) {
            beautyController.resume();
        }
    }

    /**
     * Stopping pauses the camera preview the same way onPause does.
     */
    public void onStop() {
        if (beautyController != null) {
            beautyController.pause();
        }
    }

    /**
     * Data binding adapter that lets a layout bind android:src to a drawable resource id; data
     * binding requires it to be static.
     */
    @BindingAdapter("android:src")
    public static void setImageSource(ImageView imageView, @DrawableRes int resource) {
        imageView.setImageResource(resource);
    }

    /**
     * Unlike the hide methods, it neither clears panelShowing nor notifies the visibility
     * listener.
     */
    public void showButtons() {
        barrageView.setVisibility(View.GONE);
        panelButtons.setVisibility(View.VISIBLE);
    }

    /**
     * A colour selection stores the new type, or -1 when the extra is missing, and the attribute,
     * which may be null. The emoji request sends at once with a null view, which is passed on to
     * the listener.
     */
    @Override
    public void onReceive(String action, Intent intent) {
        if (action.equals("ACTION_DANMU_COLOR_SELECTED")){
            sendDanmuType = intent.getIntExtra("intent_send_danmu_type", -1);
            textAttribute = (TextAttribe) intent.getSerializableExtra("text_attribe");// 控制弹幕
        }else if ("ACTION_HOR_LIVE_VER_EMOJI_SEND".equals(action)){
            sendBarrage(null);
        }
    }

    public SendBarrageView getBarrageView() {
        return barrageView;
    }

    /**
     * Pairs with the registration done in the constructor.
     */
    public void stopReceiver(){
        broadcastReceiver.unregister();
    }

}
