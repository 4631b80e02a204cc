/*
 * A gift-sending panel that shows the user's seed and diamond balances above two pager tabs: gifts
 * and bag props. Callers pass data in with setGiftData and setBagData, then call refreshPages,
 * which builds the two fragments and the adapter once and then fetches the balance and bag
 * contents from the API. A send click goes to sendGift for the gift tab or sendBagProp for the bag
 * tab. Each one checks its preconditions, updates local counts, and broadcasts an intent that
 * describes the send. After a small or AR gift is sent, a combo ("batter") button replaces the
 * send text for a 3-second countdown, and each click on it resends the gift and restarts the
 * countdown. Broadcasts for login, recharge success, selection change and swipe locking are
 * handled only while the view is visible.
 */
package com.cydezo.biz.sendpanel.giftbag;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPropertyAnimatorListenerAdapter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalnolia.live.tv.boradcast.BroadcastHelper;
import com.dalnolia.live.tv.boradcast.BroadcastListener;
import com.dalnolia.live.tv.boradcast.ListBroadCastReceiver;
import com.cydezo.biz.core.base.dialog.AwesomeDialog;
import com.cydezo.biz.core.event.GiftIconEvent;
import com.cydezo.biz.core.report.UrlHelper;
import com.cydezo.biz.floatwindow.FloatWindowHelper;
import com.cydezo.biz.live.R;
import com.cydezo.biz.recharge.fragment.QiongRechargeDialogFragment;
import com.cydezo.biz.recharge.fragment.RechargeDialogFragment;
import com.cydezo.biz.sendpanel.HonorBagApi;
import com.cydezo.biz.sendpanel.giftbag.task.ViewTagClearTask;
import com.cydezo.biz.sendpanel.giftbag.task.ViewTagResetTask;
import com.cydezo.biz.sendpanel.giftbag.helper.GiftBagNotifier;
import com.cydezo.biz.sendpanel.giftbag.helper.GiftMultiplier;
import com.cydezo.biz.sendpanel.giftbag.helper.PropMultiplier;
import com.cydezo.biz.strategy.WebUrls;
import com.cydezo.biz.strategy.analytics.UmengEventTracker;
import com.cydezo.biz.strategy.navigation.UrlLauncher;
import com.cydezo.biz.strategy.util.ServiceUtils;
import com.cydezo.lib.util.MoneyUtil;
import com.cydezo.lib.util.NetworkUtils;
import com.cydezo.lib.util.PreferenceHelper;
import com.cydezo.lib.util.ThreadUtils;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.lib.widget.CustomScrollViewPager;
import com.cydezo.lib.widget.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

import la.ixlevel.live.callback.UserInfoCache;
import la.ixlevel.live.models.BagInfo;
import la.ixlevel.live.models.GiftConfig;
import la.ixlevel.live.models.PropBean;
import la.ixlevel.live.models.User;
import la.ixlevel.live.socket.SocketConnectionManager;

import org.greenrobot.eventbus.EventBus;

import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.support.ApiSubscriber;
import tv.fennevel.arch.BaseViewModel;

public class HorVerGiftBagView extends FrameLayout implements View.OnClickListener, BroadcastListener {
    /**
     * Local seed balance. getRich sets it from the API and sendGift lowers it before broadcasting;
     * sendGift checks seed-priced gifts against this value, not the cache.
     */
    private long seedCount;
    /**
     * Local diamond balance, with the same lifecycle as seedCount. Diamond-priced gifts are
     * checked against it.
     */
    private long diamondCount;
    private TextView seedText;
    private TextView coinText;
    private TextView sendText;

    private PagerSlidingTabStrip tabStrip;
    private CustomScrollViewPager outsideViewPager;

    /**
     * Created in the first refreshPages call and null until then. The batter click and the
     * swipe-lock broadcasts call it directly, so they expect refreshPages to have run.
     */
    @Nullable
    private HorVerGiftFragment giftFragment;
    @Nullable
    private HorVerBagFragment bagFragment;

    private FragmentManager fragmentManager;
    private TabFragmentPagerAdapter pagerAdapter;

    /**
     * Created on the first countdown and reused afterwards, reset to the range 30 to 0 each time.
     */
    private ValueAnimator countdownAnimator;

