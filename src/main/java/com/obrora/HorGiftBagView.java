/*
 * Runs the landscape live-room gift panel, where the viewer switches between a gift tab and a bag
 * tab, sends the selected gift or uses the selected bag item, and sees the seed and diamond
 * balances. refresh() creates and attaches the two fragments and loads balances and bag contents,
 * so giftFragment and bagFragment stay null until it runs. A gift send checks login, the anchor,
 * the connection, the balance and gift restrictions, then deducts the cost locally. It then
 * carries combo counts forward through tasks stored as tags on the gift's view and broadcasts the
 * result as an Intent. For small gifts a combo button replaces the send button for a three-second
 * countdown, and each combo tap restarts it.
 */
package com.obrora;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorListenerAdapter;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.boradcast.ListBroadCastReceiver;
import com.dalnolia.live.tv.boradcast.BroadcastSender;
import com.dalnolia.live.tv.boradcast.BroadcastListener;
import com.dalnolia.live.tv.tracking.AdClickReporter;
import com.dalnolia.live.tv.tracking.PageTracker;
import com.dalnolia.live.tv.presenter.HorLivePresenter;
import com.dalnolia.live.tv.ui.activity.LoginActivity;
import com.dalnolia.live.tv.ui.live.HorHorBagFragment;
import com.dalnolia.live.tv.ui.live.HorHorGiftFragment;
import com.dalnolia.live.tv.ui.live.HorLiveActivity;
import com.dalnolia.live.tv.ui.popupwindow.GuessTipPopupWindow;
import com.dalnolia.live.tv.ui.widgets.NoScrollViewPager;
import com.dalnolia.live.tv.utils.BatchCounter;
import com.dalnolia.live.tv.utils.CommonUtils;
import com.dalnolia.live.tv.utils.PropResourceLoader;
import com.dalnolia.live.tv.utils.combo.NewComboTask;
import com.dalnolia.live.tv.utils.combo.OldComboTask;
import com.cydezo.lib.util.PreferenceUtil;

import java.util.ArrayList;
import java.util.List;

import la.ixlevel.live.callback.UserInfoCache;
import la.ixlevel.live.http.ApiClient;
import com.cydezo.biz.strategy.WebUrls;
import la.ixlevel.live.models.BagInfo;
import la.ixlevel.live.models.GiftConfig;
import la.ixlevel.live.models.PropBean;
import la.ixlevel.live.socket.SocketConnectionManager;
import la.ixlevel.live.utils.DialogUtil;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.biz.strategy.navigation.UrlLauncher;
import la.ixlevel.live.utils.ThreadUtils;
import la.ixlevel.live.http.RxBridge;
import com.cydezo.module.live_room.api_service.ApiServiceSY;
import tv.fennevel.api.impl.ApiFactory;

/**
 * Listens for login, recharge success, coin/seed display switch and selected-gift change
 * broadcasts, and handles clicks for every clickable child it wires up.
 */
public class HorGiftBagView extends FrameLayout implements View.OnClickListener, BroadcastListener {

    private static final String TAG = HorGiftBagView.class.getSimpleName();
    NoScrollViewPager viewPager;
    HorHorGiftFragment giftFragment;
    HorHorBagFragment bagFragment;
    View container;
    BagInfo bagInfo;
    private TextView tvSeed;
    private TextView tvCoin;
    /**
     * Local seed balance: getRich() loads it from the server and sendGift() decrements it right
     * away, before any server response.
     */
    long seedCount;
    /**
     * Local diamond balance, kept the same way as seedCount and checked against gift cost before a
     * diamond gift is sent.
     */
    long diamondCount;
    ListBroadCastReceiver receiver;
    private TextView tvGift;
    private TextView tvBag;
    private TextView tvSend;
    private View sendBatterView;
    private TextView sendBatterText;
    private RelativeLayout guideLayout;
    private FragmentManager fragmentManager;
    /**
     * Batch value of the previous gift send; the new-combo count carries over only when the next
     * send uses the same batch.
     */
    private int lastComboId;
    /**
     * Created on the first countdown and reused afterwards, so its listeners are attached only
     * once.
     */
    private ValueAnimator countdownAnimator;
    private HorLivePresenter presenter;

