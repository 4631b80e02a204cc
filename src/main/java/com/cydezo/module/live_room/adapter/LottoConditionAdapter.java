/*
 * Backs a RecyclerView list of conditions, showing for each one whether the current user meets it
 * and offering an action button when the user does not. bindCondition works out each row's state
 * from cached data: the follow list, the fans-medal beans, the colored-danmaku config and the
 * diamond balance passed in. It reports met or unmet per condition type to the StatusListener and
 * records in medalStatus or pendingAction what the button should do. The click listener classes
 * call back into followAnchor, handleMedalAction and handleBindOrRecharge, which send requests,
 * open dialogs or routes, and update the row on success. The listener must be set before rows
 * bind, and context must be a FragmentActivity.
 */
package com.cydezo.module.live_room.adapter;

import android.app.Activity;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dalnolia.live.tv.boradcast.BroadcastHelper;
import com.dalnolia.live.tv.model.bean.UserFansMedalBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.biz.core.base.service.LoginVerifyService;
import com.cydezo.biz.core.event.FollowStateEvent;
import com.cydezo.biz.core.model.DanmuColorConfigModel;
import com.cydezo.biz.sendpanel.giftbag.helper.GiftMultiplier;
import com.cydezo.biz.strategy.config.GiftConfigManager;
import com.cydezo.biz.strategy.config.RoomAppConfig;
import com.cydezo.biz.strategy.navigation.CoinDialogHelper;
import com.cydezo.lib.util.PreferenceHelper;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.lib.util.log.Logger;
import com.cydezo.module.live_room.RoomViewModel;
import com.cydezo.module.live_room.activity.RecreationLiveActivity;
import com.cydezo.module.live_room.controller.gift_bag_list_new.GiftBagListContract;
import com.dalnolia.live.tv.model.LottoConditionModel;
import com.dalnolia.live.tv.model.LottoWearMedal;
import la.ixlevel.live.models.bean.SingleFansMedalBean;
import com.cydezo.module.live_room.widget.dialog.MedalHonorDialog;
import com.cydezo.module_live_room.R;

import java.util.ArrayList;
import java.util.List;

import la.ixlevel.live.callback.UserInfoCache;
import la.ixlevel.live.models.GiftConfig;
import la.ixlevel.live.models.User;

import org.greenrobot.eventbus.EventBus;

import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.support.ApiSubscriber;

public class LottoConditionAdapter extends RecyclerView.Adapter {
    /**
     * Robust hot-patch redirect. Each method first asks PatchProxy whether a loaded patch handles
     * the call; if so, it returns the patch's result without running the body below.
     */
    public static ChangeQuickRedirect changeRedirect;
    private List<LottoConditionModel> lottoConditions;
    private Context context;
    private SingleFansMedalBean fansMedal;
    private List<UserFansMedalBean> fansMedals;
    /**
     * Only the most recent dialog opened by handleMedalAction is kept here; sendMedalGift and
     * dismissDialog close this one.
     */
    private MedalHonorDialog medalDialog;
    private StatusListener statusListener;
    private long userId;
    /**
     * Written only while binding a scope-3 row and read on a medal button click. Because it is
     * adapter-wide, the last scope-3 row bound decides what any medal click does; the starting
     * value 0 makes a click do nothing.
     */
    private int medalStatus;//主播粉丝勋章状态(1、未拥有 2.未佩戴 3、已过期)
    /**
     * Adapter-wide like medalStatus: written while binding the type-2 row and read by
     * handleBindOrRecharge, where 0 means the click does nothing.
     */
    private int pendingAction;//(1、绑定 2、充值)
    /**
     * Local copy of the diamond balance, lowered by sendMedalGift when a medal gift is sent, so
     * later binds and sends see the reduced value.
     */
    private long balance;//钻石余额
    private DanmuColorConfigModel danmuColorConfig;
    /**
     * Kept between binds, so if the config lacks user data the previous value is reused.
     */
    private int danmuBalance;
    private boolean isDiamondGift;
    /**
     * Used only for its context, which wearMedal casts to FragmentActivity.
     */
    private View anchorView;
    /**
     * Parsed from the String passed to the constructor; stays 0 if parsing fails.
     */
    private int anchorUid;

