/*
 * Drives the live-room gift panel: it holds the selected tab (1 gift, 2 noble, 3 prop, as set by
 * the select methods), the gift picker adapter built in initGiftPanel, and a set of registered
 * panel views, and turns user actions into socket messages, navigation, dialogs and view updates.
 * Sending a gift runs sendGift's checks, then sendGiftRequest, which sends a GiftUp message,
 * echoes local gifts into animation, gift card and danmu views, debits the cached diamonds and
 * starts a combo. Props follow the same path through usePropBag with a BagUp message. Tab, count
 * and dialog updates target getCurrentView, the first registered view whose panel is showing. The
 * constructor registers with EventBus, so release must be called to unregister, and initGiftPanel
 * must run before tab, count or send calls because several of them dereference giftPanelAdapter
 * directly.
 */
package com.cydezo.module.live_room.controller.gift_bag_list_new;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dalnolia.live.tv.model.GiftPopCurrentModel;
import com.dalnolia.live.tv.model.NewDanmuSocketModel;
import com.cydezo.biz.core.event.NobleOpenEvent;
import com.cydezo.biz.core.model.MedalStatusModel;
import com.cydezo.biz.core.report.ErrorReporter;
import com.cydezo.biz.core.report.UrlHelper;
import com.cydezo.biz.floatwindow.FloatWindowHelper;
import com.cydezo.biz.recharge.fragment.QiongRechargeDialogFragment;
import com.cydezo.biz.sendpanel.giftbag.helper.GiftBagNotifier;
import com.cydezo.biz.spannable.Spannable;
import com.cydezo.biz.strategy.WebUrls;
import com.cydezo.biz.strategy.analytics.ShareEventTracker;
import com.cydezo.biz.widget.gift.SpecialGiftTextEditDialog;
import com.cydezo.lib.util.DensityUtilsAliases;
import com.cydezo.lib.util.NetworkUtils;
import com.cydezo.lib.util.PreferenceHelper;
import com.cydezo.lib.util.ScreenUtils;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.lib.util.log.Logger;
import com.cydezo.module.live_room.adapter.gift.GiftPopListener;
import com.cydezo.module.live_room.controller.danmu.DanmuViewModel;
import com.cydezo.module.live_room.controller.danmu.base.DanmuContract;
import com.cydezo.module.live_room.controller.gift_anim.GiftAnimContract;
import com.cydezo.module.live_room.controller.gift_card.base.GiftCardContract;
import com.cydezo.module.live_room.popupwindow.giftcount.GiftCountPopup;
import com.cydezo.module_live_room.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.regex.Pattern;

import la.ixlevel.live.callback.UserInfoCache;
import la.ixlevel.live.models.GiftConfig;
import la.ixlevel.live.models.PropBean;
import la.ixlevel.live.proto.gateway.BagUp;
import la.ixlevel.live.proto.gateway.GiftNotify;
import la.ixlevel.live.proto.gateway.GiftUp;
import la.ixlevel.live.proto.gateway.RoomAttr;
import la.ixlevel.live.proto.gateway.RoomJoinResp;
import la.ixlevel.live.proto.gateway.User;
import la.ixlevel.live.socket.SocketSender;
import la.ixlevel.live.socket.SocketConnectionManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import skin.support.content.res.SkinCompatResources;
import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.arch.ControllerActivity;

/**
 * 礼物面板presenter
 */
public class GiftBagPresenter implements GiftBagPanel {

    /**
     * Used to look up the gift animation service and to scope the DanmuViewModel in
     * buildDanmuModel.
     */
    private ControllerActivity activity;
    /**
     * Anchor fields given at creation; only showRechargeDialog reads them, while sendGift and
     * usePropBag take their own anchor arguments.
     */
    private int anchorUid;
    private String anchorName;
    /**
     * Picker state per tab; getPopModel(currentTab) yields the selected item and its count, or
     * null when nothing is picked on that tab.
     */
    private GiftPopListener giftPanelAdapter;
    /**
     * Registered panel views; a HashSet, so duplicates are ignored and iteration order is not
     * defined.
     */
    private Set<GiftBagListener> panelViews = new HashSet<>();
    /**
     * 1 gift, 2 noble, 3 prop as assigned by the select methods; it stays 0 until a tab is
     * selected or resetTab runs.
     */
    private int currentTab;

    @NonNull
    public static GiftBagPanel create(ControllerActivity activity, int anchorUid, String anchorName) {
        return new GiftBagPresenter(activity, anchorUid, anchorName);
    }


    private GiftBagPresenter(ControllerActivity activity, int anchorUid, String anchorName) {
        this.activity = activity;
        this.anchorUid = anchorUid;
        this.anchorName = anchorName;
        // Subscribes onEvent to NobleOpenEvent; the registration lasts until release.
        EventBus.getDefault().register(this);
    }

    public void setAnchorName(String anchorName) {
        // Only changes the name passed to the recharge dialog.
        this.anchorName = anchorName;
    }

