/*
 * Shows a bottom popup for a live-room lottery in one of two modes. Mode 1 loads user, medal,
 * lottery-detail and colored-danmu data, then lets the viewer join by sending the command text or
 * the required gift. Mode 3 pages through the lottery result and its winner ranking. Responses
 * land in fields through handleResponse, and each one re-renders the detail, conditions and send
 * area. The condition adapter reports checks back through updateStatus, which gates the send
 * button together with sendEnabled; socket messages, broadcasts and countdowns change the same
 * fields, and dismiss releases what initView and show registered.
 */
package com.cydezo.module.live_room.popupwindow;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.iwgang.countdownview.CountdownView;

import com.liulishuo.magicprogresswidget.MagicProgressCircle;
import com.dalnolia.live.tv.boradcast.BroadcastHelper;
import com.dalnolia.live.tv.boradcast.ListBroadCastReceiver;
import com.dalnolia.live.tv.model.LottoWinnerModel;
import com.dalnolia.live.tv.model.RoomLottoResultModel;
import com.dalnolia.live.tv.model.bean.UserFansMedalBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.biz.core.base.dialog.AwesomeDialog;
import com.cydezo.biz.core.base.popup.BasePopupDialog;
import com.cydezo.biz.core.model.DanmuColorConfigModel;
import com.cydezo.biz.core.report.UrlHelper;
import com.cydezo.biz.lottery.adapter.WinnerAdapter;
import com.cydezo.biz.sendpanel.giftbag.task.ViewTagClearTask;
import com.cydezo.biz.sendpanel.giftbag.task.ViewTagResetTask;
import com.cydezo.biz.sendpanel.giftbag.helper.GiftMultiplier;
import com.cydezo.biz.strategy.WebUrls;
import com.cydezo.biz.strategy.config.DanmuType;
import com.cydezo.biz.strategy.config.GiftConfigManager;
import com.cydezo.biz.strategy.config.AppConfig;
import com.cydezo.biz.strategy.navigation.CoinDialogHelper;
import com.cydezo.lib.image.ImageLoaders;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.lib.util.log.Logger;
import com.cydezo.lib.widget.MultiStateView;
import com.cydezo.lib.widget.swipeLayout.NewPullLoadMoreRecycleView;
import com.cydezo.lib.widget.swipeLayout.PullLoadMoreListener;
import com.cydezo.module.live_room.RoomViewModel;
import com.cydezo.module.live_room.adapter.LottoConditionAdapter;
import com.cydezo.module.live_room.controller.danmu.base.BaseDanmuController;
import com.cydezo.module.live_room.controller.gift_bag_list_new.GiftBagListContract;
import com.dalnolia.live.tv.model.LottoConditionModel;
import com.cydezo.module.live_room.model.RoomLottoUserDetailModel;
import com.dalnolia.live.tv.model.LottoOpenResultCloseEntry;
import com.dalnolia.live.tv.model.LottoWearMedal;
import la.ixlevel.live.models.bean.SingleFansMedalBean;
import com.cydezo.module.live_room.util.BrowserNavigator;
import com.cydezo.module_live_room.R;

import io.reactivex.Observable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import la.ixlevel.live.callback.UserInfoCache;
import la.ixlevel.live.models.GiftConfig;
import la.ixlevel.live.models.User;
import la.ixlevel.live.proto.gateway.HonorLevelUp;
import la.ixlevel.live.proto.gateway.RoomLotChargeValue;
import la.ixlevel.live.proto.gateway.TextAttribe;
import la.ixlevel.live.socket.CallHandlerMethod;
import la.ixlevel.live.socket.SocketThreadController;

import org.greenrobot.eventbus.EventBus;

import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.model.ListData;
import tv.fennevel.api.impl.support.ApiSubscriber;
import tv.fennevel.arch.ControllerActivity;

public class LottoPopupWindow extends BasePopupDialog implements PullLoadMoreListener, LottoConditionAdapter.StatusListener {
    /**
     * Static patch hook passed to the PatchProxy.proxy calls below. A guarded method returns at
     * once when the proxy reports the call as supported, so its own body runs only when the proxy
     * does not take the call.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private TextView tv_title, tv_tip, tv_light_des, tv_award_lotto_type, tv_award_lotto_unit, tv_encourage_1,
            tv_encourage_2;
    private RelativeLayout commandLayout;
    private EditText commandEdit;
    private LinearLayout commandCountDownLayout, lightCountDownLayout, lightCountDownOverLayout, conditionLayout,
            lottoDetailLayout, resultsListLayout, winningLayout, resultsRankLayout, resultsDanmuLayout,
            customWinningLayout;

    private NewPullLoadMoreRecycleView resultsRankView;
    private WinnerAdapter winnerAdapter;
    private ImageView picImage;
    private MagicProgressCircle circle_bar;
    private RecyclerView conditionRecycler;
    private Button sendButton;
    //—————————检测状态—————————//
    private LinearLayout lottoNotAttendLayout, lottoAttendLayout;
    private TextView lottoRefundsText, resultsDescText, resultsQuantityText, resultsUnitText, resultsRankPlaceText,
            resultsDanmuPlaceText, resultsAnchorDescText, personalCenterText, customGiftNameText, customGiftNumText;
    private MultiStateView multiStateView;

    //—————————成员变量—————————//
    private CountdownView countdownView;
    private String roomId;
    private SingleFansMedalBean singleFansMedal;
    private ArrayList<LottoConditionModel> conditions = new ArrayList<>();
    // 数据模型
    private RoomLottoUserDetailModel detailModel;
    private RoomLottoResultModel resultModel;
    private LottoConditionAdapter conditionAdapter;
    /**
     * Per onClick and renderDetail, lottoType 1 sends the command as danmu, 2 sends a gift command
     * and 3 is the light-up lottery. giftType 1 is a coin prize and 2 a custom prize. viewMode 1
     * or 3 picks the path in show. pageIndex is the results offset requested next. lotId names the
     * lottery for the results request and the contact-form URL.
     */
    private int lottoType, giftType, danmuBalance, viewMode, pageIndex, lotId;
    /**
     * Taken from the User.Rich response in handleResponse. balance is debited locally in sendGift
     * and re-read from UserInfoCache in updateStatus, so it can lag the server between those
     * points.
     */
    private long seed, balance;
    /**
     * Entry count shown by encourageText. renderDetail resets it to the server's getUserPartNum,
     * and it grows by one per command danmu and by the present count passed to addSentCount.
     */
    private int sentCount = 0;

    /**
     * Cooldown timer for command danmu. It is non-null only while a 3.5 second cooldown runs, and
     * it is cleared in its own onFinish and in onDismiss.
     */
    private CountDownTimer countDownTimer;
    // 用于判断发送口令和多选是否可输入
    private boolean isAnchor, sendEnabled;
    /**
     * Optional. When set, onClick hands each command danmu intent to it directly, in both the
     * anchor and the viewer paths.
     */
    private BaseDanmuController danmuController;
    private GiftBagListContract.GiftBagView giftBagView;
    //弹幕颜色配置
    private DanmuColorConfigModel danmuColorConfig;
    private final String logTag = getClass().getSimpleName();
    private ListBroadCastReceiver broadcastReceiver;
    /**
     * Filled from the ListData response and passed to the condition adapter on each
     * setupConditions call.
     */
    private List<UserFansMedalBean> fansMedals;
    /**
     * The same view given to the base popup. fetchLottoResult and onMessage cast its context to
     * FragmentActivity to obtain RoomViewModel, so that context must be a FragmentActivity.
     */
    private View anchorView;

    /**
     * A width of -1 is ViewGroup.LayoutParams.MATCH_PARENT, so the popup spans its parent at the
     * caller's height. isAnchor selects the broadcast path in onClick and the wallet-cache path in
     * sendGift.
     */
    public LottoPopupWindow(Context context, View anchorView, int height, String roomId, boolean isAnchor) {
        super(context, anchorView);
        this.roomId = roomId;
        this.isAnchor = isAnchor;
        this.anchorView = anchorView;
        setWidth(-1);
        setHeight(height);
    }