    public LottoConditionAdapter(Context context, List<LottoConditionModel> lottoConditions, SingleFansMedalBean fansMedal, String anchorUid, long userId, long balance, DanmuColorConfigModel danmuColorConfig, boolean isDiamondGift, View anchorView, List<UserFansMedalBean> fansMedals) {
        this.context = context;
        this.lottoConditions = lottoConditions;
        this.fansMedal = fansMedal;
        this.userId = userId;
        this.balance = balance;
        this.danmuColorConfig = danmuColorConfig;
        this.isDiamondGift = isDiamondGift;
        this.anchorView = anchorView;
        this.fansMedals = fansMedals;
        try {
            // A non-numeric or out-of-int-range uid throws here. The error is logged and anchorUid
            // keeps its default 0, so follow checks and requests then use 0.
            this.anchorUid = Integer.parseInt(anchorUid);
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    @Override
    public ConditionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // If a patch handles the call, its holder is returned as is.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeRedirect, false, 8654, new Class[]{ViewGroup.class, Integer.TYPE}, ConditionViewHolder.class);
        if (result.isSupported) {
            return (ConditionViewHolder) result.result;
        }
        // viewType is ignored because every row uses the same layout. The three child views are
        // looked up once here and cached on the holder.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_lotto_condition, parent, false);
        ConditionViewHolder holder = new ConditionViewHolder(view);
        holder.actionButton = (Button) view.findViewById(R.id.item_btn_condition);
        holder.nameText = (TextView) view.findViewById(R.id.item_tv_condition_name);
        holder.finishIcon = (ImageView) view.findViewById(R.id.iv_finish);
        return holder;
    }

    @Override
    public int getItemCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeRedirect, false, 8660, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // A null list counts as empty.
        if (lottoConditions != null) {
            return lottoConditions.size();
        } else {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates ConditionViewHolder.
        bindCondition((ConditionViewHolder) holder, position);
    }

    public void bindCondition(final ConditionViewHolder holder, final int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeRedirect, false, 8655, new Class[]{ConditionViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Any exception during binding, such as a null statusListener or fansMedals, is caught
        // below, so the row keeps whatever it had been set to before the throw.
        try {
            LottoConditionModel lottoConditionModel = lottoConditions.get(position);
            // Type 1 rows are split by scope and type 2 is the colored-danmaku row. Any other type
            // or scope leaves the recycled row as it was.
            int type = lottoConditionModel.type;
            if (type == 1) {
                int scope = lottoConditionModel.scope;
                if (scope == 1) {//全部用户
                    holder.nameText.setText("全部用户");
                    holder.finishIcon.setVisibility(View.VISIBLE);
                    holder.actionButton.setVisibility(View.GONE);
                    // updateStatus(1, ...) reports whether the type-1 condition is met; true means
                    // no action is needed.
                    statusListener.updateStatus(1, true);
                } else if (scope == 2) {//关注主播
                    holder.nameText.setText("关注主播");
                    // Collects the uids of the cached followed users. contains() autoboxes
                    // anchorUid, so an Integer with the same value matches.
                    List<User> followedUsers = UserInfoCache.getFollowedUsers();
                    List<Integer> list = new ArrayList<>();
                    for (User u : followedUsers) {
                        list.add(u.uid);
                    }
                    if (list.contains(anchorUid)) {//已关注
                        holder.finishIcon.setVisibility(View.VISIBLE);
                        holder.actionButton.setVisibility(View.GONE);
                        statusListener.updateStatus(1, true);
                    } else {//未关注
                        holder.nameText.setText("关注主播(未关注)");
                        holder.finishIcon.setVisibility(View.GONE);
                        holder.actionButton.setVisibility(View.VISIBLE);
                        holder.actionButton.setText("关注");
                        statusListener.updateStatus(1, false);
                    }
                    // The listener is attached in both states, but the button is visible only
                    // while the anchor is not followed.
                    holder.actionButton.setOnClickListener(new FollowClickListener(this, holder));
                } else if (scope == 3) {//主播粉丝勋章
                    // With no medal data, neither medalStatus nor the listener is updated and no
                    // click handler is set.
                    if (fansMedal == null) {//接口就没返勋章数据
                        holder.nameText.setText("主播粉丝勋章(未获取)");
                        holder.actionButton.setText("获取");
                        holder.finishIcon.setVisibility(View.GONE);
                    } else {
                        boolean own = fansMedal.own;//拥有主播粉丝勋章
                        boolean wear = fansMedal.wear; //佩戴主播粉丝勋章
                        boolean gray = fansMedal.gray; //主播粉丝勋章过期
                        // The four checks run in order, and each later match overwrites the text,
                        // status and report of earlier ones. Example: own=true, gray=true,
                        // wear=false, with an unworn matching medal in fansMedals. The first check
                        // is skipped, the second sets status 2, and the third replaces it with
                        // status 3.
                        if (!own) {//未拥有
                            holder.nameText.setText("主播粉丝勋章(未获取)");
                            holder.actionButton.setText("获取");
                            holder.finishIcon.setVisibility(View.GONE);
                            medalStatus = 1;
                            statusListener.updateStatus(1, false);
                        }
                        // Looks in the fansMedals list, not the single fansMedal bean, for an
                        // unworn medal of this anchor.
                        if (hasUnwornMedal()) {//有勋章但是未佩戴
                            holder.nameText.setText("主播粉丝勋章(未佩戴)");
                            holder.actionButton.setText("佩戴");
                            holder.finishIcon.setVisibility(View.GONE);
                            medalStatus = 2;
                            statusListener.updateStatus(1, false);
                        }
                        if (own && gray) {//拥有勋章，但已过期
                            holder.nameText.setText("主播粉丝勋章(已过期)");
                            holder.actionButton.setText("激活");
                            holder.finishIcon.setVisibility(View.GONE);
                            medalStatus = 3;
                            statusListener.updateStatus(1, false);
                        }
                        // This is the only branch where the condition counts as met; medalStatus
                        // keeps any value set by an earlier check or an earlier bind.
                        if (own && wear && !gray) {//拥有勋章、佩戴、未过期
                            holder.nameText.setText("主播粉丝勋章");
                            holder.actionButton.setVisibility(View.GONE);
                            holder.finishIcon.setVisibility(View.VISIBLE);
                            statusListener.updateStatus(1, true);
                        }
                        holder.actionButton.setOnClickListener(new MedalClickListener(this, holder));
                    }
                }
            } else if (type == 2) {
                if (danmuColorConfig != null && danmuColorConfig.data != null && danmuColorConfig.data.user != null) {
                    danmuBalance = danmuColorConfig.data.user.amount; //购买彩色弹幕的数量
                }
                holder.nameText.setText("彩色弹幕");
                // These checks also run in order, with later ones overriding earlier ones.
                // Example: danmuBalance 0, balance 3, price 5. The balance >= 2 check marks the
                // row done, then 3 < 5 switches it to recharge with pendingAction 2; if the
                // share-panel flag is on and the user lacks auth flag 1, the bind-phone state wins
                // last.
                if (danmuBalance > 0) {//购买过彩色弹幕
                    holder.nameText.setText("彩色弹幕");
                    holder.actionButton.setVisibility(View.GONE);
                    holder.finishIcon.setVisibility(View.VISIBLE);
                    statusListener.updateStatus(2, true);
                }
                // This threshold is the fixed number 2, independent of
                // danmuColorConfig.data.price.
                if (balance >= 2) {//钻石是否不少于2
                    holder.nameText.setText("彩色弹幕");
                    holder.actionButton.setVisibility(View.GONE);
                    holder.finishIcon.setVisibility(View.VISIBLE);
                    statusListener.updateStatus(2, true);
                }
                if (danmuColorConfig != null && danmuColorConfig.data != null && danmuBalance <= 0 && balance < danmuColorConfig.data.price) { //未购买彩色弹幕且余额不足
                    pendingAction = 2;
                    holder.nameText.setText("彩色弹幕(余额不足)");
                    holder.actionButton.setVisibility(View.VISIBLE);
                    holder.actionButton.setText("充值");
                    holder.finishIcon.setVisibility(View.GONE);
                    statusListener.updateStatus(2, false);
                }
                // Runs last, so it overrides both the met state and the recharge state.
                if (RoomAppConfig.getInstance().isSharePanelShown() && !UserInfoCache.currentUserHasAuthFlag1()) { //绑定手机号
                    pendingAction = 1;
                    holder.nameText.setText("彩色弹幕(未绑定手机)");
                    holder.actionButton.setVisibility(View.VISIBLE);
                    holder.actionButton.setText("绑定");
                    holder.finishIcon.setVisibility(View.GONE);
                    statusListener.updateStatus(2, false);
                }
                // Set in every state; a click while pendingAction is 0 does nothing.
                holder.actionButton.setOnClickListener(new RechargeClickListener(this));
            }
        } catch (Exception e) {
            // Errors are printed and logged but not rethrown, so one bad row does not break the
            // list.
            e.printStackTrace();
            Log.d("zhangsan", e.toString());
        }
    }

    /**
     * Called from FollowClickListener; context must be a FragmentActivity for the ViewModel
     * lookup. On success the anchor is added to UserInfoCache's followed list so later binds see
     * it as followed. A FollowStateEvent is then posted for other subscribers, and this row is
     * switched to the met state.
     */
    final void followAnchor(final ConditionViewHolder holder, View view) {
        ViewModelProviders.of((FragmentActivity) context).get(RoomViewModel.class).requestRoomOperation(anchorUid)
                    .subscribe(new ApiSubscriber<GeneralResponse<Object>>() {
                        @Override
                        public void onSuccess(@NonNull GeneralResponse<Object> objectGeneralResponse) {
                            if (PatchProxy.proxy(new Object[]{objectGeneralResponse}, this, changeRedirect, false, 8664, new Class[]{GeneralResponse.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            UserInfoCache.addFollowed(new User(anchorUid));
                            EventBus.getDefault().post(new FollowStateEvent(true, anchorUid));
                            holder.nameText.setText("关注主播");
                            holder.actionButton.setVisibility(View.GONE);
                            holder.finishIcon.setVisibility(View.VISIBLE);
                            statusListener.updateStatus(1, true);
                        }
        
                        @Override
                        public void onFail(Throwable e) {
                            if (PatchProxy.proxy(new Object[]{e}, this, changeRedirect, false, 8665, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            // On failure, ApiSubscriber's default handling runs and the row stays
                            // in its not-followed state.
                            super.onFail(e);
                        }
                    });
    }

    final void handleMedalAction(final ConditionViewHolder holder, View view) {
        // Acts on the adapter-wide medalStatus from the last scope-3 bind. Statuses 1 and 3 open
        // the same MedalHonorDialog and differ only in the tip flag; confirming sends the medal
        // gift, while cancelling just dismisses the dialog.
        if (medalStatus == 1) {//调起购买主播粉丝勋章dialog
            medalDialog = new MedalHonorDialog(context);
            medalDialog.setHonorTipText(true);
            medalDialog.show();
            medalDialog.setActionListener(new MedalHonorDialog.OnActionListener() {
    
                @Override
                public void onCancel() {
                    if (PatchProxy.proxy(new Object[0], this, changeRedirect, false, 8666, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    medalDialog.dismiss();
                }
    
                @Override
                public void onConfirm() {
                    if (PatchProxy.proxy(new Object[0], this, changeRedirect, false, 8667, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    sendMedalGift(holder.actionButton, holder.nameText, holder.finishIcon);
                }
            });
        }

        if (medalStatus == 2) {//佩戴主播粉丝勋章
            // The row is switched to the met state right away, without waiting for wearMedal's
            // request to succeed.
            wearMedal();
            holder.nameText.setText("主播粉丝勋章");
            holder.actionButton.setVisibility(View.GONE);
            holder.finishIcon.setVisibility(View.VISIBLE);
            statusListener.updateStatus(1, true);
        }

        if (medalStatus == 3) {//调起激活主播粉丝勋章dialog
            medalDialog = new MedalHonorDialog(context);
            medalDialog.setHonorTipText(false);
            medalDialog.show();
            medalDialog.setActionListener(new MedalHonorDialog.OnActionListener() {
    
                @Override
                public void onCancel() {
                    if (PatchProxy.proxy(new Object[0], this, changeRedirect, false, 8668, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    medalDialog.dismiss();
                }
    
                @Override
                public void onConfirm() {
                    if (PatchProxy.proxy(new Object[0], this, changeRedirect, false, 8669, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    sendMedalGift(holder.actionButton, holder.nameText, holder.finishIcon);
                }
            });
        }
    }

    //绑定手机号或者充值
    final void handleBindOrRecharge(View view) {
        // Both checks use pendingAction from the last type-2 bind. The mobile-verify service is
        // fetched by ARouter path and needs context to be an Activity.
        if (pendingAction == 1) {
            ((LoginVerifyService) ARouter.getInstance().build("/login/verify/mobile/service").navigation()).startVerify((Activity) context);

        }
        if (pendingAction == 2) {
            ARouter.getInstance().build("/money/my/money").navigation();
        }
    }

    private Boolean hasUnwornMedal() {
        // Returns true at the first fansMedals entry whose owid equals anchorUid and which is not
        // worn, and false for an empty list. The boxed Boolean matches the type the Robust proxy
        // call returns.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeRedirect, false, 8656, new Class[0], Boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        boolean unworm = false;
        for (UserFansMedalBean fansMedalBean : fansMedals) {
            if (fansMedalBean.owid == anchorUid && !fansMedalBean.wear) {
                unworm = true;
                break;
            }
        }
        return unworm;
    }

    //送主播粉丝勋章
    private void sendMedalGift(Button actionButton, TextView tvMedalName, ImageView ivFinish) {
        // Sends ten of the medal gift if the local balance covers ten times its diamond price,
        // choosing the gift config by isDiamondGift; otherwise it opens the coin-shortage dialog
        // for ten. It is called only from a MedalHonorDialog confirm, so medalDialog is already
        // set.
        if (PatchProxy.proxy(new Object[]{actionButton, tvMedalName, ivFinish}, this, changeRedirect, false, 8657, new Class[]{Button.class, TextView.class, ImageView.class}, Void.TYPE).isSupported) {
            return;
        }
        // Written before the gift lookup, so it is stored even when the lookup fails.
        PreferenceHelper.getInstance().put("ten_zan", 1);
        if (isDiamondGift) { //新礼物
            GiftConfig medalGift = GiftConfigManager.getInstance().getGift(206, 159, anchorUid);
            if (medalGift == null) {
                ToastUtils.show("礼物信息未获取，操作失败");
                // The dialog stays open when the gift config is missing.
                return;
            }
            // Cost of ten gifts: for example, diamond 5 costs 50, and with a balance of 80 the
            // send goes ahead and balance becomes 30.
            int diamond = medalGift.diamond * 10;
            if (balance >= diamond) {
                balance -= diamond;
                UserInfoCache.setSeedAndDiamond(userId, balance); // 更改本地的钻石值
                // 经验值
                int newExpAll = medalGift.newShowTime > 0 ? medalGift.newShowTime : 4;
                // 经验条总值
                double appSingleShowTime = medalGift.appSingleShowTime <= 0 ? 0.003 : medalGift.appSingleShowTime;
                // When a config value is zero or negative, the fallbacks are 4 base points, 0.003
                // per diamond and a cap of 30.
                int appMaxShowTime = medalGift.appMaxShowTime <= 0 ? 30 : medalGift.appMaxShowTime;
                // 经验条总进度
                GiftMultiplier.resetNormalState();
                // The multiplier is set before it is read below for the progress value.
                GiftMultiplier.setMultiplier(10);
                // Example: diamond 5 and multiplier 10 give 50 × 0.003 = 0.15, which ceil raises
                // to 1, plus newExpAll 4 gives 5; the min with cap 30 keeps 5. With the defaults,
                // the cap only applies once the ceil result exceeds 26.
                int tempExpAll = (int) Math.ceil((medalGift.diamond * GiftMultiplier.getMultiplier(false)) * appSingleShowTime) + newExpAll;
                int expLimtiAll = Math.min(tempExpAll, appMaxShowTime);
                // The send itself is handed off through BroadcastHelper, with an intent carrying
                // the gift, count 10, unit price and progress value.
                Intent intent = new Intent("BROAD_ACTION_POP_SEND_GIFT");
                intent.putExtra("gift_Model", medalGift);
                intent.putExtra("intent_data", false);
                intent.putExtra("gift_combo", 10); //赠送数量
                intent.putExtra("intent_gift_diamond", medalGift.diamond);
                intent.putExtra("intent_gift_newcount", 0);
                intent.putExtra("intent_gift_time_all", expLimtiAll);
                BroadcastHelper.sendIntent(intent);
                medalDialog.dismiss();
            } else {
                // The shortage dialog receives the gift and count 10, and the medal dialog is
                // closed either way.
                CoinDialogHelper.showCoinShortageDialog(context, medalGift, 10);
                medalDialog.dismiss();
            }
        } else { //老礼物
            // Old-gift path: the cost and progress rules are the same, but the factor 10 is
            // applied directly and the send goes through the activity's gift-bag view.
            GiftConfig medalGift = GiftConfigManager.getInstance().getGift(207, 160, anchorUid);
            if (medalGift == null) {
                ToastUtils.show("礼物信息未获取，操作失败");
                return;
            } else {
                int diamond = medalGift.diamond * 10;
                if (balance < diamond) {
                    CoinDialogHelper.showCoinShortageDialog(context, medalGift, 10);
                    medalDialog.dismiss();
                } else {
                    balance = balance - diamond;
                    // 经验值
                    int newExpAll = medalGift.newShowTime > 0 ? medalGift.newShowTime : 4;
                    // 经验条总值
                    double appSingleShowTime = medalGift.appSingleShowTime <= 0 ? 0.003 : medalGift.appSingleShowTime;
                    int appMaxShowTime = medalGift.appMaxShowTime <= 0 ? 30 : medalGift.appMaxShowTime;
                    // Example: diamond 1000 gives 10000 × 0.003 = 30, plus 4 makes 34, which the
                    // default appMaxShowTime caps to 30.
                    int tempExpAll = (int) Math.ceil((10 * medalGift.diamond) * appSingleShowTime) + newExpAll;
                    int expLimtiAll = Math.min(tempExpAll, appMaxShowTime);
                    // The gift dialog is shown only when the host is RecreationLiveActivity and
                    // has a GiftBagView service; the local deduction below runs either way.
                    if (context instanceof RecreationLiveActivity) {
                        GiftBagListContract.GiftBagView giftBagView = ((RecreationLiveActivity) context).getService(GiftBagListContract.GiftBagView.class);
                        if (giftBagView != null) {
                            giftBagView.showGiftDialog(medalGift, 10, 10, 10, 0, expLimtiAll);
                        }

                    }
                    // Unlike the new-gift path, this subtracts from the cached diamond value
                    // rather than writing the adapter's balance.
                    UserInfoCache.setDiamond(UserInfoCache.getDiamond() - diamond); // 更改本地的钻石值
                    medalDialog.dismiss();
                }
            }
        }
    }

    //佩戴主播勋章
    private void wearMedal() {
        if (PatchProxy.proxy(new Object[0], this, changeRedirect, false, 8658, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Casts anchorView's context, not the adapter's context, to FragmentActivity. There is no
        // onFail override, so failures get ApiSubscriber's default handling; handleMedalAction has
        // already marked the row met.
        ViewModelProviders.of((FragmentActivity) anchorView.getContext()).get(RoomViewModel.class).requestRoomMute(anchorUid)
                .subscribe(new ApiSubscriber<GeneralResponse<Object>>() {
                    @Override
                    public void onSuccess(@NonNull GeneralResponse<Object> objectGeneralResponse) {
                        if (PatchProxy.proxy(new Object[]{objectGeneralResponse}, this, changeRedirect, false, 8670, new Class[]{GeneralResponse.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        ToastUtils.show("佩戴成功");
                        // LottoWearMedal lets other EventBus subscribers react once the medal is
                        // worn.
                        EventBus.getDefault().post(new LottoWearMedal());
                    }
                });
    }

    public void dismissDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeRedirect, false, 8659, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Lets the host close any open medal dialog; does nothing if none was opened.
        if (medalDialog != null) {
            medalDialog.dismiss();
        }
    }

    public void setStatusListener(StatusListener statusListener) {
        // Must be set before rows bind, since binding reports most row states through it.
        this.statusListener = statusListener;
    }

    public interface StatusListener {
        /**
         * type is the condition type (1 or 2, as in bindCondition); btnStatus is true when the
         * condition is met and no action button is shown.
         */
        void updateStatus(int type, boolean btnStatus);
    }

    /**
     * Its fields are filled by onCreateViewHolder, not the constructor; the click listeners keep a
     * holder so they can update its row after asynchronous results.
     */
    class ConditionViewHolder extends RecyclerView.ViewHolder {

        Button actionButton;
        TextView nameText;
        ImageView finishIcon;

        public ConditionViewHolder(View itemView) {
            super(itemView);
        }
    }

}