    /**
     * 根据剩余天数文本
     *
     * @param context 上下文
     */
    private static CharSequence buildNobleExpireText(Context context) {
        // Seconds, matching the noble endTime it is subtracted from.
        long now = System.currentTimeMillis() / 1000;
        // Whole days left, truncated then plus one, so part of a day counts as a full day: 90000 s
        // left gives 90000/86400 = 1, plus 1 = 2 days.
        int day = (int) ((UserInfoCache.getNoble().endTime - now) / 60 / 60 / 24 + 1);
        return new Spannable.Builder(context)
                .appendColoredText("贵族已过期", SkinCompatResources.getColor(context, R.color.skin_noble_expire))
                .appendColoredText(String.format(Locale.getDefault(), "(保护区剩余:%d天)", day), SkinCompatResources.getColor(context, R.color.skin_noble_product_day))
                .build();
    }

    /**
     * 处理文本转数字
     *
     * @param strCount 剩余数目字符串 (应该是纯正整形字符串)
     * @param isLimit  是否以999+封顶
     */
    public static String formatCount(String strCount, Boolean isLimit) {
        // Returns "0" for input isNumeric rejects; in limit mode it returns either "999+" or the
        // input string untouched, otherwise a compact form with 万 or 亿 cut to one decimal.
        StringBuffer sb = new StringBuffer();
        if (!isNumeric(strCount)) {//如果包含了非数字额，显示为0
            return "0";
        }
        if (isLimit == null) {
            isLimit = false;
        }

        String unit = "";
        BigDecimal thousand = new BigDecimal("1000");
        BigDecimal wan = new BigDecimal("10000");
        BigDecimal yi = new BigDecimal("100000000");

        BigDecimal count = new BigDecimal(strCount);
        String strResult = "";
        if (isLimit) {
            // BigDecimal.compareTo returns -1, 0 or 1, so this holds for any count of 1000 or
            // more: "1500" gives "999+", "999" is returned as given.
            if (count.compareTo(thousand) == 0 || count.compareTo(thousand) == 1) {//包含999以上的判定
                strCount = "999+";
            }
            return strCount;
        } else {
            // Plain digits below 10000, e.g. 9876 shows as "9876"; negative counts also take this
            // branch.
            if (count.compareTo(wan) == -1) {//小于10000
                sb.append(count.toString());
            } else if (count.compareTo(wan) == 0 && count.compareTo(wan) == 1 || count.compareTo(yi) == -1) {//大于等于1万  小于1亿
                unit = "万";
                strResult = count.divide(wan).toString();
            } else if (count.compareTo(yi) == 0 || count.compareTo(yi) == 1) {//大于等于1亿
                unit = "亿";
                strResult = count.divide(yi).toString();
            }

            if (!"".equals(strResult)) {//1万开始的数值处理
                // Keeps one decimal without rounding: 1.2345 becomes "1.2万", while 1.05 has a 0 in
                // the first decimal and becomes "1万".
                int index = strResult.indexOf(".");
                if (index != -1) {//有小数点
                    if (!strResult.substring(index + 1, index + 2).equals("0")) {//小数位不为0
                        sb.append(strResult.substring(0, index + 2));//保留到小数位的1位
                        sb.append(unit);
                    } else {//小数位为0
                        sb.append(strResult.substring(0, index));//取整数位
                        sb.append(unit);
                    }
                } else {//没有小数点
                    // An exact quotient such as 20000/10000 = 2 has no decimal point and shows as
                    // "2万".
                    sb.append(strResult);
                    sb.append(unit);
                }
            }
        }

        if (sb.length() == 0) {//最后的值，如果为空  则为0
            return "0";
        }
        return sb.toString();
    }

    /**
     * 判断strNum是否为数字
     *
     * @param strNum 要判断的字符串
     * @return true为数字，false不是数字
     */
    public static boolean isNumeric(String strNum) {
        // Accepts an optional leading + or - followed by the digits 0-9 only; a decimal point,
        // spaces or grouping commas make it return false, so formatCount shows such text as "0".
        Pattern pattern = Pattern.compile("^[-\\+]?[\\d]*$");
        return pattern.matcher(strNum).matches();
    }

    @Override
    public void initGiftPanel(Context context) {
        // Must run before any tab, count or send call, since those read the pop model from this
        // adapter.
        giftPanelAdapter = new GiftItemControl(context);
        giftPanelAdapter.setStateCallback(new GiftPopListener.StateCallback() {
            @Override
            public void onShow() {
                // On show, any running combo stops, the count controls are rebuilt from the
                // current pick, and that pick's combo restarts at 1.
                hideComboViews();
                refreshGiftCount();
                GiftPopCurrentModel popModel = giftPanelAdapter.getPopModel(currentTab);
                if (popModel != null) {
                    popModel.combo = 1;
                }
            }

            @Override
            public void onHide() {
                Logger.log("UserInfo", "Helper, onPickedClear");
                // On hide, the count toggle resets to "1" and sending is disabled; the noble tab
                // also has its noble gift list refreshed on the view that is still showing.
                disableSendControls();
                if (2 == currentTab) {
                    GiftBagListener currentView = getCurrentView();
                    if (currentView != null) currentView.refreshNobleGifts();
                }
            }
        });
    }

