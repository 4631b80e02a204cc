/*
 * Lets the user exchange cash balance through six fixed options. onCreate takes the balance passed
 * by MyCashActivity, shows it, and builds one row per option from three parallel arrays. Tapping a
 * row checks the balance, asks for confirmation and sends the cash amount in hundredths to the
 * server. After a successful exchange the balance is fetched again, stored, shown, and posted as
 * an Integer on the default EventBus so that MyCashActivity shows the same value.
 */
package com.cydezo.module.money.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.biz.core.base.activity.BaseActivity;
import com.cydezo.biz.core.base.dialog.AwesomeDialog;
import com.cydezo.lib.util.MoneyFormatter;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.lib.util.log.Logger;
import com.cydezo.lib.widget.topbar.TopBar;
import com.cydezo.module.money.ApiServiceSY;
import com.cydezo.module.money.R;
import com.cydezo.module.money.model.CashBalanceBean;

import java.util.ArrayList;

import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.ErrorHandler;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.migration.ApiMigrater;

@Route(path = "/money/cash/exchange")
public class MyCashExchangeActivity extends BaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    private TextView balanceText;
    private LinearLayout exchangeContainer;
    private TopBar topBar;
    /**
     * coinLabels, cashLabels and cashValues are read by the same index in onCreate, so entry i of
     * each describes one option. The loop runs over cashValues.length, so the label arrays must be
     * at least that long.
     */
    private final String[] coinLabels = new String[]{
            "10牛币",
            "50牛币",
            "100牛币",
            "200牛币",
            "500牛币",
            "1000牛币"
    };
    private final String[] cashLabels = new String[]{
            "1元",
            "5元",
            "10元",
            "20元",
            "50元",
            "100元"
    };
    /**
     * Whole cash units, multiplied by 100 wherever they meet balance or the server; for example,
     * 20 becomes 2000.
     */
    private final int[] cashValues = new int[]{
            1, 5, 10, 20, 50, 100
    };

    /**
     * Filled by ARouter.inject in onCreate from the extra set by MyCashActivity.showContent. It
     * holds hundredths, like the cash screen, and stays 0 if no extra is passed.
     */
    @Autowired(name = "MyCashExchangeActivity:balance")
    int balance = 0;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 12909, new Class[]{Bundle.class}, void.class).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // Must run before the setText below, which would otherwise show the initial 0 as "0.0".
        com.alibaba.android.arouter.launcher.ARouter.getInstance().inject(this);
        setContentView(R.layout.module_money_activity_mycash_exchange);
        topBar = ((TopBar) findViewById(R.id.lottery_ver_topbar));
        topBar.setLeftImg(R.drawable.module_money_btn_hp_back);
        this.balanceText = ((TextView) findViewById(R.id.tv_cash_balance));
        // The first display divides by 100 as a float, so 1250 shows "12.5"; after an exchange,
        // showBalance uses MoneyFormatter instead.
        balanceText.setText(String.valueOf(balance / 100f));
        this.exchangeContainer = ((LinearLayout) findView(R.id.exchange_layout));
        ArrayList<CashExchangeItem> items = new ArrayList<>();
        // Builds the rows in array order; for example, index 2 becomes amount 10 with labels
        // "100牛币" and "10元".
        for (int i = 0; i < cashValues.length; ++i) {
            CashExchangeItem item = new CashExchangeItem();
            item.amount = cashValues[i];
            item.label = coinLabels[i];
            item.cashLabel = cashLabels[i];
            items.add(item);
        }
        renderOptions(this, items);
    }

    public void renderOptions(Context context, ArrayList<CashExchangeItem> options) {
        if (PatchProxy.proxy(new Object[]{context, options}, this, changeQuickRedirect, false, 12910,
                new Class[]{Context.class, ArrayList.class}, void.class).isSupported) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(context);

        for (int i = 0; i < options.size(); ++i) {

            CashExchangeItem item = options.get(i);
            // Inflated with no parent, so layout_ attributes on the row's root are not applied,
            // and the container's default layout params are used when the row is added.
            View view = inflater.inflate(R.layout.module_money_item_exchange_item, null, false);

            TextView title = (TextView) view.findViewById(R.id.title);
            title.setText(item.label);
            // Clears any compound drawables the layout puts on the title.
            title.setCompoundDrawables(null, null, null, null);
            TextView btn = (TextView) view.findViewById(R.id.btn);
            btn.setText(item.cashLabel);
            // Each listener captures its own item, so a tap always refers to the row it was built
            // for.
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onOptionClicked(item, v);
                }
            });
            exchangeContainer.addView(view);
        }
    }

    final void onOptionClicked(CashExchangeItem exchangeItem, View view) {
        // The clicked view is not used; only the option decides what happens.
        confirmExchange(exchangeItem);
    }

    private void confirmExchange(final CashExchangeItem exchangeItem) {
        if (PatchProxy.proxy(new Object[]{exchangeItem}, this, changeQuickRedirect, false, 12911, new Class[]{CashExchangeItem.class}, void.class).isSupported) {
            return;
        }
        // For example, a balance of 450 against the 5元 option needs 500, so the shortage toast is
        // shown; a balance of exactly 500 is enough.
        if (balance < exchangeItem.amount * 100) {
            ToastUtils.show(this, "余额不足");
        } else {
            // Only the positive button is given a listener, so only it leads to exchange.
            AwesomeDialog.newConfirmBuilder(this)
                    .setMessage("兑换将消耗 " + exchangeItem.cashLabel + ", 是否继续?")
                    .setPositiveListener((dialog, which) -> onExchangeConfirmed(exchangeItem, dialog, which))
                    .create().show(getSupportFragmentManager(), "dialog");
        }
    }

    final void onExchangeConfirmed(CashExchangeItem exchangeItem, DialogInterface dialogInterface, int which) {
        exchange(exchangeItem);
    }

    public void exchange(final CashExchangeItem exchangeItem) {
        if (PatchProxy.proxy(new Object[]{exchangeItem}, this, changeQuickRedirect, false, 12912, new Class[]{CashExchangeItem.class}, void.class).isSupported) {
            return;
        }
        // Sends the amount in hundredths, so the 50元 option sends 5000; the reply is handled on
        // the main thread.
        new ApiMigrater(this)
                .addDisposable(
                        ApiFactory.create(ApiServiceSY.class).exchangeCash(exchangeItem.amount * 100)
                                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                                .subscribe(
                                        exchangeResponse -> onExchangeSuccess(exchangeResponse),
                                        throwable -> onExchangeError(throwable))
                );
    }

    final void onExchangeSuccess(GeneralResponse exchangeResponse) throws Exception {
        // If checkResponse throws, neither the toast nor the balance reload happens.
        ApiMigrater.checkResponse(exchangeResponse);
        showToast("兑换成功");
        // Reloading here is what refreshes balance, the text and, through the EventBus post in
        // showBalance, MyCashActivity.
        loadBalance();
    }

    final void onExchangeError(Throwable throwable) throws Exception {
        // Shows only the error's message, with no logging and no ErrorHandler call, unlike the
        // load failure.
        showToast(throwable.getMessage());
    }

    private void loadBalance() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12913, new Class[0], void.class).isSupported) {
            return;
        }
        new ApiMigrater(this)
                .addDisposable(
                        ApiFactory.create(ApiServiceSY.class).getCashBalance()
                                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                                .subscribe(
                                        bean -> onBalanceLoaded(bean),
                                        throwable -> onLoadError(throwable)
                                )
                );
    }

    final void onBalanceLoaded(CashBalanceBean balanceBean) throws Exception {
        // A null bean is ignored; a code other than 0 shows the server's message and leaves
        // balance unchanged.
        if (balanceBean != null) {
            if (balanceBean.code == 0) {
                // The callback already arrives on the main thread because of observeOn, so
                // runOnUiThread runs showBalance right away.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showBalance(balanceBean);
                    }
                });
            } else {
                showToast(balanceBean.message);
            }
        }
    }

    final void showBalance(CashBalanceBean balanceBean) {
        // Updating the field means the next confirmExchange compares against the new balance.
        balance = Integer.valueOf(balanceBean.data.cashCnt);
        // Posted to the default EventBus; if a MyCashActivity is registered, its onEventBus takes
        // this value as its balance.
        org.greenrobot.eventbus.EventBus.getDefault().post(Integer.valueOf(balanceBean.data.cashCnt));
        balanceText.setText(MoneyFormatter.format(Long.valueOf(balanceBean.data.cashCnt)));
    }

    final void onLoadError(Throwable throwable) throws Exception {
        Logger.e(activityName, throwable);
        // Uses R.string.exchange_fail for a failed balance load as well.
        ErrorHandler.handleError(throwable, R.string.exchange_fail);
    }

    /**
     * One option row: label is the coin text, cashLabel is the cash text, and amount is in whole
     * cash units, multiplied by 100 before use.
     */
    class CashExchangeItem {
        public String label;
        public int amount;
        public String cashLabel;
    }
}