    public HorGiftBagView(Context context) {
        super(context);
        initViews();
    }

    public HorGiftBagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public HorGiftBagView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }


    /**
     * Registers the broadcast receiver before inflating, and requires the hosting Context to be a
     * FragmentActivity, because the fragment manager is taken from it by a cast.
     */
    private void initViews() {
        /*监听登录、充值、金币/种子切换及礼物切换*/
        receiver = BroadcastSender.register(this,
                "BROAD_ACTION_LOGIN",
                "BROAD_ACTION_RECHARGE_SUC",
                "BROAD_ACTION_COIN_OR_SEED",
                "BROAD_SELECTED_GIFT_CHANGE");

        View view = View.inflate(getContext(), R.layout.view_hor_hor_gift_bag, this);
        viewPager = (NoScrollViewPager) view.findViewById(R.id.viewPager);
        tvSeed = (TextView) view.findViewById(R.id.tv_seed);
        tvCoin = (TextView) view.findViewById(R.id.tv_coin);
        container = view.findViewById(R.id.container);
        view.findViewById(R.id.ll_recharge).setOnClickListener(this);
        tvSend = ((TextView) findViewById(R.id.tv_send));
        tvSend.setOnClickListener(this);
        sendBatterView = findViewById(R.id.live_gift_send_batter);
        sendBatterView.setOnClickListener(this);
        sendBatterText = ((TextView) findViewById(R.id.live_gift_send_batter_text));
        tvGift = (TextView) view.findViewById(R.id.tv_gift);
        tvBag = (TextView) view.findViewById(R.id.tv_bag);
        tvGift.setOnClickListener(this);
        tvBag.setOnClickListener(this);
        guideLayout= (RelativeLayout) findViewById(R.id.rl_gift_guide);
        fragmentManager = ((FragmentActivity) getContext()).getSupportFragmentManager();


    }

    /**
     * List owned by this view; setGiftData() replaces its contents and refresh() hands it to the
     * gift fragment.
     */
    ArrayList<GiftConfig> giftList = new ArrayList<>();




    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_send:
                onSendClicked();
                break;
            case R.id.live_gift_send_batter:
                // The combo button resends the currently selected gift with the current batch
                // count, and the pulse and countdown restart only when sendGift() accepts the
                // send.
                if(sendGift(giftFragment.getCurrentGift(), giftFragment.getCurrentView(), BatchCounter.getCount(true))){
                    playSendPulse();
                }
                break;
            case R.id.rl_gift_guide:
                // Dismissing the guide stores false under the same preference key that refresh()
                // reads, so the guide is not shown again.
                guideLayout.setVisibility(View.GONE);
                PreferenceUtil.getInstance().putBoolean("gift_info_tips", false);
                break;
            case R.id.ll_recharge:
                // Recharge needs a logged-in user; otherwise the login screen opens and no
                // tracking event is sent.
                if (!UserInfoCache.isLogin()) {
                    LoginActivity.start(getContext());
                    return;
                }
                PageTracker.onClick(getContext().getString(R.string.page_click_gain), null, "diamond");
                GuessTipPopupWindow guessTipPopupWindow = new GuessTipPopupWindow(getContext(), this);
                guessTipPopupWindow.showPopup();
                break;
            case R.id.tv_gift:
                if (!tvGift.isSelected()) {
                    tvGift.setSelected(true);
                    tvBag.setSelected(false);
                    tvSend.setText("赠送");
                    // Before refresh() has created the fragments, only the tab selection and the
                    // button label change.
                    if(bagFragment == null || giftFragment == null){
                        break;
                    }
                    fragmentManager.beginTransaction().show(giftFragment).hide(bagFragment).commitAllowingStateLoss();
                }
                break;
            case R.id.tv_bag:
                if (!tvBag.isSelected()) {
                    tvBag.setSelected(true);
                    tvGift.setSelected(false);
                    tvSend.setText("使用");
                    if(bagFragment != null && giftFragment != null){
                        fragmentManager.beginTransaction().show(bagFragment).hide(giftFragment).commitAllowingStateLoss();
                    }
                    // The bag tab needs a login; when logged out it opens the login screen and
                    // broadcasts an action that asks the right drawer to close.
                    if(!UserInfoCache.isLogin()){
                        LoginActivity.start(getContext());
                        BroadcastSender.send("ACTION_CLOSE_DRAWER_LAYOUT_RIGHT");
                    }

                }
                // Runs even when the bag tab was already selected, so the combo button is always
                // replaced by the plain send button on this tab.
                HorGiftBagView.this.sendBatterView.setVisibility(View.GONE);
                HorGiftBagView.this.tvSend.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Shows the combo button in place of the send button, growing it from 0.1 to full scale and
     * alpha over 200 ms with an overshoot. The countdown starts when the animation ends. The
     * listener is cleared there because the view's property animator is shared, and a later
     * animation would otherwise fire it again.
     */
    private void playSendEntrance() {
        sendBatterView.setVisibility(View.VISIBLE);
        tvSend.setVisibility(View.GONE);
        sendBatterView.setAlpha(0.1f);
        sendBatterView.setScaleX(0.1f);
        sendBatterView.setScaleY(0.1f);
        ViewCompat.animate(sendBatterView).setInterpolator(new OvershootInterpolator()).setDuration(200).scaleX(1f).scaleY(1f).alpha(1f).setListener(new ViewPropertyAnimatorListenerAdapter(){
            @Override
            public void onAnimationEnd(View view) {
                ViewCompat.animate(sendBatterView).setListener(null);
                startCountdown();
            }
        }).start();
    }

    /**
     * Gives feedback on a combo tap: scales the button to 1.1 and back to 1.0, with each half
     * lasting 60 ms because the set's duration applies to each child, then restarts the countdown.
     */
    private void playSendPulse() {
        sendBatterView.setAlpha(1f);
        tvSend.setVisibility(View.GONE);
        AnimatorSet sendSet = new AnimatorSet();
        AnimatorSet set1 = new AnimatorSet();
        AnimatorSet set2 = new AnimatorSet();

        ObjectAnimator animator1a = ObjectAnimator.ofFloat(sendBatterView, "scaleX", 1.1f);
        ObjectAnimator anim1b = ObjectAnimator.ofFloat(sendBatterView, "scaleY", 1.1f);

        ObjectAnimator animator2a = ObjectAnimator.ofFloat(sendBatterView, "scaleX", 1.0f);
        ObjectAnimator anim2b = ObjectAnimator.ofFloat(sendBatterView, "scaleY", 1.0f);

        set1.play(animator1a).with(anim1b);
        set2.play(animator2a).with(anim2b);

        sendSet.play(set1).before(set2);
        sendSet.setDuration(60);
        sendSet.start();

        startCountdown();
    }

    /**
     * Removes any pending hide first, so every call gives the combo button a full three seconds
     * from now. The animator counts 30 down to 0 over 3000 ms linearly, one step every 100 ms,
     * shown with two digits, so 7 is displayed as 07.
     */
    private void startCountdown() {
        sendBatterView.removeCallbacks(hideSendRunnable);
        if(countdownAnimator == null){
            countdownAnimator = ValueAnimator.ofInt(30, 0);
            countdownAnimator.setDuration(3000);
            countdownAnimator.setInterpolator(new LinearInterpolator());
            countdownAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @SuppressLint("SetTextI18n")
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int num = (int) animation.getAnimatedValue();
                    sendBatterText.setText((num <= 9 ? "0" : "") + num);
                }
            });
            countdownAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                }
            });
        }else{
            // Resets the range on the reused animator; start() then restarts it from 30 even if it
            // is still running.
            countdownAnimator.setIntValues(30, 0);
        }
        countdownAnimator.start();
        // Posted with the same 3000 ms as the animation, so the button collapses when the counter
        // reaches 00.
        sendBatterView.postDelayed(hideSendRunnable, 3000l);
    }

    /**
     * Kept in a field so removeCallbacks() can cancel exactly this instance.
     */
    private final Runnable hideSendRunnable = () -> HorGiftBagView.this.resetSendButton();

    /**
     * Shrinks the combo button to 0.1 scale and alpha in 80 ms and then shows the send button
     * again. It clears any earlier listener first, and it leaves the combo button's visibility at
     * VISIBLE.
     */
    private void resetSendButton() {
        ViewCompat.animate(sendBatterView).setListener(null).setDuration(80).setInterpolator(new LinearInterpolator()).scaleX(0.1f).scaleY(0.1f).alpha(0.1f).setListener(new ViewPropertyAnimatorListenerAdapter(){
            public void onAnimationEnd(View view) {
                super.onAnimationEnd(view);
                HorGiftBagView.this.tvSend.setVisibility(View.VISIBLE);
            }
        }).start();
    }

    /**
     * In the gift tab, only small gifts get the combo button after a successful send; in the bag
     * tab the selected prop is used instead.
     */
    private void onSendClicked() {
        if(tvGift.isSelected()){
            GiftConfig currentGift = giftFragment.getCurrentGift();
            if(currentGift != null && sendGift(currentGift, giftFragment.getCurrentView(), BatchCounter.getCount(true))){
                if(currentGift.isSmallGift()){
                    playSendEntrance();
                }
            }
        }else{
            sendBagItem();
        }
    }

    /**
     * Returns false when a check stops the send, after showing the login screen, a toast or a
     * dialog, and callers use the result to decide whether to animate the combo button.
     */
    private boolean sendGift(GiftConfig currentGift, View currentView, final int batch) {
        if (giftFragment != null) {
            if (!UserInfoCache.isLogin()) {
                LoginActivity.start(getContext());
                return false;
            }

            // Blocks a viewer who is the anchor of this room from sending a gift to themselves.
            if(getPresenter() != null && getPresenter().getAnchorUid() == UserInfoCache.getUid()){
                ToastUtils.show("自己不能给自己送礼物");
                return false;
            }

            if (currentGift != null) {
                if (!SocketConnectionManager.getInstance().isConnected()) {
                    ToastUtils.show("网络异常");
                    return false;
                }
                // A gift with a positive diamond price is paid in diamonds, and any other gift is
                // paid in seeds. For example, a price of 10 with a batch of 5 costs 50, and a
                // balance of 40 opens the recharge dialog.
                if (currentGift.diamond > 0) {
                    //牛币礼物
                    int cost = currentGift.diamond * BatchCounter.getCount(true);
                    if (diamondCount < cost) {
                        DialogUtil.choose(getContext(), "牛币余额不足", "立即充值", "取消").subscribe((output) -> {
                                    AdClickReporter.reportRechargeClick();
                                    PageTracker.onClick(getContext().getString(R.string.page_click_gain), null, "diamond");
                                    GuessTipPopupWindow guessTipPopupWindow = new GuessTipPopupWindow(getContext(), HorGiftBagView.this);
                                    guessTipPopupWindow.showPopup();
                                }, throwable -> {
                                }
                        );
                        return false;
                    }

                    // A gift can list noTypes, and the user is blocked if their own noType is
                    // below any listed value. For example, noTypes [3, 5] and a user noType of 4
                    // gives 4 < 5, so the buy dialog opens instead.
                    boolean typeShow = false;
                    if (currentGift != null && currentGift.noTypes != null && !currentGift.noTypes.isEmpty()) {
                        //noType判断
                        for (int noType : currentGift.noTypes) {
                            if (UserInfoCache.getUser().noType < noType) {
                                typeShow = true;
                                break;
                            }
                        }
                    }

                    if (typeShow) {
                        DialogUtil.showConfirmDialog(getContext(),
                                R.string.valuable_gift_tip_msg,
                                R.string.buy,
                                R.string.cancel).subscribe((o) -> {
                                    UrlLauncher.openUrl(getContext(), WebUrls.BootUrls.LIANG_MALL_URL);
                                });

                        return false;
                    }


                    // The deduction is local only, and the next getRich() replaces it with server
                    // values.
                    diamondCount -= cost;
                    UserInfoCache.setSeedAndDiamond(seedCount, diamondCount);
                    tvCoin.setText(String.valueOf(diamondCount));
                } else {
                    //种子礼物
                    int cost = currentGift.seed * BatchCounter.getCount(true);
                    if (seedCount < cost) {
                        ToastUtils.show("种子数量不足");
                        return false;
                    }

                    seedCount -= cost;
                    UserInfoCache.setSeedAndDiamond(seedCount, diamondCount);
                    tvSeed.setText(String.valueOf(seedCount));
                }

                //组装礼物广播
                int newShowTime = currentGift.newShowTime <= 0 ? 4 : currentGift.newShowTime;
                // Uses defaults of 4, 0.003 and 30 for any show-time setting that is zero or
                // negative.
                double appSingleShowTime = currentGift.appSingleShowTime <= 0 ? 0.003 : currentGift.appSingleShowTime;
                int appMaxShowTime = currentGift.appMaxShowTime <= 0 ? 30 : currentGift.appMaxShowTime;         //上限为30秒
                // Adds a per-diamond share to the base time and caps the result. For example,
                // diamond 100 and batch 10 with the defaults give 4 + ceil(0.003 × 1000) = 7,
                // which is under 30. A seed gift has diamond 0 and gets only the base time.
                int appShowTime = Math.min(newShowTime + (int) Math.ceil(appSingleShowTime * (currentGift.diamond * BatchCounter.getCount(true))), appMaxShowTime);
                int tempAllCount = 0;
                // If an old-combo task is still pending on this gift's view, it is cancelled and
                // its count carried over, so quick repeated sends add up instead of starting
                // again.
                if (currentView != null && currentView.getTag(R.id.old_combo_tag) != null) {
                    OldComboTask prevRunnable = (OldComboTask) currentView.getTag(R.id.old_combo_tag);
                    currentView.removeCallbacks(prevRunnable);
                    tempAllCount = prevRunnable.getCount();
                    currentView.setTag(R.id.old_combo_tag, null);
                }

                int tempNewAllCount = 0;
                // The new-combo count carries over only for the same batch; changing the batch
                // size starts it from zero.
                if (currentView != null && currentView.getTag(R.id.new_combo_tag) != null && lastComboId == batch) {
                    NewComboTask prevRunnable = (NewComboTask) currentView.getTag(R.id.new_combo_tag);
                    currentView.removeCallbacks(prevRunnable);
                    tempNewAllCount = prevRunnable.getCount();
                    currentView.setTag(R.id.new_combo_tag, null);
                }

                lastComboId = batch;
                int newCount = 0;
                int comboCount = 0;
                // Only local gifts get combo numbers; for others comboCount and newCount stay 0.
                if (currentGift.isLocal()) {
                    //判断已经达到了新连击的条件
                    tempAllCount += BatchCounter.getCount(true);
                    // A batch of 10 or more, or a big gift, counts as a new-combo step. newCount
                    // is the batch, comboCount is the running total, and the step counter goes up
                    // by one. Otherwise both counts are the running total and the step counter
                    // resets. For example, three quick single sends give combo 1, 2, 3, while two
                    // sends of 10 give combo 10, 20 with steps 1, 2.
                    if ((BatchCounter.getCount(true) >= 10) || currentGift.isBigGift()) {
                        newCount = BatchCounter.getCount(true);
                        comboCount = tempAllCount;
                        tempNewAllCount++;
                    } else {
                        newCount = tempAllCount;
                        comboCount = tempAllCount;
                        tempNewAllCount = 0;
                    }
                }

                // Both tasks are posted with the gift's combo windows and stored as tags so the
                // next send can cancel them and read their counts. When currentView is null they
                // are not posted and nothing carries over.
                OldComboTask runnable = new OldComboTask(currentView, comboCount);
                NewComboTask newRunnable = new NewComboTask(currentView, tempNewAllCount);
                if (currentView != null) {
                    currentView.postDelayed(runnable, currentGift.getComboTime());
                    currentView.postDelayed(newRunnable, currentGift.getNewComboTime());
                    currentView.setTag(R.id.old_combo_tag, runnable);
                    currentView.setTag(R.id.new_combo_tag, newRunnable);
                }

                // Publishes the send with the gift, combo counts and display time under fixed
                // extra keys that receivers read.
                Intent intent = new Intent("BROAD_ACTION_POP_SEND_GIFT");
                intent.putExtra("gift_Model", currentGift);
                intent.putExtra("intent_data", true);
                intent.putExtra("gift_combo", comboCount);
                intent.putExtra("intent_gift_diamond", currentGift.diamond);
                intent.putExtra("intent_gift_newcount", newCount);
                intent.putExtra("intent_gift_newcombo", tempNewAllCount);
                intent.putExtra("intent_gift_time_all", appShowTime);
                BroadcastSender.send(intent);
            }
        }

        return true;
    }

    /**
     * Checks run in order: the bag fragment exists, the user is logged in, a prop with attributes
     * is selected, it is open, it is available and the socket is connected. The first failure
     * stops the use.
     */
    private void sendBagItem() {
        if(bagFragment == null){
            return ;
        }

        if (!UserInfoCache.isLogin()) {
            LoginActivity.start(getContext());
            return;
        }

        PropBean currentProp = bagFragment.getCurrentProp();
        if (currentProp != null && currentProp.getAttr() != null) {
            if (1 != currentProp.getIsOpen()) {
                CommonUtils.showOpenTips(getContext(), currentProp.getLink(), currentProp.getOpenTips());
                return;
            }

            if (currentProp.getIsAvailable() == 0) {
                CommonUtils.showToast(currentProp.getReason());
                return;
            }

            if (!SocketConnectionManager.getInstance().isConnected()) {
                ToastUtils.show("网络异常");
                return;
            }

            // Uses the smaller of the owned amount and the selected count; for example, owning 3
            // with 10 selected uses 3. The fragment shows the remainder right away.
            int num = currentProp.getNum() <= PropResourceLoader.getCount(true) ? currentProp.getNum() : PropResourceLoader.getCount(true);
            bagFragment.updatePropNum(currentProp.getNum() - num);
            Intent intentLove = new Intent("BROAD_ACTION_SEND_BAG");
            intentLove.putExtra("gift_Model", currentProp);
            intentLove.putExtra("intent_data", num);
            BroadcastSender.send(intentLove);
        }
    }

    /**
     * Copies the given gifts into this view's list, and pushes them to the fragment only while it
     * is visible; a hidden fragment gets them on the next refresh().
     */
    public void setGiftData(List<GiftConfig> giftList) {
        this.giftList.clear();
        this.giftList.addAll(giftList);
        if(giftFragment != null && !giftFragment.isHidden()){
            //直接各更新
            giftFragment.setGifts(this.giftList);
            giftFragment.refreshView();
        }
    }

    /**
     * Only stores the data; getBagInfo() overwrites it with the server response.
     */
    public void setBagData(BagInfo bagInfo) {
        this.bagInfo= bagInfo;
    }

    /**
     * Fetched lazily from a HorLiveActivity host and cached; with any other host it stays null, so
     * the self-gift check is skipped and both server requests do nothing.
     */
    private HorLivePresenter getPresenter() {
        if (presenter == null && getContext() instanceof HorLiveActivity) {
            presenter = (((HorLiveActivity) getContext()).getPresenter());
        }
        return presenter;
    }

    /**
     * Fields and labels change only after assertSuccessful() returns for the response.
     */
    private void getRich() {
        if (getPresenter() != null) {
            getPresenter().request(ApiClient.getInstance().fetchRich(), (rsp) -> {
                rsp.assertSuccessful();
                seedCount = rsp.getData().seed;
                diamondCount = rsp.getData().diamond;
                UserInfoCache.setRich(rsp.data);
                tvSeed.setText(String.valueOf(seedCount));
                tvCoin.setText(String.valueOf(diamondCount));
            });

        }
    }

    private void getBagInfo() {
        if(getPresenter() != null){
            // Needs bagFragment, which refresh() creates, because the response is passed straight
            // to it.
            getPresenter().request(RxBridge.toV1(ApiFactory.create(ApiServiceSY.class).getBagInfo(getPresenter().getAnchorUid(), 2)), (rsp) -> {
                rsp.assertSuccessful();
                bagInfo = rsp.getData();
                bagFragment.setBagInfo(bagInfo);
                bagFragment.refreshList();
            });
        }
    }

    /**
     * Safe to call repeatedly: fragments are created and added once, and later calls only push the
     * current gift list again. Each fragment is added in its own transaction.
     */
    public void refresh(){
        if(giftFragment == null){
            giftFragment = HorHorGiftFragment.newInstance(giftList);
        }else{
            giftFragment.setGifts(giftList);
            giftFragment.refreshView();
        }

        if(bagFragment == null){
            bagFragment = new HorHorBagFragment();
        }
        if(!giftFragment.isAdded()){
            fragmentManager.beginTransaction().add(R.id.container, giftFragment, "giftFragment").commitAllowingStateLoss();
        }
        if(!bagFragment.isAdded()){
            fragmentManager.beginTransaction().add(R.id.container, bagFragment, "bagFragment").commitAllowingStateLoss();
        }


        // The guide shows until it is dismissed, because the preference defaults to true.
        if (guideLayout != null && PreferenceUtil.getInstance().getBoolean("gift_info_tips", true)) {
            guideLayout.setVisibility(View.VISIBLE);
            guideLayout.setOnClickListener(this);
        } else {
            guideLayout.setVisibility(View.GONE);
        }

        // Selecting the gift tab through a click shows the gift fragment and hides the bag
        // fragment once both exist.
        tvGift.performClick();

        getRich();
        getBagInfo();
    }


    @Override
    public void onReceive(String action, Intent intent) {
        if (getVisibility() == View.VISIBLE) {
            if (action.equals("BROAD_ACTION_LOGIN")) {
                getBagInfo();
                getRich();
            } else if (action.equals("BROAD_ACTION_RECHARGE_SUC")) {
                ThreadUtils.postDelayed(richRunnable, 1500);
            }
        }
        if(action.equals("BROAD_ACTION_COIN_OR_SEED")){
           // The extra defaults to true, so a missing extra shows diamonds and hides seeds.
           if(intent.getBooleanExtra("intent_data", true)){
               tvCoin.setVisibility(View.VISIBLE);
               tvSeed.setVisibility(View.GONE);
           } else {
               tvCoin.setVisibility(View.GONE);
               tvSeed.setVisibility(View.VISIBLE);
           }
        }
        if(action.equals("BROAD_SELECTED_GIFT_CHANGE")){
            // A selection change while the countdown runs ends it, cancels the pending hide and
            // collapses the combo button right away.
            if (sendBatterView.getVisibility() == View.VISIBLE && countdownAnimator != null && countdownAnimator.isStarted()) {
                countdownAnimator.end();
                sendBatterView.removeCallbacks(hideSendRunnable);
                resetSendButton();
            }
        }
    }

    /**
     * Kept in a field so a pending run can be removed on detach.
     */
    private Runnable richRunnable = new Runnable() {
        @Override
        public void run() {
            getRich();
        }
    };


    @Override
    protected void onDetachedFromWindow() {
        receiver.unregister();
        ThreadUtils.removeCallbacks(richRunnable);
        super.onDetachedFromWindow();

    }


}