    @Override
    public void sendGift(Context context, GiftConfig giftConfig, int count, int combo, FragmentManager fragmentManager, int anchorUid, String anchorName) {
        // Checks run in a fixed order: null gift, login (which opens login and closes the panel),
        // sending to oneself, socket link, then balance; each failure stops the send.
        if (giftConfig == null) return;

        if (!UserInfoCache.isLoggedIn()) {
            ARouter.getInstance().build("/login/on").navigation();
            hidePanel();
            return;
        }

        if (UserInfoCache.getUid() == anchorUid) {
            ToastUtils.showToast("不能给自己送礼物!");
            return;
        }

        if (!SocketConnectionManager.getInstance().isConnected()) {
            // The socket is asked to reconnect but the gift is not queued; the user has to send
            // again once connected.
            SocketConnectionManager.getInstance().keepLink();
            ToastUtils.showToast(context, "正在连接聊天服务，请稍候");
            return;
        }

        // Diamond gifts are only checked here and are debited in sendGiftRequest after sending; a
        // shortfall opens recharge with the unit price and count, e.g. 100 diamonds times 5 asks
        // for 500.
        if (giftConfig.diamond > 0) {
            long price = giftConfig.diamond * count;
            if (UserInfoCache.getDiamond() < price) {//钻石不足不能赠送
                showRechargeDialog(giftConfig.diamond, count, fragmentManager);
                hideComboViews();
                return;
            }
        } else {
            // Seed gifts are priced in seeds and debited from the cached seed balance here, before
            // the request is sent.
            long price = giftConfig.seed * count;
            long seed = UserInfoCache.getSeed();
            if (seed < price) {
                hideComboViews();
                ToastUtils.showToast("种子已经用完");
                return;
            }
            UserInfoCache.setSeed(seed - price);
        }

        // Computed before branching so the text dialog path sends the same display time as the
        // direct path.
        int showTime = calcShowTime(giftConfig);
        // Gift attributes 225 and 380 can carry user text; the dialog is used only when the stored
        // switch equals "1", otherwise they are sent like any other gift.
        if (giftConfig.attrId == 225 || giftConfig.attrId == 380) {
            String isOpen = PreferenceHelper.getInstance().getString("SP_SPECIAL_GIFT_TEXT_SWITCH");
            if (TextUtils.equals("1", isOpen)) {
                showSpecialGiftDialog(giftConfig, count, combo, fragmentManager, anchorUid, anchorName, showTime);
            } else {
                sendGiftRequest(giftConfig, count, combo, showTime, anchorUid);
            }
        } else {
            sendGiftRequest(giftConfig, count, combo, showTime, anchorUid);
        }
    }

    private void showSpecialGiftDialog(
            GiftConfig giftConfig,
            int count,
            int combo,
            FragmentManager fragmentManager,
            int anchorUid,
            String anchorName,
            int showTime) {
        SpecialGiftTextEditDialog dialog = new SpecialGiftTextEditDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("anchorOwnId", anchorUid);
        // typeStyle is 1 for attribute 225 and 3 for anything else, which from sendGift means 380.
        bundle.putInt("typeStyle", giftConfig.attrId != 225 ? 3 : 1);
        bundle.putString("anchorNickname", anchorName);
        dialog.setArguments(bundle);
        // The listener gets this presenter and all send arguments so the request can be made once
        // the text is entered.
        dialog.setSendListener(new SpecialGiftSendListener(this, giftConfig, count, combo, showTime, anchorUid));
        dialog.show(fragmentManager, "");
        // Forces the dialog fragment transaction to run now rather than later on the main loop.
        fragmentManager.executePendingTransactions();
    }

    /**
     * Package-level entry into sendGiftRequest, skipping the checks sendGift has already done.
     */
    final void sendGiftDirect(GiftConfig giftConfig, int count, int combo, int showTime, int anchorUid) {
        sendGiftRequest(giftConfig, count, combo, showTime, anchorUid);
    }

    /**
     * Display seconds are the base time plus ceil(diamond × picked count × per-unit time), capped
     * at the maximum, with 4, 0.003 and 30 used when the config gives 0 or less.
     */
    private int calcShowTime(GiftConfig giftConfig) {
        // 单屏播放时长
        int newShowTime = giftConfig.newShowTime > 0 ? giftConfig.newShowTime : 4;

        // 单价播放时间
        double appSingleShowTime = giftConfig.appSingleShowTime > 0 ? giftConfig.appSingleShowTime : 0.003;

        // 最多播放时间
        int appMaxShowTime = giftConfig.appMaxShowTime > 0 ? giftConfig.appMaxShowTime : 30;

        // The count comes from the current tab's pick, not from sendGift's count argument; with no
        // pick it is 1.
        int count = 1;
        GiftPopCurrentModel gi = giftPanelAdapter.getPopModel(currentTab);
        if (gi != null) {
            count = gi.count;
        }

        // Example with defaults: 1000 diamonds × 10 × 0.003 = 30, plus 4 = 34, capped to 30; 100
        // diamonds × 1 gives ceil(0.3) = 1, plus 4 = 5.
        int displayTime = (int) Math.ceil(giftConfig.diamond * count * appSingleShowTime) + newShowTime;
        return Math.min(displayTime, appMaxShowTime);
    }