    /**
     * Owned list handed to the gift fragment. setGiftData clears and refills it in place, so the
     * fragment keeps the same list.
     */
    private ArrayList<GiftConfig> giftConfigs = new ArrayList<>();
    /**
     * Shared by reference with pagerAdapter. refreshPages adds the gift page and then the bag
     * page, which matches the adapter's title order.
     */
    private List<Fragment> fragments = new ArrayList<>();

    @Nullable
    private BagInfo bagInfo;
    private TextView chargeText;
    private TextView firstChargeText;
    /**
     * onDetachedFromWindow unregisters and nulls this handle, and onAttachedToWindow re-registers
     * only while it is null.
     */
    ListBroadCastReceiver broadcastReceiver;

    /**
     * The multiplier used by the previous sendGift call, or -1 before any send. The running combo
     * is carried over only when the current multiplier equals this value.
     */
    private int lastComboType = -1;
    private View batterView;
    private TextView batterText;
    /**
     * Recorded by setFirstChargeVisiable and passed to the recharge dialog.
     */
    private boolean firstChargeShown = false;
    private RelativeLayout guideLayout;
    /**
     * Posted 3000 ms after each countdown start. Every restart removes the pending copy first, so
     * only the latest countdown hides the button.
     */
    private final Runnable hideBatterRunnable = this::dismissBatter;
    /**
     * Posted 1500 ms after a recharge-success broadcast to reload balances; detaching removes it.
     */
    private Runnable refreshRunnable = this::reloadRich;

    public HorVerGiftBagView(Context context) {
        super(context);
        // The layout-editor preview skips inflation and the FragmentActivity cast that follow.
        if (isInEditMode()) return;
        initView(context);
    }

