/*
 * Gift panel with two tabs: the first page lists gifts and the second lists bag items, alongside
 * balance counters, a send/use button and a timed combo button. A host calls setGiftData and
 * setBagData, then refreshView, which builds the two fragments once, attaches them to the pager
 * and fetches balances and bag contents through the activity's presenter. Sending checks login,
 * self-gifting, the socket connection and the balance, then deducts locally and tracks combo
 * chains through tasks stored as tags on the tapped item view. The result is broadcast for other
 * components to show. Broadcasts about login, recharge, gift selection and scroll locking come
 * back through onReceive, but only while the view is visible.
 */
package com.dalnolia.live.tv.ui.live;
import la.ixlevel.live.callback.UserInfoCache;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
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

import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.analytics.AdClickReporter;
import com.dalnolia.live.tv.analytics.PageTracker;
import com.dalnolia.live.tv.boradcast.BroadcastListener;
import com.dalnolia.live.tv.boradcast.BroadcastSender;
import com.dalnolia.live.tv.boradcast.ListBroadCastReceiver;
import com.dalnolia.live.tv.presenter.HorLivePresenter;
import com.dalnolia.live.tv.ui.activity.LoginActivity;
import com.dalnolia.live.tv.ui.widgets.NoScrollViewPager;
import com.dalnolia.live.tv.ui.widgets.PagerSlidingTabStrip;
import com.dalnolia.live.tv.utils.BatchCounter;
import com.dalnolia.live.tv.utils.CommonUtils;
import com.dalnolia.live.tv.utils.PropResourceLoader;
import com.dalnolia.live.tv.utils.UrlUtils;
import com.dalnolia.live.tv.utils.combo.NewComboTask;
import com.dalnolia.live.tv.utils.combo.OldComboTask;
import com.cydezo.lib.util.NumberUtils;
import com.cydezo.lib.util.PreferenceUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import la.ixlevel.live.cache.UserCache;
import la.ixlevel.live.http.ApiClient;
import com.cydezo.biz.strategy.WebUrls;
import la.ixlevel.live.models.BagInfo;
import la.ixlevel.live.models.GiftConfig;
import la.ixlevel.live.models.PropBean;
import la.ixlevel.live.socket.SocketConnectionManager;
import la.ixlevel.live.ui.activities.MyMoneyActivity;
import la.ixlevel.live.utils.AvatarUrlUtils;
import la.ixlevel.live.utils.DialogUtil;
import com.cydezo.biz.strategy.navigation.UrlLauncher;
import la.ixlevel.live.utils.ThreadUtils;
import la.ixlevel.live.utils.ToastUtils;
import la.ixlevel.live.utils.event.GiftEvent;

public class HorVerGiftBagView extends FrameLayout implements View.OnClickListener, BroadcastListener {

    /**
     * The view's own copy of the gift list, so the caller's list can change without affecting it;
     * it is handed to the gift fragment on creation and on every refresh.
     */
    private ArrayList<GiftConfig> giftList = new ArrayList<>();
    private BagInfo bagInfo;

    private PagerSlidingTabStrip pagerTabStrip;
    private NoScrollViewPager outerPager;
    TextView seedText;
    TextView chipsText;
    TextView coinText;
    TextView sendText;
    private View batterButton;
    private TextView batterCountText;
    private RelativeLayout guideLayout;

    /**
     * Local seed and diamond balances: set from the server in getRich and reduced right away in
     * sendGift, so the counters drop before any server reply arrives.
     */
    long seedCount;
    long diamondCount;

    private GiftBagPagerAdapter pagerAdapter;
    private HorVerGiftFragment giftFragment;
    private HorVerBagFragment bagFragment;
    private FragmentManager fragmentManager;
    /**
     * Order matters: the gift fragment is added first and the bag fragment second, matching the
     * adapter's titles and the page-0 check in onSendClicked.
     */
    private List<Fragment> fragments = new ArrayList<>();

    private HorLivePresenter presenter;

    /**
     * Created on the first countdown and reused afterwards; it only drives the two-digit number on
     * the combo button, while hiding is done by the separately posted hideButtonTask.
     */
    private ValueAnimator countdownAnimator;
    /**
     * Batch count used by the previous successful gift send, -1 before any send; a new combo chain
     * continues only when the next send uses the same batch count.
     */
    private int lastSendSlot = -1;