    private void sendGiftRequest(GiftConfig giftConfig, int count, int combo, int showTime, int anchorUid) {
        SocketSender.send(
                new GiftUp.GiftUpBuilder()
                        .setGid(giftConfig.id)
                        .setAttrId(giftConfig.attrId)
                        .setOwid(anchorUid)
                        .setCount(count)
                        .buildUp()
        );

        // Only local gifts are echoed on the client; other gifts are sent without the animation,
        // gift card or danmu steps.
        if (giftConfig.isLocal()) {
            if (giftConfig.type == 2 || giftConfig.type == 4) {
                GiftAnimContract.GiftAnimView animView = activity.getService(GiftAnimContract.GiftAnimView.class);
                if (animView != null) {
                    animView.playGiftAnimation(giftConfig, UserInfoCache.getCurrentUser().nickname);
                }
            }

            // With no registered view the method returns here, so for local gifts the diamond
            // debit, balance refresh and combo step below do not run.
            if (panelViews.size() == 0)
                return;

            // Takes the first element of the set's iteration order, which need not be the view
            // that is showing.
            GiftBagListener eachView = panelViews.toArray(new GiftBagListener[0])[0];

            if (giftConfig.type == 1 || giftConfig.isARGift() || giftConfig.type == 2) {
                GiftCardContract.View2 giftCardView = eachView.getGiftCardView();
                if (giftCardView != null)
                    giftCardView.onGiftConfigReceived(giftConfig, count, count * combo, 0, 0, showTime);
            }

            DanmuContract.DanmuView danmuView = eachView.getDanmuView();
            if (danmuView != null) {
                danmuView.showDanmu(buildDanmuModel(giftConfig, count, count * combo, anchorUid));
            }
        }
        // Debits the cached diamonds right after sending without waiting for a server reply; seed
        // gifts have already been charged in sendGift.
        UserInfoCache.setDiamond(UserInfoCache.getDiamond() - (giftConfig.diamond * count));
        refreshBalance();
        notifyComboChanged(giftConfig.canCombo());
    }

    private void notifyComboChanged(boolean canCombo) {
        // Gifts that can't combo leave the panels open.
        if (!canCombo) return;

        GiftBagListener giftBagListener = null;
        // Every view's panel is dismissed, then only the last one iterated starts the combo
        // control.
        for (GiftBagListener v : panelViews) {
            giftBagListener = v;
            v.dismissPanel();
        }
        if (giftBagListener != null) giftBagListener.startCombo();
    }


    @Override
    public GiftPopListener getPopListener() {
        return giftPanelAdapter;
    }

    @Override
    public void usePropBag(PropBean prop, Context context, int currentAnchorOwnId) {
        if (prop == null) return;

        if (1 != prop.getIsOpen()) {
            GiftBagNotifier.showBagToast(prop.getOpenTips());
            return;
        }

        if (prop.getIsAvailable() == 0) {
            GiftBagNotifier.showExclusiveToast(prop.getReason());
            return;
        }

        // 不能给自己
        if (UserInfoCache.getUid() == currentAnchorOwnId) return;

        // socket未连通，存不进服务器
        if (!SocketConnectionManager.getInstance().isConnected()) {
            SocketConnectionManager.getInstance().keepLink();
            // Event 9020 is reported before the toast so a failed send while reconnecting is
            // recorded.
            ErrorReporter.getInstance().reportEvent(9020, "正在连接聊天服务", "LiveActivity $ LivePropController.OnClickPropUseListener $ onClickPropUse() ");
            ToastUtils.showToast(context, "正在连接聊天服务，请稍候");
            return;
        }

        // 未选中道具或数量为0时忽略
        boolean popModelEmpty = giftPanelAdapter == null || giftPanelAdapter.getPopModel(currentTab) == null || giftPanelAdapter.getPopModel(currentTab).count == 0;
        if (popModelEmpty) return;

        GiftPopCurrentModel popModel = giftPanelAdapter.getPopModel(currentTab);
        int sendCount = popModel.count;
        // The sent count is cut to the props held: picking 10 with 3 held sends 3, picking 2 with
        // 3 held sends 2.
        boolean propCountNotEnough = sendCount > prop.getNum();
        if (propCountNotEnough) {
            sendCount = prop.getNum();
        }

        SocketSender.send(
                new BagUp.BagUpBuilder()
                        .setOwid(currentAnchorOwnId)
                        .setPid(prop.getPid())
                        .setCount(sendCount)
                        .setPlatform(1)
                        .build()
        );

        // After the BagUp message is sent, the local steps below need a registered, showing view;
        // without one the send still stands but no view is updated.
        if (panelViews.isEmpty())
            return;

        GiftBagListener eachView = getCurrentView();
        if (eachView == null)
            return;


        // The view gets the count sent (the picker count, clamped to the props held), together
        // with its position.
        eachView.consumeProp(sendCount, popModel.mPosition);
        // A clamped send has used up the prop, so the combo stops; otherwise the panels close and
        // a combo starts as for gifts.
        if (propCountNotEnough) {
            eachView.stopCombo();
        } else {
            notifyComboChanged(true);
        }
    }