    public void setDanmuController(BaseDanmuController danmuController) {
        this.danmuController = danmuController;
    }

    /**
     * Only used when the popup's context is a ControllerActivity; sendGift then reports each sent
     * gift to it instead of broadcasting.
     */
    public void setGiftBagView(GiftBagListContract.GiftBagView giftBagView) {
        this.giftBagView = giftBagView;
    }

    @Override
    public int getContentId() {
        return R.layout.popup_lotto_view;
    }

    @Override
    public void initView(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 11982, new Class[]{View.class},
                Void.TYPE).isSupported) {
            return;
        }
        tv_title = (TextView) view.findViewById(R.id.tv_lotto_type);
        ImageView iv_close = (ImageView) view.findViewById(R.id.iv_lotto_close);
        tv_tip = (TextView) view.findViewById(R.id.tv_tip);
        sendButton = (Button) view.findViewById(R.id.btn_lotto_send);
        //口令抽奖倒计时
        commandCountDownLayout = (LinearLayout) view.findViewById(R.id.ll_lotto_commmand_count_down);
        //爆灯抽奖-未灭灯
        lightCountDownLayout = (LinearLayout) view.findViewById(R.id.ll_lotto_light_count_down);
        //爆灯抽奖-已灭灯
        lightCountDownOverLayout = (LinearLayout) view.findViewById(R.id.ll_lotto_light_count_down_over);
        //爆灯进度条
        circle_bar = (MagicProgressCircle) view.findViewById(R.id.circle_bar);
        //爆灯抽奖-提示
        tv_light_des = (TextView) view.findViewById(R.id.tv_light_des);
        //抽奖类型
        tv_award_lotto_type = (TextView) view.findViewById(R.id.tv_award_lotto_type);
        tv_award_lotto_unit = (TextView) view.findViewById(R.id.tv_award_lotto_unit);
        //条件
        conditionLayout = (LinearLayout) view.findViewById(R.id.ll_condition);
        conditionRecycler = (RecyclerView) view.findViewById(R.id.recy_condition);
        //参与成功，加油
        tv_encourage_1 = (TextView) view.findViewById(R.id.tv_encourage_1);
        tv_encourage_2 = (TextView) view.findViewById(R.id.tv_encourage_2);
        //发送口令区域
        commandEdit = (EditText) view.findViewById(R.id.tv_send_command);
        commandLayout = (RelativeLayout) view.findViewById(R.id.rl_send_command);
        lottoDetailLayout = (LinearLayout) view.findViewById(R.id.rl_lotto_detail);
        //发送口令 图片
        picImage = (ImageView) view.findViewById(R.id.iv_pic);
        // 显示获奖结果及排名信息
        resultsListLayout = (LinearLayout) view.findViewById(R.id.pop_lottery_results_list);
        // 抽奖规则
        resultsRankLayout = (LinearLayout) view.findViewById(R.id.ll_results_rank);
        resultsDanmuLayout = (LinearLayout) view.findViewById(R.id.ll_results_danmu);
        // 排名
        winningLayout = (LinearLayout) view.findViewById(R.id.ll_winning);
        resultsDescText = (TextView) view.findViewById(R.id.tv_results_desc);
        resultsQuantityText = (TextView) view.findViewById(R.id.tv_results_quantity);
        resultsUnitText = (TextView) view.findViewById(R.id.tv_results_unit);
        resultsRankPlaceText = (TextView) view.findViewById(R.id.tv_results_rank_place);
        resultsDanmuPlaceText = (TextView) view.findViewById(R.id.tv_results_danmu_place);
        resultsAnchorDescText = (TextView) view.findViewById(R.id.tv_results_anchor_desc);
        // 个人中心文字
        personalCenterText = (TextView) view.findViewById(R.id.tv_personal_center);
        // Clicks reach onClick below, but it has no branch for this view's id, so tapping it does
        // nothing beyond the patch guard.
        personalCenterText.setOnClickListener(this);
        // 排行榜
        resultsRankView = (NewPullLoadMoreRecycleView) view.findViewById(R.id.pull_results_rank);
        // Pull-to-refresh and load-more gestures on the ranking list call onRefresh and onLoadMore
        // on this popup.
        resultsRankView.setPullLoadMoreListener(this);
        // 自定义抽奖:获得奖品区域
        customWinningLayout = (LinearLayout) view.findViewById(R.id.ll_custom_winning);
        customGiftNameText = (TextView) view.findViewById(R.id.tv_custom_gift_name);
        customGiftNumText = (TextView) view.findViewById(R.id.tv_custom_gift_num);
        // 自定义抽奖:填写联系方式按钮
        TextView customCallButton = (TextView) view.findViewById(R.id.tv_custom_gift_button);
        customCallButton.setOnClickListener(this);

        // Sending starts disabled. renderDetail enables it when the server reports earlier
        // participation, and updateStatus enables it once every listed condition is checked.
        sendButton.setEnabled(false);
        sendEnabled = false;
        // 检测状态
        lottoNotAttendLayout = (LinearLayout) view.findViewById(R.id.ll_lotto_not_attend);
        lottoAttendLayout = (LinearLayout) view.findViewById(R.id.ll_lotto_attend);
        lottoRefundsText = (TextView) view.findViewById(R.id.tv_lotto_refunds);
        //抽奖倒计时
        countdownView = (CountdownView) view.findViewById(R.id.countdown_view_lottery);
        // Wraps the results container so fetchLottoResult can switch between loading, content and
        // reload states; the retry listener is built around this popup.
        multiStateView = MultiStateView.attachTo((FrameLayout) view.findViewById(R.id.lay_lotto_results_container));
        multiStateView.setOnClickReloadListener(new MultiStateRetryListener(this));

        sendButton.setEnabled(false);
        // A null key listener keeps the command field from accepting typed input; updateSendArea
        // fills it with the command or gift text.
        commandEdit.setKeyListener(null);

        iv_close.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        //socket回调
        SocketThreadController.getInstance().registerHandler(this);
    }

    /**
     * Called when a view has been clicked.
     *
     * @param v The view that was clicked.
     */
    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 11983, new Class[]{View.class},
                Void.TYPE).isSupported) {
            return;
        }
        // Three click targets: close dismisses; the custom-prize button opens the contact form;
        // the send button branches on lottoType set by renderDetail, so it relies on detailModel
        // having loaded.
        if (v.getId() == R.id.iv_lotto_close) {
            dismiss();
        } else if (v.getId() == R.id.tv_custom_gift_button) {
            // 自定义抽奖:点击填写联系方式
            if (!UserInfoCache.isLoggedIn()) {
                com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/login/on").navigation();
                return;
            }
            // The form URL is the fill-info address plus "&lotId=" and the current lotId, wrapped
            // by UrlHelper.buildTokenUrl. With lotId 42 the suffix is "&lotId=42".
            com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/cash/activity/lotto")
                    .withSerializable("title", (Serializable) "全民抽奖")
                    .withString("web", UrlHelper.buildTokenUrl(
                            WebUrls.BootUrls.DRAW_FILL_INFO_URL + "&lotId=" + lotId))
                    .navigation();
            dismiss();
        } else if (v.getId() == R.id.btn_lotto_send) {
            if (lottoType == 1) {
                // The numeric room id is compared with the user's id. When they match, the user is
                // the lottery's host and may not join. A non-numeric room id parses to 0.
                if (UserInfoCache.getUid() == parseRoomId(roomId)) {
                    ToastUtils.show("不可以参与自己发起的抽奖！");
                    return;
                }
                int payMethod = 0;
                final TextAttribe textAttribe;
                // commentType 1 means the command must go out as colored danmu, which needs the
                // color config and a way to pay.
                int commentType = detailModel.getCommentType();
                if (commentType == 1) {
                    if (danmuColorConfig == null) {
                        ToastUtils.show("彩色弹幕配置信息获取有误！");
                        return;
                    }
                    // Free colored danmu are used first. With danmuBalance 2 the send uses
                    // payMethod 1 and leaves 1. At 0 the wallet pays (payMethod 0) if the diamond
                    // count covers the configured price; otherwise the coin-shortage dialog opens
                    // and nothing is sent.
                    if (danmuBalance > 0) {
                        //拥有免费弹幕
                        payMethod = 1;
                        --danmuBalance;
                    } else {
                        //无免费弹幕
                        if (UserInfoCache.getDiamond() < danmuColorConfig.data.price) {
                            //余额不足
                            CoinDialogHelper.showCoinShortageDialog(getContext(), null, 0);
                            return;
                        } else {
                            //钱包扣款
                            payMethod = 0;
                        }
                    }
                    // Uses the first color in the config with fixed size 17, float style 1 and
                    // shading 1.
                    int color = danmuColorConfig.data.colors.get(0).colorNo;
                    textAttribe = new TextAttribe.TextAttributeBuilder().setFontSize(17).setColor(color)
                            .setFloatStyle(1)
                            .setShading(1).setPayMethod(payMethod)
                            .build();
                } else {
                    textAttribe = null;
                }
                // Starts a cooldown only when none is running. millisUntilFinished / 1000
                // truncates, so 3499 remaining shows 3 and 2499 shows 2. onFinish hides the tip,
                // re-enables sending and nulls the field so the next click can start a new timer.
                if (countDownTimer == null) {
                    countDownTimer = new CountDownTimer(3500, 1000) {
                        @SuppressLint("SetTextI18n")
                        @Override
                        public void onTick(long millisUntilFinished) {
                            if (PatchProxy.proxy(new Object[]{millisUntilFinished}, this, changeQuickRedirect,
                                    false, 12018, new Class[]{long.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            long second = millisUntilFinished / 1000;
                            tv_tip.setText(second + "秒后可以再次发言");
                        }

                        @Override
                        public void onFinish() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12019,
                                    new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            tv_tip.setVisibility(View.GONE);
                            sendButton.setEnabled(true);
                            countDownTimer = null;
                        }
                    };
                    countDownTimer.start();
                }
                // The tip and the disabled button apply on every command send, covering the
                // cooldown the timer above ends.
                tv_tip.setVisibility(View.VISIBLE);
                sendButton.setEnabled(false);
                // The anchor path sends the intent to the local controller and also broadcasts it,
                // using literal danmu types 1 and 0. The viewer path below only hands it to the
                // controller and uses the DanmuType constants.
                if (isAnchor) {
                    Intent intent = new Intent("BROAD_LIVE_SEND_COMMENT");
                    intent.putExtra("live_comment", detailModel.getWord());
                    if (commentType == 1) {
                        //彩色弹幕
                        intent.putExtra("INTENT_DANMU_TYPE", 1);
                        intent.putExtra("INTENT_TEXT_ATTRIBE", textAttribe);
                    } else {
                        intent.putExtra("INTENT_DANMU_TYPE", 0);
                    }
                    if (danmuController != null) {
                        danmuController.onIntentReceived(intent);
                    }
                    BroadcastHelper.sendIntent(intent);
                } else {
                    // For paid colored danmu the diamond count is checked again. When it is short,
                    // the recharge page opens; otherwise the cached diamond count drops by the
                    // configured price.
                    if (commentType == 1 && textAttribe.payMethod != null && textAttribe.payMethod.intValue() == 0) {
                        //彩色弹幕：花钱发送之前，必须判断余额是否充足
                        if (UserInfoCache.getDiamond() < danmuColorConfig.data.price) {
                            //余额不足，跳到充值页面
                            com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/money/my/money").navigation();
                        } else {
                            //钱包扣款
                            UserInfoCache.setDiamond(UserInfoCache.getDiamond() - danmuColorConfig.data.price);
                        }
                    }
                    //发送弹幕
                    Intent intent = new Intent("BROAD_LIVE_SEND_COMMENT");
                    intent.putExtra("live_comment", detailModel.getWord());
                    if (commentType == 1) {
                        //彩色弹幕
                        intent.putExtra("INTENT_DANMU_TYPE", DanmuType.COLOR);
                        intent.putExtra("INTENT_TEXT_ATTRIBE", textAttribe);
                    } else {
                        intent.putExtra("INTENT_DANMU_TYPE", DanmuType.NORMAL);
                    }
                    if (danmuController != null) {
                        danmuController.onIntentReceived(intent);
                    }
                }
                // With mobile verification on and no phone bound, the method returns before
                // counting, so sentCount and the encouragement text stay unchanged.
                if (AppConfig.getInstance().isMobileVerifyEnabled() && !UserInfoCache.isMobileBound()) {
                    return;
                }
                //更新弹幕发送数
                ++sentCount;
                encourageText();
            } else if (lottoType == 2) {
                // A gift-command lottery sends its minimum required count in one go; the light-up
                // lottery below sends a single gift.
                sendGift(detailModel.getPartGiftMinNum(), v);
            } else if (lottoType == 3) {
                sendGift(1, v);
            }
        }
    }

    /**
     * Validates the gift, then debits balance by count times diamond price and feeds combo state
     * through tasks stored as tags on the clicked view. The anchor branch also syncs the cache and
     * may broadcast. The viewer branch only reports to giftBagView.
     */
    private void sendGift(int sendCount, View v) {
        if (PatchProxy.proxy(new Object[]{sendCount, v}, this, changeQuickRedirect, false, 11984,
                new Class[]{int.class, View.class}, Void.TYPE).isSupported) {
            return;
        }

        if (UserInfoCache.getUid() == parseRoomId(roomId)) {
            ToastUtils.show("不能给自己送礼物!");
            return;
        }
        // The gift is looked up by the detail's part-gift id and gid plus the numeric room id. A
        // null result stops the send with a toast.
        GiftConfig giftConfig = GiftConfigManager.getInstance()
                .getGift(detailModel.getPartGiftId(), detailModel.getPartGiftGid(), parseRoomId(roomId));
        if (giftConfig == null) {
            ToastUtils.show("礼物配置信息获取有误！");
            return;
        }
        // 专属账号礼物判定
        if (giftConfig.noTypes != null && !giftConfig.noTypes.isEmpty()) {
            for (int noType : giftConfig.noTypes) {
                String name = "";
                switch (noType) {
                    case 1:
                        name = "精品账号";
                        break;
                    case 2:
                        name = "豪级账号";
                        break;
                    case 3:
                        name = "尊级账号";
                        break;
                    case 4:
                        name = "情侣账号";
                        break;
                    case 5:
                        name = "神级账号";
                        break;
                }
                // 没有靓号，则提示前往靓号商城
                if (UserInfoCache.getUser().noType == 0) {
                    AwesomeDialog.newConfirmBuilder(getContext()).setMessage("这是" + name + "的专属礼物哦,\n前往靓号商城购买后方可赠送")
                            .setPositiveButton("前往靓号商城", PopupClickListenerA.clickListener)
                            .setNegativeButton("取消", PopupClickListenerB.clickListener).build().show();
                    return;
                }
                // 靓号类型不符，则提示前往靓号商城
                if (UserInfoCache.getUser().noType != noType) {
                    AwesomeDialog.newConfirmBuilder(getContext()).setMessage("很抱歉,拥有" + name + "后方可赠\n送该礼物")
                            .setPositiveButton("前往靓号商城", PopupClickListenerC.clickListener)
                            .setNegativeButton("取消", PopupClickListenerD.clickListener).build().show();
                    return;
                }
            }
        }
        //判断余额
        int total = sendCount * giftConfig.diamond;
        if (isAnchor) {
            if (balance >= total) {
                // 钱包本地扣款
                balance = balance - total;
                // Only the anchor branch writes the debited balance back to UserInfoCache together
                // with seed.
                UserInfoCache.setSeedAndDiamond(seed, balance);
                //礼物倍功能
                GiftMultiplier.resetNormalState();
                GiftMultiplier.setMultiplier(sendCount);
                // Display time is ceil(price × multiplier × factor) plus a minimum, capped at a
                // maximum. Defaults apply when the gift's fields are not positive: minimum 4,
                // factor 0.003, maximum 30.
                int minLifeTime = giftConfig.newShowTime > 0 ? giftConfig.newShowTime : 4; //动画自动消失最小时间
                double lifeTimeParam = giftConfig.appSingleShowTime > 0 ? giftConfig.appSingleShowTime : 0.003;
                int maxLifeTime = giftConfig.appMaxShowTime > 0 ? giftConfig.appMaxShowTime : 30; //最大显示时间
                int basicLifeTime = (int) Math.ceil(giftConfig.diamond * GiftMultiplier.getMultiplier(false) * lifeTimeParam);
                basicLifeTime = Math.min(basicLifeTime + minLifeTime, maxLifeTime);
                int comboTime = basicLifeTime;  //动画自动消失时间
                //计算连击
                int giftComboCount = 0;
                int giftNewCount = 0;
                int oldGiftCount = 0;
                int oldNewGiftCount = 0;

                //上次COMBO任务未结束,取出之前的连击信息
                if (v != null && v.getTag(R.id.old_combo_tag) != null) {
                    ViewTagClearTask oldComboTask = (ViewTagClearTask) v.getTag(R.id.old_combo_tag);
                    v.removeCallbacks(oldComboTask);
                    oldGiftCount = oldComboTask.getPendingTag();
                    v.setTag(R.id.old_combo_tag, null);
                }
                if (v != null && v.getTag(R.id.new_combo_tag) != null) {
                    ViewTagResetTask newComboTask = (ViewTagResetTask) v.getTag(R.id.new_combo_tag);
                    v.removeCallbacks(newComboTask);
                    oldNewGiftCount = newComboTask.getPendingTag();
                    v.setTag(R.id.new_combo_tag, null);
                }

                //连击
                if (giftConfig.isLocal()) {
                    int realOldGiftCount = oldGiftCount + sendCount;
                    if (sendCount >= 10 || giftConfig.isBigGift()) {
                        oldNewGiftCount += 1;
                        giftNewCount = sendCount;
                    } else {
                        giftNewCount = realOldGiftCount;
                        oldNewGiftCount = 0;
                    }
                    giftComboCount = realOldGiftCount;
                }

                // Fresh tasks carry the counts just computed. Posting them with the gift's combo
                // delays and storing them as tags lets a send inside the window pick them up at
                // the start of this method.
                ViewTagClearTask clearComboTask = new ViewTagClearTask(v, giftComboCount);
                ViewTagResetTask resetComboTask = new ViewTagResetTask(v, oldNewGiftCount);
                //添加到消息队列
                if (v != null) {
                    v.postDelayed(clearComboTask, giftConfig.getComboTime());
                    v.postDelayed(resetComboTask, giftConfig.getNewComboTime());
                    v.setTag(R.id.old_combo_tag, clearComboTask);
                    v.setTag(R.id.new_combo_tag, resetComboTask);
                }
                // Inside a ControllerActivity the result goes to giftBagView when one is set.
                // Elsewhere it is broadcast with the gift, combo counts and display time as
                // extras.
                if (getContext() instanceof ControllerActivity) {
                    if (giftBagView != null) {
                        giftBagView.onGiftSent(giftConfig, sendCount, giftComboCount, giftNewCount,
                                oldNewGiftCount, comboTime);
                    }
                } else {
                    Intent intent = new Intent("BROAD_ACTION_POP_SEND_GIFT");
                    intent.putExtra("gift_Model", giftConfig);
                    intent.putExtra("intent_data", false);
                    intent.putExtra("gift_combo", giftComboCount);
                    intent.putExtra("intent_gift_diamond", giftConfig.diamond);
                    intent.putExtra("intent_gift_newcount", giftNewCount);
                    intent.putExtra("intent_gift_newcombo", oldNewGiftCount);
                    intent.putExtra("intent_gift_time_all", comboTime);
                    BroadcastHelper.sendIntent(intent);
                }
            } else {
                // 金额不足
                CoinDialogHelper.showCoinShortageDialog(getContext(), giftConfig, sendCount);
            }
        } else {
            // The viewer branch debits only the local balance field, touches no multiplier, and
            // delivers nothing when the context is not a ControllerActivity.
            if (balance < total) {
                // 金额不足
                CoinDialogHelper.showCoinShortageDialog(getContext(), giftConfig, sendCount);
            } else {
                // 钱包本地扣款
                balance = balance - total;
                int minLifeTime = giftConfig.newShowTime > 0 ? giftConfig.newShowTime : 4; //动画自动消失最小时间
                double lifeTimeParam = giftConfig.appSingleShowTime > 0 ? giftConfig.appSingleShowTime : 0.003;
                int maxLifeTime = giftConfig.appMaxShowTime > 0 ? giftConfig.appMaxShowTime : 30; //最大显示时间
                // The send count replaces the multiplier here. Example: price 100, count 5,
                // default factor 0.003 gives ceil(1.5) = 2, plus the default minimum 4 is 6, which
                // stays under the default cap of 30.
                int basicLifeTime = (int) Math.ceil(giftConfig.diamond * sendCount * lifeTimeParam);
                basicLifeTime = Math.min(basicLifeTime + minLifeTime, maxLifeTime);
                int comboTime = basicLifeTime; // 动画自动消失时间
                //计算连击
                int giftComboCount = 0;
                int giftNewCount = 0;
                int oldGiftCount = 0;
                int oldNewGiftCount = 0;
                //上次COMBO任务未结束,取出之前的连击信息
                if (v != null && v.getTag(R.id.old_combo_tag) != null) {
                    ViewTagClearTask oldComboTask = (ViewTagClearTask) v.getTag(R.id.old_combo_tag);
                    v.removeCallbacks(oldComboTask);
                    oldGiftCount = oldComboTask.getPendingTag();
                    v.setTag(R.id.old_combo_tag, null);
                }
                if (v != null && v.getTag(R.id.new_combo_tag) != null) {
                    ViewTagResetTask newComboTask = (ViewTagResetTask) v.getTag(R.id.new_combo_tag);
                    v.removeCallbacks(newComboTask);
                    oldNewGiftCount = newComboTask.getPendingTag();
                    v.setTag(R.id.new_combo_tag, null);
                }

                //连击
                if (giftConfig.isLocal()) {
                    int realOldGiftCount = oldGiftCount + sendCount;
                    if (sendCount >= 10 || giftConfig.isBigGift()) {
                        oldNewGiftCount += 1;
                        giftNewCount = sendCount;
                    } else {
                        giftNewCount = realOldGiftCount;
                        oldNewGiftCount = 0;
                    }
                    giftComboCount = realOldGiftCount;
                }
                ViewTagClearTask clearComboTask = new ViewTagClearTask(v, giftComboCount);
                ViewTagResetTask resetComboTask = new ViewTagResetTask(v, oldNewGiftCount);
                //添加到消息队列
                if (v != null) {
                    v.postDelayed(clearComboTask, giftConfig.getComboTime());
                    v.postDelayed(resetComboTask, giftConfig.getNewComboTime());
                    v.setTag(R.id.old_combo_tag, clearComboTask);
                    v.setTag(R.id.new_combo_tag, resetComboTask);
                }
                if (getContext() instanceof ControllerActivity) {
                    if (giftBagView != null) {
                        giftBagView.onGiftSent(giftConfig, sendCount, giftComboCount, giftNewCount, oldNewGiftCount,
                                comboTime);
                    }
                }
            }
        }
    }

    /**
     * Adds gifts sent from elsewhere to the entry count and refreshes the encouragement text. It
     * is ignored while sendEnabled is false, for example after the countdown ends.
     */
    public void addSentCount(int presentSendCount) {
        if (PatchProxy.proxy(new Object[]{presentSendCount}, this, changeQuickRedirect, false, 11985,
                new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }

        if (!sendEnabled) {
            return;
        }
        sentCount += presentSendCount;
        encourageText();
    }

    @Override
    public boolean isFullScreen() {
        return false;
    }

    @Override
    public int getAnimTypeId() {
        return R.style.bottom_anim_style;
    }

    /**
     * Only stores the mode; mode 3 also needs lotId, which showWithLotId sets.
     */
    public void showWithMode(int mode) {
        if (PatchProxy.proxy(new Object[]{mode}, this, changeQuickRedirect, false, 11986, new Class[]{int.class},
                Void.TYPE).isSupported) {
            return;
        }

        viewMode = mode;
        show();
    }

    /**
     * Sets lotId before show so fetchLottoResult requests the right lottery's results.
     */
    public void showWithLotId(int mode, int lotId) {
        if (PatchProxy.proxy(new Object[]{mode, lotId}, this, changeQuickRedirect, false, 11987,
                new Class[]{int.class, int.class}, Void.TYPE).isSupported) {
            return;
        }

        this.viewMode = mode;
        this.lotId = lotId;
        show();
    }

    @Override
    public void show() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11988, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        // Posted onto mParent, so PopupRefreshRunnable runs after the current message on the
        // parent's thread.
        mParent.post(new PopupRefreshRunnable(this));
        //注册余额变化
        broadcastReceiver = BroadcastHelper.registerListener(
                this,
                "ACTION_BIND_PHONE_REFRESH_COLOR_LIST",
                "BROAD_ACTION_RECHARGE_SUC"
        );
        //根据模式显示不同的视图
        if (viewMode == 1) {
            //正常口令抽奖
            loadRoomData();
        } else if (viewMode == 3) {
            //抽奖结果视图
            lottoDetailLayout.setVisibility(View.GONE);
            resultsListLayout.setVisibility(View.VISIBLE);
            tv_title.setText("抽奖结果");
            multiStateView.setShowLoading(true);
            fetchLottoResult();
            // The LottoOpenResultCloseEntry event is posted each time the results view is shown.
            EventBus.getDefault().post(new LottoOpenResultCloseEntry());
        }
    }

    /**
     * 前往靓号商城: positive button of the two 靓号 gift prompts (PopupClickListenerA / C).
     */
    static void openLiangMall(DialogInterface dialog, int which) {
        BrowserNavigator.openUrl(WebUrls.BootUrls.LIANG_MALL_URL);
    }

    /**
     * 取消: negative button of the two 靓号 gift prompts (PopupClickListenerB / D).
     */
    static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Shows the popup at the bottom of mParent unless mParent is null or the context is an
     * Activity that is finishing. A non-Activity context shows directly.
     */
    final void showSafely() {
        if (mParent == null) {
            return;
        }
        if (getContext() != null && getContext() instanceof Activity) {
            if (!((Activity) getContext()).isFinishing()) {
                showAtLocation(mParent, Gravity.BOTTOM, 0, 0);
            }
        } else {
            showAtLocation(mParent, Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * Requests one results page for lotId, the current user and pageIndex. Success hides loading
     * and renders. Failure shows the reload state, whose retry listener is built around this
     * popup.
     */
    private void fetchLottoResult() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11989, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }

        RoomViewModel viewModel = ViewModelProviders.of((FragmentActivity) anchorView.getContext()).get(RoomViewModel.class);
        viewModel.loadLottoResult(lotId, UserInfoCache.getUid(), pageIndex)
                .subscribe(new ApiSubscriber<GeneralResponse<RoomLottoResultModel>>() {
                    @Override
                    public void onSuccess(@NonNull GeneralResponse<RoomLottoResultModel> response) {
                        if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 12020,
                                new Class[]{GeneralResponse.class}, Void.TYPE).isSupported) {
                            return;
                        }

                        // 关闭Loading，显示结果
                        multiStateView.setShowLoading(false);
                        renderResults(response);
                    }

                    @Override
                    public void onFail(Throwable ex) {
                        if (PatchProxy.proxy(new Object[]{ex}, this, changeQuickRedirect, false, 12021,
                                new Class[]{Throwable.class}, Void.TYPE).isSupported) {
                            return;
                        }

                        super.onFail(ex);
                        multiStateView.setShowReload(true);
                    }
                });
    }

    @SuppressLint("CheckResult")
    private void loadRoomData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11990, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        RoomViewModel viewModel = ViewModelProviders.of((FragmentActivity) getContext()).get(RoomViewModel.class);
        Observable.mergeArray(
                viewModel.loadRichUser(),                               // 用户信息
                viewModel.loadFansMedalList(1, 0, 1, 1), // 房间爵位信息
                viewModel.loadSingleFansMedal(parseRoomId(roomId)),          // 房间徽章信息
                viewModel.loadLottoUserDetail(roomId, UserInfoCache.getUid()),    // 口令详情信息
                viewModel.loadDanmuColorConfig(2) // 弹幕颜色配置信息
        ).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new PopupDataConsumer(this));
    }

    /**
     * Routes each merged item by type into fields. Rich user data and the fan medal count only
     * when the response code is 0, but the lottery detail and medal list are taken whatever the
     * code.
     */
    final void handleResponse(Object t) throws Exception {
        if (t instanceof GeneralResponse) {
            GeneralResponse<Object> resp = (GeneralResponse<Object>) t;
            Object data = resp.data;
            if (data != null) {
                if (data instanceof ListData) {
                    //房间爵位信息
                    fansMedals = ((ListData<UserFansMedalBean>) data).getList();
                } else {
                    if (data instanceof User.Rich && resp.code == 0) {
                        // 用户信息
                        User.Rich rich = (User.Rich) data;
                        seed = rich.seed;
                        balance = rich.diamond;
                        UserInfoCache.setRich(rich);
                    }
                    if (data instanceof SingleFansMedalBean && resp.code == 0) {
                        //粉丝勋章
                        singleFansMedal = (SingleFansMedalBean) data;
                    }
                    if (data instanceof RoomLottoUserDetailModel) {
                        //口令详情
                        detailModel = (RoomLottoUserDetailModel) data;
                    }
                }
            }
        } else if (t instanceof DanmuColorConfigModel) {
            //默认彩色弹幕配置
            DanmuColorConfigModel daoseConfig = (DanmuColorConfigModel) t;
            if (daoseConfig.code == 0) {
                danmuColorConfig = daoseConfig;
                if (danmuColorConfig.data != null && danmuColorConfig.data.user != null) {
                    //获取用户的免费弹幕个数
                    danmuBalance = danmuColorConfig.data.user.amount;
                }
            }
        }
        // Runs after every item. It does nothing until detailModel arrives, then rebuilds the
        // countdown, texts, conditions and send area on each later item, so fields that arrive
        // after the detail still reach the new condition adapter.
        renderDetail(detailModel);
    }

    /**
     * Returns the room id as an int, or 0 when it is not a valid integer. "12345" gives 12345;
     * "abc", or null, which Integer.parseInt also rejects, gives 0.
     */
    private int parseRoomId(String id) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{id}, this, changeQuickRedirect,
                false, 11991, new Class[]{String.class
        }, int.class);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }
        try {
            return Integer.parseInt(id);
        } catch (NumberFormatException ex) {
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(ex);
            return 0;
        }
    }

    /**
     * Holds the winner list of the most recently loaded page after the first; renderResults
     * appends it to the adapter.
     */
    private List<LottoWinnerModel> winners;

    @SuppressLint("SetTextI18n")
    private void renderResults(GeneralResponse<RoomLottoResultModel> response) {
        if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 11992,
                new Class[]{GeneralResponse.class}, Void.TYPE).isSupported) {
            return;
        }

        // Clearing the flag here allows the next onLoadMore once this page has been rendered.
        loadingMore = false;
        resultsRankView.stopRefreshing();
        // Page 0 replaces the whole model. Later pages merge only config, detail and attr into the
        // first page's model and keep their new list in winners.
        if (pageIndex == 0) {
            resultModel = response.data;
        } else {
            resultModel.setConfig(response.data.getConfig());
            resultModel.setDetail(response.data.getDetail());
            resultModel.setAttr(response.data.getAttr());
            winners = response.data.getList();
        }

        if (resultModel != null) {
            if (resultModel.getConfig() != null) {
                // 描述: 2人瓜分了(牛币数量)牛币
                String descQuantity = "";
                if (resultModel.getAttr().equals("anchor")) {
                    resultsDescText.setText(resultModel.getConfig().getWinUserNum() + "人瓜分了");
                    descQuantity = resultModel.getConfig().getGiftTotalNum() - resultModel.getConfig().getRemain() + "";
                } else if (resultModel.getAttr().equals("user")) {
                    resultsDescText.setText("收获礼物");
                    descQuantity = resultModel.getDetail().getGiftNum();
                }
                // 数量和单位
                if (resultModel.getConfig().getGiftType() == 1) {
                    resultsQuantityText.setText(descQuantity);
                    resultsUnitText.setText("牛币");
                } else {
                    //清除礼物图标
                    resultsQuantityText.setCompoundDrawables(null, null, null, null);
                    //重置名称
                    resultsQuantityText.setText(resultModel.getConfig().getCustomPrizeName());
                    resultsUnitText.setText(" x" + descQuantity);
                }
            }
            if (resultModel.getAttr().equals("anchor")) {
                //主播身份
                personalCenterText.setVisibility(View.VISIBLE);
                // 隐藏抽奖规则
                resultsRankLayout.setVisibility(View.GONE);
                resultsDanmuLayout.setVisibility(View.VISIBLE);

                // lotType 1 counts danmu received with the 条 unit; other types count gifts with 份,
                // both read from getCommentNum.
                if (resultModel.getConfig().getLotType() == 1) {
                    // 弹幕
                    resultsAnchorDescText.setText("收到弹幕");
                    resultsDanmuPlaceText.setText(resultModel.getDetail().getCommentNum() + "条");
                } else {
                    // 礼物
                    resultsAnchorDescText.setText("收到礼物");
                    resultsDanmuPlaceText.setText(resultModel.getDetail().getCommentNum() + "份");
                }

                // 剩余牛币返还提示
                if (resultModel.getConfig().getGiftType() == 1 && resultModel.getDetail().getRemain() > 0) {
                    personalCenterText.setText(
                            resultModel.getDetail().getRemain() + "牛币已返还，详细信息请到个人中心查看");
                } else {
                    personalCenterText.setText("详细信息请到个人中心查看");
                }
            } else if (resultModel.getAttr().equals("user")) {
                //普通观众身份
                personalCenterText.setVisibility(View.GONE);
                resultsRankLayout.setVisibility(View.VISIBLE);
                resultsDanmuLayout.setVisibility(View.GONE);
                // 是否获奖
                if (resultModel.getDetail() != null) {
                    // 未获奖
                    if (resultModel.getDetail().getIsWinner() == 0) {
                        // 描述: 2人瓜分了(牛币数量)牛币
                        resultsDescText.setText(resultModel.getConfig().getWinUserNum() + "人瓜分了");
                        String descQuantity = "";
                        if (resultModel.getConfig().getGiftType() == 1) {
                            descQuantity = resultModel.getConfig().getGiftTotalNum() -
                                    resultModel.getConfig().getRemain() + "";
                            resultsQuantityText.setText(descQuantity);
                            resultsUnitText.setText("牛币");
                        } else {
                            // 礼物名称
                            resultsQuantityText.setText(resultModel.getConfig().getCustomPrizeName());
                            // 瓜分了x2
                            resultsUnitText.setText(" x" + (resultModel.getConfig().getGiftTotalNum() - resultModel.getConfig().getRemain()));
                        }
                        // 隐藏抽奖中奖
                        hideResultRanks();
                    } else {
                        // 中奖
                        if (resultModel.getConfig().getGiftType() == 2) {
                            // 自定义抽奖
                            customWinningLayout.setVisibility(View.VISIBLE);
                            winningLayout.setVisibility(View.GONE);
                            customGiftNameText.setText(resultModel.getConfig().getCustomPrizeName());
                            customGiftNumText.setText(" x" + resultModel.getDetail().getGiftNum());
                        } else {
                            // 牛币抽奖
                            // 显示排名
                            customWinningLayout.setVisibility(View.GONE);
                            winningLayout.setVisibility(View.VISIBLE);
                            showWinningLayout();
                            resultsRankPlaceText.setText(resultModel.getDetail().getRank());
                        }
                    }
                }
            }

            //无人中奖
            if (resultModel.getConfig().getWinUserNum() <= 0) {
                if (resultModel.getConfig().getGiftType() == 1 && resultModel.getAttr().equals("anchor")) {
                    lottoRefundsText.setText(resultModel.getDetail().getRemain()
                            + " 牛币无人认领，已返还到你账户！详细信息请到个人中心查看");
                    lottoRefundsText.setVisibility(View.VISIBLE);
                } else {
                    lottoRefundsText.setVisibility(View.GONE);
                }
                lottoAttendLayout.setVisibility(View.GONE);
                lottoNotAttendLayout.setVisibility(View.VISIBLE);
            } else {
                lottoAttendLayout.setVisibility(View.VISIBLE);
                lottoNotAttendLayout.setVisibility(View.GONE);

                // The ranking updates only when the model's list is non-empty. Later pages append
                // winners; page 0 either refreshes and resets the existing adapter or creates one,
                // using the custom prize name for gift type 2 and the part gift name otherwise.
                if (resultModel.getList() != null && resultModel.getList().size() > 0) {
                    if (pageIndex != 0) {
                        winnerAdapter.addItems(winners);
                    } else {
                        // 初始化排行榜
                        String prizeName;
                        if (resultModel.getConfig().getGiftType() == 2) {
                            prizeName = resultModel.getConfig().getCustomPrizeName();
                        } else {
                            prizeName = resultModel.getConfig().getPartGiftName();
                        }
                        if (winnerAdapter != null) {
                            resultsRankView.refreshData();
                            winnerAdapter.setWinners(resultModel.getList(), resultModel.getConfig().getGiftType(), prizeName);
                        } else {
                            winnerAdapter = new WinnerAdapter(getContext(), resultModel.getList(), resultModel.getConfig().getGiftType(),
                                    prizeName);
                            resultsRankView.setLinearLayout(winnerAdapter);
                        }
                    }
                }
            }
        }
    }

    /**
     * 显示排名和分割线
     */
    private void showWinningLayout() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11993, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }

        winningLayout.setVisibility(View.VISIBLE);
        resultsRankPlaceText.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏排名和弹幕信息
     */
    private void hideResultRanks() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11994, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }

        resultsRankLayout.setVisibility(View.GONE);
        resultsDanmuLayout.setVisibility(View.GONE);
    }

    /**
     * Applies a loaded lottery detail. It sets lottoType and giftType, which later clicks branch
     * on, starts the command countdown or draws light-up progress, and then refreshes the
     * encouragement, prize text, conditions and send area. A null detail changes nothing.
     */
    private void renderDetail(RoomLottoUserDetailModel detail) {
        if (PatchProxy.proxy(new Object[]{detail}, this, changeQuickRedirect, false, 11995,
                new Class[]{RoomLottoUserDetailModel.class}, Void.TYPE).isSupported) {
            return;
        }

        if (detail != null) {
            lottoType = detail.getLotType();
            giftType = detail.getGiftType();
            if (lottoType == 1 || lottoType == 2) {
                //[口令抽奖]-弹幕口令和礼物口令
                commandCountDownLayout.setVisibility(View.VISIBLE);
                tv_title.setText("口令抽奖");
                //开始倒数
                startCountdown(detail.getCountdown());
            } else if (lottoType == 3) {
                //[爆灯抽奖]
                tv_title.setText("爆灯抽奖");
                //判断当前爆灯进度是否达到80%
                int process = (detail.getChargeValue() * 100) / detail.getChargeLimit();
                if (process >= 80) {
                    //显示爆灯完成视图
                    lightCountDownLayout.setVisibility(View.GONE);
                    lightCountDownOverLayout.setVisibility(View.VISIBLE);
                } else {
                    //显示爆灯进度条视图
                    lightCountDownLayout.setVisibility(View.VISIBLE);
                    lightCountDownOverLayout.setVisibility(View.GONE);
                    float percent = ((float) detail.getChargeValue() / detail.getChargeLimit());
                    circle_bar.setPercent(percent);
                    String oneStr = "<font color='#ff4c35'>" + detail.getChargeValue() + "</font>";
                    String twoStr = "<font color='#bf6a43'>" + "个/爆灯需要" + detail.getChargeLimit() + "个" +
                            "</font>";
                    tv_light_des.setText(Html.fromHtml(oneStr + twoStr));
                }
            }
            // Reset from the server on every render, so local increments are replaced by the
            // server's count whenever data reloads.
            sentCount = detail.getUserPartNum();
            //判断是否需要加油
            if (sentCount > 0) {
                encourageText();
                sendButton.setEnabled(true);
                sendEnabled = true;
            }
            //设置奖品信息
            updateAwardText();
            //设置条件
            setupConditions();
            //设置发送区域
            updateSendArea();
        }
    }

    /**
     * Replaces the condition list with two encouragement lines. The first counts entries in the
     * lottery type's unit. The second changes with the count: 1, 2, and 3 or more each have their
     * own text, while 0 leaves the second line as it was.
     */
    private void encourageText() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11996, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }

        conditionLayout.setVisibility(View.GONE);
        conditionRecycler.setVisibility(View.GONE);
        tv_encourage_1.setVisibility(View.VISIBLE);
        tv_encourage_2.setVisibility(View.VISIBLE);
        //文字1 发送的条数
        if (lottoType == 1) {
            tv_encourage_1.setText(Html.fromHtml("<font color='#bf6a43'>已经发送</font><font color='#ff4c35'>"
                    + sentCount + "条</font><font color='#bf6a43'>弹幕</font>"));
        }
        if (lottoType == 2) {
            tv_encourage_1.setText(Html.fromHtml("<font color='#bf6a43'>已经发送</font><font color='#ff4c35'>"
                    + sentCount + "条</font><font color='#bf6a43'>礼物口令</font>"));
        }
        if (lottoType == 3) {
            tv_encourage_1.setText(Html.fromHtml("<font color='#bf6a43'>已经发送</font><font color='#ff4c35'>"
                    + sentCount + "组</font><font color='#bf6a43'>爆灯礼物</font>"));
        }
        //文字2 根据次数来显示不同的文字
        if (sentCount == 1) {
            tv_encourage_2.setText("发的越多,中的越多!");
        } else if (sentCount == 2) {
            tv_encourage_2.setText("小手抖一抖,牛币就到手!");
        } else if (sentCount >= 3) {
            tv_encourage_2.setText("加油,你离中奖更近了一步!");
        }
    }

    @SuppressLint("SetTextI18n")
    private void updateSendArea() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11997, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }

        if (lottoType == 1) {
            commandLayout.setBackgroundResource(R.drawable.img_passworddraw_lotto);
            picImage.setVisibility(View.GONE);
            commandEdit.setText(detailModel.getWord());
            tv_tip.setVisibility(View.GONE);
            sendButton.setText("发送口令");
        } else if (lottoType == 2) {
            commandLayout.setBackgroundResource(R.drawable.img_passworddrawgif_lotto);
            picImage.setVisibility(View.VISIBLE);
            ImageLoaders.load(detailModel.getPartGiftIcon(), picImage);
            commandEdit.setText(detailModel.getPartGiftName() + " x " + detailModel.getPartGiftMinNum());
            tv_tip.setVisibility(View.VISIBLE);
            tv_tip.setText("不包含背包礼物");
            sendButton.setText("一键送出");
        } else if (lottoType == 3) {
            commandLayout.setBackgroundResource(R.drawable.img_password_baodeng_lotto);
            picImage.setVisibility(View.VISIBLE);
            ImageLoaders.load(detailModel.getPartGiftIcon(), picImage);
            commandEdit.setText(detailModel.getPartGiftName());
            tv_tip.setVisibility(View.VISIBLE);
            tv_tip.setText("不包含背包礼物");
            sendButton.setText("一键送出");
        }
    }

    /**
     * Builds one or two conditions. The medal-level scope is always first, and a colored-danmu
     * condition is added only for lotType 1 with commentType 1. updateStatus enables sending when
     * the checked count equals this list's size.
     */
    private void setupConditions() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11998, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }

        conditions.clear();
        LottoConditionModel condition = new LottoConditionModel();
        // 牌子等级
        int memberClubScope = detailModel.getScope();
        condition.type = 1;
        condition.scope = memberClubScope;
        conditions.add(condition);

        if (detailModel.getLotType() == 1) {
            // 彩色弹幕
            condition = new LottoConditionModel();
            int commentType = detailModel.getCommentType();
            if (commentType == 1) {
                condition.type = 2;
                condition.colorDanMu = 1;
                conditions.add(condition);
            }
        }

        //设置条件列表
        LinearLayoutManager llm = new LinearLayoutManager(getContext());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        conditionRecycler.setLayoutManager(llm);
        // A new adapter is created on each call with the current medal, seed, balance, config and
        // medal list. Values that change later reach it only through another setupConditions call
        // or the notify calls in onMessage and markMedalWorn.
        conditionAdapter = new LottoConditionAdapter(
                getContext(),
                conditions,
                singleFansMedal,
                roomId,
                seed,
                balance,
                danmuColorConfig,
                isAnchor,
                anchorView,
                fansMedals
        );
        conditionRecycler.setAdapter(conditionAdapter);
        conditionAdapter.setStatusListener(this);
    }

    @SuppressLint("SetTextI18n")
    private void updateAwardText() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11999, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }

        tv_award_lotto_type.getPaint().setFakeBoldText(true);
        if (giftType == 1) {
            tv_award_lotto_type.setText(detailModel.getGiftTotalNum() + "");
            tv_award_lotto_unit.setText(" 牛币");
        } else if (giftType == 2) {
            tv_award_lotto_type.setText(detailModel.getCustomPrizeName());
            tv_award_lotto_unit.setText(" x" + detailModel.getPartitionNum());
        }
    }

    /**
     * 设置口令的倒数时间
     *
     * @param count 倒数时间
     */
    private void startCountdown(int count) {
        if (PatchProxy.proxy(new Object[]{count}, this, changeQuickRedirect, false, 12000, new Class[]{
                int.class}, Void.TYPE).isSupported) {
            return;
        }

        if (count > 0) {
            countdownView.setOnCountdownEndListener(new PopupCountdownListener(this));
            countdownView.start(count * 1000);
        } else {
            Logger.warn(logTag, "抽奖已经结束", new Object[0]);
        }
    }

    /**
     * Called through PopupCountdownListener when the command countdown ends. It disables and greys
     * the send button and clears sendEnabled, so addSentCount stops counting.
     */
    final void onCountdownEnd(CountdownView cv) {
        //倒计时结束,不可发送
        sendButton.setEnabled(false);
        sendButton.setBackgroundResource(R.drawable.shape_lotto_send_btn_gray);
        sendButton.setTextColor(getContent().getResources().getColor(R.color.gray));
        //更新发送权限
        sendEnabled = false;
    }

    @Override
    public void onDismiss() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12001, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDismiss();
    }


    /**
     * Empty bodies; calling these three methods has no effect.
     */
    public void onAttach() {

    }


    public void onDetach() {

    }

    public void onStop() {

    }

    @Override
    public void updateStatus(int checkedId, boolean isChecked) {
        if (PatchProxy.proxy(new Object[]{checkedId, isChecked}, this, changeQuickRedirect, false, 12002,
                new Class[]{int.class, boolean.class
        }, Void.TYPE).isSupported) {
            return;
        }

        if (isChecked) {
            if (!checkedIds.contains(checkedId)) {
                checkedIds.add(checkedId);
            }
        } else {
            if (checkedIds.contains(checkedId)) {
                for (int i = 0; i < checkedIds.size(); i++) {
                    if (checkedIds.get(i) == checkedId) {
                        checkedIds.remove(i);
                    }
                }
            }
        }
        if (conditions.size() == 1) {
            if (checkedIds.size() == 1) {
                sendButton.setEnabled(true);
                sendEnabled = true;
            } else {
                sendButton.setEnabled(false);
                sendEnabled = false;
            }
        }
        if (conditions.size() == 2) {
            if (checkedIds.size() == 2) {
                sendButton.setEnabled(true);
                sendEnabled = true;
            } else {
                sendButton.setEnabled(false);
                sendEnabled = false;
            }
        }
        // Re-reads the cached diamond count, since checking a condition in the adapter may have
        // spent diamonds.
        balance = UserInfoCache.getDiamond();
    }


    /**
     * Updates the light-up ring from a socket value. Example: 45 against a limit of 50 sets 0.9
     * and, since 4500 / 50 = 90 is at least 80, switches to the finished view. Nothing here
     * switches back, and a null value changes nothing.
     */
    public void updateChargeValue(RoomLotChargeValue value) {
        if (PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 12003,
                new Class[]{RoomLotChargeValue.class}, Void.TYPE).isSupported) {
            return;
        }

        int chargeLimit = detailModel.getChargeLimit();
        Integer chargeValue = value.chargeValue;
        if (chargeValue != null) {
            float percent = ((float) chargeValue) / detailModel.getChargeLimit();
            circle_bar.setPercent(percent);
            String oneStr = "<font color='#ff4c35'>" + chargeValue + "</font>";
            String twoStr = "<font color='#bf6a43'>" + "个/爆灯需要" + detailModel.getChargeLimit() + "个" +
                    "</font>";
            tv_light_des.setText(Html.fromHtml(oneStr + twoStr));
            if (chargeValue * 100 / chargeLimit >= 80) {
                //显示爆灯完成视图
                lightCountDownLayout.setVisibility(View.GONE);
                lightCountDownOverLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onRefresh() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12004, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }

        pageIndex = 0;
        fetchLottoResult();
    }

    /**
     * Set while a load-more request is in flight so repeated scroll events issue one request;
     * renderResults clears it.
     */
    private boolean loadingMore = false;

    @Override
    public void onLoadMore() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12005, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }

        if (resultModel != null && resultModel.getConfig() != null) {
            if (!loadingMore) {
                if (resultModel.getConfig().getLast() < resultModel.getConfig().getWinUserNum()) {
                    loadingMore = true;
                    pageIndex = resultModel.getConfig().getLast();
                    fetchLottoResult();
                } else {
                    resultsRankView.stopRefreshing();
                }
            }
        }
    }

    @CallHandlerMethod
    public void onMessage(HonorLevelUp honorLevelUp) {
        if (PatchProxy.proxy(new Object[]{honorLevelUp}, this, changeQuickRedirect, false, 12006,
                new Class[]{HonorLevelUp.class}, Void.TYPE).isSupported) {
            return;
        }

        // uid is an Integer, so the null check comes first and the comparison unboxes it against
        // the cached user id.
        if (honorLevelUp.uid != null ? honorLevelUp.uid == UserInfoCache.getUid() : false) {
            if (honorLevelUp.type != null  ? honorLevelUp.type == 1 : false) {
                if (honorLevelUp.honorLevel != null) {
                    //佩戴房间徽章
                    RoomViewModel viewModel = ViewModelProviders.of((FragmentActivity) anchorView.getContext()).get(RoomViewModel.class);
                    viewModel.requestRoomMute(parseRoomId(roomId))
                            .subscribe(new ApiSubscriber<GeneralResponse<Object>>() {
                                @Override
                                public void onSuccess(@NonNull GeneralResponse<Object> response) {
                                    if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 12022,
                                            new Class[]{GeneralResponse.class}, Void.TYPE).isSupported) {
                                        return;
                                    }

                                    // On success the medal is marked owned, worn and not grey, the
                                    // medal-worn event is posted, and the condition list redraws.
                                    Logger.debug("lotto_medal", (Object) "佩戴成功");
                                    ToastUtils.show("佩戴成功");
                                    //标记整体勋章被佩戴
                                    EventBus.getDefault().post(new LottoWearMedal());
                                    //标记 单个的勋章也被佩戴
                                    if (singleFansMedal != null) {
                                        singleFansMedal.own = true;
                                        singleFansMedal.wear = true;
                                        singleFansMedal.gray = false;
                                    }
                                    if (conditionAdapter != null) {
                                        conditionAdapter.notifyDataSetChanged();
                                    }
                                }

                                @Override
                                public void onFail(Throwable ex) {
                                    if (PatchProxy.proxy(new Object[]{ex}, this, changeQuickRedirect,
                                            false, 12023, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
                                        return;
                                    }

                                    // On failure the medal is still marked owned and not grey but
                                    // not worn, so the condition list shows it as unworn.
                                    super.onFail(ex);
                                    Logger.debug("lotto_medal", (Object) "佩戴失败");
                                    ToastUtils.show("佩戴失败");
                                    if (singleFansMedal != null) {
                                        singleFansMedal.own = true;
                                        singleFansMedal.wear = false;
                                        singleFansMedal.gray = false;
                                    }
                                    if (conditionAdapter != null) {
                                        conditionAdapter.notifyDataSetChanged();
                                    }
                                }
                            });
                }
            }
        }
    }

    @Override
    public void onReceive(String action, Intent intent) {
        if (PatchProxy.proxy(new Object[]{action, intent}, this, changeQuickRedirect, false, 12007,
                new Class[]{String.class, Intent.class}, Void.TYPE).isSupported) {
            return;
        }

        if (action.equals("ACTION_BIND_PHONE_REFRESH_COLOR_LIST")) {
            //余额或者绑定手机发生变化
            loadRoomData();
        } else if (action.equals("BROAD_ACTION_RECHARGE_SUC")) {
            //充值成功
            loadRoomData();
        }
    }

    @Override
    public void dismiss() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12008, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        super.dismiss();
        SocketThreadController.getInstance().unregisterHandler(this);
        if (broadcastReceiver != null) {
            broadcastReceiver.unregister();
        }
        if (conditionAdapter != null) {
            conditionAdapter.dismissDialog();
        }
    }

    /**
     * Marks the room's single medal as owned, worn and not grey, redraws the condition list, and
     * posts the medal-worn event even when no medal or adapter is present.
     */
    public void markMedalWorn() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12009, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }

        if (singleFansMedal != null) {
            singleFansMedal.own = true;
            if (!singleFansMedal.wear) {
                singleFansMedal.wear = true;
            }
            singleFansMedal.gray = false;
        }

        if (conditionAdapter != null) {
            conditionAdapter.notifyDataSetChanged();
        }

        //通知勋章已佩戴
        EventBus.getDefault().post(new LottoWearMedal());
    }

    /**
     * Re-fetches the results page at the current pageIndex, without resetting it to 0 as onRefresh
     * does.
     */
    final void reloadResults() {
        fetchLottoResult();
    }

    //------------------------------ 以下是成员变量 ------------------------------//
    private ArrayList<Integer> checkedIds = new ArrayList<>();
}