    /**
     * Set to null on detach, which lets onAttachedToWindow tell that it has to register again.
     */
    ListBroadCastReceiver broadcastReceiver;

    /**
     * Setup is skipped in the layout editor, where the inflated widgets, preferences and the
     * activity's fragment manager are not usable.
     */
    public HorVerGiftBagView(Context context) {
        super(context);
        if (!isInEditMode())
            initView(context);
    }

    public HorVerGiftBagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode())
            initView(context);
    }


    public HorVerGiftBagView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (!isInEditMode())
            initView(context);
    }

    /**
     * Registers for the five panel broadcasts before inflating, so events can arrive as soon as
     * the view exists; onReceive still ignores them unless the view is visible.
     */
    private void initView(Context context) {
        broadcastReceiver = BroadcastSender.register(this, "BROAD_ACTION_LOGIN", "BROAD_ACTION_RECHARGE_SUC", "BROAD_SELECTED_GIFT_CHANGE",
                "BROAD_REMOVE_VIEWPAGER_MOVE_EVENT", "BROAD_ADD_VIEWPAGER_MOVE_EVENT");
        LayoutInflater.from(context).inflate(R.layout.view_hor_ver_gift_bag, this);
        this.pagerTabStrip = (PagerSlidingTabStrip) this.findViewById(R.id.tabStrip);
        this.outerPager = (NoScrollViewPager) this.findViewById(R.id.outsideViewPager);

        seedText = (TextView) findViewById(R.id.tv_seed);
        chipsText = (TextView) findViewById(R.id.tv_chips);
        coinText = (TextView) findViewById(R.id.tv_coin);
        sendText = (TextView) findViewById(R.id.tv_send);

        // The chips counter appears only when the stored preference "guess_switch" is true; it
        // defaults to hidden.
        boolean chipsShow = PreferenceUtil.getInstance().getBoolean("guess_switch", false);
        if(chipsShow) {
            chipsText.setVisibility(View.VISIBLE);
        } else {
            chipsText.setVisibility(View.GONE);
        }
        batterButton = findViewById(R.id.live_gift_send_batter);
        batterButton.setOnClickListener(this);
        batterCountText = (TextView) findViewById(R.id.live_gift_send_batter_text);
        guideLayout = (RelativeLayout) findViewById(R.id.rl_gift_guide);
        sendText.setOnClickListener(this);
        findViewById(R.id.ll_recharge).setOnClickListener(this);
        // The context must be a FragmentActivity, otherwise this cast throws; the pager's
        // fragments are managed by that activity's support fragment manager.
        fragmentManager = ((FragmentActivity) getContext()).getSupportFragmentManager();
        outerPager.addOnPageChangeListener(new PageChangeListener());
    }

    /**
     * Copies the list right away, but pushes it to the gift fragment only while that fragment is
     * added and not hidden; otherwise refreshView hands it over later.
     */
    public void setGiftData(List<GiftConfig> list) {
        this.giftList.clear();
        this.giftList.addAll(list);
        if (giftFragment != null && giftFragment.isAdded() && !giftFragment.isHidden()) {
            giftFragment.setGiftList(giftList);
            giftFragment.refreshPages();
        }
    }

    /**
     * Only stores the value; the bag fragment is never given it here, and the next getBagInfo
     * response replaces it.
     */
    public void setBagData(BagInfo bagInfo) {
        this.bagInfo = bagInfo;
    }

    /**
     * Safe to call repeatedly: fragments and the adapter are created only on the first call, and
     * later calls just reload the gift pages. Every call returns to the gift tab and requests
     * fresh balances and bag contents.
     */
    public void refreshView() {
        if (giftFragment == null) {
            giftFragment = HorVerGiftFragment.newInstance(this.giftList);
            fragments.add(giftFragment);
        } else {
            giftFragment.setGiftList(this.giftList);
            giftFragment.refreshPages();
        }
        if (bagFragment == null) {
            bagFragment = new HorVerBagFragment();
            fragments.add(bagFragment);
        }
        // The adapter and tab strip are bound once; making a new adapter for the same fragment
        // manager on later calls would try to add the same fragments again.
        if (pagerAdapter == null) {
            pagerAdapter = new GiftBagPagerAdapter(fragmentManager, fragments);
            outerPager.setAdapter(this.pagerAdapter);
            this.pagerTabStrip.setViewPager(this.outerPager);
            pagerTabStrip.applyDefaults();
        }
        // The guide overlay stays until the user taps it, because that tap stores false under
        // "gift_info_tips", which defaults to true.
        if (guideLayout != null && PreferenceUtil.getInstance().getBoolean("gift_info_tips", true)) {
            guideLayout.setVisibility(View.VISIBLE);
            guideLayout.setOnClickListener(this);
        } else {
            guideLayout.setVisibility(GONE);
        }
        // false skips the smooth-scroll animation when jumping back to the gift tab.
        outerPager.setCurrentItem(0, false);
        getRich();
        getBagInfo();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_send:
                onSendClicked();
                break;
            // A tap on the combo button sends the selected gift again with the current batch
            // count; only a successful send pulses the button and restarts its 3-second countdown.
            case R.id.live_gift_send_batter:   //连续连击
                if (sendGift(giftFragment.getSelectedGift(), giftFragment.getSelectedView(),
                        BatchCounter.getCount(false))) {
                    postGiftSelected(giftFragment.getSelectedGift());
                    playSendAnimation(); //显示连续点击按钮
                }
                break;
            // Dismissing the guide saves the flag, so refreshView will not show it again.
            case R.id.rl_gift_guide:
                guideLayout.setVisibility(View.GONE);
                PreferenceUtil.getInstance().putBoolean("gift_info_tips", false);
                break;
            // Logged-out users are sent to login; otherwise the click is reported to analytics
            // before the wallet screen opens.
            case R.id.ll_recharge:
                if (!UserCache.isLogin()) {
                    LoginActivity.start(getContext());
                } else {
                    AdClickReporter.reportRecharge();
                    PageTracker.onClick(getContext().getString(R.string.page_click_gain), null, "diamond");
                    getContext().startActivity(MyMoneyActivity.newIntent(getContext()));
                }
                break;

        }
    }

    /**
     * Posts the selected gift's icon URL on the default EventBus after a successful send; nothing
     * is posted for a null gift.
     */
    private void postGiftSelected(GiftConfig gift) {
        if (gift != null) {
            EventBus.getDefault().post(new GiftEvent(AvatarUrlUtils.getUrl(gift.icon)));
        }
    }

    class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        /**
         * Leaving the gift tab retitles the button, prompts logged-out users to log in with an
         * extra broadcast, and swaps any visible combo button back to the plain button; coming
         * back to page 0 only restores the label.
         */
        @Override
        public void onPageSelected(int position) {
            if (position == 0) {
                sendText.setText("赠送");
            } else {
                sendText.setText("使用");
                if (!UserCache.isLogin()) {
                    LoginActivity.start(getContext());
                    BroadcastSender.sendAction("ACTION_HOR_LIVE_VER_CLICK_TOP");
                }
                batterButton.setVisibility(View.GONE);
                sendText.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    /**
     * Starts the combo button at 10% size and opacity and overshoots it to full size in 200 ms;
     * the countdown begins only once that grow animation ends.
     */
    private void playEntranceAnimation() {
        batterButton.setVisibility(View.VISIBLE);
        sendText.setVisibility(GONE);
        batterButton.setAlpha(0.1f);
        batterButton.setScaleX(0.1f);
        batterButton.setScaleY(0.1f);
        ViewCompat.animate(batterButton)
                .setInterpolator(new OvershootInterpolator())
                .setDuration(200)
                .scaleX(1)
                .scaleY(1)
                .alpha(1)
                .setListener(new ViewPropertyAnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(View view) {
                        // Removes this listener so that later animations on the button do not
                        // start another countdown.
                        ViewCompat.animate(batterButton).setListener(null);
                        startCountdown();
                    }
                })
                .start();
    }

    /**
     * Called on every combo tap, so it sets opacity back to 1 even if the button was shrinking,
     * then plays a quick pulse and restarts the countdown.
     */
    private void playSendAnimation() {
        batterButton.setAlpha(1);
        sendText.setVisibility(GONE);
        AnimatorSet enterAnimationSet2 = new AnimatorSet();
        AnimatorSet exitAnimationSet2 = new AnimatorSet();
        AnimatorSet animSetXY = new AnimatorSet();
        ObjectAnimator objectAnimatorScaleX1 = ObjectAnimator.ofFloat(batterButton, "scaleX", 1.1f);
        ObjectAnimator objectAnimatorScaleY1 = ObjectAnimator.ofFloat(batterButton, "scaleY", 1.1f);
        ObjectAnimator objectAnimatorScaleX2 = ObjectAnimator.ofFloat(batterButton, "scaleX", 1.0f);
        ObjectAnimator objectAnimatorScaleY2 = ObjectAnimator.ofFloat(batterButton, "scaleY", 1.0f);
        enterAnimationSet2.play(objectAnimatorScaleX1).with(objectAnimatorScaleY1);
        exitAnimationSet2.play(objectAnimatorScaleX2).with(objectAnimatorScaleY2);
        // The pulse grows X and Y to 1.1 together, then shrinks them back to 1.0; setDuration(60)
        // applies to each child, so the pulse takes about 120 ms.
        animSetXY.play(enterAnimationSet2).before(exitAnimationSet2);
        animSetXY.setDuration(60);
        animSetXY.start();
        startCountdown();
    }

    /**
     * A single Runnable instance, so removeCallbacks in startCountdown and onReceive cancels
     * exactly the hide that was posted earlier.
     */
    private final Runnable hideButtonTask = this::hideBatterButton;

    /**
     * Each call cancels the pending hide and runs the 30-to-0 count again over 3000 ms, so the
     * button stays up as long as taps come less than 3 seconds apart.
     */
    @SuppressLint("SetTextI18n")
    private void startCountdown() {
        batterButton.removeCallbacks(hideButtonTask);
        if (countdownAnimator == null) {
            countdownAnimator = ValueAnimator.ofInt(30, 0);
            countdownAnimator.setDuration(3000);
            countdownAnimator.setInterpolator(new LinearInterpolator());
            countdownAnimator.addUpdateListener(animation -> {
                int currentValue = (int) animation.getAnimatedValue();
                // Pads single digits: 9 is shown as "09" and 30 as "30".
                batterCountText.setText((currentValue <= 9 ? "0" : "") + currentValue);
            });

            countdownAnimator.addListener(new AnimatorListenerAdapter() {


                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                }


            });
        } else {
            countdownAnimator.setIntValues(30, 0);
        }
        countdownAnimator.start();
        // The hide is posted separately with the same 3000 ms delay, not triggered by the
        // animator's end listener.
        batterButton.postDelayed(hideButtonTask, 3000);
    }

    /**
     * Shrinks and fades the combo button to 10% in 80 ms, then shows the send button again; the
     * combo button's visibility itself is left unchanged.
     */
    private void hideBatterButton() {
        ViewCompat.animate(batterButton)
                .setListener(null)
                .setDuration(80)
                .setInterpolator(new LinearInterpolator())
                .scaleX(0.1f)
                .scaleY(0.1f)
                .alpha(0.1f)
                .setListener(new ViewPropertyAnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(View view) {
                        super.onAnimationEnd(view);
                        sendText.setVisibility(View.VISIBLE);
                    }
                })
                .start();
    }

    /**
     * On the gift tab a successful send posts the icon event, and small gifts also bring up the
     * combo button; on the bag tab the selected item is used instead.
     */
    private void onSendClicked() {
        if (outerPager.getCurrentItem() == 0) { // 送礼
            GiftConfig config = giftFragment.getSelectedGift();
            if(sendGift(config, giftFragment.getSelectedView(), BatchCounter.getCount(false)) ){
                postGiftSelected(config);
                // config cannot be null here, because sendGift returns true only for a non-null
                // gift.
                if (config.isSmallGift()) {
                    playEntranceAnimation();
                }
            }
        } else { // 使用
            sendBagItem();
        }
    }

    /**
     * Uses the selected bag item only when the user is logged in, the item and its attr are
     * present, the item is open (isOpen == 1), it is available and the socket is connected; each
     * failure shows its own message.
     */
    private void sendBagItem() {
        if (bagFragment != null) {
            if (!UserCache.isLogin()) {
                LoginActivity.start(getContext());
            } else {
                PropBean item = bagFragment.getSelectedProp();
                if (item != null && item.getAttr() != null) {
                    if (1 != item.getIsOpen()) {
                        CommonUtils.showTips(item.getOpenTips());
                    } else if (item.getIsAvailable() == 0) {
                        CommonUtils.showToast(item.getReason());
                    } else if (SocketConnectionManager.getInstance().isConnected()) {
                        int count;
                        // Sends at most what the item holds: with 3 in stock and a chosen count of
                        // 5, count becomes 3.
                        if (item.getNum() <= PropResourceLoader.getCount(false)) {
                            count = item.getNum();
                        } else {
                            count = PropResourceLoader.getCount(false);
                        }
                        // The remaining quantity is shown before the broadcast goes out; in the
                        // example above it becomes 3 - 3 = 0.
                        bagFragment.updateSelectedCount(item.getNum() - count);
                        Intent intent = new Intent("BROAD_ACTION_SEND_BAG");
                        intent.putExtra("gift_Model", item);
                        intent.putExtra("intent_data", count);
                        BroadcastSender.sendBroadcast(intent);
                    } else {
                        ToastUtils.show("网络异常");
                    }
                }

            }
        }
    }
    /**
     * Returns true only after every check passes and the send broadcast goes out; a false result
     * leaves balances, combo tags and lastSendSlot unchanged. Both callers pass
     * BatchCounter.getCount(false) as batterCount.
     */
    private boolean sendGift(GiftConfig config, View itemView, int batterCount) {
        if (giftFragment == null) {
            return false;
        }
        if (!UserCache.isLogin()) {
            LoginActivity.start(getContext());
            return false;
        }
        // Blocks sending to the owner whose id the presenter reports when it equals the logged-in
        // uid; with no presenter this check is skipped.
        if (getPresenter() != null && getPresenter().getOwnerId() == UserCache.getUid()) {
            ToastUtils.show("自己不能给自己送礼物");
            return false;
        }
        if (config != null) {
            if (!SocketConnectionManager.getInstance().isConnected()) {
                ToastUtils.show("网络异常");
                return false;
            } else {
                //判断鲜花,钻石余额是否足够
                if (config.diamond > 0) {
                    // Diamond gifts cost price times batch count: a 10-diamond gift sent 5 at a
                    // time needs 50, so a balance of 40 opens the recharge dialog instead.
                    int freeConfigId = config.diamond;
                    int diamondAmount = freeConfigId * BatchCounter.getCount(false);
                    if (diamondCount < diamondAmount) {
                        UrlUtils.showRechargeDialog(getContext(), config, BatchCounter.getCount(false));
                        return false;
                    } else {
                        //价格合乎标准 ,再判断贵族参数
                        if (config.noTypes != null && !config.noTypes.isEmpty()) {
                            // The user's noType must be at least every value in the gift's
                            // noTypes; the first one that is higher shows the buy dialog and stops
                            // the send.
                            for (int noType : config.noTypes) {
                                if (UserCache.getUser().noType < noType) {
                                    DialogUtil.showConfirmDialog(getContext(), R.string.valuable_gift_tip_msg, R.string.buy, R.string.cancel)
                                            .subscribe(result -> UrlLauncher.openUrl(getContext(), WebUrls.BootUrls.NOBLE_URL));
                                    return false;
                                }
                            }
                        }
                        // Deducts locally and writes both balances to UserInfoCache so other
                        // screens see the new amounts before the next server refresh.
                        diamondCount -= diamondAmount;
                        UserInfoCache.setSeedAndDiamond(seedCount, diamondCount);
                        coinText.setText(String.valueOf(diamondCount));
                    }
                } else {
                    // Gifts with no diamond price are paid in seeds, again price times batch
                    // count.
                    final int totalFlowers = config.seed * BatchCounter.getCount(false);
                    if (seedCount < totalFlowers) {
                        ToastUtils.show("种子数量不足");
                        return false;
                    }
                    seedCount -= totalFlowers;
                    UserInfoCache.setSeedAndDiamond(seedCount, diamondCount);
                    seedText.setText(NumberUtils.format(seedCount));
                }

                // Display time for the combo effect: newShowTime (default 4) plus the ceiling of
                // the per-diamond rate (default 0.003) times the total diamonds, capped at
                // appMaxShowTime (default 30). With all defaults, 50 diamonds times 10 gives 4 +
                // ceil(1.5) = 6.
                final int defautTime = 4;
                final double singleTime = 0.003;
                final int limitMaxTime = 30;
                int actionTime_all = config.newShowTime <= 0 ? defautTime : config.newShowTime;
                double singleTimeShow = config.appSingleShowTime <= 0 ? singleTime : config.appSingleShowTime;
                int limitMaxTimeShow = config.appMaxShowTime <= 0 ? limitMaxTime : config.appMaxShowTime;
                actionTime_all += (int) Math.ceil(singleTimeShow * (config.diamond * BatchCounter.getCount(false)));
                actionTime_all = Math.min(actionTime_all, limitMaxTimeShow);
                int actionTime = 0;
                // A pending old-combo task on this item means the previous send is still inside
                // its combo window: it is cancelled and its count carried over, so the chain
                // continues rather than finishing.
                if (itemView != null && itemView.getTag(R.id.old_combo_tag) != null){
                    OldComboTask task = (OldComboTask) itemView.getTag(R.id.old_combo_tag);
                    itemView.removeCallbacks(task);
                    actionTime =task.getCount();
                    itemView.setTag(R.id.old_combo_tag, null);
                }
                int newActionTime = 0;
                // The new-style chain continues only if its task is still pending and the batch
                // count matches the previous send; otherwise newActionTime starts from 0.
                if (itemView != null && itemView.getTag(R.id.new_combo_tag) != null && batterCount == lastSendSlot){
                    NewComboTask newTask = (NewComboTask) itemView.getTag(R.id.new_combo_tag);
                    itemView.removeCallbacks(newTask);
                    newActionTime = newTask.getCount();
                    itemView.setTag(R.id.new_combo_tag, null);
                }
                lastSendSlot = batterCount;
                int newCount = 0;
                // For gifts where isLocal is true, the old combo total adds this batch: a carried
                // count of 3 plus a batch of 1 gives 4. Batches of 10 or more, or big gifts,
                // report the batch itself as newCount and extend the new chain by one; smaller
                // batches reset it.
                if (config.isLocal()) {
                    newCount = actionTime + BatchCounter.getCount(false);
                    actionTime = newCount;
                    if (BatchCounter.getCount(false) >= 10 || config.isBigGift()) {
                        newCount = BatchCounter.getCount(false);
                        newActionTime = newActionTime + 1;
                    } else {
                        newActionTime = 0;
                    }
                } else {
                    // For other gifts the old combo total is always 0, while newActionTime keeps
                    // any count carried over from a pending task.
                    actionTime = 0;
                }

                // Fresh tasks are posted with the gift's combo delays and stored as tags, so a
                // repeat send within those delays finds and cancels them; without an item view
                // none are posted.
                OldComboTask freeGiftSend = new OldComboTask(itemView, actionTime);
                NewComboTask newComboTask = new NewComboTask(itemView, newActionTime);
                if(itemView != null){
                    itemView.postDelayed(freeGiftSend, config.getComboTime());
                    itemView.postDelayed(newComboTask, config.getNewComboTime());
                    itemView.setTag(R.id.old_combo_tag, freeGiftSend);
                    itemView.setTag(R.id.new_combo_tag, newComboTask);
                }

                // Listeners of this broadcast get the gift, the old and new combo totals and the
                // display time computed above.
                Intent intent = new Intent("BROAD_ACTION_POP_SEND_GIFT");
                intent.putExtra("gift_Model", config);
                intent.putExtra("intent_data", false);
                intent.putExtra("gift_combo", actionTime);// 旧连拍
                intent.putExtra("intent_gift_diamond", config.diamond);
                intent.putExtra("intent_gift_newcount", newCount);// 新连拍
                intent.putExtra("intent_gift_newcombo", newActionTime);//连拍数
                intent.putExtra("intent_gift_time_all", actionTime_all);// 总时长（连拍的显示时长）
                BroadcastSender.sendBroadcast(intent);
                return true;
            }
        }
        return false;
    }

    /**
     * Fetched lazily from a HorLiveActivity context and cached; in any other host it stays null,
     * so balance and bag requests are silently skipped.
     */
    private HorLivePresenter getPresenter() {
        if (presenter == null && getContext() instanceof HorLiveActivity) {
            this.presenter = ((HorLiveActivity) getContext()).getPresenter();
        }
        return presenter;
    }

    /**
     * Posted 1500 ms after a recharge broadcast and removed on detach.
     */
    private Runnable richRefresher = new Runnable() {
        @Override
        public void run() {
            getRich();
        }
    };

    /**
     * Shows the cached values first, then requests fresh balances; the callback stores them in the
     * local fields and UserCache and redraws the counters.
     */
    private void getRich() {
        if (getPresenter() != null) {
            refreshCounters();
            getPresenter().request(ApiClient.getInstance().getRich(), response -> {
                response.assertSuccessful();
                seedCount = response.getData().seed;
                diamondCount = response.getData().diamond;
                UserCache.setRich(response.data);
                refreshCounters();
            });
        }
    }

    /**
     * Reads from UserInfoCache, not from seedCount and diamondCount, so what is shown follows
     * whatever that cache currently holds.
     */
    private void refreshCounters() {
        seedText.setText(NumberUtils.format(UserInfoCache.getSeed()));
        chipsText.setText(NumberUtils.format(UserInfoCache.getChips()));
        coinText.setText(String.valueOf(UserInfoCache.getDiamond()));
    }

    /**
     * Asks for the bag of the presenter's owner id and gives the result to the bag fragment, if it
     * exists, which rebuilds its pages.
     */
    private void getBagInfo() {
        if (getPresenter() != null) {
            getPresenter().request(ApiClient.getInstance().getBagInfo(getPresenter().getOwnerId(), 2), response -> {
                response.assertSuccessful();
                bagInfo = response.getData();
                if (bagFragment != null) {
                    bagFragment.setBagInfo(bagInfo);
                    bagFragment.updatePager();
                }
            });
        }
    }

    /**
     * Broadcasts are ignored unless this view itself is VISIBLE, so a hidden panel neither
     * refreshes nor changes its scroll lock.
     */
    @Override
    public void onReceive(String action, Intent intent) {
        if (getVisibility() == VISIBLE) {
            if (action.equals("BROAD_ACTION_LOGIN")) {
                getBagInfo();
                getRich();
            } else if (action.equals("BROAD_ACTION_RECHARGE_SUC")) {
                // The balance refresh is delayed by 1500 ms rather than run right away.
                ThreadUtils.postDelayed(richRefresher, 1500);
            } else if (action.equals("BROAD_SELECTED_GIFT_CHANGE")) {
                // Changing the selected gift closes an active combo window at once: the countdown
                // is ended, the pending hide is cancelled and the button is hidden now.
                if (batterButton.getVisibility() == VISIBLE && countdownAnimator != null && countdownAnimator.isStarted()) {
                    countdownAnimator.end();
                    batterButton.removeCallbacks(hideButtonTask);
                    hideBatterButton();
                }
            } else if (action.equals("BROAD_REMOVE_VIEWPAGER_MOVE_EVENT")) {
                // Locks paging in both the outer tab pager and the gift fragment's pages; the next
                // broadcast unlocks both.
                outerPager.setNoScroll(true);
                giftFragment.setScrollLocked(true);
            } else if (action.equals("BROAD_ADD_VIEWPAGER_MOVE_EVENT")) {
                outerPager.setNoScroll(false);
                giftFragment.setScrollLocked(false);
            }
        }
    }

    /**
     * Registers again only after a detach, because initView has already registered on first
     * creation.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (broadcastReceiver == null) {
            broadcastReceiver = BroadcastSender.register(this, "BROAD_ACTION_LOGIN", "BROAD_ACTION_RECHARGE_SUC", "BROAD_SELECTED_GIFT_CHANGE",
                    "BROAD_REMOVE_VIEWPAGER_MOVE_EVENT", "BROAD_ADD_VIEWPAGER_MOVE_EVENT");
        }
    }

    /**
     * Unregisters and cancels a delayed balance refresh so neither reaches a detached view.
     */
    @Override
    protected void onDetachedFromWindow() {
        broadcastReceiver.unregister();
        broadcastReceiver = null;
        ThreadUtils.removeCallbacks(richRefresher);
        super.onDetachedFromWindow();
    }

    /**
     * Uses the list of fragments it is given, so that list must already hold both fragments when
     * the pager first asks for pages.
     */
    class GiftBagPagerAdapter extends FragmentPagerAdapter {
        private String[] titles = {"礼物", "背包"};
        private List<Fragment> fragments;

        public GiftBagPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        /**
         * The count comes from the two titles, not from the fragment list; getItem expects the
         * list to hold at least two entries.
         */
        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return this.titles[position];
        }
    }
}