    @Override
    public void openNobleWebPage(String userId, String roomNum, String roomId, String roomType) {
        // Records the click under event 4313 before navigating.
        AnalyticsClient.getInstance().trackEvent(4313);

        ARouter
                .getInstance()
                .build("/h5/common/webview")
                .withString("title", "星河贵族")
                .withString("web", UrlHelper.buildAnchorUrl(WebUrls.BootUrls.NOBLE_DESC_URL, String.valueOf(userId), roomNum, roomId, roomType))
                .withBoolean("noble_h5_right_btn", true)
                .withInt("OpenNobleActivity:noble_from_mine_info", 1001)
                .navigation();

        // Every registered panel closes after navigating, not only the showing one.
        for (GiftBagListener v : panelViews) {
            v.dismissPanel();
        }
    }

    @Override
    public void openNobleActivity(int targetUid, String targetName, String targetNo) {
        // Records event 4314; the page opens preset to the user's current noble level and to the
        // given anchor, and callers close panels themselves.
        AnalyticsClient.getInstance().trackEvent(4314);

        ARouter
                .getInstance()
                .build("/awesome/open/noble")
                .withBoolean("OpenNobleActivity:noble_is_actjump", true)
                .withInt("OpenNobleActivity:noble_select", UserInfoCache.getNobleLevel())
                .withInt("OpenNobleActivity:noble_anchor_uid", targetUid)
                .withString("OpenNobleActivity:noble_anchor_no", targetNo)
                .withString("OpenNobleActivity:noble_anchor_name", targetName)
                .withInt("OpenNobleActivity:noble_from_mine_info", 1001)
                .navigation();
    }

    /**
     * The noble-only gift tip was tapped: the noble purchase page opens for the room's anchor. The
     * gift's noble weight is not a page option, so it is not passed on.
     */
    @Override
    public void showGiftPanel(String anchorUid, String anchorName, String anchorNo, String nobleWeight) {
        int uid;
        try {
            // An anchor id that isn't a decimal integer, such as "" or "12a", ends the call
            // quietly and leaves every panel open.
            uid = Integer.parseInt(anchorUid);
        } catch (NumberFormatException e) {
            return;
        }
        openNobleActivity(uid, anchorName, anchorNo);
        for (GiftBagListener v : panelViews) {
            v.dismissPanel();
        }
    }

    @Override
    public void selectGiftTab() {
        // Event 631 is recorded each time the gift tab is chosen.
        AnalyticsClient.getInstance().trackEvent(631);

        // The field is set before the picker refresh because refreshGiftCount reads the field, not
        // the argument.
        this.currentTab = 1;
        refreshPickerForType(1);

        GiftBagListener currentView = getCurrentView();
        if (currentView == null) return;

        // The gift tab hides the noble buy button and note and shows the send row with balance and
        // recharge text.
        setSendButtonsVisibility(currentView, View.GONE);
        setPanelVisibility(currentView, View.VISIBLE);
        setTipViewsVisibility(currentView, View.VISIBLE);
        currentView.showGiftTab();
    }

    @Override
    public void selectNobleTab(Context context) {
        // As in the other select methods, the field must change before refreshPickerForType runs.
        this.currentTab = 2;
        refreshPickerForType(2);

        GiftBagListener currentView = getCurrentView();
        if (currentView == null) return;

        TextView tvExpire = currentView.getNoteText();
        Button btnNobleContinue = currentView.getBuyNobleButton();

        // 贵族未过期
        if (UserInfoCache.isNobleEnabled()) {
            setSendButtonsVisibility(currentView, View.GONE);
            setPanelVisibility(currentView, View.VISIBLE);
            setTipViewsVisibility(currentView, View.VISIBLE);
        } else {
            // 划分是充值还是续费
            if (UserInfoCache.isNobleSuspended()) {

                // Only the suspended case has the day count, built from the noble end time.
                CharSequence spannable = buildNobleExpireText(context);
                tvExpire.setText(spannable);
                btnNobleContinue.setText("续费贵族");
                setSendButtonsVisibility(currentView, View.VISIBLE);
                setPanelVisibility(currentView, View.GONE);
                setTipViewsVisibility(currentView, View.GONE);
            } else {
                tvExpire.setText(R.string.module_live_room_noble_recharge);
                tvExpire.setTextColor(SkinCompatResources.getColor(context, R.color.skin_noble_expire));
                btnNobleContinue.setText("开通贵族");
                setSendButtonsVisibility(currentView, View.VISIBLE);
                setPanelVisibility(currentView, View.GONE);
                setTipViewsVisibility(currentView, View.GONE);
            }
        }
        currentView.showNobleTab();
    }


