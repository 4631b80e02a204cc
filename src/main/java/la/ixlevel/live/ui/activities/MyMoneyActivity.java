/*
 * Shows the signed-in user's coin balances and a grid of recharge tiers, then creates an order and
 * runs a payment for either the chosen tier or a typed coin amount. setupViews checks for a
 * logged-in user and calls refresh. refresh reloads the balance through fetchRich and also starts
 * the tier list, first-pay dialog and borrow-entrance requests without waiting for it; the tier
 * list then drives the gift tip through updatePayGift. selectedIndex, selectedIndexHolder and
 * customCoins are shared by the click handlers, the text watcher, the delayed handler and
 * submitPay, and together they decide which order endpoint is called. A payment runs createOrder
 * or createDiamondOrder, then startPay, then reportPayResult, then the success screen, whose
 * result either refreshes this screen or closes it.
 */
package la.ixlevel.live.ui.activities;

import com.cydezo.module.h5.BrowserActivity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sylarix.FrameApplication;
import com.sylarix.utils.image.ImageLoader;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dalnolia.live.tv.R;
import com.cydezo.module.money.adapter.PaymentAdapter;
import com.dalnolia.live.tv.boradcast.BroadcastSender;
import com.dalnolia.live.tv.model.LogEventModel;
import com.dalnolia.live.tv.model.PayGiftModel;
import com.dalnolia.live.tv.stats.AdClickReporter;
import com.dalnolia.live.tv.stats.EventLogger;
import com.dalnolia.live.tv.ui.activity.LoginActivity;
import com.dalnolia.live.tv.ui.activity.VerAdsWebActivity;
import com.dalnolia.live.tv.ui.dialog.FirstPayDialog;
import com.dalnolia.live.tv.ui.popupwindow.NobleIntroducePop;
import com.dalnolia.live.tv.utils.FirstPayUtils;
import com.cydezo.biz.core.base.BaseApplication;
import com.dalnolia.live.tv.utils.UrlUtils;
import com.dalnolia.live.tv.utils.support.ServiceHelper;
import com.cydezo.lib.util.DimenUtil;
import com.cydezo.lib.util.MoneyUtil;
import com.cydezo.lib.util.PreferenceUtil;
import com.cydezo.lib.util.log.Logger;
import com.stats.StatsRefresher;

import java.util.ArrayList;
import java.util.List;

import la.ixlevel.live.callback.UserInfoCache;
import la.ixlevel.live.http.ApiClient;
import la.ixlevel.live.models.GiftConfig;
import la.ixlevel.live.models.Order;
import la.ixlevel.live.models.Payment;
import la.ixlevel.live.models.User;
import la.ixlevel.live.utils.PayUtils;
import com.dalnolia.live.tv.utils.AndroidUtils;
import la.ixlevel.live.utils.ThreadUtils;
import com.cydezo.lib.util.ToastUtils;

import rx.Observable;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;

/**
 * The adapter has one extra item after the last tier, at position payments.size(), which holds the
 * typed custom amount. onItemClick, submitPay and the delayed handler all test for that position.
 */
public class MyMoneyActivity extends ToolbarActivity implements View.OnClickListener, PaymentAdapter.OnItemClickListener2 {

    /**
     * setupPayments multiplies this extra by coinRatio. Left absent it is -1, which gives -10 and
     * so counts as no custom amount; a value of 6 gives 60 coins.
     */
    public static String customMoneyExtra = "custom_money";
    /**
     * When true, setupPayments submits the custom amount as soon as the tiers load. A cancelled
     * payment, a failed server report or an OK from the success screen then closes this screen.
     */
    public static String chargeExtra = "extra_charge";
    /**
     * Request code for the success screen in normal mode; an OK result refreshes the balance after
     * a delay.
     */
    private final int payRequestCode = 2000;
    /**
     * Request code for the success screen in chargeExtra mode; an OK result sets RESULT_OK and
     * leaves the screen.
     */
    private final int chargeRequestCode = 2001;
    private final int coinRatio = 10;//支付金额和牛币的口径
    private LinearLayout nobleLayout;
    private ImageView nobleDiamondIcon;//申请贵族牛币介绍
    private NobleIntroducePop noblePop;
    private SimpleDraweeView userIcon;
    private TextView userName;//用户昵称
    private TextView userMoney;//我的钻石(电竞牛币)数量
    private TextView normalDiamondText;//普通牛币(电竞牛币)
    private TextView nobleDiamondText;//贵族牛币(电竞牛币)
    private TextView nobleCantUseText;//不可使用的贵族牛币(电竞牛币)文本
    private TextView nobleDiamondTime;//贵族牛币(电竞牛币)的有效期
    private ImageView alipayIcon;
    private ImageView weixinIcon;
    private RecyclerView moneyList;//充值金额列表
    private TextView payGiftsText;//充值赠礼
    private TextView goodsMoney;//赠送礼物的差额显示
    private TextView payButton;//确认支付按钮
    private CheckBox protocolCheck;
    private TextView protocolText;//充值协议
    private TextView payErrorText;//充值失败的文本显示
    private RelativeLayout alipayLayout;
    private RelativeLayout weixinLayout;
    private boolean alipaySelected;
    private PaymentAdapter moneyAdapter;//充值列表适配器
    private SwipeRefreshLayout refreshLayout;
    private LinearLayout payGiftsLayout;//充值赠礼布局
    /**
     * Starts as the application's cached gift config and may be null, in which case updatePayGift
     * falls back to the application copy or fetches it. loadPayGift replaces it on success and
     * clears it on failure.
     */
    private PayGiftModel payGiftModel;
    /**
     * Count of failed gift-config requests. loadPayGift stops requesting at 3, resets it only when
     * a tip is shown, and setupViews resets it on each opening.
     */
    private int payGiftRetries;
    private LinearLayout moneyLayout;//余额内容
    private LinearLayout errorLayout;
    private TextView errorText;
    private ImageView errorImg;

