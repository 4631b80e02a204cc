/*
 * Shows the user's balances and a grid of recharge items, creates an order for the chosen item or
 * a typed amount, and hands its credential to PayManager for Alipay or WeChat. loadUserData issues
 * the balance and payment-list requests together; their callbacks fill the header, build the grid
 * and reveal the content, and failures attach a MultiStateView with a reload action.
 * selectedPosition and customAmount carry the selection into submitPay. Reward tips come from a
 * PayGiftModel shared through BaseApplication, or for typed amounts from a debounced request. A
 * reported payment success opens PaySuccessActivity, whose OK result reloads balances or closes
 * the page.
 */
package com.cydezo.module.money.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Html;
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

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dalnolia.live.tv.model.PayGiftModel;
import com.cydezo.biz.core.base.BaseApplication;
import com.cydezo.biz.core.base.activity.ToolbarActivity;
import com.cydezo.biz.core.base.service.BrowserService;
import com.cydezo.biz.recharge.fragment.FirstRechargePaySuccessDialogFragment;
import com.cydezo.biz.recharge.pay.PayManager;
import com.cydezo.biz.strategy.analytics.UmengEventTracker;
import com.cydezo.biz.strategy.customer.CustomerServiceLauncher;
import com.cydezo.lib.image.ImageLoaders;
import com.cydezo.lib.util.DensityUtilsAliases;
import com.cydezo.lib.util.JsonUtils;
import com.cydezo.lib.util.MoneyUtil;
import com.cydezo.lib.util.ThreadUtils;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.lib.util.log.Logger;
import com.cydezo.lib.widget.MultiStateView;
import com.cydezo.lib.widget.smartrefresh.QMHeader;
import com.cydezo.module.money.ApiServiceSY;
import com.cydezo.module.money.R;
import com.cydezo.module.money.adapter.PaymentAdapter;
import com.cydezo.biz.recharge.model.Order;
import com.cydezo.module.money.model.Payment;
import com.cydezo.module.money.model.RichPaymentData;
import com.cydezo.module.money.popupwindow.NobleIntroducePop;
import com.cydezo.module.money.util.DailyLoginUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

import la.ixlevel.live.callback.UserInfoCache;
import la.ixlevel.live.models.GiftConfig;
import la.ixlevel.live.models.User;

import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.analytics.LogEventModel;
import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.migration.ApiMigrater;
import tv.fennevel.arch.BaseViewModel;

@Route(path = "/money/my/money")
public class MyMoneyActivity extends ToolbarActivity implements View.OnClickListener, PayManager.PayCallback, PaymentAdapter.OnItemClickListener2 {

    public static final String CANCEL_TAG = "cancel";
    /**
     * Request codes for PaySuccessActivity; onPaySuccess picks REQUEST_CODE_EXTRA when the
     * extra_charge intent extra is true, and onActivityResult branches on them.
     */
    private final int REQUEST_CODE_RECHARGE = 2000;
    private final int REQUEST_CODE_EXTRA = 2001;
    private TextView mServiceText;
    private ImageView mAlipay;
    private ImageView mWeixin;
    private ImageView mUserIcon;
    private TextView mUserName;
    private TextView mUserMoney;
    private TextView mUserNobleDiamond;
    private TextView mUserNobleNormalDiamond;
    private TextView mUserNobleCantUse;
    private TextView mTvNobleDate;
    private ImageView mIvNobleHelp;
    private boolean isAlipay;
    private TextView tvGiftTips;
    private TextView money_goods_money;
    private TextView mTvFirstCharge;
    private TextView mTvPayMoney;
    private final int pageSize = 10;
    private TextView mPrologin;
    private CheckBox mCheckProtocol;
    private RecyclerView mRecyclerView;
    private List<Payment> mPaymentList = new ArrayList<>();
    /**
     * Index of the grid item currently drawn as highlighted, or -1 when the custom slot is chosen;
     * resetItemSelection reads it to un-highlight the old item.
     */
    int[] selectedIndex = new int[1];
    /**
     * Item used for ordering and reward lookup; equal to mPaymentList.size() when the
     * custom-amount slot is chosen. Starts at 3 until initPaymentList adjusts it.
     */
    int selectedPosition = 3;
    SmartRefreshLayout refreshLayout;
    private MultiStateView stateView;
    private LinearLayout box;
    private LinearLayout content;
    /**
     * Set only in updateFirstChargeTips from intent extras, so these stay false and 0 until the
     * first balance response arrives; submitPay sends firstChargeRoomId with both kinds of order.
     */
    private boolean isFirstCharge;
    private int firstChargeRoomId;
    private RelativeLayout llAlipay;
    private RelativeLayout llWeixin;
    private LinearLayout llTvGiftTips;
    private LinearLayout mLlUserNoble;
    private NobleIntroducePop popupWindow;

    public MyMoneyActivity() {
        // Messages with what 0 that the amount watcher posts are handled by handleDelayedMessage;
        // mHandler has no field initializer, so this assignment is kept.
        mHandler = new Handler(this::handleDelayedMessage);
    }