    @Override
    public void selectPropTab() {
        this.currentTab = 3;
        refreshPickerForType(3);


        GiftBagListener currentView = getCurrentView();
        if (currentView == null) return;

        // Unlike the gift tab, the view switches to the prop tab before the send row and tips are
        // made visible.
        currentView.showPropTab();

        setSendButtonsVisibility(currentView, View.GONE);
        setPanelVisibility(currentView, View.VISIBLE);
        setTipViewsVisibility(currentView, View.VISIBLE);
    }

    /**
     * Every caller assigns currentTab first with the same value, so the argument and the field
     * name the same tab.
     */
    private void refreshPickerForType(int currentTab) {
        GiftPopCurrentModel popModel = giftPanelAdapter.getPopModel(currentTab);
        boolean empty = popModel == null;
        if (empty) {
            // With nothing picked the count toggle falls back to a disabled "1" and sending is
            // disabled.
            disableSendControls();
        } else {
            refreshGiftCount();
        }
    }


    /**
     * Toggles the send layout, which showCountPopup also checks before opening.
     */
    private void setPanelVisibility(GiftBagListener currentView, int visible) {
        if (currentView.getSendLayout() != null) {
            currentView.getSendLayout().setVisibility(visible);
        }
    }

    /**
     * Toggles the balance text and the recharge link together.
     */
    private void setTipViewsVisibility(GiftBagListener currentView, int visible) {
        if (currentView.getSendAmountText() != null) {
            currentView.getSendAmountText().setVisibility(visible);
        }

        if (currentView.getRechargeText() != null) {
            currentView.getRechargeText().setVisibility(visible);
        }
    }

    @Override
    public void showCountPopup(Context context, View dataAnchorView) {
        GiftBagListener currentView = getCurrentView();
        if (currentView == null) return;
        // The popup is only built for a showing panel, and nothing is shown while the send layout
        // is invisible or gone, as on a noble tab without an active noble.
        if (currentView.isPanelShowing()) {
            final GiftCountPopup giftCountPopup = new GiftCountPopup(context, dataAnchorView);

            ViewGroup anchorView = currentView.getSendLayout();
            if (anchorView.getVisibility() == View.INVISIBLE || anchorView.getVisibility() == View.GONE) {
                return;
            }
            int[] popcountLocation = calcPopupPosition(anchorView, giftCountPopup.getContentView());
            giftCountPopup.showAtLocation(anchorView, Gravity.NO_GRAVITY, popcountLocation[0], popcountLocation[1]);
            // The listener receives this presenter, the view and the popup so a chosen count can
            // be applied and the popup closed.
            giftCountPopup.setSelectListener(new GiftBagSelectListener(this, currentView, giftCountPopup));
            // Marks the count toggle checked while the popup is open; the dismiss listener gets
            // the same view.
            currentView.setCountChecked(true);
            giftCountPopup.setOnDismissListener(new GiftBagDismissListener(currentView));
            // Event 4307 records that the count popup opened.
            AnalyticsClient.getInstance().trackEvent(4307);
        }
    }

    /**
     * combo must be a decimal integer string; Integer.parseInt throws before any state changes
     * otherwise. The number goes to the view and to the current pick, then the popup closes.
     */
    final void applyCountInput(GiftBagListener currentView, GiftCountPopup countPopup, String combo) {
        int number = Integer.parseInt(combo);
        currentView.setSendCount(number);
        setGiftCount(number);
        countPopup.dismiss();
    }

    final static void resetCombo(GiftBagListener currentView) {
        // Only clears the checked state of the count toggle.
        currentView.setCountChecked(false);
    }

    private int[] calcPopupPosition(View anchorView, View contentView) {
        int[] location = new int[2];
        int[] anchorLocation = new int[2];
        anchorView.getLocationOnScreen(anchorLocation); // 获取显示礼物数量按钮的位置

        int anchorHeight = anchorView.getHeight(); // 获取显示礼物数量按钮的高度
        int screenHeight = ScreenUtils.getScreenHeight();
        int screenWidth = ScreenUtils.getScreenWidth();

        // MeasureSpec value 0 means UNSPECIFIED, so the popup content is measured at its natural
        // size before it is placed.
        contentView.measure(0, 0);
        int popComboHeight = contentView.getMeasuredHeight();
        int popComboWidth = contentView.getMeasuredWidth();

        // If the space below the anchor is smaller than the popup, it goes above with a 5dp gap
        // and 12dp from the right edge; e.g. screen 1920, anchor top 1800, height 100 leaves 20px,
        // so a 400px popup opens above at 1800 − 400 − 5dp.
        if (screenHeight - anchorLocation[1] - anchorHeight < popComboHeight) {
            location[0] = screenWidth - popComboWidth - DensityUtilsAliases.dp2px(12.0F);
            location[1] = anchorLocation[1] - popComboHeight - DensityUtilsAliases.dp2px(5.0F);
        } else {
            // Otherwise the popup sits flush right, directly under the anchor.
            location[0] = screenWidth - popComboWidth;
            location[1] = anchorLocation[1] + anchorHeight;
        }

        return location;
    }