    public HorVerGiftBagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (isInEditMode()) return;
        initView(context);
    }

    public HorVerGiftBagView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (isInEditMode()) return;
        initView(context);
    }

    /**
     * Inflates the layout, binds the views, wires the clicks and registers for broadcasts. The
     * context must be a FragmentActivity, or the cast to get the support FragmentManager throws
     * ClassCastException.
     */
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.biz_sendpanel_view_hor_ver_gift_bag, this);
        seedText = (TextView) findViewById(R.id.tv_seed);
        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabStrip);
        outsideViewPager = (CustomScrollViewPager) findViewById(R.id.outsideViewPager);
        coinText = (TextView) findViewById(R.id.tv_coin);
        sendText = (TextView) findViewById(R.id.tv_send);
        chargeText = (TextView) findViewById(R.id.tv_charge);
        firstChargeText = (TextView) findViewById(R.id.tv_firstcharge);
        batterView = findViewById(R.id.live_gift_send_batter);
        batterText = (TextView) findViewById(R.id.live_gift_send_batter_text);
        guideLayout = (RelativeLayout) findViewById(R.id.rl_gift_guide);
        batterView.setOnClickListener(this);
        sendText.setOnClickListener(this);
        findViewById(R.id.ll_recharge).setOnClickListener(this);

        fragmentManager = ((FragmentActivity) getContext()).getSupportFragmentManager();
        outsideViewPager.addOnPageChangeListener(new TabOnPageChangeListener());

        // Registering here leaves broadcastReceiver non-null, so the null check in
        // onAttachedToWindow skips a second registration on the first attach.
        broadcastReceiver = BroadcastHelper.registerListener(this, "BROAD_ACTION_LOGIN", "BROAD_ACTION_RECHARGE_SUC", "BROAD_SELECTED_GIFT_CHANGE", "BROAD_REMOVE_VIEWPAGER_MOVE_EVENT", "BROAD_ADD_VIEWPAGER_MOVE_EVENT");
    }

    /**
     * Copies the list into giftConfigs. The copy reaches the fragment now only if the fragment is
     * added and not hidden; otherwise the next refreshPages pushes it.
     */
    public void setGiftData(List<GiftConfig> list) {
        giftConfigs.clear();
        giftConfigs.addAll(list);

        if (giftFragment != null && giftFragment.isAdded() && !giftFragment.isHidden()) {
            giftFragment.setGiftList(giftConfigs);
            giftFragment.refreshViews();
        }
    }

    /**
     * Only stores the value. The bag fragment receives bag data from getBagInfo's response, not
     * from this field.
     */
    public void setBagData(BagInfo bagInfo) {
        this.bagInfo = bagInfo;
    }

    /**
     * The first call creates both fragments and the adapter; later calls only push the current
     * gift list again. Every call then resets to the gift tab and refetches balance and bag
     * contents.
     */
    public void refreshPages() {
        if (giftFragment == null) {
            giftFragment = HorVerGiftFragment.newInstance(giftConfigs);
            fragments.add(giftFragment);
        } else {
            giftFragment.setGiftList(giftConfigs);
            giftFragment.refreshViews();
        }

        if (bagFragment == null) {
            bagFragment = new HorVerBagFragment();
            fragments.add(bagFragment);
        }

        if (pagerAdapter == null) {
            pagerAdapter = new TabFragmentPagerAdapter(fragmentManager, fragments);
            outsideViewPager.setAdapter(pagerAdapter);

            tabStrip.setViewPager(outsideViewPager);
            tabStrip.applyDefaultStyle();
        }
        // The guide stays visible while the preference "gift_info_tips" is true, which is its
        // default, until a tap on the guide clears it.
        if (guideLayout != null && PreferenceHelper.getInstance().getBoolean("gift_info_tips", true)) {
            guideLayout.setVisibility(VISIBLE);
            guideLayout.setOnClickListener(this);
        } else {
            guideLayout.setVisibility(GONE);
        }

        // Jumps to the gift tab with no animation. onPageSelected fires only if the selected page
        // actually changes.
        outsideViewPager.setCurrentItem(0, false);
        getRich();
        getBagInfo();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Recharge: a logged-out user is sent to the login route. Otherwise the click is tracked,
        // and the dialog opens only when a network is connected.
        if (id == R.id.ll_recharge) {
            FloatWindowHelper.setNeedShowOut(false);
            if (!UserInfoCache.isLoggedIn()) {
                com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/login/on").navigation();
            } else {
                AnalyticsClient.getInstance().trackEvent(638);
                UmengEventTracker.logPayButtonClick();
                if (!NetworkUtils.isActiveNetworkConnected()) {
                    ToastUtils.show("网络不好，请稍后重试");
                    return;
                }
                BroadcastHelper.sendAction("ACTION_HOR_LIVE_VER_CLICK_TOP");
                // An app info value that cannot be parsed as an int leaves appId at 0 instead of
                // failing.
                int appId = 0;
                try {
                    appId = Integer.parseInt(ServiceUtils.getAppInfo(getContext()));
                } catch (Exception e) {
                }
                RechargeDialogFragment dialogFragment = RechargeDialogFragment.newInstance(
                        appId,
                        ServiceUtils.getChannelInfo(getContext()),
                        firstChargeShown,
                        UserInfoCache.getDiamond());
                dialogFragment.show(((FragmentActivity) this.getContext()).getSupportFragmentManager(), "rechargeDialogFragment");
            }
        } else if (id == R.id.tv_send) {
            onSendClick();
        } else if (id == R.id.live_gift_send_batter) {
            // A batter click resends the currently selected gift with the current multiplier. On
            // success it posts the icon event and pulses the button, which restarts the countdown.
            if (sendGift(giftFragment.getSelectedGift(), giftFragment.getSelectedView(), GiftMultiplier.getMultiplier(false))) {
                postGiftEvent(giftFragment.getSelectedGift());
                pulseBatter();
            }
        } else if (id == R.id.rl_gift_guide) {
            // Hides the guide for good by storing false under the same key refreshPages reads.
            guideLayout.setVisibility(GONE);
            PreferenceHelper.getInstance().putBoolean("gift_info_tips", false);
        }
    }

    /**
     * Posts the gift's resolved icon URL on the default EventBus; a null config posts nothing.
     */
    private void postGiftEvent(GiftConfig config) {
        if (config == null) {
            return;
        }
        EventBus.getDefault().post(new GiftIconEvent(UrlHelper.resolveImageUrl(config.icon)));
    }

    /**
     * Starts from 0.1 scale and alpha and overshoots to full size in 200 ms, then starts the
     * countdown. The listener is cleared at the end so that later animations on the same view do
     * not start the countdown again.
     */
    private void showBatterIn() {
        batterView.setVisibility(VISIBLE);
        sendText.setVisibility(GONE);
        batterView.setAlpha(0.1f);
        batterView.setScaleX(0.1f);
        batterView.setScaleY(0.1f);
        ViewCompat.animate(batterView)
                .setInterpolator(new OvershootInterpolator())
                .setDuration(200L)
                .scaleX(1f)
                .scaleY(1f)
                .alpha(1f)
                .setListener(new ViewPropertyAnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(View view) {
                        ViewCompat.animate(batterView).setListener(null);
                        startBatterCountdown();
                    }
                }).start();
    }

    /**
     * Grows to 1.1 and then returns to 1. The 60 ms duration set on the outer set applies to each
     * phase, about 120 ms in all. It also restarts the countdown, so every successful batter click
     * gives another 3 seconds.
     */
    private void pulseBatter() {
        batterView.setAlpha(1f);
        sendText.setVisibility(GONE);
        AnimatorSet set = new AnimatorSet();
        AnimatorSet set1 = new AnimatorSet();
        AnimatorSet set2 = new AnimatorSet();
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(batterView, "scaleX", 1.1f);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(batterView, "scaleY", 1.1f);
        ObjectAnimator animator3 = ObjectAnimator.ofFloat(batterView, "scaleX", 1f);
        ObjectAnimator animator4 = ObjectAnimator.ofFloat(batterView, "scaleY", 1f);
        set.play(animator1).with(animator2);
        set1.play(animator3).with(animator4);
        set2.play(set).before(set1);
        set2.setDuration(60);
        set2.start();
        startBatterCountdown();
    }

    /**
     * Cancels any pending hide, then animates an int from 30 to 0 linearly over 3000 ms, one step
     * per 100 ms. The hide is posted with the same 3000 ms, so the button hides as the display
     * reaches 00. A call mid-countdown restarts both the animation and the hide timer.
     */
    @SuppressLint("SetTextI18n")
    private void startBatterCountdown() {
        batterView.removeCallbacks(hideBatterRunnable);
        if (countdownAnimator == null) {
            countdownAnimator = ValueAnimator.ofInt(30, 0);
            countdownAnimator.setDuration(3000);
            countdownAnimator.setInterpolator(new LinearInterpolator());
            countdownAnimator.addUpdateListener(this::updateCountdownText);
            countdownAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                }
            });
        } else {
            // Resets the range on the reused animator; the start() below then restarts it from 30
            // even if it is running.
            countdownAnimator.setIntValues(30, 0);
        }
        countdownAnimator.start();
        batterView.postDelayed(hideBatterRunnable, 3000L);
    }

    /**
     * Pads single digits with a zero: 30 shows "30", 7 shows "07", 0 shows "00".
     */
    final void updateCountdownText(ValueAnimator animation) {
        int value = (Integer) animation.getAnimatedValue();
        batterText.setText((value <= 9 ? "0" : "") + value);
    }

    /**
     * Shrinks to 0.1 scale and alpha in 80 ms and then shows the send text again. batterView
     * itself stays VISIBLE, and showBatterIn resets its scale and alpha next time.
     */
    private void hideBatter() {
        ViewCompat.animate(batterView)
                .setListener(null)
                .setDuration(80L)
                .setInterpolator(new LinearInterpolator())
                .scaleX(0.1f)
                .scaleY(0.1f)
                .alpha(0.1f)
                .setListener(new ViewPropertyAnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(View view) {
                        super.onAnimationEnd(view);
                        sendText.setVisibility(VISIBLE);
                    }
                }).start();
    }

    /**
     * Page 0 sends the selected gift and any other page uses the selected bag prop. Only small or
     * AR gifts bring up the combo button after a successful send.
     */
    private void onSendClick() {
        AnalyticsClient.getInstance().trackEvent(637);
        if (outsideViewPager.getCurrentItem() == 0) {
            // The config may be null. sendGift returns false for null, so isSmallGift is reached
            // only with a non-null config.
            final GiftConfig config = giftFragment.getSelectedGift();
            if (sendGift(config, giftFragment.getSelectedView(), GiftMultiplier.getMultiplier(false))) {
                postGiftEvent(config);
                if (config.isSmallGift()
                        || config.isARGift()) {
                    showBatterIn();
                }
            }
        } else {
            sendBagProp();
        }
    }

    /**
     * The checks run in this order, and each failure stops silently or with a toast: fragment
     * exists, user logged in, prop selected, attr present, open flag equals 1, available flag
     * nonzero. The two toasts show text that comes with the prop.
     */
    private void sendBagProp() {
        if (bagFragment == null) {
            return;
        }
        if (!UserInfoCache.isLoggedIn()) {
            com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/login/on").navigation();
            return;
        }
        PropBean bean = bagFragment.getSelectedProp();
        if (bean == null) {
            return;
        }
        if (bean.getAttr() == null) {
            return;
        }
        if (1 != bean.getIsOpen()) {
            GiftBagNotifier.showBagToast(bean.getOpenTips());
            return;
        }
        if (bean.getIsAvailable() == 0) {
            GiftBagNotifier.showExclusiveToast(bean.getReason());
            return;
        }

        // Sends the smaller of the owned count and the multiplier. For example, owning 3 with
        // multiplier 10 sends 3 and leaves 0; owning 50 sends 10 and leaves 40. The fragment's
        // count is lowered before the broadcast.
        if (SocketConnectionManager.getInstance().isConnected()) {
            int giftCount;
            if (bean.getNum() <= PropMultiplier.getMultiplier(false)) {
                giftCount = bean.getNum();
            } else {
                giftCount = PropMultiplier.getMultiplier(false);
            }
            bagFragment.setSelectedCount(bean.getNum() - giftCount);
            Intent intent = new Intent("BROAD_ACTION_SEND_BAG");
            intent.putExtra("gift_Model", bean);
            intent.putExtra("intent_data", giftCount);
            BroadcastHelper.sendIntent(intent);
        } else {
            ToastUtils.show("网络异常");
        }
    }

    /**
     * Returns true only when the send broadcast went out; callers use this to post the icon event
     * and show or pulse the batter button. comboCount is the multiplier, compared with
     * lastComboType to decide whether the running combo carries over.
     */
    private boolean sendGift(@Nullable GiftConfig config, View v, int comboCount) {
        if (giftFragment == null) {
            return false;
        }

        FloatWindowHelper.setNeedShowOut(false);
        if (!UserInfoCache.isLoggedIn()) {
            com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/login/on").navigation();
            return false;
        }

        int appId = 0;
        try {
            appId = Integer.parseInt(ServiceUtils.getAppInfo(getContext()));
        } catch (Exception e) {
        }
        // The parsed app id is compared with the user's uid; if they are equal, a toast is shown
        // and nothing is sent.
        if (appId == UserInfoCache.getUid()) {
            ToastUtils.show("自己不能给自己送礼物");
            return false;
        }
        if (config == null) {
            return false;
        }
        if (!SocketConnectionManager.getInstance().isConnected()) {
            ToastUtils.show("网络异常");
            return false;
        }

        // Diamond gifts cost diamond times multiplier. For example, a 10-diamond gift at
        // multiplier 5 costs 50; with a balance of 40, the recharge dialog opens with 50 as the
        // amount needed, and nothing is sent or deducted.
        if (config.diamond > 0) {
            final int goldCount = config.diamond * GiftMultiplier.getMultiplier(false);
            if (diamondCount < goldCount) {
                UmengEventTracker.logPayButtonClick();
                BroadcastHelper.sendAction("ACTION_HOR_LIVE_VER_CLICK_TOP");
                appId = 0;
                try {
                    appId = Integer.parseInt(ServiceUtils.getAppInfo(getContext()));
                } catch (Exception e) {
                }
                QiongRechargeDialogFragment dialogFragment = QiongRechargeDialogFragment.newInstance(
                        appId,
                        ServiceUtils.getChannelInfo(getContext()),
                        PreferenceHelper.getInstance().getBoolean("is_first_charge", false),
                        config.diamond * GiftMultiplier.getMultiplier(false),
                        UserInfoCache.getDiamond());
                dialogFragment.show(((FragmentActivity) this.getContext()).getSupportFragmentManager(), "qiongRechargeDialogFragment");
                return false;
            }
            // If the user's noType is below any listed value, a confirm dialog is shown whose
            // positive button opens the mall URL, and the send is refused.
            if (config.noTypes != null && !config.noTypes.isEmpty()) {
                boolean valuable = false;
                for (int i : config.noTypes) {
                    if (UserInfoCache.getCurrentUser().noType < i) {
                        valuable = true;
                        break;
                    }
                }
                if (valuable) {
                    AwesomeDialog.newConfirmBuilder(getContext())
                            .setMessage(getContext().getString(R.string.valuable_gift_tip_msg))
                            .setPositiveButton(getContext().getString(R.string.buy), this::onGiftTipConfirm)
                            .build()
                            .show();
                    return false;
                }
            }
            // Deducts locally and writes both balances into the cache, so refreshBalance and the
            // cache agree with the new value until the next getRich.
            diamondCount -= goldCount;
            UserInfoCache.setSeedAndDiamond(seedCount, diamondCount);
            coinText.setText(String.valueOf(diamondCount));
        } else {
            // Gifts with no positive diamond price cost seed times multiplier out of the local
            // seed balance.
            final long seedAll = config.seed * GiftMultiplier.getMultiplier(false);
            if (seedCount < seedAll) {
                ToastUtils.show("种子数量不足");
                return false;
            }
            seedCount -= seedAll;
            UserInfoCache.setSeedAndDiamond(seedCount, diamondCount);

            seedText.setText(MoneyUtil.format(seedCount));
        }
        // Display time is the base time (default 4) plus ceil(diamond × multiplier × per-unit),
        // where per-unit defaults to 0.003, capped at the maximum (default 30). For example, 100
        // diamonds × 1 gives 0.3, which rounds up to 1, for a total of 5. 5000 × 10 gives about
        // 150, so the result is capped at 30. Seed gifts add 0.
        int aniTime = config.newShowTime; // 动画展示时间
        if (aniTime <= 0) {
            aniTime = 4;
        }
        double giftBase = config.appSingleShowTime; // 礼物单价增加动画展示时间
        if (giftBase <= 0) {
            giftBase = 0.003;
        }
        int giftMax = config.appMaxShowTime; // 礼物最大增加动画展示时间
        if (giftMax <= 0) {
            giftMax = 30;
        }
        int finalAniTime = Math.min(aniTime + (int) Math.ceil(config.diamond * GiftMultiplier.getMultiplier(false) * giftBase), giftMax);

        // Combo counts live on the clicked view's tags as posted tasks. Each send cancels the
        // stored tasks, reads their counts and posts fresh ones, so counts build up only while an
        // earlier task is still stored on the tag.
        int pendingCombo = 0;
        int runningCombo = 0;
        if (v != null && v.getTag(R.id.old_combo_tag) != null) {
            ViewTagClearTask clearTask = (ViewTagClearTask) v.getTag(R.id.old_combo_tag);
            v.removeCallbacks(clearTask);
            pendingCombo = clearTask.getPendingTag();
            v.setTag(R.id.old_combo_tag, null);
        }
        // The running count is kept only when the multiplier matches the previous send; otherwise
        // it starts again from 0.
        if (v != null && v.getTag(R.id.new_combo_tag) != null && comboCount == lastComboType) {
            ViewTagResetTask resetTask = (ViewTagResetTask) v.getTag(R.id.new_combo_tag);
            v.removeCallbacks(resetTask);
            runningCombo = resetTask.getPendingTag();
            v.setTag(R.id.new_combo_tag, null);
        }
        lastComboType = comboCount;
        // 记录礼物数量
        final int newCombo;
        final int newPending;
        final int oldPending;
        // When isLocal() is true, oldPending adds the multiplier to the carried pending count (for
        // example, 2 + 1 = 3). At multiplier 10 or more, or for big gifts, newCombo is the
        // multiplier and newPending goes up by 1 per click. Otherwise newCombo is the accumulated
        // count and newPending is 0. Other gifts send 0, 0 and carry the running count through.
        if (config.isLocal()) {
            oldPending = pendingCombo += GiftMultiplier.getMultiplier(false);
            if (GiftMultiplier.getMultiplier(false) >= 10 || config.isBigGift()) {
                newCombo = GiftMultiplier.getMultiplier(false);
                newPending = ++runningCombo; // 每点击一次就 +1
            } else {
                newCombo = pendingCombo;
                newPending = 0;
            }
        } else {
            oldPending = 0;
            newPending = runningCombo;
            newCombo = 0;
        }
        // The tasks are built even when v is null, but they are posted and tagged only when v is
        // non-null.
        ViewTagClearTask clearTask = new ViewTagClearTask(v, oldPending);
        ViewTagResetTask resetTask = new ViewTagResetTask(v, newPending);

        // 设置 tag
        if (v != null) {
            v.postDelayed(clearTask, config.getComboTime());
            v.postDelayed(resetTask, config.getNewComboTime());
            v.setTag(R.id.old_combo_tag, clearTask);
            v.setTag(R.id.new_combo_tag, resetTask);
        }

        // Carries the gift, the accumulated and per-click combo counts, the diamond price and the
        // computed display time. The fixed false under "intent_data" goes out with every gift
        // send.
        Intent intent = new Intent("BROAD_ACTION_POP_SEND_GIFT");
        intent.putExtra("gift_Model", config);
        intent.putExtra("intent_data", false);
        intent.putExtra("gift_combo", oldPending);
        intent.putExtra("intent_gift_diamond", config.diamond);
        intent.putExtra("intent_gift_newcount", newCombo);
        intent.putExtra("intent_gift_newcombo", newPending);
        intent.putExtra("intent_gift_time_all", finalAniTime);
        BroadcastHelper.sendIntent(intent);
        return true;
    }


    /**
     * Signature matches the dialog button listener; both arguments go unused, and the only effect
     * is opening the mall URL.
     */
    final void onGiftTipConfirm(DialogInterface dialog, int which) {
        UrlLauncher.openUrl(getContext(), WebUrls.BootUrls.LIANG_MALL_URL);
    }

    /**
     * Shows the cached balance at once, then fetches the real one. The result is observed on the
     * main thread, and on success the local counts and the cache are updated and displayed again.
     */
    private void getRich() {
        refreshBalance();
        ApiFactory.create(HonorBagApi.class)
                .getRichInfo()
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber(BaseViewModel.get((FragmentActivity) getContext())) {
                    @Override
                    public void onSuccess(@NonNull Object response) {
                        onRichLoaded((GeneralResponse<User.Rich>) response);
                    }

                    public void onRichLoaded(@NonNull GeneralResponse<User.Rich> rich) {
                        seedCount = rich.data.seed;
                        diamondCount = rich.data.diamond;
                        UserInfoCache.setRich(rich.data);
                        refreshBalance();
                    }
                });
    }

    /**
     * Reads from the cache, not from the local fields. sendGift writes the cache alongside the
     * fields, so both stay in step.
     */
    private void refreshBalance() {
        seedText.setText(MoneyUtil.format(UserInfoCache.getSeed()));
        coinText.setText(String.valueOf(UserInfoCache.getDiamond()));
    }

    /**
     * Requests bag contents with the parsed app id (0 if it cannot be parsed) and the constant 2.
     * On success the result is stored and pushed to the bag fragment if that fragment exists.
     */
    private void getBagInfo() {
        int appId = 0;
        try {
            appId = Integer.parseInt(ServiceUtils.getAppInfo(getContext()));
        } catch (Exception e) {
        }
        ApiFactory.create(HonorBagApi.class)
                .getBagInfo(appId, 2)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber(BaseViewModel.get((FragmentActivity) getContext())) {
                    @Override
                    public void onSuccess(@NonNull Object response) {
                        onBagLoaded((GeneralResponse<BagInfo>) response);
                    }

                    public void onBagLoaded(@NonNull GeneralResponse<BagInfo> bagInfo) {
                        HorVerGiftBagView.this.bagInfo = bagInfo.data;
                        if (bagFragment != null) {
                            bagFragment.setBagInfo(HorVerGiftBagView.this.bagInfo);
                            bagFragment.refreshViews();
                        }
                    }
                });
    }

    /**
     * Drops every action while the view is not VISIBLE; for example, a recharge success received
     * while hidden triggers no refresh.
     */
    @Override
    public void onReceive(String action, Intent intent) {
        if (getVisibility() != View.VISIBLE) {
            return;
        }
        if (action.equals("BROAD_ACTION_LOGIN")) {
            getBagInfo();
            getRich();
        } else if (action.equals("BROAD_ACTION_RECHARGE_SUC")) {
            ThreadUtils.postDelayed2(refreshRunnable, 1500L);
        } else if (action.equals("BROAD_SELECTED_GIFT_CHANGE")) {
            // Acts only when the combo button is showing and its countdown has started. end()
            // jumps the text to "00", the pending hide is cancelled, and the button is hidden at
            // once.
            if (batterView.getVisibility() == VISIBLE
                    && countdownAnimator != null
                    && countdownAnimator.isStarted()) {
                countdownAnimator.end();
                batterView.removeCallbacks(hideBatterRunnable);
                hideBatter();
            }
        } else if (action.equals("BROAD_REMOVE_VIEWPAGER_MOVE_EVENT")) {
            // Locks swiping on both the outer pager and the gift fragment; the next action unlocks
            // both.
            outsideViewPager.setNoScroll(true);
            giftFragment.setSwipeLocked(true);
        } else if (action.equals("BROAD_ADD_VIEWPAGER_MOVE_EVENT")) {
            outsideViewPager.setNoScroll(false);
            giftFragment.setSwipeLocked(false);
        }
    }

    final void reloadRich() {
        getRich();
    }

    /**
     * Registers again after a detach has nulled the handle, so a view that is re-attached keeps
     * receiving broadcasts.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (broadcastReceiver == null && !isInEditMode()) {
            broadcastReceiver = BroadcastHelper.registerListener(this, "BROAD_ACTION_LOGIN", "BROAD_ACTION_RECHARGE_SUC", "BROAD_SELECTED_GIFT_CHANGE", "BROAD_REMOVE_VIEWPAGER_MOVE_EVENT", "BROAD_ADD_VIEWPAGER_MOVE_EVENT");
        }
    }

    /**
     * Unregisters the receiver and cancels a pending balance reload before the superclass
     * detaches.
     */
    @Override
    public void onDetachedFromWindow() {
        broadcastReceiver.unregister();
        broadcastReceiver = null;
        ThreadUtils.removeCallbacks2(refreshRunnable);
        super.onDetachedFromWindow();
    }

    /**
     * Swaps which of the two charge labels is visible and records the flag for the recharge
     * dialog.
     */
    public void setFirstChargeVisiable(boolean show) {
        firstChargeShown = show;
        chargeText.setVisibility(show ? GONE : VISIBLE);
        firstChargeText.setVisibility(show ? VISIBLE : GONE);
    }

    /**
     * Target of hideBatterRunnable, used as a method reference so the same instance can be removed
     * later.
     */
    final void dismissBatter() {
        hideBatter();
    }

    /**
     * Changes the send label for each tab and tracks the switch. Leaving the gift tab hides the
     * combo button at once, with no animation, and sends logged-out users to the login route.
     */
    class TabOnPageChangeListener implements ViewPager.OnPageChangeListener {

        TabOnPageChangeListener() {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            if (position == 0) {
                AnalyticsClient.getInstance().trackEvent(631);
                sendText.setText("赠送");
            } else {
                AnalyticsClient.getInstance().trackEvent(634);
                sendText.setText("使用");

                if (!UserInfoCache.isLoggedIn()) {
                    com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/login/on").navigation();
                    BroadcastHelper.sendAction("ACTION_HOR_LIVE_VER_CLICK_TOP");
                }
                batterView.setVisibility(GONE);
                sendText.setVisibility(VISIBLE);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    /**
     * getCount always returns 2 from titles, so the fragments list must hold both pages before the
     * adapter is set; refreshPages adds both first.
     */
    class TabFragmentPagerAdapter extends FragmentPagerAdapter {
        private String[] titles = new String[]{"礼物", "背包"};
        private List<Fragment> fragments;

        public TabFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return this.fragments.get(position);
        }

        @Override
        public int getCount() {
            return this.titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return this.titles[position];
        }
    }
}