    private GiftConfig giftConfig;///购买的礼物配置信息
    private int giftNum;//购买礼物的数量
    /**
     * Replaced only when the server returns a non-empty list, so it always matches the list that
     * the current adapter was built from.
     */
    private List<Payment> payments = new ArrayList<>();
    private ImageView borrowEntrance;//借款入口

    /**
     * Set to -1 while the custom item is chosen, so resetItemSelection has no tier to restore.
     */
    int[] selectedIndexHolder = new int[1];//当前高亮的条目位置
    /**
     * Holds the chosen tier, or payments.size() for the custom item. The starting 3 survives
     * setupPayments only when no tier has 500 coins and there are more than three tiers; otherwise
     * it becomes the 500-coin tier or 0.
     */
    int selectedIndex = 3;
    private int customCoins = -1;//自定义输入的牛币数
    /**
     * The text watcher posts message 0 half a second after each edit and removes any earlier
     * pending one, so only the last typed value reaches loadGiftTips. The message is ignored if a
     * tier was picked in the meantime.
     */
    public Handler handler = new Handler(msg -> {
        if (msg.what == 0) {
            if (selectedIndex == payments.size()) {//选中自定义条目时加载对应的赠礼提示
                loadGiftTips(customCoins);
            }
        }
        return false;
    });
    /**
     * One event object is reused, and its fields are overwritten before each log call.
     */
    private LogEventModel logEvent = new LogEventModel(); //自定义事件打点