    @Override
    public void setGiftCount(int number) {
        // Does nothing when the current tab has no pick.
        if (giftPanelAdapter.getPopModel(currentTab) != null) {
            giftPanelAdapter.getPopModel(currentTab).count = number;
        }
    }

    @Override
    public void onNobleBuyClick() {
        // Despite its name this opens the recharge flow: it logs the diamond click and disables
        // the float window before checking login and network.
        ShareEventTracker.logGainDiamondClick();
        FloatWindowHelper.setNeedShowOut(false);

        if (!UserInfoCache.isLoggedIn()) {
            ARouter.getInstance().build("/login/on").navigation();
            return;
        }

        if (!NetworkUtils.isActiveNetworkConnected()) {
            ToastUtils.showToast("网络不好，请稍后重试");
            return;
        }

        GiftBagListener currentView = getCurrentView();
        if (currentView == null) return;

        // Only the showing view closes and shows recharge; with no showing view nothing happens
        // after the checks.
        currentView.dismissPanel();
        currentView.showRecharge();
        // Event 4326 records that recharge was opened from the panel.
        AnalyticsClient.getInstance().trackEvent(4326);
    }

    @Override
    public CharSequence buildEmptyBagText(Context context, FragmentManager fragmentManager) {
        // The middle phrase is clickable and its listener gets this presenter; the surrounding
        // text uses the empty-bag color.
        return new Spannable.Builder(context)
                .appendColoredText("背包空空如也，", SkinCompatResources.getColor(context, R.color.skin_gift_empty))
                .appendColoredClickableText("去充值", SkinCompatResources.getColor(context, R.color.gift_panel_bag_empty_recharge), new GiftBagViewClickListener(this))
                .appendColoredText("可免费获取道具哦~", SkinCompatResources.getColor(context, R.color.skin_gift_empty))
                .build();
    }

    final void onEmptyBagRechargeClick(View view) {
        // The clicked view is ignored and the same flow as the noble buy click runs.
        onNobleBuyClick();
    }

    private void hidePanel() {
        // Closes only the showing panel, unlike the loops over every registered view.
        GiftBagListener currentView = getCurrentView();
        if (currentView == null) return;

        currentView.dismissPanel();
    }


    @Override
    public void showRechargeDialog(int price, int count, FragmentManager fragmentManager) {
        // Checks run in order: login, a count of at least 1, then network, before the panel closes
        // and the dialog opens.
        FloatWindowHelper.setNeedShowOut(false);

        if (!UserInfoCache.isLoggedIn()) {
            ARouter.getInstance().build("/login/on").navigation();
            return;
        }

        if (count < 1) return;

        if (!NetworkUtils.isActiveNetworkConnected()) {
            ToastUtils.showToast("网络不好，请稍后重试");
            return;
        }
        hidePanel();

        // The dialog gets the anchor fields, the stored first-charge flag (false if unset), the
        // required total price × count and the cached diamond balance.
        QiongRechargeDialogFragment
                .newInstance(
                        anchorUid,
                        anchorName,
                        PreferenceHelper.getInstance().getBoolean("is_first_charge", false),
                        price * count,
                        UserInfoCache.getDiamond())
                .show(fragmentManager, "qiongRechargeDialogFragment");
    }


    @Override
    public void refreshBalance() {
        for (GiftBagListener v : panelViews) {
            if (v.getSendAmountText() != null) {
                // Uses the non-limit format, so a balance of 123456 shows as "12.3万".
                v.getSendAmountText().setText(formatCount(String.valueOf(UserInfoCache.getDiamond()), false));
            }
        }
    }

    @Override
    public void refreshGiftCount() {
        // Defaults used when nothing is picked: sending disabled, count toggle disabled and
        // showing "1".
        boolean enabled = false;
        String text = "1";
        boolean batch = false;

        GiftPopCurrentModel model = giftPanelAdapter.getPopModel(currentTab);
        if (model != null) {
            batch = model.batch;
            // Sending is enabled only for a count above 0, and the count toggle only for items
            // that allow batch counts.
            enabled = model.count > 0;
            text = String.valueOf(model.count);
        }

        GiftBagListener currentView = getCurrentView();
        if (currentView != null && currentView.getSendText() != null)
            currentView.getSendText().setEnabled(enabled);
        if (currentView != null && currentView.getCountToSendCheck() != null)
            currentView.getCountToSendCheck().setEnabled(batch);
        if (currentView != null && currentView.getCountToSendCheck() != null)
            currentView.getCountToSendCheck().setText(text);
        if (currentView != null) {
            // Lets the view recompute the amount shown for the current pick.
            currentView.updateSendAmount();
        }
    }