    @Autowired(name = "MyMoneyActivity:gift")
    String giftParam;
    /**
     * Parsed from giftParam in initViews; while it is null, updateFirstChargeTips shows no
     * shortfall line.
     */
    private GiftConfig giftConfig;
    /**
     * Amount of the payment in progress, set by startPayment and sent to PaySuccessActivity as
     * charge_money.
     */
    private int chargeMoney;
    /**
     * Reward configuration in use; when null, updateGiftReward falls back to the application cache
     * and then to a fetch.
     */
    private PayGiftModel payGiftModel;
    /**
     * Failed reward-config fetches since the last reset; loadPayGift gives up at 3.
     */
    private int retryCount;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this activity with the shared PayManager so onPaySuccess and the other
        // PayCallback methods receive the outcome of payments started here.
        PayManager.getInstance().setPayCallback((PayManager.PayCallback) this);
    }

    @Override
    public void initViews(@Nullable Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        // Injection must come before the next line, which parses the injected giftParam.
        ARouter.getInstance().inject(this);
        giftConfig = JsonUtils.fromJson(giftParam, GiftConfig.class);
        content = (LinearLayout) findView(R.id.money_layout);
        mUserIcon = (ImageView) findView(R.id.money_user_icon);
        box = (LinearLayout) findView(R.id.llBox);
        mUserName = (TextView) findView(R.id.money_user_name);
        mUserMoney = (TextView) findView(R.id.money_user_money);
        mUserNobleDiamond = (TextView) findView(R.id.money_user_noble_diamond);
        mUserNobleNormalDiamond = (TextView) findView(R.id.money_user_noble_noblediamond);
        mUserNobleCantUse = (TextView) findView(R.id.money_user_noble_cantuse);
        mTvNobleDate = (TextView) findView(R.id.money_user_noble_noblediamond_time);
        mIvNobleHelp = (ImageView) findView(R.id.money_user_noble_noblediamond_is);
        mAlipay = (ImageView) findView(R.id.money_alipay);
        mWeixin = (ImageView) findView(R.id.money_weixin);
        mRecyclerView = (RecyclerView) findView(R.id.money_recyclerView);
        tvGiftTips = (TextView) findView(R.id.money_pay_gifts);
        money_goods_money = (TextView) findView(R.id.money_goods_money);
        mTvFirstCharge = (TextView) findView(R.id.money_firstcharge_tips);
        mTvPayMoney = (TextView) findView(R.id.money_pay_btn);
        mCheckProtocol = (CheckBox) findView(R.id.money_check_protocol);
        mPrologin = (TextView) findView(R.id.money_protocol);
        mServiceText = (TextView) findView(R.id.money_pay_error);
        llAlipay = (RelativeLayout) findView(R.id.money_alipay_layout);
        llWeixin = (RelativeLayout) findView(R.id.money_weixin_layout);
        llTvGiftTips = (LinearLayout) findView(R.id.money_pay_gifts_layout);
        refreshLayout = (SmartRefreshLayout) findView(R.id.money_refresh_layout);
        mLlUserNoble = (LinearLayout) findView(R.id.money_user_noble_layout);
        mServiceText.setOnClickListener(this);
        mAlipay.setOnClickListener(this);
        mWeixin.setOnClickListener(this);
        mTvPayMoney.setOnClickListener(this);
        mPrologin.setOnClickListener(this);
        mIvNobleHelp.setOnClickListener(this);
        // Hidden until onPaymentsLoaded receives a non-empty list.
        content.setVisibility(View.GONE);

        // Pull-down only: load-more is off and a pull reruns loadUserData, which ends the refresh
        // animation from the balance callbacks or from its offline branch.
        refreshLayout.setRefreshHeader((com.scwang.smartrefresh.layout.api.RefreshHeader) new QMHeader(this));
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setDragRate(0.4f);
        refreshLayout.setHeaderTriggerRate(0.5f);
        refreshLayout.setOnRefreshListener(layout -> loadUserData());
        // Adds 10 dp on every side of each grid cell, so adjacent cells end up 20 dp apart.
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.left = DensityUtilsAliases.dpToPx(10.0F);
                outRect.right = DensityUtilsAliases.dpToPx(10.0F);
                outRect.top = DensityUtilsAliases.dpToPx(10.0F);
                outRect.bottom = DensityUtilsAliases.dpToPx(10.0F);
            }

        });

        UmengEventTracker.logPayPageAppear();
        // Users who are not logged in are sent to the login route and this page closes before any
        // data request.
        if (!UserInfoCache.isLoggedIn()) {
            ARouter.getInstance().build("/login/on").navigation();
            finish();
            return;
        }
        // The header is drawn from the cached user first, then loadUserData refreshes balances
        // from the server.
        updateUserInfo();
        // A new page starts with a fresh retry budget and whatever reward config the application
        // already cached, possibly null.
        retryCount = 0;
        payGiftModel = BaseApplication.cachedPayGift;
        loadUserData();
    }


    /**
     * Returns "alipay" only when the Alipay image view is selected; any other state, including
     * neither selected, yields "wx". startPayment switches on exactly these two strings.
     */
    public String getPayType() {
        if (mAlipay.isSelected()) {
            return "alipay";
        } else {
            return "wx";
        }
    }

    /**
     * Shows the first-charge banner when the intent asks for it; otherwise, for a gift purchase,
     * shows how many coins are still missing.
     */
    private void updateFirstChargeTips(int holdingCoins) {
        isFirstCharge = getIntent().getBooleanExtra("is_first_charge", false);
        firstChargeRoomId = getIntent().getIntExtra("first_charge_roomid", 0);
        if (isFirstCharge) {
            mTvFirstCharge.setVisibility(View.VISIBLE);
            money_goods_money.setVisibility(View.GONE);
        } else {
            StringBuffer result;
            result = new StringBuffer();
            // Without a gift or with a zero count the method returns and leaves the goods line as
            // updateUserInfo set it, hidden.
            if (giftConfig == null || chargeNum == 0) {
                return;
            }
            // Shortfall for the whole purchase, e.g. a gift with diamond 100, chargeNum 3 and 120
            // held gives 300 - 120 = 180, so the line is shown; holding 300 or more gives 0 or
            // less and hides it.
            int subCoin = giftConfig.diamond * chargeNum - holdingCoins;
            if (subCoin > 0) {
                // The line lists the gift name, its unit price, the count and the shortfall, in
                // that order.
                result.append("\u8d2d\u4e70").append(giftConfig.name).append("(").append(giftConfig.diamond).append("\u725b\u5e01").append(")").append("x").append(chargeNum).append(",").append("\u8fd8\u5dee").append(subCoin).append("\u725b\u5e01");
                money_goods_money.setVisibility(View.VISIBLE);
                money_goods_money.setText(result.toString());
            } else {
                money_goods_money.setVisibility(View.GONE);
                money_goods_money.setText("");
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Records the current user's login date when the page is destroyed.
        DailyLoginUtil.saveLoginDate(UserInfoCache.getUid());
    }

    /**
     * A new ApiMigrater is given the subscription; results are observed on the main thread because
     * the callbacks touch views.
     */
    void loadPaymentList() {
        ApiMigrater apiMigrater = new ApiMigrater(this);
        apiMigrater.addDisposable(ApiFactory.create(ApiServiceSY.class)
                .getRichPayment()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onPaymentsLoaded, this::onPaymentsError));
    }

    final void onPaymentsLoaded(GeneralResponse<RichPaymentData> response) throws Exception {
        // If checkResponse or any later line throws, RxJava routes the exception to
        // onPaymentsError, which shows the reload view instead.
        ApiMigrater.checkResponse(response);
        List<Payment> payment = response.data.payment;
        // An empty or missing list leaves the content hidden.
        if (payment != null && payment.size() > 0) {
            mPaymentList = payment;
            initPaymentList(payment);
            // Reward tips are looked up by the same index as the preselected item.
            updateGiftReward(selectedPosition);
            content.setVisibility(View.VISIBLE);
        }
        // Removes a reload view left by an earlier failure, whether or not the list was empty.
        hideStateView();
    }

    final void onPaymentsError(Throwable e) throws Exception {
        content.setVisibility(View.GONE);
        // If a state view is already attached, showStateView keeps that one and its earlier reload
        // action, so this lambda is used only when none exists.
        showStateView(() -> loadPaymentList());
    }

    /**
     * If several items have 500 coins, the last one wins. If none does, selectedPosition keeps its
     * earlier value, which is 3 on first load, unless that value is past the list, which gives 0.
     */
    private void initPaymentList(List<Payment> list) {
        // preselect the 500-coin item if present
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).diamond.intValue() == 500) {
                selectedPosition = i;
            }
        }
        if (selectedPosition >= list.size()) {
            selectedPosition = 0;
        }
        // The injected custom amount is scaled by 10; with the default -1 it becomes -10, so the
        // adapter is told no custom amount exists. For customMoney 6, amount is 60.
        int amount = customMoney * 10;
        adapter = new PaymentAdapter(list, selectedPosition, amount > 0);
        mRecyclerView.setAdapter(adapter);
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        mRecyclerView.setLayoutManager(manager);
        // The highlighted index starts equal to the ordering index.
        selectedIndex[0] = selectedPosition;
        // Extra-charge launches skip user choice: customAmount is set and submitPay is called at
        // once, which still needs the protocol box checked. If amount is 0 or less, submitPay
        // orders the preselected item instead.
        if (extraCharge) {
            customAmount = amount;
            mTvPayMoney.setText("\u786e\u8ba4\u652f\u4ed8\uffe5" + MoneyUtil.formatMoney(amount));
            submitPay();
        } else {
            customAmount = -1;
            // The button shows the item's payMoney divided by 10, e.g. 600 shows formatMoney(60);
            // the integer division drops any remainder.
            mTvPayMoney.setText("\u786e\u8ba4\u652f\u4ed8\uffe5" + MoneyUtil.formatMoney(list.get(selectedPosition).payMoney.intValue() / 10));
        }
        adapter.setOnItemClickListener(this);
    }

    /**
     * Returns true if any network the ConnectivityManager reports is in the CONNECTED state; an
     * empty array gives false.
     */
    public boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo[] networkInfo = cm.getAllNetworkInfo();
        for (NetworkInfo networkinfo : networkInfo) {
            if (NetworkInfo.State.CONNECTED == networkinfo.getState()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // track page view
        LogEventModel event = new LogEventModel();
        // Page view event paired with the leave event in onPause, both tagged with the same wealth
        // URL.
        event.c = "page";
        event.a = "view";
        event.url = getString(R.string.url_wealth);
        AnalyticsClient.getInstance().trackEvent(event);
    }

    @Override
    public void onPause() {
        // Tracked before super.onPause, as the counterpart of the view event in onResume.
        LogEventModel event = new LogEventModel();
        event.c = "page";
        event.a = "leave";
        event.url = getString(R.string.url_wealth);
        AnalyticsClient.getInstance().trackEvent(event);
        super.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();
        String TAG = getLocalClassName();
        Logger.info(TAG, (Object) "onStart");
    }

    @Override
    public void onStop() {
        super.onStop();
        String TAG = getLocalClassName();
        Logger.info(TAG, (Object) "onStop");
    }

    @Override
    public void onRestart() {
        super.onRestart();
        String TAG = getLocalClassName();
        Logger.info(TAG, (Object) "onRestart");
    }

    /**
     * Hides the content and attaches a reload view to box only if none is attached; an existing
     * one keeps its first reload listener.
     */
    private void showStateView(MultiStateView.OnClickReloadListener reloadListener) {
        content.setVisibility(View.GONE);
        if (stateView == null) {
            stateView = MultiStateView.attachTo(box, reloadListener);
        }
        stateView.setShowReload(true);
    }

    /**
     * Detaches and drops the view so the next showStateView attaches a new one with the listener
     * it is given.
     */
    private void hideStateView() {
        if (stateView != null) {
            stateView.detach();
            stateView = null;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.module_money_activity_my_money;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.module_money_menu_my_diamond, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            analyticsEvent.a = "click";
            analyticsEvent.c = "myWealth";
            analyticsEvent.evtvalue = "back";
            analyticsEvent.evtname = "\u8fd4\u56de";
            AnalyticsClient.getInstance().trackEvent(analyticsEvent);
            finish();
            return true;
        } else if (id == R.id.action_record_diamond) {
            analyticsEvent.a = "click";
            analyticsEvent.c = "myWealth";
            analyticsEvent.evtvalue = "wealth_detail";
            analyticsEvent.evtname = "\u8d44\u91d1\u8bb0\u5f55";
            AnalyticsClient.getInstance().trackEvent(analyticsEvent);
            // The record menu item opens the browser service obtained from the router.
            BrowserService browserService = (BrowserService) ARouter.getInstance().build("/app/browser/activity/service").navigation();
            browserService.open((Context) this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Fills the header from the cached user, resets the pay type to Alipay and hides both tip
     * lines.
     */
    private void updateUserInfo() {
        User currentUser = UserInfoCache.getCurrentUser();
        ImageLoaders.loadUrlWithPlaceholder(currentUser
                .getMediumPortraitUri().toString(), R.drawable.img_default_avatar, mUserIcon);
        mUserName.setText(currentUser.getName());
        // The customer-service hint is built as HTML so its trailing contact text renders in color
        // #fb8684.
        mServiceText.setText(Html.fromHtml(getResources().getString(R.string.money_pay_erroy) + "<font color=#fb8684>" + "\u8054\u7cfb\u5ba2\u670d" + "</font>"));
        selectPayType(true);
        money_goods_money.setVisibility(View.GONE);
        mTvFirstCharge.setVisibility(View.GONE);
        // Noble panel rule: shown when noble status is 0; otherwise hidden if nobleman.status is 2
        // or its diamond is 0 or less, and shown if that diamond is positive. Missing noble data
        // or a zero noble weight hides it.
        if (currentUser.noble != null && currentUser.getNobleWeight() != 0
                && currentUser.rich != null && currentUser.rich.nobleman != null) {
            if (currentUser.getNoble().status == 0) {
                mLlUserNoble.setVisibility(View.VISIBLE);
                return;
            }
            if (currentUser.rich.nobleman.status == 2) {
                mLlUserNoble.setVisibility(View.GONE);
                return;
            }
            if (currentUser.rich.nobleman.diamond <= 0L) {
                mLlUserNoble.setVisibility(View.GONE);
                return;
            }
            mLlUserNoble.setVisibility(View.VISIBLE);
        } else {
            mLlUserNoble.setVisibility(View.GONE);
        }
    }

    void loadUserData() {
        // Offline, no request is made: the refresh animation stops and a reload view retries this
        // whole method.
        if (isNetworkConnected()) {
            // Also asks UserInfoCache to refresh the user; the balance and payment requests below
            // run independently, so their callbacks can arrive in either order.
            UserInfoCache.fetchUserInfo();
            ApiMigrater apiMigrater = new ApiMigrater(this);
            apiMigrater.addDisposable(ApiFactory.create(ApiServiceSY.class)
                    .getRichUser()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onRichLoaded, this::onRichError));
            loadPaymentList();
        } else {
            refreshLayout.finishRefresh();
            showStateView(() -> loadUserData());
        }
    }

    /**
     * Caches the new balances, updates the header and noble panel, then recomputes the gift
     * shortfall from the fresh diamond count.
     */
    final void onRichLoaded(GeneralResponse<User.Rich> response) throws Exception {
        ApiMigrater.checkResponse(response);
        UserInfoCache.setRich(response.data);
        User user = UserInfoCache.getCurrentUser();
        refreshLayout.finishRefresh();
        mUserMoney.setText(String.valueOf(response.data.diamond));
        mUserNobleDiamond.setText(String.valueOf(response.data.normalDiamond));
        if (response.data.nobleman != null) {
            mUserNobleNormalDiamond.setText(String.valueOf(response.data.nobleman.diamond));
            mTvNobleDate.setText("\u8d35\u65cf\u725b\u5e01\u6709\u6548\u671f\u81f3" + response.data.nobleman.expireAt);
        }
        // The cannot-use label shows whenever the noble status is not 0.
        mUserNobleCantUse.setVisibility(user.getNoble().status != 0 ? View.VISIBLE : View.GONE);
        // Any failure here, such as a missing nobleman or expiry, just hides the date line.
        try {
            mTvNobleDate.setVisibility(response.data.nobleman.expireAt.isEmpty() ? View.GONE : View.VISIBLE);
        } catch (Exception e) {
            mTvNobleDate.setVisibility(View.GONE);
        }
        // Same visibility rule as updateUserInfo. The first-charge tips and the state view are
        // updated afterwards in every case.
        if (user.noble != null && user.getNobleWeight() != 0 && user.rich != null && user.rich.nobleman != null) {
            if (user.getNoble().status == 0) {
                mLlUserNoble.setVisibility(View.VISIBLE);
            } else if (user.rich.nobleman.status == 2) {
                mLlUserNoble.setVisibility(View.GONE);
                mLlUserNoble.setVisibility(View.GONE);
            } else if (user.rich.nobleman.diamond <= 0L) {
                mLlUserNoble.setVisibility(View.GONE);
            } else {
                mLlUserNoble.setVisibility(View.VISIBLE);
            }
        } else {
            mLlUserNoble.setVisibility(View.GONE);
        }
        // The long diamond count is narrowed to int for the shortfall calculation.
        updateFirstChargeTips((int) response.data.diamond);
        hideStateView();
    }

    final void onRichError(Throwable e) throws Exception {
        // Only stops the pull-to-refresh animation; no error view or message is shown.
        runOnUiThread(() -> refreshLayout.finishRefresh());
    }

    @Override
    public void onClick(View v) {
        int vid = v.getId();
        if (vid == R.id.money_pay_error) {
            CustomerServiceLauncher.startCustomerService(this);
        } else if (vid == R.id.money_alipay) {
            selectPayType(true);
        } else if (vid == R.id.money_weixin) {
            selectPayType(false);
        } else if (vid == R.id.money_protocol) {
            analyticsEvent.a = "click";
            analyticsEvent.c = "myWealth";
            analyticsEvent.evtvalue = "recharge_protocol";
            analyticsEvent.evtname = "\u5145\u503c\u534f\u8bae";
            AnalyticsClient.getInstance().trackEvent(analyticsEvent);
            ARouter.getInstance()
                    .build("/h5/common/webview")
                    .withString("title", "\u5145\u503c\u534f\u8bae")
                    .withString("web", "https://m.live.example/article/111")
                    .withBoolean("shareable", false)
                    .navigation();
        } else if (vid == R.id.money_user_noble_noblediamond_is) {
            // The popup is built on first use and reused; it is placed 99 dp left of and 25 dp
            // below the help icon's position in the window.
            if (popupWindow == null) {
                popupWindow = new NobleIntroducePop(this);
            }
            int[] location = new int[2];

            mIvNobleHelp.getLocationInWindow(location);

            popupWindow.showAtLocation(mIvNobleHelp, Gravity.NO_GRAVITY, location[0] - DensityUtilsAliases.dpToPx(99.0F), location[1] + DensityUtilsAliases.dpToPx(25.0F));
        } else if (vid == R.id.money_pay_btn) {
            submitPay();
        }
    }

    /**
     * Custom order amount, or -1 when none; any value above 0 makes submitPay order this amount
     * even if a listed item is selected.
     */
    private int customAmount = -1;

    /**
     * Diamond count of the item ordered last, recorded when the item order is requested.
     */
    private int orderDiamond;

    /**
     * Checks consent, logs the click, then picks between an item order and a custom-amount order
     * from selectedPosition and customAmount.
     */
    private void submitPay() {
        // Without the protocol box checked only a toast is shown; no analytics event is sent.
        if (!mCheckProtocol.isChecked()) {
            Toast.makeText(this, getString(R.string.pay_procotol), Toast.LENGTH_LONG).show();
            return;
        }
        analyticsEvent.a = "click";
        analyticsEvent.c = "myWealth";
        analyticsEvent.evtvalue = "recharge_confirm";
        analyticsEvent.evtname = "\u786e\u8ba4\u652f\u4ed8";
        AnalyticsClient.getInstance().trackEvent(analyticsEvent);
        String payMoney = getPayType();
        // Stops when there is no list or selectedPosition lies beyond the custom slot at index
        // size().
        if (mPaymentList == null || mPaymentList.size() < 0 || selectedPosition > mPaymentList.size()) {
            return;
        }
        // Cases, with a 6-item list: position 2 and customAmount -1 orders item 2 by id;
        // customAmount 50 orders 50 whatever the position; position 6 with customAmount -1 or 0
        // sends nothing.
        if (selectedPosition != mPaymentList.size() && customAmount <= 0) {
            orderDiamond = mPaymentList.get(selectedPosition).diamond.intValue();
            ApiMigrater apiMigrater = new ApiMigrater(this);
            // The pay type captured before the request is passed to the success callback, so
            // switching methods mid-request does not change it.
            apiMigrater.addDisposable(ApiFactory.create(ApiServiceSY.class)
                    .createOrderByPid(mPaymentList.get(selectedPosition).id, payMoney, firstChargeRoomId)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> onOrderCreated(payMoney, response), this::onOrderError));


        } else if (customAmount > 0) {
            // order for a custom amount
            ApiMigrater apiMigrater = new ApiMigrater(this);
            apiMigrater.addDisposable(ApiFactory.create(ApiServiceSY.class)
                    .createOrder(customAmount, payMoney, firstChargeRoomId)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> onCustomOrderCreated(payMoney, response), this::onCustomOrderError));
        }
    }

    /**
     * Uses customAmount as it is when the response arrives, not when the order was requested.
     */
    final void onCustomOrderCreated(String payType, GeneralResponse<Order> response) throws Exception {
        ApiMigrater.checkResponse(response);
        startPayment(payType, response.data, customAmount);
    }

    /**
     * Order failures only show a network-error toast; the selection is kept for another try.
     */
    final void onCustomOrderError(Throwable e) throws Exception {
        ToastUtils.show(this, R.string.net_error);
    }

    final void onOrderCreated(String payType, GeneralResponse<Order> response) throws Exception {
        ApiMigrater.checkResponse(response);
        // The item's diamond is recorded when the order is requested, so a selection changed while
        // the request is in flight does not affect it.
        startPayment(payType, response.data, orderDiamond);
    }

    final void onOrderError(Throwable e) throws Exception {
        ToastUtils.show(this, R.string.net_error);
    }

    /**
     * Remembers the charge for onPaySuccess, then starts the SDK flow for the pay type; payMoney
     * carries the string from getPayType, and a value matching neither case starts nothing.
     */
    public void startPayment(String payMoney, Order order, int chargeMoney) {
        this.chargeMoney = chargeMoney;
        switch (payMoney) {
            case "alipay":
                // Only the Alipay call receives the activity.
                PayManager.getInstance().payAlipay(order.credential, this);
                break;
            case "wx":
                PayManager.getInstance().payWechat(order.credential);
                break;
        }
    }

    /**
     * Delay before reloading balances after a successful recharge, passed to ThreadUtils.timer.
     */
    public static final int NO_PAY_RECEIVED_DELAY = 1500;
    /**
     * Gift count injected from the intent; 0 disables the shortfall line.
     */
    @Autowired(name = "MyMoneyActivity:num")
    int chargeNum = 0;
    public Handler mHandler;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results are handled; any other result from the success page changes nothing.
        if (RESULT_OK != resultCode) {
            return;
        }
        // The result carries the paid amount back under charge_money, the same key onPaySuccess
        // sends; a missing extra gives 0, which shows no dialog.
        int chargeMoney = data.getIntExtra("charge_money", 0);
        showChargeSuccess(chargeMoney);
        switch (requestCode) {
            case REQUEST_CODE_RECHARGE:
                // After the delay, loadUserData runs on the main thread; the subscription is
                // registered with the BaseViewModel for this activity.
                BaseViewModel.get(this).add(ThreadUtils.timer(NO_PAY_RECEIVED_DELAY)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(aLong -> loadUserData()));
                setResult(RESULT_OK);
                break;
            // For an extra charge, the caller gets RESULT_OK and this page closes through
            // onBackPressed.
            case REQUEST_CODE_EXTRA:
                setResult(RESULT_OK);
                onBackPressed();
                break;
        }
    }

    private void showChargeSuccess(int chargeMoney) {
        Bundle bundle = new Bundle();
        bundle.putInt("first_charge", chargeMoney);
        // The first-charge dialog needs both conditions: e.g. 60 on a first charge shows it, while
        // 59, or any amount on a later charge, does not.
        if (chargeMoney >= 60 && isFirstCharge) {
            FirstRechargePaySuccessDialogFragment mFragment = new FirstRechargePaySuccessDialogFragment();
            mFragment.setArguments(bundle);
            mFragment.show(getSupportFragmentManager(), "rechargePaySuccessDialogFragment");
        }
    }

    /**
     * Marks one layout selected and the other not, so exactly one method appears chosen; isAlipay
     * mirrors the choice.
     */
    private void selectPayType(boolean alipay) {
        llAlipay.setSelected(alipay);
        llWeixin.setSelected(!alipay);
        isAlipay = alipay;
    }

    /**
     * Created in initPaymentList; onItemClick and resetItemSelection reach item views through it,
     * including the custom slot at index mPaymentList.size().
     */
    private PaymentAdapter adapter;

    @Override
    public void onItemClick(View view, int position) {
        if (mPaymentList == null || mPaymentList.size() < 0) return;
        analyticsEvent.a = "click";
        analyticsEvent.c = "myWealth";
        analyticsEvent.evtvalue = "recharge_select";
        analyticsEvent.evtname = "\u5145\u503c\u6570\u91cf";
        analyticsEvent.listindex = String.valueOf(position);
        AnalyticsClient.getInstance().trackEvent(analyticsEvent);
        // Any click clears a pending custom amount, so a preset click makes submitPay order by
        // item id.
        customAmount = -1;
        // Select the 'customised coins' button in the money list
        if (position == mPaymentList.size()) {
            EditText customNiubi = (EditText) view.findViewById(R.id.item_money_custom_niubi);
            customNiubi.setText("");
            // Un-highlights the previously selected item before the index is set to -1, which
            // marks the custom slot.
            resetItemSelection();
            selectedIndex[0] = -1;
            selectedPosition = mPaymentList.size();
            // Reward tips for the custom slot start from reward index 0 until a typed amount
            // triggers a per-amount request.
            updateGiftReward(0);
            // The button shows no price until an amount is typed.
            mTvPayMoney.setText("\u786e\u8ba4\u652f\u4ed8");
            customNiubi.setVisibility(View.VISIBLE);
            customNiubi.addTextChangedListener(createAmountWatcher());
            ((TextView) view.findViewById(R.id.item_money_custom)).setText("\u725b\u5e01");
            ((TextView) view.findViewById(R.id.item_money_custom)).setTextSize(15.0F);
        } else if (position < mPaymentList.size()) {
            // Choosing a listed item hides the custom input field.
            adapter.getItemView(mPaymentList.size()).findViewById(R.id.item_money_custom_niubi).setVisibility(View.GONE);
            // Re-clicking the highlighted item skips restyling but still resets the custom label
            // and reward tips below.
            if (selectedIndex[0] != position) {
                View itemView = adapter.getItemView(position);
                itemView.setBackgroundResource(R.drawable.module_money_shape_money_item_select);
                ((TextView) itemView.findViewById(R.id.item_money_rmb)).setTextColor(Color.parseColor("#ffffff"));
                ((TextView) itemView.findViewById(R.id.item_money_exp)).setTextColor(Color.parseColor("#ffffff"));
                ((TextView) itemView.findViewById(R.id.item_money_niubi)).setTextColor(Color.parseColor("#ffffff"));
                // Must run before selectedIndex[0] changes, since it un-highlights the item at the
                // old index; moving it after would erase the new highlight.
                resetItemSelection();
                selectedIndex[0] = position;
                selectedPosition = position;
                mTvPayMoney.setText("\u786e\u8ba4\u652f\u4ed8\uffe5" + MoneyUtil.formatMoney(mPaymentList.get(position).payMoney / 10));
            }
            ((TextView) adapter.getItemView(mPaymentList.size()).findViewById(R.id.item_money_custom)).setText("\u81ea\u5b9a\u4e49\u725b\u5e01\u6570");
            ((TextView) adapter.getItemView(mPaymentList.size()).findViewById(R.id.item_money_custom)).setTextSize(10.0F);
            updateGiftReward(position);
        }
    }

    /**
     *<p>depend on customAmount update reward info</p>
     * */
    final boolean handleDelayedMessage(Message message) {
        // Only a what-0 message while the custom slot is still selected triggers a lookup, using
        // customAmount at delivery time. Returning false lets the Handler's own handleMessage run
        // as well.
        if (message.what == 0 && selectedPosition == mPaymentList.size()) {
            loadRewardByNum(customAmount);
        }
        return false;
    }

    @NonNull
    private TextWatcher createAmountWatcher() {
        // Turns typed text into customAmount, updates the button price and schedules the reward
        // lookup.
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, final int start, int before, final int count) {
                try {
                    int len = 0;
                    // Empty text counts as 0; non-numeric input or input too large for int throws
                    // and lands in the catch below.
                    if (s.length() > 0) {
                        // depend on edittext input coins to calculate rmb
                        len = Integer.parseInt(s.toString());
                    }
                    final int length = len;
                    // The typed number is formatted as is, unlike listed items whose payMoney is
                    // divided by 10 first; e.g. typing 30 shows formatMoney(30).
                    mTvPayMoney.setText("\u786e\u8ba4\u652f\u4ed8\uffe5" + MoneyUtil.formatMoney(length));

                    customAmount = length;

                    // At 0 with rewards enabled, the first reward tip is shown directly and no
                    // request is scheduled.
                    if (customAmount == 0 && payGiftModel != null && payGiftModel.mulSwitch == 1 && payGiftModel.mulReward != null && payGiftModel.mulReward.size() > 0) {
                        tvGiftTips.setText(payGiftModel.mulReward.get(0).rewardpTips);
                        return;
                    }

                    // debounce the reward request
                    mHandler.removeCallbacksAndMessages(null);
                    // Each edit cancels the previous pending message, so typing 1, 12, 120 with
                    // less than 500 ms between keys sends one lookup, for 120.
                    mHandler.sendEmptyMessageDelayed(0, 500L);
                } catch (Exception e) {
                    //only catch Exception cause of input
                    customAmount = -1;
                    // Unparsable input clears the custom amount, so submitPay sends no custom
                    // order.
                    mTvPayMoney.setText("\u786e\u8ba4\u652f\u4ed8");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // A lone leading 0 is erased; that edit fires onTextChanged again with empty text,
                // which sets customAmount to 0.
                if (s.length() == 1 && s.charAt(0) == '0') {
                    s.clear();
                }
            }
        };
    }

    /**
     *<p>reset item select status</p>
     * */
    private void resetItemSelection() {
        // Does nothing when the custom slot was selected, since it has no highlight to restore.
        if (selectedIndex[0] != -1) {
            View itemView = adapter.getItemView(selectedIndex[0]);
            itemView.setBackgroundResource(R.drawable.module_money_shape_money_item_normal);
            ((TextView) itemView.findViewById(R.id.item_money_rmb)).setTextColor(Color.parseColor("#34373b"));
            ((TextView) itemView.findViewById(R.id.item_money_exp)).setTextColor(Color.parseColor("#bcbcbe"));
            ((TextView) itemView.findViewById(R.id.item_money_niubi)).setTextColor(Color.parseColor("#5d6065"));
        }
    }

    /**
     * Custom amount injected from the intent; the default -1 means none, and initPaymentList
     * multiplies it by 10.
     */
    @Autowired(name = "MyMoneyActivity:custom_money")
    int customMoney = -1;


    /**
     * Shows the reward tip at the same index as a grid item, using the local config, then the
     * application-wide cache, and fetching the config when neither exists.
     */
    private void updateGiftReward(int index) {
        if (payGiftModel != null) {
            if (payGiftModel.mulSwitch == 1 && payGiftModel.mulReward != null && payGiftModel.mulReward.size() > 0) {
                if (index < payGiftModel.mulReward.size()) {
                    llTvGiftTips.setVisibility(View.VISIBLE);
                    // Rewards whose payMoney is 5000 or more get an extra prefix on the tip; the
                    // cached branch below adds no prefix.
                    if (payGiftModel.mulReward.get(index).payMoney >= 5000)
                        tvGiftTips.setText("\u9650\u65f6\u989d\u5916\u5956\u52b1\uff1a" + payGiftModel.mulReward.get(index).rewardpTips);
                    else
                        tvGiftTips.setText(payGiftModel.mulReward.get(index).rewardpTips);
                } else {
                    llTvGiftTips.setVisibility(View.GONE);
                }
            } else {
                llTvGiftTips.setVisibility(View.GONE);
            }
        } else if (BaseApplication.cachedPayGift != null) {
            // getApplication() is only a route to the same static cachedPayGift checked above.
            if (((BaseApplication) getApplication()).cachedPayGift.mulSwitch == 1 && ((BaseApplication) getApplication()).cachedPayGift.mulReward != null && ((BaseApplication) getApplication()).cachedPayGift.mulReward.size() > 0 && index < ((BaseApplication) getApplication()).cachedPayGift.mulReward.size()) {
                llTvGiftTips.setVisibility(View.VISIBLE);
                tvGiftTips.setText(((BaseApplication) getApplication()).cachedPayGift.mulReward.get(index).rewardpTips);
                // Adopting the cache means later calls take the first branch.
                payGiftModel = ((BaseApplication) getApplication()).cachedPayGift;
            } else {
                llTvGiftTips.setVisibility(View.GONE);
            }
        } else {
            // Neither source has a config, so a fetch starts; its callback shows the tip for
            // selectedPosition, not for index.
            loadPayGift();
        }
    }

    private void loadPayGift() {
        // After three failed fetches the tip stays hidden; retryCount is reset only by initViews
        // or by a successful display in onPayGiftLoaded.
        if (retryCount >= 3) {
            llTvGiftTips.setVisibility(View.GONE);
            return;
        }
        ApiMigrater apiMigrater = new ApiMigrater(this);
        apiMigrater.addDisposable(ApiFactory.create(ApiServiceSY.class)
                .getPaymentRewardConfig()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onPayGiftLoaded, this::onPayGiftError));
    }

    final void onPayGiftLoaded(GeneralResponse<PayGiftModel> response) throws Exception {
        ApiMigrater.checkResponse(response);
        // Stored even when rewards are off, so later updateGiftReward calls hide the tip without
        // fetching again.
        payGiftModel = response.data;
        if (payGiftModel.mulSwitch == 1 && payGiftModel.mulReward != null && payGiftModel.mulReward.size() > 0) {
            BaseApplication.cachedPayGift = response.data;
            // A selection past the reward list hides the tip; this includes the custom slot unless
            // the reward list is longer than the payment list.
            if (selectedPosition >= payGiftModel.mulReward.size()) {
                llTvGiftTips.setVisibility(View.GONE);
                return;
            }
            retryCount = 0;
            llTvGiftTips.setVisibility(View.VISIBLE);
            if (payGiftModel.mulReward.get(selectedPosition).payMoney >= 5000)
                tvGiftTips.setText("\u9650\u65f6\u989d\u5916\u5956\u52b1\uff1a" + payGiftModel.mulReward.get(selectedPosition).rewardpTips);
            else
                tvGiftTips.setText(payGiftModel.mulReward.get(selectedPosition).rewardpTips);
            return;
        }
        llTvGiftTips.setVisibility(View.GONE);
    }

    final void onPayGiftError(Throwable e) throws Exception {
        llTvGiftTips.setVisibility(View.GONE);
        payGiftModel = null;
        // Counts toward the limit of three in loadPayGift; clearing the model lets the next
        // updateGiftReward fall back to the cache or try again.
        retryCount++;
    }

    private void loadRewardByNum(int num) {
        // Without a config or with rewards off, no request is made and the tip keeps its current
        // text.
        if (payGiftModel != null && payGiftModel.mulSwitch == 1) {
            ApiMigrater apiMigrater = new ApiMigrater(this);
            apiMigrater.addDisposable(ApiFactory.create(ApiServiceSY.class)
                    .requestPayGiftInfo(num)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> onRewardLoaded(num, response), this::onPayError));
        }
    }

    /**
     * shows the reward for a custom amount, or hides the tips when the response has no data
     * */
    final void onRewardLoaded(int chargeMoney, GeneralResponse<PayGiftModel.PayGiftInfo> g) throws Exception {
        ApiMigrater.checkResponse(g);
        PayGiftModel.PayGiftInfo payGiftInfo = g.data;
        if (null == payGiftInfo) {
            llTvGiftTips.setVisibility(View.GONE);
            return;
        }
        // The response is dropped if the user left the custom slot while it was in flight; an
        // amount of 500 or more adds a limited-time prefix.
        if (selectedPosition == mPaymentList.size()) {
            llTvGiftTips.setVisibility(View.VISIBLE);
            tvGiftTips.setText(chargeMoney >= 500 ? "\u9650\u65f6\u5145\u503c\u5956\u52b1\uff1a" + payGiftInfo.rewardpTips : payGiftInfo.rewardpTips);
        }
    }

    /**
     * call failure method when requesting error
     * */
    final void onPayError(Throwable e) throws Exception {
        // A failed reward lookup hides the tip and shows a network-error toast.
        llTvGiftTips.setVisibility(View.GONE);
        ToastUtils.show(this, R.string.net_error);
    }

    @Override
    public void onPaySuccess() {

        // Reads the extra-charge flag from the intent under the same key injected into
        // extraCharge, to pick which path onActivityResult takes.
        boolean extraCharge = getIntent().getBooleanExtra("MyMoneyActivity:extra_charge", false);
        Intent intent = new Intent(this, PaySuccessActivity.class);
        intent.putExtra("charge_money", chargeMoney);
        startActivityForResult(intent, extraCharge ? REQUEST_CODE_EXTRA : REQUEST_CODE_RECHARGE);
    }

    /**
     * Failure, cancel and finish need no handling; the page stays as it is for another attempt.
     */
    @Override
    public void onPayFailed() {
    }

    @Override
    public void onPayCancel() {
    }

    @Override
    public void onPayFinish() {
    }

    /**
     * Shared by every click handler: each sets a, c, evtvalue and evtname before tracking, and
     * listindex keeps the value onItemClick last set.
     */
    private LogEventModel analyticsEvent = new LogEventModel();
    /**
     * Injected extra-charge flag; true makes initPaymentList submit the custom amount immediately.
     */
    @Autowired(name = "MyMoneyActivity:extra_charge")
    boolean extraCharge;

}