    /**
     * 初始化界面
     */
    @Override
    protected void setupViews(@Nullable final Bundle savedInstanceState) {
        // Every view is looked up before the login check, so the listeners below exist even on a
        // screen that is about to close.
        super.setupViews(savedInstanceState);
        moneyLayout = findView(R.id.money_layout);
        errorLayout = findView(R.id.money_error_layout);
        userIcon = findView(R.id.money_user_icon);
        errorImg = findView(R.id.money_error_img);
        errorText = findView(R.id.money_error_text);
        userName = findView(R.id.money_user_name);
        userMoney = findView(R.id.money_user_money);
        normalDiamondText = findView(R.id.money_user_noble_diamond);
        nobleDiamondText = findView(R.id.money_user_noble_noblediamond);
        nobleCantUseText = findView(R.id.money_user_noble_cantuse);
        nobleDiamondTime = findView(R.id.money_user_noble_noblediamond_time);
        nobleDiamondIcon = findView(R.id.money_user_noble_noblediamond_is);
        alipayIcon = findView(R.id.money_alipay);
        weixinIcon = findView(R.id.money_weixin);
        moneyList = findView(R.id.money_recyclerView);
        payGiftsText = findView(R.id.money_pay_gifts);
        goodsMoney = findView(R.id.money_goods_money);
        payButton = findView(R.id.money_pay_btn);
        protocolCheck = findView(R.id.money_check_protocol);
        protocolText = findView(R.id.money_protocol);
        payErrorText = findView(R.id.money_pay_error);
        alipayLayout = findView(R.id.money_alipay_layout);
        weixinLayout = findView(R.id.money_weixin_layout);
        payGiftsLayout = findView(R.id.money_pay_gifts_layout);
        refreshLayout = findView(R.id.money_refresh_layout);
        nobleLayout = findView(R.id.money_user_noble_layout);
        borrowEntrance = findView(R.id.image_borrow_money_entrance);
        payErrorText.setOnClickListener(this);
        alipayIcon.setOnClickListener(this);
        weixinIcon.setOnClickListener(this);
        payButton.setOnClickListener(this);
        protocolText.setOnClickListener(this);
        refreshLayout.setOnRefreshListener(this::refresh);
        nobleDiamondIcon.setOnClickListener(this);
        // The content stays hidden until loadPayments receives a non-empty tier list, so the user
        // never sees an empty grid.
        moneyLayout.setVisibility(GONE);
        borrowEntrance.setOnClickListener(this);

        moneyList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Each cell gets 10dp on every side, so neighbouring cells end up 20dp apart and
                // the grid has a 10dp outer margin.
                outRect.left = DimenUtil.dp(10);
                outRect.right = DimenUtil.dp(10);
                outRect.top = DimenUtil.dp(10);
                outRect.bottom = DimenUtil.dp(10);
            }
        });

        AdClickReporter.report();

        //前往登录界面
        if (!UserInfoCache.isLoggedIn()) {
            // The screen closes and returns here, so bindUser and refresh do not run without a
            // logged-in user.
            LoginActivity.start(this);
            finish();
            return;
        }

        //显示用户信息并刷新
        bindUser();
        // Each opening starts with a fresh retry budget for loadPayGift.
        payGiftRetries = 0;
        payGiftModel = ((FrameApplication) getApplication()).payGiftModel;//获取缓存的充值赠礼配置
        // Offline, only the error layout shows and no request is made; a pull to refresh retries
        // through refresh, which checks the network again.
        if (isNetworkConnected()) {
            refresh();
        } else {
            showError();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        EventLogger.getInstance().onPageEnter(getString(R.string.url_wealth));
        Logger.log(getLocalClassName(), (Object) "onResume");
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventLogger.getInstance().onPageLeave();
        Logger.log(getLocalClassName(), (Object) "onPause");
    }

    @Override
    protected void onStart() {
        super.onStart();
        Logger.log(getLocalClassName(), (Object) "onStart");
    }

    @Override
    protected void onStop() {
        super.onStop();
        Logger.log(getLocalClassName(), (Object) "onStop");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Logger.log(getLocalClassName(), (Object) "onRestart");
    }

    /**
     * Hides the balance content and shows the error layout. The error text itself is changed only
     * by the failure path of loadPayments.
     */
    private void showError() {
        moneyLayout.setVisibility(GONE);
        errorLayout.setVisibility(VISIBLE);
    }

    /**
     * 带礼物跳转过来时，余额小于购买金额显示差额，否则隐藏
     *
     * @param money 当前牛币余额
     */
    private void updateGoodsMoney(int money) {
        // The gift and count are read from the intent on every call, so each balance refresh
        // recomputes the shortfall.
        giftConfig = (GiftConfig) getIntent().getSerializableExtra("gift");
        giftNum = getIntent().getIntExtra("num", 0);
        StringBuffer sb = new StringBuffer();
        // With no gift, or a count of 0, the line is left as bindUser set it, which is hidden.
        if (giftConfig == null || giftNum == 0) {
            return;
        }

        // Example: a 100-coin gift times 3 against a balance of 250 gives diff 50, which is shown
        // as the shortfall; a balance of 300 or more hides the line.
        int diff = (giftConfig.diamond * giftNum) - money;
        if (diff > 0) {
            sb.append("购买").append(giftConfig.name).append("(").append(giftConfig.diamond).append("牛币").append(")").append("x").append(giftNum).append(",").append("还差").append(diff).append("牛币");
            goodsMoney.setVisibility(VISIBLE);
            goodsMoney.setText(sb.toString());
        } else {
            goodsMoney.setVisibility(GONE);
            goodsMoney.setText("");
        }
    }

    /**
     * 首充弹窗
     */
    private void showFirstPayDialog() {
        // Requires the "isfirstpay" flag in the "Constant" preferences and a first-pay user
        // according to FirstPayUtils. It is called from refresh, updatePayGift and loadPayGift.
        if (PreferenceUtil.get("Constant").getBoolean("isfirstpay", false) && FirstPayUtils.isFirstPayUser(BaseApplication.cachedPayGift)) {
            // Without a non-empty firstReward list nothing is shown, even for a first-pay user.
            if (payGiftModel == null || payGiftModel.firstReward == null || payGiftModel.firstReward.size() <= 0)
                return;
            FirstPayDialog dialog = new FirstPayDialog(MyMoneyActivity.this, R.style.dialog_base);
            dialog.setData(payGiftModel.firstReward);
            dialog.show();
        }
    }

    public static void start(Context context) {
        context.startActivity(createIntent(context));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the first-pay state held on the application's cached gift when the screen goes
        // away.
        FirstPayUtils.clearFirstPay(BaseApplication.cachedPayGift);
    }

    /**
     * On success, rebuilds the grid, updates the gift tip for the chosen index and swaps the error
     * layout for the content.
     */
    private void loadPayments() {
        subscribe(ApiClient.getInstance().fetchRichPayment(), response -> {
            response.assertSuccessful();
            List<Payment> tempPays = response.getData().payment;
            // A missing or empty list leaves both the old tiers and the current visibility
            // unchanged.
            if (tempPays != null && tempPays.size() > 0) {
                payments = tempPays;
                setupPayments(tempPays);
                updatePayGift(selectedIndex);
                moneyLayout.setVisibility(View.VISIBLE);
                errorLayout.setVisibility(View.GONE);
            }
        }, throwable -> {
            // Any failure hides the content and replaces the error text with a network error.
            moneyLayout.setVisibility(GONE);
            errorLayout.setVisibility(VISIBLE);
            errorText.setText("网络访问错误");
        });
    }


    /**
     * 设置充值金额列表
     */
    private void setupPayments(List<Payment> payments) {
        // When several tiers have 500 coins, the last one wins. Example: tiers of 60, 300, 500 and
        // 980 coins select index 2.
        for (int i = 0; i < payments.size(); i++) {
            if (payments.get(i).diamond == 500) {
                selectedIndex = i;
            }
        }
        // Clamps the starting index, and also a leftover custom index of payments.size() after a
        // reload, to the first tier.
        if (selectedIndex >= payments.size()) {
            selectedIndex = 0;
        }
        // This local shadows the field, which is set below only in chargeExtra mode. An extra of 6
        // gives 60 coins, and the default of -1 gives -10.
        int customCoins = getIntent().getIntExtra(customMoneyExtra, -1) * coinRatio;
        // The adapter's last argument is true only for a positive custom amount.
        moneyAdapter = new PaymentAdapter(toAdapterPayments(payments), selectedIndex, customCoins > 0);
        moneyList.setAdapter(moneyAdapter);
        GridLayoutManager llm = new GridLayoutManager(this, 3);
        moneyList.setLayoutManager(llm);
        // Keeps the highlight tracker in step with the item the adapter preselects.
        selectedIndexHolder[0] = selectedIndex;
        boolean charge = getIntent().getBooleanExtra(chargeExtra, false);
        // In chargeExtra mode the positive amount makes submitPay take the custom-order path. It
        // still needs the protocol box checked; otherwise only the toast appears.
        if (charge) {
            this.customCoins = customCoins;
            payButton.setText("确认支付￥" + MoneyUtil.format(customCoins));
            submitPay();
        } else {
            this.customCoins = -1;
            // payMoney is integer-divided by 10 before formatting, so a payMoney of 600 is
            // formatted as 60.
            payButton.setText("确认支付￥" + MoneyUtil.format(payments.get(selectedIndex).payMoney / 10));
        }
        // The click listener is attached last, after any immediate charge submission.
        moneyAdapter.setOnItemClickListener(this);
    }

    /** The same tiers in the adapter's payment type, in the same order. */
    private static List<com.cydezo.module.money.model.Payment> toAdapterPayments(List<Payment> payments) {
        List<com.cydezo.module.money.model.Payment> list = new ArrayList<>(payments.size());
        for (Payment payment : payments) {
            com.cydezo.module.money.model.Payment item = new com.cydezo.module.money.model.Payment();
            item.id = payment.id;
            item.desc = payment.desc;
            item.diamond = payment.diamond;
            item.payMoney = payment.payMoney;
            list.add(item);
        }
        return list;
    }


    /**
     * 绑定用户
     */
    private void bindUser() {
        // Reads the cached user, which refresh later updates through UserInfoCache.setRich.
        User user = UserInfoCache.getCurrentUser();
        ImageLoader.load(userIcon, user.getMediumPortraitUri().toString());
        userName.setText(user.getName());

        // The resource text gets a coloured HTML suffix; a click on the whole view opens the
        // customer-service helper in onClick.
        String originErrorText = getResources().getString(R.string.money_pay_erroy);
        String changeErrorText = "<font color=#fb8684>联系客服</font>";
        payErrorText.setText(Html.fromHtml(originErrorText + changeErrorText));

        // Selects "alipay" as the payment type each time the user is bound.
        setPayType(true);
        goodsMoney.setVisibility(GONE);
        //若是贵族，且贵族中有贵族牛币可用时显示贵族牛币，否则只显示普通牛币
        if (user.noble != null && user.getNoble().level != 0 && user.rich != null && user.rich.nobleman != null) {
            // Rule: a noble level other than 0 plus nobleman data are needed. Status 0 shows the
            // layout; otherwise nobleman status 2 or a nobleman diamond of 0 or less hides it.
            if (user.getNoble().status == 0) {
                nobleLayout.setVisibility(VISIBLE);
            } else {
                if (user.rich.nobleman.status == 2) {
                    nobleLayout.setVisibility(GONE);
                } else if (user.rich.nobleman.diamond <= 0) {
                    nobleLayout.setVisibility(GONE);
                } else {
                    nobleLayout.setVisibility(VISIBLE);
                }
            }
        } else {
            nobleLayout.setVisibility(GONE);
        }
    }

    /**
     * 刷新支付方式(金额列表、支付界面显示)
     */
    private void refresh() {
        // Offline, only the spinner is stopped and the error layout shown.
        if (isNetworkConnected()) {
            UserInfoCache.fetchUserInfo();
            refreshLayout.setRefreshing(true);
            refreshLayout.setColorSchemeResources(R.color.colorAccent);
            // The balance request runs first; the tier, first-pay and borrow requests below are
            // started right after it without waiting for it.
            subscribe(ApiClient.getInstance().fetchRich(), response -> {
                response.assertSuccessful();
                // The response is stored in the cache before the user is read back, and the noble
                // check below reads user.rich.
                UserInfoCache.setRich(response.getData());
                User user = UserInfoCache.getCurrentUser();
                refreshLayout.setRefreshing(false);
                // 设置金额
                userMoney.setText(String.valueOf(response.data.diamond));
                StatsRefresher.refresh();

                normalDiamondText.setText(String.valueOf(response.data.normalDiamond));
                // Without nobleman data, the noble amount and expiry keep their previous text.
                if (response.data.nobleman != null) {
                    nobleDiamondText.setText(String.valueOf(response.data.nobleman.diamond));
                    nobleDiamondTime.setText("贵族牛币有效期至" + response.data.nobleman.expireAt);
                }
                // The line for unusable noble coins shows whenever the noble status is not 0.
                nobleCantUseText.setVisibility(user.getNoble().status != 0 ? View.VISIBLE : View.GONE);
                // A missing nobleman or expireAt throws inside this try and hides the expiry line,
                // just as an empty expireAt does.
                try {
                    nobleDiamondTime.setVisibility(response.data.nobleman.expireAt.isEmpty() ? View.GONE : View.VISIBLE);
                } catch (Exception e) {
                    nobleDiamondTime.setVisibility(View.GONE);
                }

                //若是贵族，显示贵族牛币，否则只显示普通牛币
                if (user.noble != null && user.getNoble().level != 0 && user.rich != null && user.rich.nobleman != null) {
                    if (user.getNoble().status == 0) {
                        nobleLayout.setVisibility(VISIBLE);
                    } else {
                        if (user.rich.nobleman.status == 2) {
                            nobleLayout.setVisibility(GONE);
                            nobleLayout.setVisibility(GONE);
                        } else if (user.rich.nobleman.diamond <= 0) {
                            nobleLayout.setVisibility(GONE);
                        } else {//显示贵族牛币和普通牛币
                            nobleLayout.setVisibility(VISIBLE);
                        }
                    }
                } else {
                    nobleLayout.setVisibility(GONE);
                }
                // The balance is cast to int before the gift shortfall is computed.
                updateGoodsMoney((int) response.getData().diamond);
            }, throwable -> runOnUiThread(() -> refreshLayout.setRefreshing(false)));
            loadPayments();
            showFirstPayDialog();
            // When UrlUtils.enabled is false, the borrow entrance keeps whatever visibility the
            // layout gives it.
            if (UrlUtils.enabled)
                checkCanBorrow();
        } else {
            refreshLayout.setRefreshing(false);
            showError();
        }
    }

    private void checkCanBorrow() {
        // The entrance shows only for code 0 with data that allows borrowing; any other response,
        // or a failure, hides it.
        subscribe(ApiClient.getInstance().fetchBorrowStatus(), model -> {
            if (model != null && model.getCode() == 0 && model.getData() != null) {
                if (model.getData().isCanBorrow()) {
                    borrowEntrance.setVisibility(View.VISIBLE);
                } else {
                    borrowEntrance.setVisibility(View.GONE);
                }
            } else {
                borrowEntrance.setVisibility(View.GONE);
            }
        }, throwable -> {
            borrowEntrance.setVisibility(View.GONE);
        });
    }

    /**
     * 充值赠礼更新 选择赠礼
     *
     * @description 根据选中的条目，来显示相关的文案
     */
    private void updatePayGift(int selectedIndex) {
        // The reward list is indexed by tier position, so an index past the end hides the tip.
        // Example: index 4 with three rewards hides it. Tiers of 5000 or more get the extra-reward
        // prefix.
        if (payGiftModel != null) {
            if (payGiftModel.mulSwitch == 1 && payGiftModel.mulReward != null && payGiftModel.mulReward.size() > 0) {
                if (selectedIndex >= payGiftModel.mulReward.size()) {
                    payGiftsLayout.setVisibility(GONE);
                } else {
                    payGiftsLayout.setVisibility(VISIBLE);
                    if (payGiftModel.mulReward.get(selectedIndex).payMoney >= 5000) {
                        payGiftsText.setText("限时额外奖励：" + payGiftModel.mulReward.get(selectedIndex).rewardpTips);
                    } else {
                        payGiftsText.setText(payGiftModel.mulReward.get(selectedIndex).rewardpTips);
                    }
                }
            } else {
                payGiftsLayout.setVisibility(GONE);
            }
        } else {
            // Uses the application's copy when this screen has none, adopts it and may open the
            // first-pay dialog. This branch shows the tip without the prefix.
            if (((FrameApplication) getApplication()).payGiftModel != null) {
                if (((FrameApplication) getApplication()).payGiftModel.mulSwitch == 1 && ((FrameApplication) getApplication()).payGiftModel.mulReward != null && ((FrameApplication) getApplication()).payGiftModel.mulReward.size() > 0) {
                    if (selectedIndex >= ((FrameApplication) getApplication()).payGiftModel.mulReward.size()) {
                        payGiftsLayout.setVisibility(GONE);
                    } else {
                        payGiftsLayout.setVisibility(VISIBLE);
                        payGiftsText.setText(((FrameApplication) getApplication()).payGiftModel.mulReward.get(selectedIndex).rewardpTips);
                        payGiftModel = ((FrameApplication) getApplication()).payGiftModel;
                        showFirstPayDialog();
                    }
                } else {
                    payGiftsLayout.setVisibility(GONE);
                }
            } else {
                loadPayGift();//Application中的充值赠礼为空时，再请求一次
            }
        }
    }


    private void loadPayGift() {
        //请求充值赠礼，失败达到3次后不再请求
        if (payGiftRetries >= 3) {
            payGiftsLayout.setVisibility(GONE);
            return;
        }
        // Uses the field selectedIndex rather than any argument passed to updatePayGift. Only a
        // config that is switched on and has rewards is written back to the application cache.
        subscribe(ApiClient.getInstance().fetchPaymentRewardConfig(), response -> {
            response.assertSuccessful();
            payGiftModel = response.data;
            if (payGiftModel.mulSwitch == 1 && payGiftModel.mulReward != null && payGiftModel.mulReward.size() > 0) {
                ((FrameApplication) getApplication()).payGiftModel = response.data;
                if (selectedIndex >= payGiftModel.mulReward.size()) {
                    payGiftsLayout.setVisibility(GONE);
                    return;
                } else {
                    // The retry count is reset only when a tip is actually shown.
                    payGiftRetries = 0; //设置为0
                    showFirstPayDialog();
                    payGiftsLayout.setVisibility(VISIBLE);
                    if (payGiftModel.mulReward.get(selectedIndex).payMoney >= 5000) {
                        payGiftsText.setText("限时额外奖励：" + payGiftModel.mulReward.get(selectedIndex).rewardpTips);
                    } else {
                        payGiftsText.setText(payGiftModel.mulReward.get(selectedIndex).rewardpTips);
                    }
                }
            } else {
                payGiftsLayout.setVisibility(GONE);
            }
        }, throwable -> {
            payGiftsLayout.setVisibility(GONE);
            // Clearing the model makes the next updatePayGift call try again, until three failures
            // have been counted.
            payGiftModel = null;
            payGiftRetries++;
        });

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.image_borrow_money_entrance:
                openMoneyHelp();
                break;
            case R.id.money_user_noble_noblediamond_is://申请贵族牛币
                if (noblePop == null) {
                    noblePop = new NobleIntroducePop(MyMoneyActivity.this);
                }
                int[] posStart = new int[2];
                nobleDiamondIcon.getLocationInWindow(posStart);
                // The popup is placed 99dp to the left of and 25dp below the icon's position in
                // the window, and one instance is reused across clicks.
                noblePop.showAtLocation(nobleDiamondIcon, Gravity.NO_GRAVITY, posStart[0] - DimenUtil.dp(99), posStart[1] + DimenUtil.dp(25));
                break;
            case R.id.money_weixin:
                setPayType(false);
                break;
            case R.id.money_alipay:
                setPayType(true);
                break;
            case R.id.money_pay_btn:
                submitPay();
                break;
            case R.id.money_protocol:
                // Logs the protocol event, then opens the protocol page in VerAdsWebActivity with
                // a title and sharing allowed.
                logEvent.c = "myWealth";
                logEvent.evtvalue = "recharge_protocol";
                logEvent.evtname = "充值协议";
                EventLogger.getInstance().logEvent(logEvent);
                Intent i = new Intent();
                i.putExtra("title", "充值协议");
                i.putExtra("web", "https://m.live.example/article/111");
                i.putExtra("shareable", true);
                i.setClass(MyMoneyActivity.this, VerAdsWebActivity.class);
                startActivity(i);
                break;
            case R.id.money_pay_error:
                ServiceHelper.open(this);
                break;
        }
    }

    private void submitPay() {
        // Nothing is logged or ordered until the protocol box is checked.
        if (!protocolCheck.isChecked()) {
            Toast.makeText(this, getString(R.string.pay_procotol), Toast.LENGTH_LONG).show();
            return;
        }

        logEvent.c = "myWealth";
        logEvent.evtvalue = "recharge_confirm";
        logEvent.evtname = "确认支付";
        EventLogger.getInstance().logEvent(logEvent);

        // The type is "alipay" or "wx", read from the current selection.
        String type = showStepTips();

        if (payments != null && payments.size() >= 0 && selectedIndex <= payments.size()) {
            // The custom path is taken when the custom item is selected or a positive amount is
            // set. A selected custom item with 0 or -1 coins sends nothing.
            if (selectedIndex == payments.size() || customCoins > 0) {
                if (customCoins > 0) {
                    subscribe(ApiClient.getInstance().createDiamondOrder(customCoins, type), response -> {
                        response.assertSuccessful();
                        startPay(type, response.getData());
                    }, throwable -> ToastUtils.show(this, R.string.network_is_not_available));
                }

            } else {
                // A tier order sends only the tier id together with the payment type.
                subscribe(ApiClient.getInstance().createOrder(payments.get(selectedIndex).id, type), response -> {
                    response.assertSuccessful();
                    startPay(type, response.getData());
                }, throwable -> ToastUtils.show(this, R.string.network_is_not_available));
            }
        }
    }


    public void startPay(String type, Order order) {
        Observable<String> observable;

        // Only "alipay" and "wx" lead to a payment; any other type returns without feedback.
        switch (type) {
            case "alipay":
                observable = PayUtils.payWithAlipay(this, order.credential);
                break;
            case "wx":
                // "wx" needs the client installed, and otherwise stops with a toast before any
                // payment starts.
                if (!AndroidUtils.isWeixinInstalled(this)) {
                    ToastUtils.show(MyMoneyActivity.this, "请安装微信客户端");
                    return;
                }
                observable = PayUtils.payWithWechat(this, order.credential);
                break;
            default:
                return;
        }

        // A returned result is reported with success 1; an error is reported with success 0 and an
        // empty output.
        subscribe(observable, result -> reportPayResult(type, order.orderId, result, 1), throwable -> {
            reportPayResult(type, order.orderId, "", 0);
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(throwable);
        });
    }

    public void reportPayResult(String type, String orderID, String output, int success) {
        boolean charge = getIntent().getBooleanExtra(chargeExtra, false);

        // An empty or "cancel" output ends here before any server report, so the error path of
        // startPay, which passes "", also stops here. In chargeExtra mode the screen then closes.
        if (TextUtils.isEmpty(output) || "cancel".equals(output)) {
            if (charge && !isFinishing()) {
                finish();
            }
            return;
        }
        // The recharge broadcast goes out only for success 1, before the server report and
        // whatever its outcome.
        if (1 == success) {
            BroadcastSender.send("BROAD_ACTION_RECHARGE_SUC");
        }

        subscribe(ApiClient.getInstance().reportPayResult(type, orderID, success, output), response -> {
            response.assertSuccessful();
            // The request code records the mode so that onActivityResult can either refresh or
            // leave.
            startActivityForResult(new Intent(MyMoneyActivity.this, PaySuccessActivity.class), charge ? chargeRequestCode : payRequestCode);

        }, throwable -> {
            // When the report fails, the error is logged; in chargeExtra mode the screen also
            // closes.
            Logger.error(className, "payResult throwable: ", throwable);
            if (charge && !isFinishing()) {
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result from the success screen is ignored.
        if (RESULT_OK != resultCode) {
            return;
        }
        switch (requestCode) {
            case payRequestCode:
                // Waits 1500 ms before refresh, and marks RESULT_OK so the caller learns that a
                // payment went through.
                subscribe(ThreadUtils.timer(1500), aLong -> refresh());
                setResult(RESULT_OK);
                break;
            case chargeRequestCode:
                setResult(RESULT_OK);
                // In chargeExtra mode, passes RESULT_OK back and leaves through the normal back
                // handling.
                onBackPressed();
                break;
        }
    }

    /**
     * 返回选中的支付方式
     */
    public String showStepTips() {
        // Returns "alipay" when the alipay icon is selected and "wx" otherwise, so the result is
        // never empty.
        String type = "";
        if (alipayIcon.isSelected()) {
            type = "alipay";
        } else {
            type = "wx";
        }
        return type;
    }

    /**
     * 设置支付方式
     *
     * @param type true为支付宝，false为微信
     */
    private void setPayType(boolean type) {
        // Exactly one of the two layouts is selected after each call.
        alipayLayout.setSelected(type);
        weixinLayout.setSelected(!type);
        alipaySelected = type;
    }


    public static Intent createIntent(Context cxt) {
        return new Intent(cxt, MyMoneyActivity.class);
    }

    /**
     * updateGoodsMoney reads the "gift" and "num" extras on every balance refresh to show how many
     * coins are still missing.
     */
    public static Intent createGiftIntent(Context cxt, GiftConfig giftConfig, int num) {
        Intent intent = new Intent(cxt, MyMoneyActivity.class);
        intent.putExtra("gift", giftConfig);
        intent.putExtra("num", num);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_money;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.menu_my_diamond, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Items not handled here are passed to the superclass, and its answer is returned.
        boolean consumed = true;
        switch (item.getItemId()) {
            // 返回
            case android.R.id.home:
                logEvent.c = "myWealth";
                logEvent.evtvalue = "back";
                logEvent.evtname = "返回";
                EventLogger.getInstance().logEvent(logEvent);
                finish();
                break;
            case R.id.action_record_diamond://充值记录
                logEvent.c = "myWealth";
                logEvent.evtvalue = "wealth_detail";
                logEvent.evtname = "资金记录";
                EventLogger.getInstance().logEvent(logEvent);
                // Logs the record event, then opens the recharge record in BrowserActivity.
                BrowserActivity.startRecharge((Context) this);
                break;
            default:
                consumed = super.onOptionsItemSelected(item);
                break;
        }

        return consumed;
    }

    /**
     * 用户点击某一个充值金额时
     *
     * @param view
     * @param position
     */
    @Override
    public void onItemClick(View view, int position) {
        if (payments == null || payments.size() < 0) {
            return;
        }

        logEvent.c = "myWealth";
        logEvent.evtvalue = "recharge_select";
        logEvent.evtname = "充值数量";
        logEvent.listindex = String.valueOf(position);
        EventLogger.getInstance().logEvent(logEvent);

        // Every click clears the custom amount; choosing the custom item also empties its field
        // below.
        customCoins = -1;

        // The custom item sits at position payments.size(), right after the last tier.
        if (position == payments.size()) {//自定义输入框
            EditText editText = (EditText) view.findViewById(R.id.item_money_custom_niubi);
            editText.setText("");
            // Un-highlights the previous tier, marks that no tier is chosen, and shows the first
            // tier's gift tip until an amount is typed.
            resetItemSelection();
            selectedIndexHolder[0] = -1;
            this.selectedIndex = payments.size();
            updatePayGift(0);
            payButton.setText("确认支付");
            editText.setVisibility(View.VISIBLE);
            // The typed amount only takes effect through this watcher and the delayed handler.
            editText.addTextChangedListener(createCoinWatcher());
            ((TextView) view.findViewById(R.id.item_money_custom)).setText("牛币");
            ((TextView) view.findViewById(R.id.item_money_custom)).setTextSize(15);
        } else if (position < payments.size()) {//已定义的金额
            // Picking a tier hides the custom input field again.
            View customView = moneyAdapter.getItemView(payments.size());
            customView.findViewById(R.id.item_money_custom_niubi).setVisibility(View.GONE);
            // Re-clicking the highlighted tier leaves its style and the button text unchanged.
            if (selectedIndexHolder[0] != position) {
                View newItem = moneyAdapter.getItemView(position);
                newItem.setBackgroundResource(R.drawable.module_money_shape_money_item_select);
                ((TextView) newItem.findViewById(R.id.item_money_rmb)).setTextColor(Color.parseColor("#ffffff"));
                ((TextView) newItem.findViewById(R.id.item_money_exp)).setTextColor(Color.parseColor("#ffffff"));
                ((TextView) newItem.findViewById(R.id.item_money_niubi)).setTextColor(Color.parseColor("#ffffff"));
                // Runs after the new item is styled but before the tracker moves, so it restores
                // the old tier and not the new one.
                resetItemSelection();
                selectedIndexHolder[0] = position;
                this.selectedIndex = position;
                payButton.setText("确认支付￥" + MoneyUtil.format(payments.get(position).payMoney / 10));
            }
            ((TextView) moneyAdapter.getItemView(payments.size()).findViewById(R.id.item_money_custom)).setText("自定义牛币数");
            ((TextView) moneyAdapter.getItemView(payments.size()).findViewById(R.id.item_money_custom)).setTextSize(10);
            // The gift tip updates on every tier click, including a repeated one.
            updatePayGift(position);
        }
    }

    private void loadGiftTips(int customCoins) {
        // Nothing is requested unless a gift config exists and has mulSwitch set to 1.
        if (payGiftModel == null || payGiftModel.mulSwitch != 1) {
            return;
        }
        subscribe(ApiClient.getInstance().fetchPaymentRewardInfo(customCoins), response -> {
            response.assertSuccessful();
            PayGiftModel.PayGiftInfo tips = response.getData();
            if (tips == null) {
                payGiftsLayout.setVisibility(GONE);
            } else if (selectedIndex == payments.size()) {
                payGiftsLayout.setVisibility(VISIBLE);
                // Amounts of 500 or more get the time-limited prefix, so typing 500 shows it and
                // 499 does not.
                payGiftsText.setText(customCoins >= 500 ? "限时充值奖励：" + tips.rewardpTips : tips.rewardpTips);
            }
        }, throwable -> {
            payGiftsLayout.setVisibility(GONE);
            ToastUtils.show(this, R.string.network_is_not_available);
        });
    }


    @NonNull
    private TextWatcher createCoinWatcher() {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // A value that does not parse, such as one beyond int range, clears customCoins
                // and the amount shown on the button.
                try {
                    // Empty text counts as 0.
                    int coins = 0;
                    if (charSequence.length() > 0) {
                        coins = Integer.parseInt(charSequence.toString());
                    }
                    // Each edit updates the button and the field before the gift tip is decided.
                    payButton.setText("确认支付￥" + MoneyUtil.format(coins));
                    customCoins = coins;
                    // For 0, the first tier's tip is shown at once without any request; other
                    // amounts go through the half-second delay.
                    if (customCoins == 0 && payGiftModel != null && payGiftModel.mulSwitch == 1 && payGiftModel.mulReward != null && payGiftModel.mulReward.size() > 0) {
                        //输入0时显示第一档的赠礼
                        payGiftsText.setText(payGiftModel.mulReward.get(0).rewardpTips);
                    } else {
                        // Cancels any pending tip request from earlier keystrokes.
                        handler.removeCallbacksAndMessages(null);//消除延时显示的handler
                        handler.sendEmptyMessageDelayed(0, 500);//延时显示充值赠礼信息
                    }
                } catch (Exception ignored) {
                    customCoins = -1;
                    payButton.setText("确认支付");
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // A lone "0" is cleared, which fires onTextChanged again with empty text and sets
                // the amount back to 0.
                if (editable.length() == 1 && editable.charAt(0) == '0') {
                    editable.clear();
                }
            }
        };

    }

    /**
     * Restores the normal background and text colours of the highlighted tier; with -1, nothing is
     * highlighted and nothing changes.
     */
    private void resetItemSelection() {
        if (selectedIndexHolder[0] != -1) {
            View view = moneyAdapter.getItemView(selectedIndexHolder[0]);
            view.setBackgroundResource(R.drawable.module_money_shape_money_item_normal);
            ((TextView) view.findViewById(R.id.item_money_rmb)).setTextColor(Color.parseColor("#34373b"));
            ((TextView) view.findViewById(R.id.item_money_exp)).setTextColor(Color.parseColor("#bcbcbe"));
            ((TextView) view.findViewById(R.id.item_money_niubi)).setTextColor(Color.parseColor("#5d6065"));

        }
    }

    /**
     * 判断网络是否有效
     */
    public boolean isNetworkConnected() {
        // Returns true if any network reports CONNECTED; an empty array returns false.
        ConnectivityManager connManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo[] networkInfo = connManager.getAllNetworkInfo();
        for (NetworkInfo cunNetwork : networkInfo) {
            if (cunNetwork.getState() == NetworkInfo.State.CONNECTED) {
                return true;
            }
        }
        return false;
    }

    /**
     * Opens the borrow entrance's web page in VerAdsWebActivity.
     */
    private void openMoneyHelp() {
        VerAdsWebActivity.launch(this, null,
                "http://m.lending.example/channel/partner.do");
    }
}