    private void hideComboViews() {
        for (GiftBagListener v : panelViews) {
            // Stops the combo on every registered view, not only the showing one.
            v.stopCombo();
        }
    }

    private void disableSendControls() {
        GiftBagListener currentView = getCurrentView();
        if (currentView == null) return;

        // Resets the count toggle to a disabled "1" and disables sending, as when nothing is
        // picked.
        currentView.getCountToSendCheck().setEnabled(false);
        currentView.getCountToSendCheck().setText("1");
        currentView.getSendText().setEnabled(false);
    }

    @Override
    public void addView(GiftBagListener view) {
        // Null views are ignored; the set keeps one entry per view.
        if (view == null) return;

        panelViews.add(view);
    }

    @Override
    public void removeView(GiftBagListener view) {
        if (view == null) return;

        if (panelViews.contains(view)) {
            panelViews.remove(view);
        }
    }

    @Override
    public void resetTab() {
        // Only the field changes; no controls or views are refreshed until a select method runs.
        currentTab = 1;
    }


    @Override
    public void release() {
        // After this the set is empty, getCurrentView returns null and the presenter no longer
        // receives NobleOpenEvent.
        if (giftPanelAdapter != null) giftPanelAdapter.refresh();
        if (panelViews != null) panelViews.clear();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public int getCurrentTab() {
        return currentTab;
    }

    private void setSendButtonsVisibility(@NonNull GiftBagPanel.GiftBagListener view, int visibility) {
        // The noble buy button and note are shown together only on the noble tab without an active
        // noble.
        if (view.getBuyNobleButton() != null) {
            view.getBuyNobleButton().setVisibility(visibility);
        }

        if (view.getNoteText() != null) {
            view.getNoteText().setVisibility(visibility);
        }
    }

    private NewDanmuSocketModel buildDanmuModel(GiftConfig giftConfig, int count, int combo, int anchorUid) {
        // Scoped to the activity, so the danmu controller's room and medal values are read here.
        DanmuViewModel danmuVM = ViewModelProviders.of(activity).get(DanmuViewModel.class);

        RoomJoinResp roomResp = danmuVM.getRoomJoinResultValue();
        MedalStatusModel medal = danmuVM.getMedalStatusValue();

        // 没有房间信息时填充空值
        RoomAttr roomAttr = null;
        // Without a room join result the notice carries a zeroed room attribute with an empty
        // list.
        if (roomResp == null) {
            roomAttr = new RoomAttr(0, 0, 0, 0, new ArrayList<>());
        } else {
            roomAttr = roomResp.roomAttr;
        }

        int owId = 0;
        int owId_level = 0;
        // A null medal or non-numeric ids are caught here, leaving the honor id and level at 0.
        try {
            owId = Integer.parseInt(medal.data.currentOwId);
            owId_level = Integer.parseInt(medal.data.currentOwLevel);
        } catch (Exception e) {
            e.printStackTrace();
        }

        User user = UrlHelper.toProtoUser(UserInfoCache.getCurrentUser());
        // Honor fields are added only when medal data exists; otherwise the plain current user is
        // used.
        if (medal != null && medal.data != null) {
            user = user
                    .newBuilder()
                    .setHonorName(medal.data.owHonorName)
                    .setHonorLevel(owId_level)
                    .setHonorOwid(owId)
                    .setHonorOwIsGray(medal.data.gray)
                    .build();
        }

        GiftNotify.GiftNotifyBuilder builder = new GiftNotify.GiftNotifyBuilder();

        builder.gid = giftConfig.id;
        builder.attrId = giftConfig.attrId;
        builder.owid = anchorUid;
        // msgId is fixed at -1 for these notices, which are built on the client rather than
        // received from the socket.
        builder.msgId = -1L;
        builder.count = count;
        // Callers pass count × combo here, so count 10 at combo 3 is shown as 30.
        builder.combo = combo;

        builder.user = user;
        builder.roomAttr = roomAttr;

        NewDanmuSocketModel model = new NewDanmuSocketModel();
        model.typeGiftNotify(builder.build(), giftConfig);
        return model;
    }

    private GiftBagPanel.GiftBagListener getCurrentView() {
        // Returns the first showing view in set iteration order, or null when none shows; most
        // callers stop on null.
        for (GiftBagListener v : panelViews) {
            if (v.isPanelShowing()) return v;
        }

        return null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NobleOpenEvent event) {
        refreshBalance();
        if (2 == currentTab) {
            for (GiftBagListener v : panelViews) {
                v.refreshNobleGifts();
            }
        }
    }

}
