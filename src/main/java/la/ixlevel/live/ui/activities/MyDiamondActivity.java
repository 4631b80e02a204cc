/*
 * Shows the user's diamond and seed balances and lets them buy diamonds, either as a fixed package
 * or as a typed-in amount, paid through WeChat or Alipay. Setup loads the balance and the package
 * list, then builds one row per package and a single custom-amount row under the package list.
 * Tapping a row creates an order on the server for the selected pay type and hands it to startPay,
 * which runs the payment SDK. submitPayResult then reports the outcome to the server and reloads
 * the balance. The two payment options share one selection state, and getPayType reads it when an
 * order is created.
 */
package la.ixlevel.live.ui.activities;

import com.cydezo.module.h5.BrowserActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.statistics.AdClickReporter;
import com.dalnolia.live.tv.statistics.PageTracker;
import com.dalnolia.live.tv.boradcast.BroadcastSender;
import com.dalnolia.live.tv.utils.launcher.HelpLauncher;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.cydezo.lib.util.PriceUtils;

import java.util.List;

import la.ixlevel.live.callback.UserInfoCache;
import la.ixlevel.live.http.ApiClient;
import la.ixlevel.live.models.Order;
import la.ixlevel.live.models.PayGift;
import la.ixlevel.live.models.Payment;
import la.ixlevel.live.models.User;
import la.ixlevel.live.utils.PayUtils;
import com.cydezo.lib.util.ToastUtils;
import com.dalnolia.live.tv.utils.AndroidUtils;
import com.cydezo.lib.util.log.Logger;
import la.ixlevel.live.utils.ThreadUtils;
import la.ixlevel.live.widget.ItemViewHolder;

import rx.Observable;

/**
 * 钻石充值界面
 */
public class MyDiamondActivity extends ToolbarActivity implements View.OnClickListener{
    private SwipeRefreshLayout refreshLayout;

    private TextView diamondView;
    private TextView seedView;
    private TextView helpView;

    private LinearLayout paymentList;
    private View wechatOption;
    private View alipayOption;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_diamond;
    }

    @Override
    protected void setupViews(@Nullable Bundle savedInstanceState) {
        super.setupViews(savedInstanceState);
        diamondView = (TextView) findView(R.id.diamond);
        seedView = (TextView) findView(R.id.seed);
        paymentList = (LinearLayout) findView(R.id.diamond_payment_list);
        helpView = (TextView) findView(R.id.diamond_to_help);
        helpView.setOnClickListener(this);
        wechatOption = findViewById(R.id.diamond_payment_wechat);
        alipayOption = findViewById(R.id.diamond_payment_alipay);
        // WeChat starts selected, so getPayType returns "wx" until the user picks Alipay.
        wechatOption.setSelected(true);

        wechatOption.setOnClickListener(paymentSelectListener);
        alipayOption.setOnClickListener(paymentSelectListener);

        // 设置下拉刷新控件
        refreshLayout = (SwipeRefreshLayout) findView(R.id.swipe_refresh_layout);
        // Pull-to-refresh reloads only the balance; the package list is built once, here in setup.
        refreshLayout.setOnRefreshListener(this::loadDiamondInfo);

        loadPaymentList();
        loadDiamondInfo();

        AdClickReporter.reportRechargePage();
    }

    @Override
    protected void onResume() {
        super.onResume();
        PageTracker.onPageStart(getString(R.string.page_pay));
    }

    @Override
    protected void onPause() {
        super.onPause();
        PageTracker.onPageEnd(getString(R.string.page_pay));
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Asks UserInfoCache to fetch user info, shows the spinner, then requests the balance; both
     * the success and the error path hide the spinner again.
     */
    private void loadDiamondInfo() {
        clearUserCache();
        refreshLayout.setRefreshing(true);
        refreshLayout.setColorSchemeResources(R.color.colorAccent);
        subscribe(ApiClient.getInstance().fetchRich(),
                response -> {
                    response.assertSuccessful();
                    refreshLayout.setRefreshing(false);
                    User.Rich user = response.data;

                    diamondView.setText(String.valueOf(user.diamond));
                    seedView.setText(String.valueOf(user.seed));
                },
                (e) -> runOnUiThread(() -> refreshLayout.setRefreshing(false)));
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.diamond_to_help:

                HelpLauncher.open(this);
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.menu_my_diamond, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        switch (item.getItemId()) {
            case R.id.action_record_diamond:
                BrowserActivity.startRecharge(this);
                break;

            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }

    /**
     * Appends views to the payment container and never clears it, so a second call would add a
     * second copy of every row.
     */
    private void loadPaymentList() {
        subscribe(ApiClient.getInstance().fetchRichPayment(), response -> {
            response.assertSuccessful();

            // This local list shadows the paymentList field; below, this.paymentList is the
            // LinearLayout that receives the rows.
            List<Payment> paymentList = response.getData().payment;

            if (paymentList != null && paymentList.size() > 0) {
                for (Payment payment : paymentList) {
                    createPaymentHolder(this, this.paymentList, payment).attachTo(this.paymentList);
                }
            }

            // The custom-amount row is added after the package rows, even when the server returns
            // no packages.
            createPaymentGiftHolder(this, this.paymentList, response.data.payGift).attachTo(this.paymentList);
        }, ThrowableExtension::printStackTrace);
    }


    public String getPayType() {
        // Returns "alipay" only while the Alipay option is selected; in every other state it
        // returns "wx", which matches the selection made in setup.
        return alipayOption.isSelected() ? "alipay" : "wx";
    }

    /**
     * 微信和支付宝的完整支付流程
     */
    public void startPay(final String payType, final Order order) {
        // Picks the SDK flow by pay type. An unknown type, or WeChat when it is not installed,
        // returns early, so no result is reported for that order.
        Observable<String> observable;
        switch (payType) {
            case "alipay":
                observable = PayUtils.payWithAlipay(this, order.credential);
                break;
            case "wx":
                if (!AndroidUtils.isWeixinInstalled(this)) {
                    ToastUtils.show(this, "请安装微信客户端");
                    return;
                }
                observable = PayUtils.payWithWechat(this, order.credential);
                break;
            default:
                return;
        }

        // SDK success reports status 1 with the SDK's result string; a failure reports status 0
        // with an empty result, so the server hears about every order that reached the SDK.
        subscribe(observable,
                s -> submitPayResult(payType, order.orderId, s, 1),
                e -> {
                    submitPayResult(payType, order.orderId, "", 0);
                    ThrowableExtension.printStackTrace(e);
                });

    }


    /**
     * 提交支付结果
     */
    public void submitPayResult(String payType, String orderId, String payResult, int status) {

        subscribe(ApiClient.getInstance().reportPayResult(payType, orderId, status, payResult),
                response -> {
                    response.assertSuccessful();
                    // Reloads the balance 1500 ms after the report succeeds instead of at once.
                    subscribe(ThreadUtils.timer(1500L),
                            i -> loadDiamondInfo());
                    // RESULT_OK is set only after the server accepts the report, not when the SDK
                    // payment finishes.
                    setResult(RESULT_OK);
                },
                e -> Logger.error(className, "payResult throwable: ", e));

        // The broadcast is sent as soon as the report request is started, without waiting for the
        // server's reply, and only when the payment succeeded.
        if (status == 1) {   // 充值成功
            BroadcastSender.send("BROAD_ACTION_RECHARGE_SUC");
        }
    }

    /**
     * 清除用户缓存
     */
    private void clearUserCache() {
        UserInfoCache.fetchUserInfo();
    }

    /**
     * Keeps the two options exclusive. Any view other than the WeChat option selects Alipay, so
     * only these two views should use this listener.
     */
    private View.OnClickListener paymentSelectListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.diamond_payment_wechat) {
                wechatOption.setSelected(true);
                alipayOption.setSelected(false);
            } else {
                wechatOption.setSelected(false);
                alipayOption.setSelected(true);
            }
        }
    };

    public PaymentHolder createPaymentHolder(Context context, ViewGroup parent, Payment payment) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_payment_item, parent, false);
        return new PaymentHolder(view, payment);
    }

    /**
     * A row for one fixed package, showing its diamond count, description and price; tapping the
     * row or its price button starts the same order flow.
     */
    public class PaymentHolder extends ItemViewHolder implements View.OnClickListener {

        private TextView titleView;
        private TextView contentView;
        private TextView priceButton;

        private Payment payment;

        public PaymentHolder(View view, Payment payment) {
            super(view);
            this.payment = payment;
            bindViews(view);
        }

        private void bindViews(View view) {
            view.setOnClickListener(this);
            titleView = (TextView) view.findViewById(com.live.stream.R.id.title);
            contentView = (TextView) view.findViewById(R.id.content);
            priceButton = (TextView) view.findViewById(R.id.btn);

            titleView.setText(payment.diamond + "牛币");
            contentView.setText(payment.desc);
            // payMoney is cut to an int before PriceUtils formats it, so any fractional part is
            // lost.
            priceButton.setText(PriceUtils.formatPrice(payment.payMoney.intValue()) + "元");
            priceButton.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {

            // The pay type is read when the row is tapped, so a change of option after the order
            // is created does not affect that order's payment.
            String payType = getPayType();

            // The order is created from the package id, and the server returns the credential that
            // startPay passes to the SDK; any error, including a failed assertSuccessful, shows
            // the network toast.
            subscribe(ApiClient.getInstance().createOrder(payment.id, payType),
                    response -> {
                        response.assertSuccessful();
                        startPay(payType, response.data);
                    }, e -> {
                        ToastUtils.show(MyDiamondActivity.this, R.string.network_is_not_available);
                    });


        }


    }


    public static Intent newIntent(Context context) {
        return new Intent(context, MyDiamondActivity.class);
    }

    public static void start(Context context) {
        context.startActivity(newIntent(context));
    }


    public PaymentGiftHolder createPaymentGiftHolder(Context context, ViewGroup parent, List<PayGift> gifts) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_payment_gift_item, parent, false);
        return new PaymentGiftHolder(view, gifts);
    }

    /**
     * The custom-amount row. It reads an integer from the text field, shows its formatted price on
     * the button as the user types, and creates a diamond order for that amount.
     */
    public class PaymentGiftHolder extends ItemViewHolder implements TextWatcher, View.OnClickListener {

        private EditText amountInput;
        private TextView payButton;
        private List<PayGift> gifts;

        public PaymentGiftHolder(View view, List<PayGift> gifts) {
            super(view);
            this.gifts = gifts;
            bindViews(view);
        }

        private void bindViews(View view) {
            amountInput = (EditText) view.findViewById(com.live.stream.R.id.title);
            payButton = (TextView) view.findViewById(R.id.btn);
            payButton.setOnClickListener(this);
            amountInput.addTextChangedListener(this);
        }

        @Override
        public void onClick(View v) {

            final String payType = getPayType();

            int amount;
            // Empty text, letters, or a number too large for an int makes parseInt throw; the
            // error is logged and no order is made.
            try {
                amount = Integer.parseInt(amountInput.getText().toString());
            } catch (Throwable throwable) {
                Logger.error(className, throwable.getMessage(), throwable);
                return;
            }

            subscribe(ApiClient.getInstance().createDiamondOrder(amount, payType),
                    response -> {
                        response.assertSuccessful();
                        startPay(payType, response.data);
                    }, e -> {
                        ToastUtils.show(MyDiamondActivity.this, R.string.network_is_not_available);
                    });
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            try {
                // Empty text counts as 0 so the button still shows a price; text that will not
                // parse leaves the button's previous label as it is.
                int amount = s.length() > 0 ? Integer.parseInt(s.toString()) : 0;
                payButton.setText(PriceUtils.formatAmount(amount) + "元");
            } catch (Exception e) {
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            // A lone leading "0" is removed, so typing "0" into an empty field leaves it empty;
            // longer text is not checked.
            if (s.length() == 1) {
                if (s.charAt(0) == '0') {
                    s.clear();
                }
            }
        }
    }
}
